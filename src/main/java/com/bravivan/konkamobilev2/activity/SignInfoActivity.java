/*
 * Shows the sign-in records for a date, month and year passed in the launching intent. onCreate
 * binds views through init, styles the title bar and calls initData, which fetches the records
 * from InitSininServices on a worker thread and posts message 10 to progressHandler. On the UI
 * thread, the handler calls refreshView to bind signList to a SignImageAndTextListAdapter and then
 * dismisses the progress dialog. isInitDating keeps loads from overlapping, and a child activity
 * returning with result code 0 triggers another load.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.SignInfo;
import com.bravivan.konkamobilev2.services.InitSininServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.view.SignImageAndTextListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SignInfoActivity extends BaseFullActivity {
	private Button btnBack;
	private Button btnSave;
	private TextView txtMonth;
	private LinearLayout ln_my;
	private Button btnNextMonth;
	private ListView listview;
	private Button btnPreMonth;
	String date = null;
	InitSininServices iss = null;
	List<Map<String, Object>> temData = new ArrayList<Map<String, Object>>();
	List<SignInfo> signList = null;
	SignInfo signInfo = null;
	private String selctDate;
	private String selectMonth;
	private String selectYear;
	boolean isInitDating = false;

	int thisDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mysin);
		final Bundle bud = this.getIntent().getExtras();
		// All three keys are read as strings and go to the service unchanged. getExtras is
		// dereferenced directly, so callers must supply an extras bundle.
		selctDate = bud.getString("date");

		selectMonth = bud.getString("month");

		selectYear = bud.getString("year");
		// 初始标题名称

		TextView mTitle = (TextView) findViewById(R.id.tvTitle);

		// 读取string资源

		mTitle.setText(getResources().getString(R.string.title_activity_mysin));
		init();

		btnBack = (Button) findViewById(R.id.btnBack);

		btnSave = (Button) findViewById(R.id.btnCustom);

		// 设置字体

		StyleComm styleComm = new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		// 设置分栏背景颜色

		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		// 设置Logo

		styleComm.setLogoStyle(mTitle);

		// 显示上一步按钮

		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				SignInfoActivity.this.finish();

			}
		});

		initData();

		btnSave.setVisibility(View.GONE);

		LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);

		LinearLayout lncustom = (LinearLayout) findViewById(R.id.lncustom);

		lnback.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				SignInfoActivity.this.finish();

			}
		});

		lncustom.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				SignInfoActivity.this.btnSave.performClick();

			}
		});
	}

	private void init() {
		btnBack = (Button) findviewbyid(R.id.btnBack);

		btnSave = (Button) findviewbyid(R.id.btnCustom);

		txtMonth = (TextView) findviewbyid(R.id.txtMonth);
		txtMonth = (TextView) findviewbyid(R.id.txtMonth);
		ln_my = (LinearLayout) findviewbyid(R.id.ln_my);
		// The month buttons bound below get no listeners here, so the records shown are fixed by
		// the intent values.
		ln_my.setVisibility(View.GONE);

		btnNextMonth = (Button) findviewbyid(R.id.btnNextMonth);
		btnPreMonth = (Button) findviewbyid(R.id.btnPreMonth);

	}

	// 刷新视图
	public void refreshView() {

		// Each refresh creates a new adapter, so each load replaces the whole list with the
		// current signList.
		listview = (ListView) findviewbyid(R.id.lstsininlist);

		SignImageAndTextListAdapter sim = new SignImageAndTextListAdapter(this,
				signList, listview);
		listview.setAdapter(sim);
	}

	// 初始菜单
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Returns true without inflating anything, so the options menu has no items.
		return true;
	}

	// 加载数据
	private void initData() {
		// A call made while a load is already running does nothing; the worker clears the flag
		// when it ends.
		if (isInitDating) {
			return;
		}
		isInitDating = true;

		dialog = ProgressDialog.show(SignInfoActivity.this, getResources()
				.getString(R.string.app_name), getResources().getString(
				R.string.loading), true);

		dialog.show();
		if (dialog != null) {
			new Thread(new Runnable() {

				public void run() {

					try {

						InitSininServices iss = new InitSininServices(
								SignInfoActivity.this, getBaseContext());
						// This runs off the main thread. refreshView reads signList only after
						// message 10 is handled, and that message is sent after this assignment.
						signList = iss.LookSignInfo(selctDate, selectMonth,
								selectYear);
						progressHandler.sendEmptyMessage(10);
					} catch (Exception e) {

						// On failure the list is not refreshed and keeps its previous contents;
						// isInitDating is still cleared below.
						dialog.dismiss();
					}

					isInitDating = false;
				}
			}).start();

		}

	}

	// 接管异步线程
	private Handler progressHandler = new Handler() {

		// Message 10 is the only one handled; the worker sends it only after signList has been
		// assigned.
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// 处理异步线程中refresh()
			case 10:
				// 1.刷新界面
				refreshView();
				// 2.取消dialog
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Result code 0, the value of RESULT_CANCELED, reloads the records.
		switch (resultCode) {
		case 0:
			initData();

			break;
		}
	}
}
