/*
 * Lists the tasks returned by getAcceptData under the receive title, and opens
 * YWTtaskAcceptLookActivity for the tapped row. onCreate requires a type_task extra, styles the
 * header and starts initData; onResume starts it again on every return to the foreground. initData
 * loads plist on a worker thread while isInitDating blocks overlapping loads, then sends code 10
 * to progressHandler. On the main thread, progressHandler calls refresh, which maps each task's
 * fields and status codes into row maps for a SimpleAdapter. A tap passes the row's id, name, user
 * and status labels, plus type_task, to the detail screen.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.TaskAcceptInfo;
import com.bravivan.konkamobilev2.services.TasklListServices;
import com.bravivan.konkamobilev2.util.StyleComm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YWTAccepttaskListReceiveActivity extends BaseFullActivity {
	private Button btnBack, btnSave;
	Bundle buddle;
	private ListView myList;
	List<TaskAcceptInfo> plist;
	List<Map<String, Object>> tmpData;
	TaskAcceptInfo taInfo;
	String type_task = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_list);

		// The Intent must carry extras, since getExtras() is null otherwise; type_task is kept
		// only to forward on row taps.
		type_task = getIntent().getExtras().getString("type_task");

		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(
				R.string.title_activity_task_receive));
		init();
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);

		// 设置背景
		StyleComm suc = new StyleComm(this);
		suc.setViewStyle(btnSave);
		suc.setViewStyle(btnBack);
		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		suc.setLinerBGStyle(lntopbg);
		suc.setLogoStyle(mTitle);

		// btnBack
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// btnSave
		btnSave.setVisibility(View.VISIBLE);
		btnSave.setVisibility(View.INVISIBLE);

		// 初始化数据
		initData();
		LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
		LinearLayout lncustom = (LinearLayout) findViewById(R.id.lncustom);
		// The wider header areas repeat the actions of the back and custom buttons.
		lnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}

		});
		lncustom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnSave.performClick();
			}
		});
	}

	private void init() {
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);

	}

	/**
	 * Prevents a second load from starting while one is still running, such as the onResume call
	 * that follows onCreate on first launch.
	 */
	boolean isInitDating = false;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sell_list, menu);
		return true;
	}

	private void initData() {
		if (!isInitDating) {
			isInitDating = true;
			// This already shows an indeterminate dialog, titled with the app name, on the main
			// thread.
			this.dialog = ProgressDialog.show(
					YWTAccepttaskListReceiveActivity.this,
					getResources().getString(R.string.app_name), getResources()
							.getString(R.string.loading), true);
			this.dialog.show();
			if (this.dialog != null) {
				new Thread(new Runnable() {
					public void run() {
						try {
							TasklListServices tservice = new TasklListServices(
									getBaseContext(),
									YWTAccepttaskListReceiveActivity.this);
							// The worker only assigns plist, and the list itself is rebuilt on the
							// main thread after the message arrives.
							plist = tservice.getAcceptData();
							progressHandler.sendEmptyMessage(10);

						} catch (Exception ex) {
							dialog.dismiss();

						}
						// The flag is cleared after both outcomes so that later resumes can
						// reload.
						isInitDating = false;
					}
				}).start();
			}
		}
	}

	private Handler progressHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only code 10 is acted on; refresh runs before the dialog is closed.
			case 10:
				refresh();
				if (dialog != null)
					dialog.dismiss();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Each call rebuilds tmpData from plist and installs a new adapter and click listener on the
	 * list.
	 */
	public void refresh() {
		tmpData = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < plist.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			taInfo = plist.get(i);
			map.put("txt_task_name", taInfo.getTask_name());
			map.put("txt_user_name", taInfo.getUser_name());
			// Each status field maps known codes to fixed labels: audit 0 and 1, receive 0, 1 and
			// 2, state 0 and 1. A null or unmatched code leaves the key absent, and SimpleAdapter
			// shows that view as empty text.
			if (taInfo.getAudit_state() != null
					&& taInfo.getAudit_state().equals("0")) {
				map.put("txt_audit_state", "已审核");
			}
			if (taInfo.getAudit_state() != null
					&& taInfo.getAudit_state().equals("1")) {
				map.put("txt_audit_state", "未审核");
			}
			map.put("txt_begin_date", taInfo.getBegin_date());
			map.put("txt_reve_finsh_date", taInfo.getFinsh_date());
			if (taInfo.getIs_receive() != null
					&& taInfo.getIs_receive().equals("0")) {
				map.put("txt_is_receive", "接收");
			}
			if (taInfo.getIs_receive() != null
					&& taInfo.getIs_receive().equals("1")) {
				map.put("txt_is_receive", "拒绝");
			}
			if (taInfo.getIs_receive() != null
					&& taInfo.getIs_receive().equals("2")) {
				map.put("txt_is_receive", "未接收");
			}
			if (taInfo.getState() != null && taInfo.getState().equals("0")) {
				map.put("txt_state", "已完成");
			}
			if (taInfo.getState() != null && taInfo.getState().equals("1")) {
				map.put("txt_state", "未完成");
			}
			// Stored so that the click handler can read the id back from the row map.
			if (taInfo.getId() != null) {
				map.put("txt_task_id", taInfo.getId());
			}

			tmpData.add(map);
		}
		myList = (ListView) findViewById(R.id.lsttasklist);

		// Keys and view ids pair by position; for example, from[6], txt_state, goes to
		// R.id.txt_task_finishstate.
		String[] from = { "txt_task_name", "txt_user_name", "txt_audit_state",
				"txt_begin_date", "txt_reve_finsh_date", "txt_is_receive",
				"txt_state", "txt_task_id" };// map中的key值
		int[] to = { R.id.txt_task_name, R.id.txt_accept_person, R.id.txt_state,
				R.id.txt_task_begintime, R.id.txt_task_endtime,
				R.id.txt_task_astate, R.id.txt_task_finishstate,
				R.id.txt_task_id };// list表单中行布局中的id
		SimpleAdapter adapter = new SimpleAdapter(this, tmpData,
				R.layout.item_task_accept, from, to);
		if (adapter != null) {
			myList.setAdapter(adapter);
			// 为每一行信息项添加点击事件
			myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					ListView listView = (ListView) parent;
					buddle = new Bundle();
					@SuppressWarnings("unchecked")
					HashMap<String, String> map = (HashMap<String, String>) listView
							.getItemAtPosition(position);
					String task_id = map.get("txt_task_id");
					// These hold the labels written by refresh, not the raw codes, and are null
					// when no label matched.
					String is_receive = map.get("txt_is_receive");
					String state = map.get("txt_state");
					String ztask_name = map.get("txt_task_name");
					String real_name = map.get("txt_user_name");

					// 传递到任务详情页面，进行数据回传
					Intent mainIntent = new Intent(
							YWTAccepttaskListReceiveActivity.this,
							YWTtaskAcceptLookActivity.class);
					buddle.putString("task_id", task_id);
					buddle.putString("ztask_name", ztask_name);
					buddle.putString("real_name", real_name);
					buddle.putString("is_receive", is_receive);
					buddle.putString("state", state);
					buddle.putString("type_task", type_task);// 任务布点类型
					mainIntent.putExtras(buddle); // 传递参数
					// Uses request code 0; the list reloads through onResume when the detail
					// screen closes.
					startActivityForResult(mainIntent, 0);
				}
			});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first right after onCreate, and is skipped while a
		// load is running.
		initData();
	}
}
