/*
 * Lists published tasks and opens a detail screen for a tapped row, loading the tasks on a
 * background thread behind a progress dialog. initData shows the dialog and starts a worker that
 * fills plist from TasklListServices.getPublishData. The worker then posts message 10 on success,
 * or 11 on an exception, to progressHandler. The handler runs refresh, which maps each
 * TaskPublishInfo to display strings and binds them to the list, and it dismisses the dialog in
 * both cases. initData runs from onCreate and again from every onResume, and the isInitDating flag
 * skips a new load while one is running. The header's custom button starts YWTtaskActivity and
 * closes this screen.
 */
package com.bravivan.konkamobilev2.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.TaskPublishInfo;
import com.bravivan.konkamobilev2.services.TasklListServices;
import com.bravivan.konkamobilev2.util.StyleComm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YWTPublishtaskListActivity extends BaseFullActivity {

	private ListView myList;
	List<Map<String, Object>> tmpData;
	List<TaskPublishInfo> plist;
	TaskPublishInfo tpInfo;
	Bundle buddle;
	private Button btnBack;
	private Button btnSave;
	
	/**
	 * True from the start of a load until its worker finishes. It keeps initData from starting
	 * overlapping loads, for example when onResume follows straight after onCreate.
	 */
	boolean isInitDating = false;
	/**
	 * The progress dialog of the current load; the handler dismisses it for both message codes.
	 */
	AlertDialog dialog;

	/**
	 * Created while the activity is constructed, so it handles messages on that thread, the UI
	 * thread. This lets refresh touch views even though the data comes from a worker.
	 */
	private Handler progressHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				// Message 10 means plist now holds fresh data, so the list is rebuilt before the
				// dialog closes.
				refresh();
				if (dialog != null)
					dialog.dismiss();
				break;
			// Sent by the worker when the fetch throws.
			case 11:
				if (dialog != null)
					dialog.dismiss();
				// No refresh happens here and plist keeps its old value, so the list still shows
				// the last successful load.
				Toast.makeText(YWTPublishtaskListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	private void initData() {
		if (!isInitDating) {
			isInitDating = true;
			// The final true makes the progress indicator indeterminate.
			dialog = ProgressDialog.show(this, this.getResources().getString(R.string.app_name),
					this.getResources().getString(R.string.loading), true);
			dialog.show();

			if (dialog != null) {
				new Thread(new Runnable() {
					public void run() {
						try {
							TasklListServices tservice = new TasklListServices(getBaseContext(),YWTPublishtaskListActivity.this);
							// Runs off the UI thread; plist is written here and read later by
							// refresh on the handler's thread.
							plist = tservice.getPublishData();
							progressHandler.sendEmptyMessage(10);
						 } catch (Exception e) {
							 e.printStackTrace();
							 progressHandler.sendEmptyMessage(11);
						}
						// Cleared after either message is sent, which lets the next onResume start
						// a new load.
						isInitDating = false;
					}
				}).start();
			}
		}
	}
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_list);
		TextView mTitle = (TextView) this.findViewById(R.id.tvTitle);
		mTitle.setText(this.getResources().getString(R.string.title_activity_task_son));
		init();
		btnBack = (Button)this.findViewById(R.id.btnBack);
		btnSave = (Button)this.findViewById(R.id.btnCustom);
		StyleComm styleComm=new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		// Replaces the styled background with the new-task drawable. View.setBackground needs API
		// 16, which the NewApi suppression on onCreate covers.
		btnSave.setBackground(this.getResources().getDrawable(R.drawable.newtask_1));
		LinearLayout lntopbg=(LinearLayout)findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		styleComm.setLogoStyle(mTitle);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
								finish();
			}
		});
		
		btnSave.setVisibility(View.VISIBLE);
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					YWTPublishtaskListActivity.this.startActivity(new Intent(YWTPublishtaskListActivity.this, YWTtaskActivity.class));
					// finish removes this list from the back stack, so leaving YWTtaskActivity
					// does not return here.
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// The first load. onResume, which follows onCreate, calls initData again, but that call is
		// skipped while this load is still running.
		initData();
		LinearLayout lnback=(LinearLayout)this.findViewById(R.id.lnback);
		LinearLayout lncustom=(LinearLayout)this.findViewById(R.id.lncustom);
		lnback.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View paramView) {
				finish();
			}
			
		});
		lncustom.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View paramView) {
				btnSave.performClick();
			}
			
		});
	}

	private void init() {
		btnBack = (Button)this.findViewById(R.id.btnBack);
		btnSave = (Button)this.findViewById(R.id.btnCustom);
	}
	public void refresh() {
		tmpData = new ArrayList<Map<String, Object>>();
		// plist must be set before this loop runs; within this class, only message 10 on the
		// handler calls refresh, and it does so after a successful fetch.
		for (int i = 0; i < plist.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			tpInfo = plist.get(i);
			map.put("txt_task_name", tpInfo.getTask_name());
			map.put("txt_real_name", tpInfo.getReal_name());
			map.put("txt_add_date", tpInfo.getAdd_date());
			map.put("txt_add_id", tpInfo.getUser_id());
			// id, reveUser and type_name are stored for the click handler. id is also bound to a
			// view; reveUser and type_name are not.
			map.put("id", tpInfo.getId());
			map.put("reveUser", tpInfo.getReveUser());
			map.put("type_name", tpInfo.getType_name());
			// Priority codes "0", "1" and "2" map to three fixed labels, and task state codes work
			// the same way below. Any other code leaves the key out, and the view shows empty
			// text.
			if(tpInfo.getPriority()!=null &&tpInfo.getPriority().equals("0")){
				map.put("txt_priority", "高");
			}
			if(tpInfo.getPriority()!=null &&tpInfo.getPriority().equals("1")){
				map.put("txt_priority", "中");
			}
			if(tpInfo.getPriority()!=null &&tpInfo.getPriority().equals("2")){
				map.put("txt_priority", "低");
			}
			if(tpInfo.getTask_state()!=null &&tpInfo.getTask_state().equals("0")){
				map.put("txt_task_state", "未完成");
			}
			if(tpInfo.getTask_state()!=null &&tpInfo.getTask_state().equals("1")){
				map.put("txt_task_state", "进行中");
			}
			if(tpInfo.getTask_state()!=null &&tpInfo.getTask_state().equals("2")){
				map.put("txt_task_state", "已完成");
			}
			tmpData.add(map);
		}
		myList = (ListView) findViewById(R.id.lsttasklist);
		// Keys and view ids pair by position; for example, txt_real_name fills
		// R.id.txt_task_person and txt_add_id fills R.id.txt_task_id.
		SimpleAdapter adapter = new SimpleAdapter(this, tmpData,
				R.layout.item_task_publish, new String[] { "txt_task_name", "txt_real_name",
						"txt_add_date", "txt_priority", "txt_task_state","txt_add_id","id"}, new int[] {
						R.id.txt_task_name, R.id.txt_task_person, R.id.txt_task_time, R.id.txt_task_level,
						R.id.txt_task_state,R.id.txt_task_id,R.id.id });
		if(adapter!=null){
		myList.setAdapter(adapter);
		myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {
				ListView list = (ListView) a;
				buddle = new Bundle();
				// The tapped row's map from tmpData. Its values are read as strings and passed to
				// YWTtaskLookActivity under other keys; for example, txt_real_name becomes
				// real_name.
				HashMap<String, String> item = (HashMap<String, String>) list
						.getItemAtPosition(position);
				String zreal_name = item.get("txt_real_name");
				String ztask_name = item.get("txt_task_name");
				String ztask_add_id = item.get("txt_add_id");
				String ids = item.get("id");
				String reveUser = item.get("reveUser");
				String type_name = item.get("type_name");
				Intent mainIntent = new Intent(YWTPublishtaskListActivity.this,
						YWTtaskLookActivity.class);
				buddle.putString("id", ids);
				buddle.putString("real_name", zreal_name);
				buddle.putString("ztask_name", ztask_name);
				buddle.putString("ztask_add_id", ztask_add_id);
				buddle.putString("reveUser", reveUser);
				buddle.putString("type_name", type_name);
				mainIntent.putExtras(buddle);
				startActivityForResult(mainIntent, 0);
			}
		});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sell_list, menu);
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
	}
}
