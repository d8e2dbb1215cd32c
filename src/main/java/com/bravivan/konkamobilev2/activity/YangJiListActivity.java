/*
 * Lists sample-machine records fetched through KuituoService, sorted into three status groups, and
 * lets the user open a row in ShowMachineActivity. initData loads on a worker thread, turns each
 * DaishangyangInfo into a row map and files it into tmpData1, tmpData2 or tmpData3 by its confirm
 * flag and its num, sy_num and xy_num counts, then posts message 10 to progressHandler. The
 * handler runs on the main thread, marks the middle tab and hands tmpData2 to refresh, which binds
 * the rows to the ListView with a layout chosen by type. yangjitodo switches groups from the tab
 * buttons, and onResume reloads the data each time the screen comes back.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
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
import com.bravivan.konkamobilev2.model.DaishangyangInfo;
import com.bravivan.konkamobilev2.model.KuituoService;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.ListViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YangJiListActivity extends BaseFullActivity {

	private Button btnBack, btnSave;
	private ListView yangji_list;
	/**
	 * Records from the last fetch; replaced by each load in initData.
	 */
	private List<DaishangyangInfo> plist = new ArrayList<DaishangyangInfo>();
	private List<Map<String, Object>> tmpData = new ArrayList<Map<String, Object>>();
	/**
	 * Rows whose confirm flag is "0"; shown by the unconfirmed tab as type 1.
	 */
	private List<Map<String, Object>> tmpData1 = new ArrayList<Map<String, Object>>();
	/**
	 * Rows with sy_num 0 and xy_num not equal to num, or with sy_num non-zero and below num; this
	 * is the list shown by default.
	 */
	private List<Map<String, Object>> tmpData2 = new ArrayList<Map<String, Object>>();
	/**
	 * Rows with sy_num equal to num, or with sy_num 0 and xy_num equal to num; they are laid out
	 * only by refresh type 3.
	 */
	private List<Map<String, Object>> tmpData3 = new ArrayList<Map<String, Object>>();
	AlertDialog dialog;
	/**
	 * Rebuilt on each row click and passed to the next screen as intent extras.
	 */
	Bundle buddle;
	TextView mTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.yangjishangjia_list); 
		mTitle = (TextView)findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(R.string.t_yangji_daishangyang));
		
		init();
		btnBack = (Button)findViewById(R.id.btnBack); 
		btnSave = (Button)findViewById(R.id.btnCustom);
		
		 StyleComm styleComm=new StyleComm(this);
		          styleComm.setViewStyle(btnSave);
		          styleComm.setViewStyle(btnBack);
		          LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		           styleComm.setLinerBGStyle(lntopbg);
		           styleComm.setLogoStyle(mTitle);
		// Only back is active: the custom button is hidden, and lncustom just forwards its clicks
		// to it.
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				YangJiListActivity.this.finish();
			}
		});
		btnSave.setVisibility(View.INVISIBLE);
		btnSave.setText(R.string.newXiaoShou);
		
		// First load. onResume calls initData again right after onCreate, and the isInitDating
		// flag turns that second call into a no-op while this load is still running.
		initData();
		LinearLayout lnback = (LinearLayout)findViewById(R.id.lnback);
		LinearLayout lncustom = (LinearLayout)findViewById(R.id.lncustom);
		lnback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				YangJiListActivity.this.finish();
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
		yangji_list = (ListView) findviewbyid(R.id.yangji_list);
	}
	
	/**
	 * Binds tmpData to the list with a row layout picked by type. Types 3 and 2 each have their
	 * own layout and a click handler that opens ShowMachineActivity. Any other type, which is 1
	 * from the unconfirmed tab, uses a layout with user, type and plan year and sets no click
	 * handler. In each adapter the key and view-id arrays pair by position, so a new column needs
	 * entries at the same index in both.
	 */
	public void refresh( List<Map<String, Object>> tmpData ,int type) {
		LinearLayout layout = (LinearLayout) findviewbyid(R.id.ln_kaituo);
		yangji_list = (ListView) findviewbyid(R.id.yangji_list);
		
		if(type==3){
		SimpleAdapter adapter = new SimpleAdapter(this, tmpData, R.layout.item_yangji_xiay,new String[]{"id","pd_name","dept_name","store_name","user_name","type_name","is_confirm"}, 
				new int[]{R.id.txtid,R.id.txtpd_name,R.id.txt_dept_name,R.id.txt_store_name,R.id.txt_use_name,R.id.txt_type_name,R.id.txtis_queren});
		if (null != adapter) {
			if (null != yangji_list) {
				yangji_list.setAdapter(adapter);
			}
		}
		ListViewUtil.setListViewHeightBasedOnChildren(yangji_list);
		yangji_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// onItemSelected and onNothingSelected are not part of OnItemClickListener, so the
			// list never calls them.
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

			}

			public void onNothingSelected(AdapterView<?> arg0) {

			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ListView mListView = (ListView) parent;
				buddle = new Bundle();
				// The row is the map built in initData, so every key read here must have been put
				// there.
				HashMap<String, String> map = (HashMap<String, String>) mListView
						.getItemAtPosition(position);

				String ids = map.get("id");
				String pd_name = map.get("pd_name");
				String store_name = map.get("store_name");
				String num = map.get("num");
				String s = map.get("is_confirm");
				String sy_num = map.get("sy_num");
				String xy_num = map.get("xy_num");
				String plan_id = map.get("plan_id");
				String sy_date = map.get("sy_date");
				buddle.putString("yjid", ids);
				buddle.putString("pd_name", pd_name);
				buddle.putString("store_name", store_name);
				buddle.putString("plan_id", plan_id);
				buddle.putString("sy_date", sy_date);
				// num, sy_num and xy_num must be integer strings, or parseInt throws
				// NumberFormatException before startActivity is reached. Of the three, only sy_num
				// is used, and only in the log.
				int sum = Integer.parseInt(num);
				int sum1 = Integer.parseInt(sy_num);
				int sum2 = Integer.parseInt(xy_num);
				KonkaLog.i("------------"+sum1+"");

				String state = map.get("state");
				// yj is 2 here and 1 in the type-2 handler; apart from the extra keys that handler
				// adds, this is the only difference between the two launches.
				buddle.putInt("yj", 2);
				Intent mainIntent = new Intent(YangJiListActivity.this,ShowMachineActivity.class);
				mainIntent.putExtras(buddle);
				YangJiListActivity.this.startActivity(mainIntent);
			}
		});
		}else if(type==2){
			SimpleAdapter adapter = new SimpleAdapter(this, tmpData, R.layout.item_yangji,new String[]{"id","pd_name","dept_name","store_name","num", "sy_num","is_confirm","xy_num","plan_id","store_id","pd_id"}, 
					new int[]{R.id.txtid,R.id.txtpd_name,R.id.txt_dept_name,R.id.txt_store_name,R.id.txt_num,R.id.txtsj_sum,R.id.txtis_queren,R.id.txtxj_sum,R.id.planid,R.id.shopid,R.id.pdid});
			if (null != adapter) {
				if (null != yangji_list) {
					yangji_list.setAdapter(adapter);
					ListViewUtil.setListViewHeightBasedOnChildren(yangji_list);
					yangji_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
								long arg3) {

						}

						public void onNothingSelected(AdapterView<?> arg0) {

						}

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							ListView mListView = (ListView) parent;
							buddle = new Bundle();
							HashMap<String, String> map = (HashMap<String, String>) mListView
									.getItemAtPosition(position);

							String ids = map.get("id");
							String pd_name = map.get("pd_name");
							String pd_id = map.get("pd_id");
							String store_name = map.get("store_name");
							String num = map.get("num");
							String s = map.get("is_confirm");
							String sy_num = map.get("sy_num");
							String xy_num = map.get("xy_num");
							String plan_id = map.get("plan_id");
							String sy_date = map.get("sy_date");
							String store_id = map.get("store_id");
							// The row id goes under both id and yjid, along with pd_id and
							// store_id, which the type-3 handler does not send.
							buddle.putString("id", ids);
							buddle.putString("yjid", ids);
							buddle.putString("pd_name", pd_name);
							buddle.putString("pd_id",pd_id);
							buddle.putString("store_name", store_name);
							buddle.putString("plan_id", plan_id);
							buddle.putString("sy_date", sy_date);
							buddle.putString("store_id", store_id);
							int sum = Integer.parseInt(num);
							int sum1 = Integer.parseInt(sy_num);
							int sum2 = Integer.parseInt(xy_num);
							KonkaLog.i("------------"+sum1+"");

							String state = map.get("state");
							buddle.putInt("yj", 1);
							Intent mainIntent = new Intent(YangJiListActivity.this,ShowMachineActivity.class);
							mainIntent.putExtras(buddle);
							YangJiListActivity.this.startActivity(mainIntent);
						}
						
						
					});	}
			}
	
		}else{
		// Unconfirmed rows carry no counts, so this layout shows user, type and plan year instead.
		SimpleAdapter adapter = new SimpleAdapter(this, tmpData, R.layout.item_yangji_weiqr,new String[]{"id","pd_name","dept_name","store_name","user_name","type_name","plan_year"}, 
				new int[]{R.id.txtid,R.id.txtpd_name,R.id.txt_dept_name,R.id.txt_store_name,R.id.txt_use_name,R.id.txt_type_name,R.id.txt_plan_year});
		if (null != adapter) {
			if (null != yangji_list) {
				yangji_list.setAdapter(adapter);
				ListViewUtil.setListViewHeightBasedOnChildren(yangji_list);
			}
		}
		}
		

		

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sell_list, menu);
		return true;
	}

	/**
	 * Set on the main thread and cleared by the worker thread, so only one load runs at a time.
	 */
	boolean isInitDating = false;

	private void initData() {
		if (!isInitDating) {
			isInitDating = true;
			// The dialog cannot be cancelled, so it stays up until message 10, message 20 or the
			// catch block closes it.
			dialog = ProgressDialog.show(YangJiListActivity.this, getResources()
					.getString(R.string.app_name), getResources().getString(R.string.loading), true);
			dialog.setCancelable(false);
			dialog.show();
			if (null != dialog) {
				new Thread(new Runnable() {
					public void run() {
						try {
							// Lists are replaced before every reload, so repeated loads on each
							// resume do not duplicate rows.
							if (tmpData1 != null) {
								tmpData1 = new ArrayList<Map<String, Object>>();
							}
							if (tmpData2 != null) {
								tmpData2 = new ArrayList<Map<String, Object>>();
							}
							if (tmpData3 != null) {
								tmpData3 = new ArrayList<Map<String, Object>>();
							}
							// The fetch runs on the worker thread, so it does not block the main
							// thread while the dialog is shown.
							KuituoService kservice = new KuituoService(
									getBaseContext(), YangJiListActivity.this);
									plist = kservice.getYangJi();
							if (plist != null && plist.size() > 0) {
								for (int i = 0; i < plist.size(); i++) {
									Map<String, Object> map = new HashMap<String, Object>();
										DaishangyangInfo d = plist.get(i);
										// Null entries are skipped and produce no row.
										if(d!=null){
										map.put("num", d.getNum());	
										map.put("xy_num", d.getXy_num());	
										KonkaLog.i("上样数量"+d.getId()+":"+d.getXy_num());
										map.put("sy_num", d.getSy_num());
										map.put("id", d.getId());
										map.put("pd_id",d.getPd_id());
										map.put("pd_name", d.getPd_name());
										map.put("user_name", d.getUser_name());
										map.put("dept_name", d.getDept_name());
										map.put("type_name", d.getType_name());
										map.put("plan_year", d.getPlan_year());
										map.put("store_name", d.getStore_name());
										map.put("state", d.getIs_confirm());
										map.put("plan_id", d.getPlan_id());
										map.put("sy_date", d.getSy_date());
										map.put("store_id", d.getShop_id());
										// A "0" flag files the row as unconfirmed; any other flag,
										// including null, goes to the count checks. Worked cases:
										// num 5, sy_num 0, xy_num 2 goes to tmpData2; num 5,
										// sy_num 3 goes to tmpData2; num 5, sy_num 5 goes to
										// tmpData3; num 5, sy_num 0, xy_num 5 goes to tmpData3.
										if ("0".equals(d.getIs_confirm())&&d.getIs_confirm()!=null) {
											// 未确认
											map.put("is_confirm", "未确认");
											tmpData1.add(map);

										} else {
											// A count that is not an integer throws here. The
											// catch then closes the dialog and message 10 is never
											// sent, so the lists shown earlier stay on screen.
											int sum = Integer.parseInt(d.getNum());
											int sum1 = Integer.parseInt(d.getSy_num());
											int sum2 = Integer.parseInt(d.getXy_num());
											if (sum1 == 0&&sum2!=sum) {
												map.put("is_confirm", "待上样");
												tmpData2.add(map);
											}  
											 if(sum1!=0&&sum1 < sum) {
												map.put("is_confirm", "已上样");
												tmpData2.add(map);
											}
											if  (sum1==sum){
												map.put("is_confirm", "上样中");
												tmpData3.add(map);
											}
											if(sum2==sum&&sum1==0){
												map.put("is_confirm", "已下架");
												tmpData3.add(map);
											}

										}
										}
								}
							}
							// Views may only be touched on the main thread, so the lists are
							// handed to progressHandler rather than bound here.
							progressHandler.sendEmptyMessage(10);
						} catch (Exception ex) {
							dialog.dismiss();
						}
						// Cleared after both success and failure, so the next onResume can load
						// again.
						isInitDating = false;
					}
				}).start();
			}
		}
	}

	/**
	 * Created on the main thread, so handleMessage runs there and can update views.
	 */
	private Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 10:
				if(mTitle==null)
					mTitle = (TextView)findviewbyid(R.id.tvTitle);
				mTitle.setText(getString(R.string.t_yangji_daishangyang));
				// Every completed load resets the tabs to the default group: the middle button is
				// red and the title is the pending one.
				Button wqr = (Button) findviewbyid(R.id.yj_weiqueren);
				Button dsy = (Button) findviewbyid(R.id.yj_daishangyang);

				Button dxy = (Button) findviewbyid(R.id.yj_daixiayang);
				wqr.setTextColor(Color.BLACK);
				dsy.setTextColor(Color.RED);
				dxy.setTextColor(Color.BLACK);
				// 默认展示待上样列表
				refresh(tmpData2, 2);
				if (null != dialog)
					dialog.dismiss();

				break;
			// Only closes the dialog; no code here sends this message.
			case 20:
				if (null != dialog)
					dialog.dismiss();
				break;
			}
		}
	};

	static final int DATE_DIALOG_ID = 0;

	/**
	 * Dispatches on the clicked view's id. The first two tabs rebind a list in place; the third
	 * opens another screen.
	 */
	public void yangjitodo(View v) {

		Button wqr = (Button) findviewbyid(R.id.yj_weiqueren);
		Button dsy = (Button) findviewbyid(R.id.yj_daishangyang);

		Button dxy = (Button) findviewbyid(R.id.yj_daixiayang);
		if(mTitle==null)
			mTitle = (TextView)findviewbyid(R.id.tvTitle);
		switch (v.getId()) {

		case R.id.yj_weiqueren:
			mTitle.setText(getResources().getString(R.string.t_yangji_weiqueren));
			wqr.setTextColor(Color.RED);
			dsy.setTextColor(Color.BLACK);
			dxy.setTextColor(Color.BLACK);
			// Type 1 sets no click handler of its own; whatever handler the list already has stays
			// in place.
			refresh(tmpData1, 1);
			break;
		case R.id.yj_daishangyang:
			wqr.setTextColor(Color.BLACK);
			dsy.setTextColor(Color.RED);
			dxy.setTextColor(Color.BLACK);
			mTitle.setText(getResources().getString(R.string.t_yangji_daishangyang));
			refresh(tmpData2, 2);
			break;
		case R.id.yj_daixiayang:
			wqr.setTextColor(Color.BLACK);
			dsy.setTextColor(Color.BLACK);
			dxy.setTextColor(Color.RED);
			mTitle.setText(getResources().getString(R.string.t_yangji_daixiayang));
			// Instead of showing tmpData3 here, this tab opens ShowMachineListActivity with
			// plan_flag "true" and yj 2. When the user comes back, onResume reloads and message 10
			// switches the title and colors back to the middle tab.
			Bundle bud = new Bundle();
		
			Intent mainInt = new Intent(YangJiListActivity.this,ShowMachineListActivity.class);
			bud.putString("plan_flag", "true");
			bud.putInt("yj", 2);
			mainInt.putExtras(bud);
			YangJiListActivity.this.startActivity(mainInt);
			break;
		default:

			// Any other view id leaves the screen unchanged.
			return;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
	}

}
