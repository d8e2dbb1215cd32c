/*
 * Shows a landscape line chart of sales for the current calendar year. onCreate styles the title
 * bar, stores the year and calls initData. initData shows a progress dialog that can't be
 * cancelled and fetches analysis data on a background thread. The thread reports back through
 * handler with a code: 200 carries the data, 300 means no data, and 400 carries the exception. On
 * 200 the handler builds the chart and refresh adds it to the container, and each of the three
 * codes dismisses the dialog.
 */
package com.bravivan.konkamobilev2.activity;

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

public class SalesAlayasActivity extends BaseFullActivity {
	private ProgressDialog pd;
	private LinearLayout ll_sales_alaays;
	private GraphicalView lineView1; // 销售折线图
	private Button btnBack, btnSave;
	/**
	 * Set once in onCreate before initData runs, and passed to both the query and the chart so
	 * they use the same year.
	 */
	private int year; // 当前年份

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
		LinearLayout lntopbg=(LinearLayout) findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// INVISIBLE rather than GONE, so the hidden button still keeps its space in the title bar.
		btnSave.setVisibility(View.INVISIBLE);
		btnSave.setText(R.string.save);

		ll_sales_alaays = (LinearLayout) findviewbyid(R.id.ll_sales_alayas);
		year = Calendar.getInstance().get(Calendar.YEAR);

		initData();

	}

	@Override
	public void onResume() {
		super.onResume();
		// 强制横屏显示
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	private void initData() {
		dialog = getProgressDialog(getResources().getString(R.string.loading));
		dialog.setCancelable(false);
		dialog.show();
		// The fetch runs off the main thread, and results come back only as messages to handler,
		// so views are touched on the main thread.
		try {
			new Thread(new Runnable() {
				public void run() {
					try {
					AnalysisServices services = new AnalysisServices(
							SalesAlayasActivity.this, SalesAlayasActivity.this);
					// The year is sent as its decimal string; the empty string and 1 are passed as
					// given.
					Sales_Analysis data = services.getData(year + "", "", 1);
					if (data != null) {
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
			// This fallback runs on the calling thread, and a Looper is prepared there only if
			// that thread lacks one.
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
	 * Created as a field while the activity is built, so it is bound to that thread's Looper and
	 * handleMessage runs there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				Sales_Analysis data = (Sales_Analysis) msg.obj;
				lineView1 = new SalesLineChart().execute(
						SalesAlayasActivity.this, data,
						SalesAlayasActivity.this, year, 0, 1);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss(); // 取消进度框
				}
				refresh();
				break;
			case 300:
				Toast.makeText(SalesAlayasActivity.this, "没有数据",
						Toast.LENGTH_SHORT).show();
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss(); // 取消进度框
				}
				break;
			case 400:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss(); // 取消进度框
				}
				Toast.makeText(SalesAlayasActivity.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * Called only from case 200, after lineView1 is set; the chart fills the container in both
	 * directions.
	 */
	private void refresh() {
		ll_sales_alaays.addView(lineView1, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The container is cleared and the dialog reference dropped only if the dialog is still
		// showing when the activity is destroyed.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss(); // 取消进度框
			ll_sales_alaays.removeAllViews();
			dialog = null;
		}
	}
}
