/*
 * Shows one task's details. onCreate copies the task id and related names out of the launching
 * Intent's extras and binds the views. initDataS then loads the task on a worker thread through
 * TaskServices and posts message 10 to progressHandler, which fills the views on the main thread
 * via initData and closes the progress dialog. initData hands the attachment list to
 * refreshListView, whose rows open AttachViewActivity. tasktodo sends button taps to the assign,
 * modify or audit screens, and tInfo is shared between the worker thread and the UI code.
 */
package com.bravivan.konkamobilev2.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.TaskPublishInfo;
import com.bravivan.konkamobilev2.services.TaskServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.ListViewUtil;

import java.util.List;
import java.util.Map;

/**
 * 显示任务详情
 */
public class YWTtaskLookActivity extends BaseFullActivity {
	/**
	 * Filled from tInfo.getPar_task_id(), the parent task's id, not from the id extra.
	 */
	private TextView tast_id;// 父级任务ID

	private TextView txt_tast_zname, txt_task_fname, txt_ztask, txt_level,
			txtbegin_taskdate, edtend_taskdate, receive_s_id, txt_is_del,
			txt_task_state, txt_ztask_fqname,
			receive_user_name, txt_task_content,
			txt_task_memo;

	private CheckBox chkis_upload;

	TaskPublishInfo tInfo;

	Bundle bud;

	String task_type_name = "";

	private Button btnBack, btnSave;

	/**
	 * id is the task being shown. It is copied from the extras in onCreate, used for loading, and
	 * put into each Bundle that tasktodo builds; zreal_name, ztask_name and ztask_add_id are only
	 * passed along.
	 */
	String id = "", zreal_name, ztask_name, ztask_add_id = "",
			type_name = "",reveUser="";

	private int selectDatePicker = 0;

	/**
	 * Stops a second load from starting while one is running; the worker clears it when it ends,
	 * whether loading succeeded or threw.
	 */
	boolean isInitDating = false;

	/**
	 * Created as a field on the main thread, so handleMessage runs there; that is why the worker
	 * posts a message instead of touching views itself.
	 */
	private Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The worker sends 10 only after both service calls returned, so tInfo is set when
			// initData runs.
			case 10:
				initData();
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
			}
		}
	};

	/**
	 * A call made while isInitDating is true returns at once without showing a dialog.
	 */
	private void initDataS() {
		if (!isInitDating) {
			isInitDating = true;
			dialog = ProgressDialog.show(this,
					getResources().getString(R.string.app_name), getResources()
							.getString(R.string.loading), true);
			dialog.show();
			if (dialog != null) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// Runs on the background thread, so the network or database work of
							// TaskServices stays off the UI thread.
							TaskServices tservice = new TaskServices(
									getBaseContext(), YWTtaskLookActivity.this);
							tInfo = tservice.getPublishLookData(id);
							// 通过type_id 取到名称
							task_type_name = tservice.getTaskTypeName(tInfo
									.getTask_type());
							progressHandler.sendEmptyMessage(10);
						} catch (Exception e) {
							dialog.dismiss();
						}
						isInitDating = false;
					}
				}).start();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_publishtastlook);
		// The launching Intent must carry extras; getExtras returns null otherwise and the next
		// line would throw.
		bud = getIntent().getExtras();
		id = bud.getString("id");// 任务ID
		zreal_name = bud.getString("real_name");
		ztask_name = bud.getString("ztask_name");
		ztask_add_id = bud.getString("ztask_add_id");// 子任务ID
		type_name = bud.getString("type_name");
		reveUser=bud.getString("reveUser");
		final TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(
				R.string.title_activity_task_plist_look));
		// Views are looked up before loading starts, so initData, which null-checks each one,
		// finds them bound.
		init();
		initDataS();
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);

		/********************** 设置样式 *********************/
		StyleComm styleComm = new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		styleComm.setLogoStyle(mTitle);
		/**********************************************/

		btnBack.setVisibility(View.VISIBLE);

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The custom button is hidden, yet a tap on lncustom still forwards to it through
		// performClick.
		btnSave.setVisibility(View.GONE);
		LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
		LinearLayout lncustom = (LinearLayout) findViewById(R.id.lncustom);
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

		tast_id = (TextView) findviewbyid(R.id.tast_id);
		// 任务名称
		txt_tast_zname = (TextView) findviewbyid(R.id.txt_tast_zname);
		// 父类任务名称
		txt_task_fname = (TextView) findviewbyid(R.id.txt_task_fname);
		// 任务类型
		txt_ztask = (TextView) findviewbyid(R.id.txt_ztask);
		// 任务级别
		txt_level = (TextView) findviewbyid(R.id.txt_level);
		// 开始时间
		txtbegin_taskdate = (TextView) findviewbyid(R.id.txtbegin_taskdate);
		// 结束时间
		edtend_taskdate = (TextView) findviewbyid(R.id.edtend_taskdate);
		// 分配的员工ID
		receive_s_id = (TextView) findviewbyid(R.id.receive_s_id);
		// 是否删除
		txt_is_del = (TextView) findviewbyid(R.id.txt_is_del);
		// 任务状态（未开始 进行中 已完成）
		txt_task_state = (TextView) findviewbyid(R.id.txt_task_state);
		// 创建人名称
		txt_ztask_fqname = (TextView) findviewbyid(R.id.txt_ztask_fqname);
		// 接收人名称
		receive_user_name = (TextView) findviewbyid(R.id.receive_user_name);
		// 任务简述
		txt_task_content = (TextView) findviewbyid(R.id.txt_task_content);
		// 备注
		txt_task_memo = (TextView) findviewbyid(R.id.txt_task_memo);
		// 是否上传
		chkis_upload = (CheckBox) findviewbyid(R.id.chkis_upload);
	}

	/**
	 * Must run on the UI thread with tInfo non-null. State, priority and is_del are matched
	 * against "0", "1" and "2" separately, and any other value leaves that view's text unchanged;
	 * for example, priority "1" shows 中 and state "2" shows 已完成.
	 */
	public void initData() {
		KonkaLog.i("------------------------------------------------------"
				+ tInfo.getType_name());
		if (txt_tast_zname != null)
			txt_tast_zname.setText(tInfo.getTask_name());
		if (txt_task_fname != null)
			txt_task_fname.setText(tInfo.getPar_task_name());
		if (tast_id != null)
			tast_id.setText(tInfo.getPar_task_id());
		if (txt_ztask_fqname != null)
			txt_ztask_fqname.setText(tInfo.getReal_name());
		if (txt_ztask != null)
			txt_ztask.setText(tInfo.getType_name());
		if (txt_task_state != null)
			if (tInfo.getTask_state().equals("0")) {
				txt_task_state.setText("未开始");
			}
		if (txt_task_state != null)
			if (tInfo.getTask_state().equals("1")) {
				txt_task_state.setText("进行中");
			}
		if (txt_task_state != null)
			if (tInfo.getTask_state().equals("2")) {
				txt_task_state.setText("已完成");
			}

		if (txt_level != null)
			if (tInfo.getPriority().equals("0")) {
				txt_level.setText("高");
			}
		if (txt_level != null)
			if (tInfo.getPriority().equals("1")) {
				txt_level.setText("中");
			}
		if (txt_level != null)
			if (tInfo.getPriority().equals("2")) {
				txt_level.setText("低");
			}
		if (receive_user_name != null)
			receive_user_name.setText(tInfo.getReveUser());
		if (txtbegin_taskdate != null)
			txtbegin_taskdate.setText(tInfo.getBegin_date());
		if (edtend_taskdate != null)
			edtend_taskdate.setText(tInfo.getFinsh_date());
		if (txt_task_content != null)
			txt_task_content.setText(tInfo.getContent());
		if (txt_task_memo != null)
			txt_task_memo.setText(tInfo.getRemark());
		// Here "0" maps to 是 and "1" to 否.
		if (txt_is_del != null)
			if (tInfo.getIs_del().equals("0")) {
				txt_is_del.setText("是");
			}
		if (txt_is_del != null)
			if (tInfo.getIs_del().equals("1")) {
				txt_is_del.setText("否");
			}
		if (receive_s_id != null)
			receive_s_id.setText(tInfo.getReveUser_id());

		// A null attachment list is passed on and ignored by refreshListView.
		List<Map<String, Object>> listpaths = tInfo.getFj_path();
		refreshListView(listpaths);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.sell_list, menu);
		return true;
	}

	// 任务动作
	@SuppressLint("NewApi")
	public void tasktodo(View v) {
		// A fresh Bundle on each tap keeps extras from an earlier tap out of the next Intent; the
		// original extras were already copied into fields in onCreate.
		bud = new Bundle();

		// The view found by the tapped id is cast to Button, so each id handled here must belong
		// to a Button.
		Button t = (Button) findviewbyid(v.getId());

		switch (v.getId()) {
		// 返回
		case R.id.task_pub_back:
			finish();
			break;
		// 分配
		case R.id.task_pub_new:
			// A completed task (state "2") cannot be assigned or changed; while tInfo is still
			// null the check lets this tap through, and 修改 below does nothing.
			if (tInfo != null && tInfo.getTask_state().equals("2")) {
				Toast.makeText(this, "任务已经完成", Toast.LENGTH_LONG).show();
			} else {
				Intent mainIntent = new Intent(this, YWTtaskSonActivity.class);
				bud.putString("task_id", id);// 任务ID
				bud.putString("real_name", zreal_name);
				bud.putString("ztask_name", ztask_name);// 子任务名称
				bud.putString("ztask_add_id", ztask_add_id);// 子任务ID
				mainIntent.putExtras(bud);
				startActivityForResult(mainIntent, 0);
			}
			break;
		// 修改
		case R.id.task_pub_alter:
			// Modify needs the loaded task, because it forwards the task's dates and receiver;
			// before loading ends the tap does nothing.
			if (tInfo != null && tInfo.getTask_state().equals("2")) {
				Toast.makeText(this, "任务已经完成", Toast.LENGTH_LONG).show();
			} else if (tInfo != null) {
				t.setBackgroundColor(getResources()
						.getColor(R.color.pie_color03));
				Intent mainIntent = new Intent(this, YWTtaskAlertActivity.class);

				bud.putString("id", id);// 任务ID
				bud.putString("real_name", zreal_name);
				bud.putString("ztask_name", ztask_name);// 子任务名称
				bud.putString("start_date", tInfo.getBegin_date());// 任务开始时间
				bud.putString("end_date", tInfo.getFinsh_date());// 任务结束时间
				bud.putString("reveUser", tInfo.getReveUser());// 接收人名称
				bud.putString("reveUser_id", tInfo.getReveUser_id());// 分配的员工ID
				mainIntent.putExtras(bud);
				startActivityForResult(mainIntent, 0);
			}
			break;
		// 接收人审核
		case R.id.task_pub_audit:

			// Audit has no state check and forwards only the task id.
			t.setBackgroundColor(getResources().getColor(R.color.pie_color03));
			Intent mainIntent = new Intent(this,
					YWTAccepttaskSHListActivity.class);
			bud.putString("id", id);// 任务ID
			mainIntent.putExtras(bud);
			startActivityForResult(mainIntent, 0);

			break;
		}

	}

	// 刷新附件列表
	public void refreshListView(List<Map<String, Object>> tmpData) {
		// With a null list the ListView keeps its previous adapter and listener.
		if (tmpData != null) {
			// Each row shows the map's "file_desc" in R.id.file_desc and its "imgurl" in
			// R.id.txtfilename.
			SimpleAdapter adapter = new SimpleAdapter(this, tmpData,
					R.layout.layout_attachment_ywt, new String[] { "file_desc",
							"imgurl" },
					new int[] { R.id.file_desc, R.id.txtfilename });
			ListView myList = (ListView) findViewById(R.id.list_img);
			myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					ListView listView = (ListView) parent;
					// The row's map comes back from getItemAtPosition; for example, imgurl
					// "up/a.jpg" becomes the url_context string plus "/up/a.jpg".
					String img_url = (String) ((Map) listView
							.getItemAtPosition(position)).get("imgurl");
					String attachment_url = getString(R.string.url_context)
							+ "/" + img_url;
					Bundle buddle = new Bundle();
					System.out.println("url" + attachment_url);
					// AttachViewActivity receives the full URL and the flag "isAlowBill" set to
					// "1".
					buddle.putString("attachment_url", attachment_url);
					buddle.putString("isAlowBill", "1");
					Intent mainIntent = new Intent(YWTtaskLookActivity.this,
							AttachViewActivity.class);
					mainIntent.putExtras(buddle);
					startActivity(mainIntent);

				}

				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
				}

			});
			myList.setAdapter(adapter);
			// Sets the list height from its rows, so it has to follow setAdapter, which supplies
			// those rows.
			ListViewUtil.setListViewHeightBasedOnChildren(myList);
		}
	}

}
