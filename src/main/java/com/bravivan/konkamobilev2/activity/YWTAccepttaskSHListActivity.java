/*
 * Shows a read-only list of task records fetched for the id passed in the launching intent, and
 * opens a detail screen for a tapped row. onCreate reads the "id" extra and styles the header,
 * then calls refresh. refresh asks TaskServices.getSHInfo for the records, turns each one into a
 * map of display strings and binds the maps to the list with a SimpleAdapter. Tapping a row copies
 * that row's map values into a Bundle and starts YWTtaskAcceptLookSHActivity for a result. The id
 * field, the fetched list and the row maps are shared by onCreate, refresh and the click listener.
 */
package com.bravivan.konkamobilev2.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.bravivan.konkamobilev2.services.TaskServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.KonkaLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YWTAccepttaskSHListActivity extends BaseFullActivity {

	private ListView myList;
	/**
	 * Row maps handed to the adapter; each refresh rebuilds them from scratch, and the click
	 * listener reads rows back through the list.
	 */
	List<Map<String, Object>> tmpData;
	List<TaskAcceptInfo> plist;
	TaskAcceptInfo taInfo;
	Bundle buddle;
	/**
	 * Key sent to getSHInfo; onCreate sets it from the "id" extra before refresh runs.
	 */
	String id = "";
	private Button btnBack;
	private Button btnSave;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_shlist);
		Bundle bd = this.getIntent().getExtras();
		// getExtras returns null when the intent has no extras, so this screen must be started
		// with an "id" string, and refresh depends on it being set here first.
		id = bd.getString("id");
		TextView mTitle = (TextView) this.findViewById(R.id.tvTitle);
		mTitle.setText(this.getResources().getString(R.string.title_activity_task_alist));
		init();
		btnBack = (Button)this.findViewById(R.id.btnBack);
		btnSave = (Button)this.findViewById(R.id.btnCustom);
		StyleComm styleComm=new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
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
		refresh();
		LinearLayout lnback=(LinearLayout)this.findViewById(R.id.lnback);
		LinearLayout lncustom=(LinearLayout)this.findViewById(R.id.lncustom);
		// lnback closes the screen just as btnBack does.
		lnback.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View paramView) {
				finish();
			}
			
		});
		// Forwards taps on the custom area to btnSave, so any listener on that button also handles
		// this area.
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
		TaskServices tservice = new TaskServices(getBaseContext(), this);
		// Fetched on the calling thread; each TaskAcceptInfo becomes one row map, in the same
		// order.
		plist = tservice.getSHInfo(id);
		for (int i = 0; i < plist.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			taInfo = plist.get(i);
			map.put("txt_task_name", taInfo.getTask_name());
			map.put("txt_user_name", taInfo.getUser_name());
			KonkaLog.i("--------------Audit_state----------------"+taInfo.getAudit_state());
			// Audit state "0" and "1" each map to their own fixed label. Any other value, or null,
			// leaves txt_audit_state out of the map, and SimpleAdapter then shows empty text for
			// that view.
			if(taInfo.getAudit_state()!=null && taInfo.getAudit_state().equals("0")){
				map.put("txt_audit_state", "已审核");
			}
			if(taInfo.getAudit_state()!=null && taInfo.getAudit_state().equals("1")){
				map.put("txt_audit_state", "未审核");
			}
			map.put("txt_begin_date", taInfo.getBegin_date());
			map.put("txt_reve_finsh_date", taInfo.getReve_finsh_date());
			// is_receive has three known codes, "0", "1" and "2". For example, "2" stores the
			// third label under txt_is_receive.
			if(taInfo.getIs_receive()!=null && taInfo.getIs_receive().equals("0")){
				map.put("txt_is_receive", "接收");
			}
			if(taInfo.getIs_receive()!=null && taInfo.getIs_receive().equals("1")){
				map.put("txt_is_receive", "拒绝");
			}
			if(taInfo.getIs_receive()!=null && taInfo.getIs_receive().equals("2")){
				map.put("txt_is_receive", "未接收");
			}
			if(taInfo.getState()!=null && taInfo.getState().equals("0")){
				map.put("txt_state", "已完成");
			}
			if(taInfo.getState()!=null && taInfo.getState().equals("1")){
				map.put("txt_state", "未完成");
			}
			// Optional fields are stored only when they are non-null, so a missing one reads back
			// as null in the click handler.
			if(taInfo.getId()!=null){
				map.put("txt_task_id", taInfo.getId());
			}
			if(taInfo.getAdd_date()!=null){
				map.put("txt_add_date", taInfo.getAdd_date());
			}
			if(taInfo.getAudit_info()!=null){
				map.put("txt_audit_info", taInfo.getAudit_info());
			}
			if(taInfo.getReve_finsh_date()!=null){
				// txt_finish_date and txt_reve_finsh_date hold the same getReve_finsh_date value,
				// but only txt_finish_date is bound to a view and passed on.
				map.put("txt_finish_date", taInfo.getReve_finsh_date());
			}
			if(taInfo.getAudit_name()!=null){
				map.put("txt_audit_name", taInfo.getAudit_name());
			}
			if(taInfo.getReve_name()!=null){
				map.put("txt_reve_name", taInfo.getReve_name());
			}
			
			
			tmpData.add(map);
		}
		myList = (ListView) findViewById(R.id.lsttasklist);
		// Keys and view ids pair by position: the n-th key fills the n-th view, so txt_is_receive
		// goes to R.id.txt_is_recevie. Keys with no view here, such as user name and begin date,
		// stay in the maps but are not shown.
		SimpleAdapter adapter = new SimpleAdapter(this, tmpData,
				R.layout.item_task_shenhe, new String[] { "txt_task_name", "txt_add_date",
						"txt_audit_state", "txt_finish_date", "txt_audit_info","txt_is_receive","txt_state","txt_task_id","txt_audit_name","txt_reve_name"}, new int[] {
						R.id.txt_task_name, R.id.txt_add_date, R.id.txt_audit_state, R.id.txt_finish_date, R.id.txt_audit_info,R.id.txt_is_recevie,R.id.txt_finish_state,R.id.txt_task_id,
						R.id.txt_audit_name,R.id.txt_reve_name });
		if(adapter!=null){
			myList.setAdapter(adapter);
			myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {

				}

				public void onNothingSelected(AdapterView<?> arg0) {

				}

				@Override
				public void onItemClick(AdapterView<?> a, View v, int position,
						long id) {
					// getItemAtPosition returns that row's map from tmpData. Its values are read
					// back as strings, and keys that refresh left out come back as null.
					ListView list = (ListView) a;
					buddle = new Bundle();
					HashMap<String, String> item = (HashMap<String, String>) list
							.getItemAtPosition(position);
					String task_id = item.get("txt_task_id");
					String txt_task_name = item.get("txt_task_name");
					String txt_add_date = item.get("txt_add_date");
					String txt_audit_state = item.get("txt_audit_state");
					String txt_finish_date = item.get("txt_finish_date");
					String txt_audit_info = item.get("txt_audit_info");
					String txt_is_receive = item.get("txt_is_receive");
					String txt_state = item.get("txt_state");
					String txt_audit_name = item.get("txt_audit_name");
					// Each extra carries the row's display label, not the raw code; for example,
					// txt_audit_state holds the label chosen in refresh.
					Intent mainIntent = new Intent(YWTAccepttaskSHListActivity.this,
							YWTtaskAcceptLookSHActivity.class);
					buddle.putString("task_id", task_id);
					buddle.putString("txt_task_name", txt_task_name);
					buddle.putString("txt_add_date", txt_add_date);
					buddle.putString("txt_audit_state", txt_audit_state);
					buddle.putString("txt_finish_date", txt_finish_date);
					buddle.putString("txt_audit_info", txt_audit_info);
					buddle.putString("txt_is_receive", txt_is_receive);
					buddle.putString("txt_state", txt_state);
					buddle.putString("txt_audit_name", txt_audit_name);
					buddle.putString("txt_reve_name", item.get("txt_reve_name"));
					mainIntent.putExtras(buddle);
					startActivityForResult(mainIntent, 0);
				}
			});
		}

	}

	/**
	 * Returning true shows the inflated sell_list menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sell_list, menu);
		return true;
	}

}
