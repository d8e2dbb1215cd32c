/*
 * Lets the user pick several customers or stores from a checkbox list and returns their codes and
 * names to the caller as a result. onCreate runs init, which shows a loading dialog and loads
 * customer and store data on a worker thread, then reads list_type from the extras. The worker
 * posts runnableUi1 back through handler. That runs on the main thread only after onCreate
 * returns, so refreshListView sees the final list_type. Saving reads the checked ids on another
 * worker thread and looks each one up in the application's shared JSON arrays. It then posts
 * runnableUi to store the joined strings and finish with RESULT_OK.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.KonkaMobileCustVisit;
import com.bravivan.konkamobilev2.services.BusinessServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.DataComm;
import com.bravivan.util.KonkaLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectListActivity extends BaseFullActivity {

	private Button btnBack, btnSave;
	public ProgressDialog dialog;
	TextView mTitle;
	Button btnBusiSave, btnBusiClose;
	private List<Map<String, Object>> tmpData = new ArrayList<Map<String, Object>>();
	/**
	 * Chooses both the list shown and the array the save reads: "1" uses the customer array and
	 * keys, "2" the store array and keys, and any other non-empty value shows no list.
	 */
	private String list_type = "1";// 默认为代表
	/**
	 * Comma-joined results of the last save, written only on the main thread just before
	 * runnableUi reads them.
	 */
	private String customer_code = "";
	private String customer_name = "";
	/** 列表样式. */
	LinearLayout select_type;
	ListView myList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_list);
		init();
		initControl();
		Bundle bundle = this.getIntent().getExtras();
		// Without extras the default "1" stays; with extras but no list_type key, getString gives
		// null and the check below closes the activity.
		if (bundle != null) {
			list_type = bundle.getString("list_type");// 1 代表,(customer_code ,
														// customer_name)
														// 2 门店 ,
														// (store_id
														// ,store_name )
		}
		if (list_type == null || "".equals(list_type))
			this.finish();
	}
	public void initControl() {

		myList = (ListView) findViewById(R.id.list_select);
	}

	/**
	 * Runs from runnableUi1 once the data load posts back; it switches the list to multiple choice
	 * so getCheckItemIds can report several rows, and installs the adapter DataComm builds from
	 * the application for the current type.
	 */
	public void refreshListView() {
		// 代表列表.
		if (list_type != null && "1".equals(list_type)) {
			SimpleAdapter adapter = new SimpleAdapter(
					this,
					DataComm.getKonkaR3List_of((selfLocation) getApplication(),
							this),// 数据源
					R.layout.selectlist_of_customer,// 列表的布局
					new String[] { "customer_code", "customer_name" }, new int[] {
							R.id.txtcustomer_code, R.id.txtcustomer_name });
			if (myList == null)
				initControl();
			myList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			myList.setAdapter(DataComm.getKonkaR3ListofChekbox(
					(selfLocation) getApplication(), this));
		}
		// 门店列表.
		if (list_type != null && "2".equals(list_type)) {
			SimpleAdapter adapter = new SimpleAdapter(
					this,
					DataComm.getKonkaStoreList_of(
							(selfLocation) getApplication(), this), // 数据源
					R.layout.selectlist_of_customer,// 列表的布局
					new String[] { "storeid", "storename" }, new int[] {
							R.id.txtcustomer_code, R.id.txtcustomer_name });
			if (myList == null)
				initControl();
			myList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			myList.setAdapter(DataComm.getywtStoreListCheckBox(
					(selfLocation) getApplication(), this));
		}
	}

	public void init() {
		select_type = (LinearLayout) findViewById(R.id.selectreport_type);

		mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(
				R.string.title_activity_select_list));

		btnSave = (Button) findViewById(R.id.btnCustom);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);

		StyleComm comm = new StyleComm(this);
		comm.setViewStyle(btnSave);
		comm.setViewStyle(btnBack);

		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		comm.setLinerBGStyle(lntopbg);
		comm.setLogoStyle(mTitle);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				SelectListActivity.this.finish();
			}
		});

		dialog = getProgressDialog(getResources().getString(R.string.loading));
		dialog.setCancelable(true);
		dialog.show();
		// Loads both customer and store data whatever list_type is, then posts runnableUi1 so the
		// list and dialog are touched only on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				BusinessServices businessSer = new BusinessServices(
						SelectListActivity.this.getBaseContext(),
						SelectListActivity.this);
				KonkaMobileCustVisit custVisit = new KonkaMobileCustVisit();
				// 初始化客户和门店信息
				businessSer.getCustomerData("", null);
				businessSer.getStoreData("", null);
				handler.post(runnableUi1);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();

		btnSave.setVisibility(View.VISIBLE);
		btnSave.setText(R.string.save);
		btnSave.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				dialog = getProgressDialog(getResources().getString(
						R.string.saving));
				dialog.show();

				new Thread(new Runnable() {
					public void run() {
						String strtemp = "";
						// Each save builds its own result; the fields are set on the main thread.
						String customer_code = "";
						String customer_name = "";

						// Each checked id is used as an index into the JSON array for the current
						// type; for ids 0 and 2 with customer codes c1 and c3 the loop yields
						// customer_code "c1,c3", and names are joined the same way.
						for (long ids : myList.getCheckItemIds()) {

							// For ids 0 and 2 this builds "0:2:", used only in the log line after
							// the loop.
							strtemp += ids + ":";
							try {
								// The separator is added before the lookup, so every entry after
								// the first starts with a comma.
								if (!"".equals(customer_code))
									customer_code = customer_code + ",";
								if (!"".equals(customer_name))
									customer_name = customer_name + ",";
								selfLocation myApp = (selfLocation) getApplication();
								if (list_type != null && "1".equals(list_type)) {
									JSONArray KonkaR3List = myApp.konkaR3Shop;
									JSONObject obj = KonkaR3List
											.getJSONObject(Integer.parseInt(ids
													+ ""));
									if (Integer.parseInt(ids + "") <= KonkaR3List
											.length()) {
										customer_name += obj
												.getString("customer_name");
										customer_code += obj
												.getString("customer_code");
									}
								}
								if (list_type != null && "2".equals(list_type)) {
									JSONArray KonkaR3List = myApp.storeArray_ywt;
									JSONObject obj = KonkaR3List
											.getJSONObject(Integer.parseInt(ids
													+ ""));
									if (Integer.parseInt(ids + "") <= KonkaR3List
											.length()) {
										customer_name += obj
												.getString("store_name");
										customer_code += obj
												.getString("store_id");
									}
								}
							} catch (NumberFormatException e) {
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
						KonkaLog.i("strtemp:" + strtemp);
						// Copies the locals into finals so the posted runnable can hand them to
						// the fields on the main thread before runnableUi reads them.
						final String code = customer_code;
						final String name = customer_name;
						handler.post(new Runnable() {
							public void run() {
								SelectListActivity.this.customer_code = code;
								SelectListActivity.this.customer_name = name;
								runnableUi.run();
							}
						});
					}
				}).start();

			}

		});

		// 保存返回工作行动计划添加界面.
		btnBusiSave = (Button) findViewById(R.id.btnBusiSave);
		// These buttons exist only in some layouts, hence the null checks; they delegate to the
		// save and back buttons so each action has one handler.
		if (btnBusiSave != null) {
			btnBusiSave.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					btnSave.performClick();
				}
			});
		}
		btnBusiClose = (Button) findViewById(R.id.btnBusiClose);
		if (btnBusiClose != null) {
			btnBusiClose.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					btnBack.performClick();
				}
			});
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.select_list, menu);
		return true;
	}

	// 在主线程中返回选择结果
	Runnable runnableUi = new Runnable() {
		// Puts the joined strings under customer_code and customer_name, sets RESULT_OK, dismisses
		// the saving dialog and closes; the intent is never started, only handed back as the
		// result data.
		public void run() {
			Intent intent = new Intent(SelectListActivity.this,
					BusinessAddPlanActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("customer_code", customer_code);
			bundle.putString("customer_name", customer_name);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			dialog.dismiss();
			finish();

		}
	};

	// 在主线程中刷新列表
	Runnable runnableUi1 = new Runnable() {
		public void run() {
			refreshListView();
			dialog.dismiss();

		}
	};
	/**
	 * Messages are ignored after the null check; the handler serves only to post runnables to the
	 * main thread, on which it is created with the activity.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {

			if (dialog == null)
				return;
			switch (message.what) {

			default:
				break;
			}
		}
	};

	@Override
	public ProgressDialog getProgressDialog(String msg) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setIndeterminate(true);
		dialog.setMessage(msg);
		dialog.setCancelable(true);
		return dialog;
	}
}
