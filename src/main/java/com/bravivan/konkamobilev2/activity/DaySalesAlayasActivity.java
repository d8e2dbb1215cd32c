/*
 * Shows a line chart of the current month's daily sales in landscape. onCreate takes the year and
 * month from the device calendar and calls initData, which shows a non-cancelable progress dialog
 * and asks AnalysisServices for the data on a worker thread. The worker reports back through
 * handler: 200 carries the Sales_Analysis to draw, 300 means there is no data, and 400 carries the
 * exception. On 200, the chart is built with SalesLineChart and refresh adds it to
 * ll_sales_alaays.
 */
package com.bravivan.konkamobilev2.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.Sales_Analysis;
import com.bravivan.konkamobilev2.services.AnalysisServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.view.SalesLineChart;

import java.util.Calendar;

import org.achartengine.GraphicalView;

/**
 * 销售数据分析(日销售)
 * 
 */
public class DaySalesAlayasActivity extends BaseFullActivity {
	private Button btnBack;
	private Button btnSave;
	private LinearLayout ll_sales_alaays;
	private GraphicalView lineView1;
	/**
	 * Year and 1-based month of the data; the same values go to the service call and to the chart.
	 */
	private int year;
	private int month;
	private ProgressDialog pd;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				Sales_Analysis data = (Sales_Analysis) msg.obj;
				// The trailing 3 matches the type that initData passes to getData.
				lineView1 = new SalesLineChart().execute(
						DaySalesAlayasActivity.this, data,
						DaySalesAlayasActivity.this, year, month, 3);

				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}

				// 刷新操作
				refresh();
				break;
			case 300:
				Toast.makeText(DaySalesAlayasActivity.this, "没有数据",
						Toast.LENGTH_SHORT).show();
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			case 400:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// msg.obj is the caught exception, so the toast shows its toString, which is the
				// class name and message.
				Toast.makeText(DaySalesAlayasActivity.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;

			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sales_alayas);
		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(
				R.string.title_activity_sales_alayas1));
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);

		StyleComm styleComm = new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		styleComm.setLogoStyle(mTitle);
		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});

		btnSave.setVisibility(View.INVISIBLE);
		btnSave.setText(R.string.save);

		ll_sales_alaays = (LinearLayout) findViewById(R.id.ll_sales_alayas);
		// 获取当前的年月
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// Calendar months are zero-based, so 1 is added: MONTH 0 becomes month 1.
		month = calendar.get(Calendar.MONTH) + 1;

		initData();
	}

	/**
	 * 获取数据
	 */
	private void initData() {
		dialog = getProgressDialog(getResources().getString(R.string.loading));

		// Not cancelable, so the dialog stays up until the handler or onDestroy dismisses it.
		dialog.setCancelable(false);
		dialog.show();
		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
					AnalysisServices services = new AnalysisServices(
							DaySalesAlayasActivity.this,
							DaySalesAlayasActivity.this);
					Sales_Analysis data = services.getData(
							year + "",
							month + "",3);
					if (data != null) {
						// 发送消息
						Message msg = Message.obtain();
						msg.what = 200;
						msg.obj = data;
						handler.sendMessage(msg);
					} else {

						Message msg = Message.obtain();
						msg.what = 300;
						handler.sendMessage(msg);
					}
					} catch (Exception e) {
						Message errMsg = Message.obtain();
						errMsg.what = 400;
						errMsg.obj = e;
						handler.sendMessage(errMsg);
					}
				}
			}).start();

		} catch (Exception e) {

			// A looper is prepared only if the current thread lacks one; the message itself is
			// delivered on the handler's own main looper.
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			Message msg = Message.obtain();
			msg.what = 400;
			msg.obj = e;
			handler.sendMessage(msg);
		}

	}

	/**
	 * 刷新操作
	 */
	private void refresh() {
		ll_sales_alaays.addView(lineView1, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

	}

	@Override
	public void onResume() {
		super.onResume();
		// Forces landscape for the chart on each resume; the call is skipped when the screen is
		// already landscape.
		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here stops a still-loading dialog from outliving the activity's window.
		// Nulling it makes a late handler message skip the dismiss.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}

}
