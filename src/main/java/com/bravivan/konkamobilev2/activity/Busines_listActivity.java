/*
 * Shows one month of sales-visit records in a list and lets the user change the month, filter,
 * open a row or start a new entry. onCreate wires the views and reads list_type and report_type
 * from the launching intent. It then sets begin_date and end_date from the selected month and
 * calls initData. initData, and the filtered load in onActivityResult, query a service on a
 * background thread, turn each returned model into a map of display strings, store the maps in
 * tmpData and post message 10, so that progressHandler dismisses the dialog and refreshListView
 * binds the rows. The isInitDating flag allows one load at a time, so a load requested while
 * another runs is skipped.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.BusinessReport;
import com.bravivan.konkamobilev2.model.KonkaMobileCustVisit;
import com.bravivan.konkamobilev2.model.KonkaMobileVisitPlan;
import com.bravivan.konkamobilev2.model.KonkaRShopDev;
import com.bravivan.konkamobilev2.model.UserInfo;
import com.bravivan.konkamobilev2.services.BusinessReportServices;
import com.bravivan.konkamobilev2.services.BusinessServices;
import com.bravivan.konkamobilev2.services.BusinessVisitPlanServices;
import com.bravivan.konkamobilev2.util.ConfigComm;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.konkamobilev2.util.overridePendingTransitionComm;
import com.bravivan.util.CalendarComm;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.Validate;
import com.bravivan.view.BaseImageListAdapter;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists one of several record kinds for the selected month. list_type picks the loader, the row
 * layout and the click target: 1 visit reports, 2 shop development, 3 visit plans, 4
 * plan-versus-actual counts, and 6 the same rows as 1. report_type picks the kind of report list 1
 * loads, the title, the menu and where the new button leads.
 */
public class Busines_listActivity extends BaseFullActivity {
	private ImageButton btnFilter;
	private ListView myList;
	private Button btnBack;
	private Button btnSave;	
	private Button btnNextMonth;
	private Button btnPreMonth;
	
	private TextView txtMonth;
	private TextView txttotal_jg;
	private TextView txttotal_sl;
	/**
	 * Process-wide instance whose user field caches the name written into every visit row. It is
	 * filled from ConfigComm the first time a load finds it null or empty.
	 */
	private selfLocation app = selfLocation.getInstance();
	/**
	 * Created by each load and dismissed by progressHandler on success, or by the load's catch
	 * block on failure.
	 */
	ProgressDialog dialog;
	/**
	 * Filter values returned by the filter screen. They are written only in onActivityResult.
	 */
	String customre_like;	
	String shop_like;
	String cust_name_like;
	String begin_date;
	String end_date;
	/**
	 * Replaced in init by the intent's report_type, or by "1" when the intent has none.
	 */
	String report_type = "0";
	String list_type = "1";
	
	String seller;
	/**
	 * The background loaders fill a fresh list and assign it here, and each adapter built in
	 * refreshListView is bound to the instance current at that time.
	 */
	private List<Map<String, Object>> tmpData = new ArrayList<Map<String, Object>>();
	/**
	 * Selected year, month and day start at the current date. The month buttons change only month
	 * and year, and setMonthView derives begin_date and end_date from them.
	 */
	private int selectMonth = CalendarComm.getNowMonth();
	private int selectYear = CalendarComm.getNowYear();
	private int selectDay = CalendarComm.getNowDay();
	/**
	 * Both month buttons set this to 2, which makes setMonthView show the month-only label.
	 */
	private int searchType = 2; // 1:day ,2:month
	/**
	 * True from the moment a load starts until its thread finishes, whether it succeeded or threw.
	 * Both initData and the filtered load in onActivityResult skip starting while it is set.
	 */
	boolean isInitDating = false;
	/**
	 * Created while the activity is built, so it handles messages on the thread that built the
	 * activity. Message 10 comes from a finished load and triggers the list rebuild there. Message
	 * 20 only dismisses the dialog.
	 */
	private Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				if (dialog != null)
					dialog.dismiss();
				refreshListView();
				break;
			case 20:
				if (dialog != null)
					dialog.dismiss();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Seller filter from the filter screen. Only the filtered list-type-4 load sends it.
	 */
	String ywy_name = "";
	/**
	 * State filter from the filter screen. It stays set after that load, so later initData loads
	 * for list type 2 keep sending it.
	 */
	String stat = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_busines_list);
		// init must run first, because it finds txtMonth and reads list_type. setMonthView must
		// come before initData, because the load uses the begin_date and end_date it sets.
		init();
		setMonthView();
		initData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.busines_list, menu);
		return true;
	}

	/**
	 * Builds a new adapter over the current tmpData and sets a click handler for the current
	 * list_type. For any list_type other than 1, 2, 3, 4 and 6 nothing is bound, and the previous
	 * adapter stays.
	 */
	public void refreshListView (){
		
		if (list_type != null && list_type.equals("1")) {
			// The from keys and to ids are paired by position. "state" appears twice, so its value
			// fills both txtstate and txt_state. "status", which holds a drawable id as text, goes
			// to the im_status view.
			final BaseImageListAdapter adapter = new BaseImageListAdapter(this,R.layout.include_business_list,tmpData,new String[] { "addr", "add_date","sell_account", "sell_money",
				"begin_date", "end_date", "customer_name", "shop_name",
				"feed_list", "visit_desc", "state", "visit_id", "ywy_name","status","state" }, 			
				new int[] {R.id.txtaddr, R.id.txtadd_date,
						R.id.txtsell_account, R.id.txtsell_money,
						R.id.txtbegin_date, R.id.txtend_date,
						R.id.txtcustomer_name, R.id.txtshop_name,
						R.id.txtfeed_list, R.id.txtvisit_desc,
						R.id.txtstate,R.id.txtvisit_id,R.id.txtywy_name,R.id.im_status,R.id.txt_state });
			myList.setAdapter(adapter);
			myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@SuppressWarnings("unchecked")
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// 触发选中的事件，获得对应的值
					ListView listView = (ListView) parent;

					// The loaders store HashMap<String,Object> rows, and the cast checks only the
					// map type. Each value is then cast to String, so a value of another type
					// would throw here.
					HashMap<String, String> map = (HashMap<String, String>) listView
							.getItemAtPosition(position);
					String strid = (String) map.get("visit_id");
					String begin_date = (String) map.get("begin_date");
					String end_date = (String) map.get("end_date");
					String customer_name = (String) map.get("customer_name");
					
					String shop_name = (String) map.get("shop_name");
					String feed_list = (String) map.get("feed_list");
					String visit_desc = (String) map.get("visit_desc");
					String state = (String) map.get("state");
					String ywy_name = (String) map.get("ywy_name");
					
					String status = (String) map.get("status");
					String add_date = (String) map.get("add_date");					
					String sell_account = (String) map.get("sell_account");
					String sell_money = (String) map.get("sell_money");
					
					String addr = (String) map.get("addr");
					// visit_type_names and sell_order are not shown in the row, but the loader
					// stores them, so they can be passed on from the map.
					String visit_type_names = (String) map.get("visit_type_names");
					String sell_order = (String) map.get("sell_order");
					// A row with no visit id passes an empty string instead of null.
					if (strid == null) {
						strid = "";
					}
					
					Bundle buddle = new Bundle();
					buddle.putString("visit_id", strid);
					buddle.putString("begin_date", begin_date);
					buddle.putString("end_date", end_date);
					buddle.putString("customer_name", customer_name);
					buddle.putString("shop_name", shop_name);
					buddle.putString("feed_list", feed_list);
					buddle.putString("visit_desc", visit_desc);
					buddle.putString("state", state);
					buddle.putString("ywy_name", ywy_name);
					buddle.putString("status", status);
					buddle.putString("add_date", add_date);
					buddle.putString("sell_account", sell_account);
					buddle.putString("sell_money", sell_money);
					
					buddle.putString("addr", addr);
					buddle.putString("visit_type_names", visit_type_names);
					buddle.putString("sell_order", sell_order);
					Intent mainIntent = new Intent(Busines_listActivity.this,
							BusinessReportSeeActivity.class);
					mainIntent.putExtras(buddle);
					// Request code 0 brings the result back to onActivityResult. If the detail
					// screen returns RESULT_OK with extras, the filter fields are overwritten from
					// those extras.
					startActivityForResult(mainIntent, 0);
				}

				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
				}

				public void onNothingSelected(AdapterView<?> arg0) {
					KonkaLog.i("", "nothing");
				}
			});
		}
		if (list_type != null && list_type.equals("2")) {
			// Shop development rows. The "state" and "devstate" values shown here are the labels
			// that initData maps from the model's dev state and state codes.
			final SimpleAdapter adapter = new SimpleAdapter(this, tmpData,R.layout.include_shop_dev_list, 			
				new String[] { "cust_name", "cust_id", "link_man_name","link_man_tel",
					"state", "devstate", "total_area","total_sale","add_date"  }, 			
				new int[] {R.id.txtcust_name,R.id.txtcust_id, R.id.txtlink_man_name,R.id.txtlink_man_tel
						,R.id.txtstate,R.id.txtdevstate,R.id.txt_md_mianji,R.id.txt_md_money,R.id.txt_add_date });
			myList.setAdapter(adapter);
			myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@SuppressWarnings("unchecked")
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// 触发选中的事件，获得对应的值
					ListView listView = (ListView) parent;
					HashMap<String, String> map = (HashMap<String, String>) listView
							.getItemAtPosition(position);
					// total_area and total_sale are shown in the row and also passed on, so the
					// next screen gets the same numbers.
					String total_area = (String) map.get("total_area");
					String total_sale = (String) map.get("total_sale");
					String strstate = (String) map.get("state");
					String strid = (String) map.get("cust_id");
					String strname = (String) map.get("cust_name");
					String devstate = (String) map.get("devstate");
					String strlink_name = (String) map.get("link_man_name");
					String strlink_tel = (String) map.get("link_man_tel");
					String add_date = (String) map.get("add_date");															
					if (strid == null) {
						strid = "";
					}
					
					Bundle buddle = new Bundle();
					System.out.println("money"+total_sale);
					buddle.putString("state", strstate);
					buddle.putString("cust_id", strid);
					buddle.putString("cust_name", strname);
					buddle.putString("link_name", strlink_name);
					buddle.putString("link_tel", strlink_tel);
					buddle.putString("list_tyoe", "5");
					buddle.putString("report_type", "3");
					buddle.putString("total_area", total_area);
					buddle.putString("total_sale", total_sale);
					buddle.putString("devstate", devstate);
					buddle.putString("add_date", add_date);
					
					Intent mainIntent = new Intent(Busines_listActivity.this,
							KaituoListActivity.class);
					mainIntent.putExtras(buddle);
					// Started without a result request, so returning from this screen only
					// triggers onResume and its reload.
					startActivity(mainIntent);
				}

				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
				}

				public void onNothingSelected(AdapterView<?> arg0) {
					KonkaLog.i("", "nothing");
				}
			});
		}
		if (list_type != null && list_type.equals("3")) {
			// Visit plan rows, where "year" holds the year-month text that initData cuts from the
			// plan's begin date.
			final SimpleAdapter adapter = new SimpleAdapter(this, tmpData,R.layout.include_plan_self, 			
				new String[] { "year", "plan_id", "plan_of_access","plan_of_access_cust",
					"plan_of_dev_cust", "customer_code", "customer_name","plan_of_access_shop"  }, 			
				new int[] {R.id.edtplan_yearmonth, R.id.edtplan_id, R.id.edtplan_access_acount,R.id.edtplan_cust_count
						,R.id.edt_plan_dev_account,R.id.edtcustomer_code,R.id.edtcustomer_name,R.id.edt_plan_zhongduan });
			myList.setAdapter(adapter);
			// Plan values not shown in the row, such as plan_desc, shop_name and shop_id, come
			// from the same map, so each needs to be set by the loader.
			myList.setClickable(true);
			myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@SuppressWarnings("unchecked")
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// 触发选中的事件，获得对应的值
					ListView listView = (ListView) parent;
					HashMap<String, String> map = (HashMap<String, String>) listView
							.getItemAtPosition(position);
					String strid = (String) map.get("plan_id");
					
					String year = (String) map.get("year");
					String plan_of_access = (String) map.get("plan_of_access");
					String plan_of_dev_cust = (String) map.get("plan_of_dev_cust");
					String plan_of_access_cust = (String) map.get("plan_of_access_cust");
					
					String customer_code = (String) map.get("customer_code");
					String customer_name = (String) map.get("customer_name");					
					String plan_of_access_shop = (String) map.get("plan_of_access_shop");
					String plan_desc = (String) map.get("plan_desc");					
					String shop_name = (String) map.get("shop_name");
					String shop_id = (String) map.get("shop_id");
															
					if (strid == null) {
						strid = "";
					}
					
					Bundle buddle = new Bundle();
					
					buddle.putString("plan_id", strid);
					buddle.putString("plan_of_access", plan_of_access);	
					
					buddle.putString("year", year);
					buddle.putString("plan_of_dev_cust", plan_of_dev_cust);
					buddle.putString("plan_of_access_cust", plan_of_access_cust);
					buddle.putString("customer_code", customer_code);
					
					buddle.putString("customer_name", customer_name);
					buddle.putString("plan_of_access_shop", plan_of_access_shop);
					buddle.putString("plan_desc", plan_desc);
					buddle.putString("shop_name", shop_name);
					
					buddle.putString("shop_id", shop_id);
					// do_type 1 is passed only from a row click. The new button in init opens the
					// same screen with an empty bundle.
					buddle.putInt("do_type", 1);					
					KonkaLog.i("1111111111111111"+customer_code);
					Intent mainIntent = new Intent(Busines_listActivity.this,
							BusinessAddPlanActivity.class);
					mainIntent.putExtras(buddle);
					startActivityForResult(mainIntent, 0);
				}

				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
				}

				public void onNothingSelected(AdapterView<?> arg0) {
					KonkaLog.i("", "nothing");
				}
			});
		}
		if (list_type != null && list_type.equals("4")) {
			// Planned-versus-actual rows. The count and rate columns already carry their label
			// prefixes from the loader, so the adapter only copies text.
			final SimpleAdapter adapter = new SimpleAdapter(this, tmpData,R.layout.include_business_report01, 			
				new String[] { "dept_1", "dept_2", "user_name","jh_visit_cust_count","bf_cust_count","jh_visit_cust_per","jh_dev_cust_count","kt_cust_count","jh_dev_cust_per"  }, 			
				new int[] {R.id.txtdept_name_01, R.id.txtdept_name_02,R.id.txtreport_name,R.id.txtplan_of_shop,R.id.txtvisit_of_shop
						,R.id.txtshop_per,R.id.txtplan_of_cust,R.id.txtvisit_of_cust,R.id.txtcust_per });
			myList.setAdapter(adapter);
			myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@SuppressWarnings("unchecked")
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// 触发选中的事件，获得对应的值
					ListView listView = (ListView) parent;
					HashMap<String, String> map = (HashMap<String, String>) listView
							.getItemAtPosition(position);
					// The list-type-4 loaders store no plan_id key, so strid is always empty here.
					String strid = (String) map.get("plan_id");
						
						if (strid == null) {
							strid = "";
						}
						Bundle buddle = new Bundle();
						buddle.putString("plan_id", strid);
				}

				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
				}

				public void onNothingSelected(AdapterView<?> arg0) {
					KonkaLog.i("", "nothing");
				}
			});
		}

		if (list_type != null && list_type.equals("6")) {
			// Same bindings as list type 1, over the rows the list-type-1 loader builds.
			final BaseImageListAdapter adapter = new BaseImageListAdapter(this,R.layout.include_business_list,
					tmpData,
				new String[] { "addr", "add_date", "sell_account","sell_money",
						"begin_date", "end_date", "customer_name","shop_name", 
						"feed_list", "visit_desc", "state", "visit_id", "ywy_name","status","state" }, 	
						
				new int[] {R.id.txtaddr,R.id.txtadd_date,
					R.id.txtsell_account,
					R.id.txtsell_money,R.id.txtbegin_date,
					R.id.txtend_date,R.id.txtcustomer_name,
					R.id.txtshop_name,
					R.id.txtfeed_list,
					R.id.txtvisit_desc,R.id.txtstate,R.id.txtvisit_id,
					R.id.txtywy_name,R.id.im_status,R.id.txt_state });
			myList.setAdapter(adapter);
			myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@SuppressWarnings("unchecked")
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// 触发选中的事件，获得对应的值
					ListView listView = (ListView) parent;
					HashMap<String, String> map = (HashMap<String, String>) listView
							.getItemAtPosition(position);
					String strid = (String) map.get("visit_id");
					String begin_date = (String) map.get("begin_date");
					String end_date = (String) map.get("end_date");
					String customer_name = (String) map.get("customer_name");					
					String shop_name = (String) map.get("shop_name");
					String feed_list = (String) map.get("feed_list");
					String visit_desc = (String) map.get("visit_desc");
					String state = (String) map.get("state");
					
					String ywy_name = (String) map.get("ywy_name");
					// Concatenating with "" turns any stored value into text, so a null status
					// arrives as the text "null" rather than as null.
					String status = map.get("status") + "";
					String add_date = (String) map.get("add_date");
					String sell_account = (String) map.get("sell_account");
					
					String sell_money = (String) map.get("sell_money");										
					String addr = (String) map.get("addr");					
					String visit_type_names = (String) map.get("visit_type_names");					
					String sell_order = (String) map.get("sell_order");

					if (strid == null) {
						strid = "";
					}
					Bundle buddle = new Bundle();
					buddle.putString("visit_id", strid);
					buddle.putString("begin_date", begin_date);
					buddle.putString("end_date", end_date);
					buddle.putString("customer_name", customer_name);
					buddle.putString("shop_name", shop_name);
					buddle.putString("feed_list", feed_list);
					buddle.putString("visit_desc", visit_desc);
					buddle.putString("state", state);
					buddle.putString("ywy_name", ywy_name);
					buddle.putString("status", status);
					buddle.putString("add_date", add_date);
					buddle.putString("sell_account", sell_account);
					buddle.putString("sell_money", sell_money);
					
					buddle.putString("addr", addr);
					buddle.putString("visit_type_names", visit_type_names);
					buddle.putString("sell_order", sell_order);
					Intent mainIntent = new Intent(Busines_listActivity.this,
							BusinessReportSeeActivity.class);
					mainIntent.putExtras(buddle);
					startActivityForResult(mainIntent, 0);
				}

				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
				}

				public void onNothingSelected(AdapterView<?> arg0) {
					KonkaLog.i("", "nothing");
				}
			});
		}
		
	}
	/**
	 * Sets the title and menu from list_type and report_type. The blocks run in order, so when
	 * several match, the last setText decides the title. List type 3 calls setMenu twice, first
	 * with menu_dayreport and then with menu_plan.
	 */
	public void setInitLayout() {
		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		if (mTitle != null) {
			if (list_type != null && list_type.equals("1")) {
				mTitle.setText(getResources().getString(
						R.string.title_activity_busines_list));
				setMenu((LinearLayout) findViewById(R.id.menu_access));
			}
			if (list_type != null && list_type.equals("2")) {
				mTitle.setText(getResources().getString(
						R.string.title_activity_busines_list_2));
				setMenu((LinearLayout) findViewById(R.id.menu_dev));
			}
			if (list_type != null && list_type.equals("3")) {
				mTitle.setText(getResources().getString(
						R.string.title_activity_busines_list_3));
				setMenu((LinearLayout) findViewById(R.id.menu_dayreport));
			}		
			// This test reads report_type, so it applies to any list_type when report_type is "4".
			// With list_type "4" as well, the next block sets the title again.
			if (list_type != null && report_type.equals("4")) {
				mTitle.setText(getResources().getString(
						R.string.title_activity_busines_list));
				setMenu((LinearLayout) findViewById(R.id.menu_dayreport));
			}
			if (list_type != null && list_type.equals("4")) {
				mTitle.setText(getResources().getString(
						R.string.title_activity_busines_list_4));
				setMenu((LinearLayout) findViewById(R.id.menu_report));
			}
			if (list_type != null && list_type.equals("3")) {				
				setMenu((LinearLayout) findViewById(R.id.menu_plan));
			}
		}
	}	

	/**
	 * Finds the header and list views and reads the launch extras. It then wires the back, new,
	 * and previous and next month buttons, and calls setInitLayout once list_type is known.
	 */
	private void init() {
		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		btnSave = (Button) findViewById(R.id.btnCustom);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		btnFilter = (ImageButton) findViewById(R.id.btnfilter);
		StyleComm styleComm = new StyleComm(this);
		if (btnBack != null) {
			styleComm.setViewStyle(btnBack);
			LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
			if (lnback != null) {
				lnback.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						finish();
					}
				});
			}
			btnBack.setVisibility(View.VISIBLE);
			btnBack.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					finish();
				}

			});
		}
		btnSave = (Button) findViewById(R.id.btnCustom);
		if (btnSave != null) {
			styleComm.setViewStyle(btnSave);
			LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
			styleComm.setLinerBGStyle(lntopbg);
			styleComm.setLogoStyle(mTitle);
			btnSave.setText(R.string.save);
		}
		// Both keys default to "1" when absent, so a bare launch shows visit reports with the
		// report-type-1 new button.
		Bundle buddle = getIntent().getExtras();
		report_type = buddle.getString("report_type");
		list_type = buddle.getString("list_type");
		if (list_type == null) {
			list_type = "1";
		}
		if (report_type == null) {
			report_type = "1";
		}
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);

		// The new button opens a different screen for each combination. List 1 with report 1 opens
		// BusinessReportActivity. List 2 with report 3 opens BusinessAddShopDevActivity. Any list
		// 3 opens BusinessAddPlanActivity, and list 1 with report 4 opens
		// BusinessReportSeeActivity. Any other combination does nothing.
		btnSave.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Bundle buddle = new Bundle();
				Intent mainIntent = new Intent();
				if (list_type != null && list_type.equals("1") && report_type != null && report_type.equals("1")) {// 报表
					buddle.putString("report_type", "1");
					buddle.putString("list_type", "1");
					new overridePendingTransitionComm(
							Busines_listActivity.this);
					mainIntent.setClass(Busines_listActivity.this,
							BusinessReportActivity.class);
					mainIntent.putExtras(buddle);
					startActivity(mainIntent);
				}
				if (list_type != null && list_type.equals("2") && report_type != null && report_type.equals("3")) {
					buddle.putString("list_type", "2");
					buddle.putString("report_type", "3");					
					mainIntent = new Intent(
							Busines_listActivity.this,
							BusinessAddShopDevActivity.class);
					mainIntent.putExtras(buddle);
					startActivity(mainIntent);
				}
				// Unlike the other branches, this one passes an empty bundle, so the plan screen
				// gets no plan values and no do_type.
				if (list_type != null && list_type.equals("3")) {
					mainIntent = new Intent(Busines_listActivity.this,
							BusinessAddPlanActivity.class);
					mainIntent.putExtras(buddle);
					startActivity(mainIntent);
				}
				if (list_type != null && list_type.equals("1")
						&& report_type != null && report_type.equals("4")) {// 日报
					buddle.putString("report_type", "4");
					buddle.putString("list_type", "1");
					new overridePendingTransitionComm(
							Busines_listActivity.this);
					mainIntent.putExtras(buddle);
					mainIntent.setClass(Busines_listActivity.this,
							BusinessReportSeeActivity.class);
					startActivity(mainIntent);
				}
			}

		});
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
		// The background is set after setText in the earlier block, so the button shows the
		// new-icon drawable behind that text.
		btnSave.setBackgroundResource(R.drawable.btn_newicon);
		btnSave.setVisibility(View.VISIBLE);
		txtMonth = (TextView)findViewById(R.id.txtMonth);
		myList = (ListView) findViewById(R.id.business_list);
		btnNextMonth = (Button)findViewById(R.id.btnNextMonth);
		btnPreMonth = (Button)findViewById(R.id.btnPreMonth);
		// addMonth starts the reload on a thread and returns at once, so the button is enabled
		// again right away. A click made while a load runs changes the month, but the reload is
		// skipped by isInitDating.
		btnNextMonth.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				searchType = 2;
				arg0.setEnabled(false);
				addMonth(1);
				arg0.setEnabled(true);
			}
		});
		btnPreMonth.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				searchType = 2;
				arg0.setEnabled(false);
				addMonth(-1);
				arg0.setEnabled(true);
			}
		});
		// Must come after list_type and report_type are read above, since both drive the title and
		// menu.
		setInitLayout();
	}
	/**
	 * Steps the month by one and wraps the year. For example, month 1 with -1 gives month 12 of
	 * the previous year, and month 12 with +1 gives month 1 of the next year. Any other value
	 * leaves the date unchanged but still refreshes the label and reloads.
	 */
	public void addMonth (int addvalue){
		switch (addvalue) {
		case -1:
			if (selectMonth > 1)
				selectMonth = selectMonth -1;
			else {
				selectMonth = 12;
				this.selectYear = this.selectYear -1;
			}
			break;
		case 1:
			if (selectMonth < 12)
				selectMonth = selectMonth +1;
			else {
				selectMonth = 1;
				this.selectYear = this.selectYear +1;
			}
			break;
		default:
			break;
		}
		setMonthView();
		initData();
	}
	/**
	 * Opens the filter screen with the current list and report types. A RESULT_OK answer is
	 * handled by onActivityResult, which reloads with the returned filters.
	 */
	public void btnFiliterClick(View v) {
		if (v != null) {
			Intent mainIntent = new Intent();
			new overridePendingTransitionComm(Busines_listActivity.this);
			mainIntent.setClass(Busines_listActivity.this,
					Business_filterActivity.class);
			Bundle buddle = new Bundle();			
			buddle.putString("list_type", list_type);
			buddle.putString("report_type", report_type);		
			mainIntent.putExtras(buddle);
			startActivityForResult(mainIntent, 0);
		}
	}
	/**
	 * Builds the label and the query range from the selected year and month. Month 3, for example,
	 * gives a begin_date ending in "-3-01", with no zero padding. end_date uses the same year and
	 * month, followed by whatever day() returns for them.
	 */
	private void setMonthView(){
		if (txtMonth != null) {
			if (searchType == 2) {
				txtMonth.setText("月份:"+ selectYear +getStringFromRes(R.string.year)+ selectMonth + getStringFromRes(R.string.month));
			}else {
				txtMonth.setText("日期:"+ selectYear +getStringFromRes(R.string.year)+ selectMonth + getStringFromRes(R.string.month)+ selectDay+getStringFromRes(R.string.day));
			}
		}
		begin_date = selectYear +"-"+ selectMonth+"-01";
		end_date = this.selectYear +"-"+ selectMonth +"-"+ day(selectYear,selectMonth) ;
	}
	/**
	 * Does nothing if a load is already running. Otherwise it shows a cancelable progress dialog
	 * and runs the query for list_type on a new thread with the current begin_date and end_date.
	 * Only list type 2 also sends the stat and cust_name_like values last set by a filter.
	 */
	private void initData(){
		if (isInitDating == false) {
			isInitDating = true;
			dialog = ProgressDialog.show(this, getResources().getString(R.string.app_name), getResources().getString(R.string.loading), true);
	        dialog.setCancelable(true);
	        dialog.show();	
			new Thread(new Runnable()
				{
					public void run()
					{
						try {
							KonkaMobileCustVisit vistors = new KonkaMobileCustVisit();							
							vistors.setReport_type(report_type);
							vistors.setBegin_date(begin_date);
							vistors.setEnd_date(end_date);
							// Constructed on the worker thread. Its list-type-1 and list-type-2
							// queries run there, off the main thread.
							BusinessServices business = new BusinessServices(getBaseContext(),Busines_listActivity.this);
							// A fresh list takes the new rows, so the list bound to the current
							// adapter is never changed here; on an exception it stays as it was.
							if (tmpData != null) {
								tmpData = new ArrayList<Map<String, Object>>();
							}
							// Sends report_type with the date range, so the kind of report depends
							// on the intent's report_type.
							if (list_type != null && list_type.equals("1")) {
								List<KonkaMobileCustVisit>	tmp =business.getReportListData(vistors);
								if (tmp != null && tmp.size() >0 ) {
									for (int i=0;i<tmp.size(); i++) {
										KonkaMobileCustVisit v = tmp.get(i);
										Map<String,Object> map1 = new HashMap<String,Object>(); 
										map1.put("begin_date", v.getBegin_date());
										map1.put("end_date", v.getEnd_date() );
										map1.put("r3_code", v.getR3_code());
										map1.put("customer_name", v.getCustomer_name());
										map1.put("shop_name", v.getShop_name());
										map1.put("feed_list", v.getFeed_list());
										map1.put("visit_desc", v.getVisit_desc());
										map1.put("state", v.getState());
										map1.put("addr", v.getTxtcust_addr());
										map1.put("sell_account", v.getSell_account());
										map1.put("sell_money", v.getSell_money());
										map1.put("visit_type_names", v.getVisit_type_names());
										map1.put("sell_order", v.getSell_order());
										map1.put("add_date", v.getAdd_date());										
										map1.put("visit_type_id_list", v.getVisit_type_id_list());
										
										// status icon as drawable resource id string
										if (v.getState() != null && "需跟踪".equals(v.getState())) {
											map1.put("status", String.valueOf(R.drawable.not_finish));
										}else {
											map1.put("status", String.valueOf(R.drawable.finish));
										}
										map1.put("visit_id", v.getVisit_id());										
										// The user name is read from ConfigComm at most once while
										// app.user stays set. Every row then gets the same
										// ywy_name.
										if (app.user == null || "".equals(app.user)) {
											ConfigComm config = new ConfigComm(Busines_listActivity.this);
											UserInfo userInfo = config.getUserInfo();
											app.user =  userInfo.getUser();
										}									
										map1.put("ywy_name", app.user);										
										tmpData.add(map1);
									}
								}
							}
							// Maps the model's state code to the "devstate" label and its dev
							// state code to the "state" label. A code outside those tested leaves
							// that key unset, so the column shows nothing.
							if (list_type != null && list_type.equals("2")) {
								KonkaRShopDev dev = new KonkaRShopDev();
								dev.setState(stat);
								dev.setCust_name_like(cust_name_like);
								dev.setBegin_date(begin_date);
								dev.setEnd_date(end_date);
								List<KonkaRShopDev>	tmp =business.getCustPlanListData(dev);
								if (tmpData != null) {
									tmpData.clear();
								}
								if (tmp != null && tmp.size() >0 ) {
									for (int i=0;i<tmp.size(); i++) {							
										KonkaRShopDev v = tmp.get(i);
										Map<String,Object> map1 = new HashMap<String,Object>();
										map1.put("cust_name", v.getCust_name());
										map1.put("cust_id", v.getCust_id() );
										map1.put("link_man_name", v.getLink_man_name());
										map1.put("link_man_tel", v.getLink_man_tel());
										map1.put("total_area", v.getTotal_area());									
										map1.put("total_sale", v.getTotal_sale());	
										map1.put("add_date", v.getAdd_date());
																				
										if (v.getState() != null && v.getState().equals("1")) {
										   map1.put("devstate", "意向强烈");																						
										}
										if (v.getState() != null && v.getState().equals("0")) {
										   map1.put("devstate", "意向一般");																						
										}
										if (v.getDev_state() != null && v.getDev_state().equals("1")) {											
										   map1.put("state", "开拓中");																						
										}									
										if (v.getDev_state() != null && v.getDev_state().equals("2")) {
										   map1.put("state", "已关闭");																						
										}
										if (v.getDev_state() != null && v.getDev_state().equals("3")) {
										   map1.put("state", "开拓成功");																						
										}
										tmpData.add(map1);
									}
								}
							}
							if (list_type != null && list_type.equals("3")) {
								// Uses its own plan service and sends only the date range.
								KonkaMobileVisitPlan vp = new KonkaMobileVisitPlan();
								BusinessVisitPlanServices services = new BusinessVisitPlanServices(getBaseContext(),Busines_listActivity.this);
								vp.setPlan_begin_date(begin_date);
								vp.setPlan_end_date(end_date);
								List<KonkaMobileVisitPlan> tmp = services.ListCustVisitPlan(vp);
								if (tmp != null && tmp.size() > 0) {
									for (int i = 0; i < tmp.size(); i++) {
										KonkaMobileVisitPlan v = tmp.get(i);
										Map<String, Object> map1 = new HashMap<String, Object>();
										String date = v.getPlan_begin_date();
										// Keeps the first two dash-separated parts of the plan
										// begin date, so a value of the form a-b-c becomes "a-b".
										if(date!=null&&!date.equals("")){
											String [] str=date.split("-");
											if(str.length>0){
												String year=str[0]+"-"+str[1];
												map1.put("year", year);
											}	
										}
										
										map1.put("shop_id", v.getVisit_plan_shopid());
										map1.put("shop_name", v.getVisit_plan_shopname());
										map1.put("plan_desc", v.getPlan_desc());
										map1.put("time", v.getAdd_date());
										map1.put("month", v.getMonth());
										map1.put("plan_id", v.getPlan_id());
										map1.put("plan_of_access", v.getPlan_of_access());
										map1.put("plan_of_access_cust",v.getPlan_of_access_cust());
										map1.put("plan_of_dev_cust", v.getPlan_of_dev_cust());
										map1.put("add_date", v.getAdd_date());
										map1.put("plan_of_access_shop", v.getPlan_of_access_shop());
										KonkaLog.i("++++++++"+v.getPlan_of_access_shop());
										map1.put("customer_name", v.getVisit_plan_customer());
										map1.put("customer_code", v.getVisit_plan_r3code());
										tmpData.add(map1);
									}
								}
							}
							if (list_type != null && list_type.equals("4")) {
								BusinessReport rp = new BusinessReport();
								BusinessReportServices services = new BusinessReportServices(getBaseContext(),Busines_listActivity.this);
								// Asks the report service for the count listing over the date
								// range.
								rp.setMethod_name("listForCount");
								rp.setBegin_date(begin_date);
								rp.setEnd_date(end_date);
								List<BusinessReport> tmp = services.listReport01(rp);
								if (tmp != null && tmp.size() > 0) {
									for (int i=0;i<tmp.size(); i++) {									
										BusinessReport v = tmp.get(i);																				 					                
						                Map<String,Object> map1 = new HashMap<String,Object>(); 						                
						                map1.put("dept_1", v.getDept_name_one());
						                map1.put("dept_2", v.getDept_name_two());
						                map1.put("user_name", v.getUser_name());
						                map1.put("jh_visit_cust_count", "计划拜访："+v.getJh_visit_cust_count());
						                map1.put("bf_cust_count", "实际拜访："+v.getBf_cust_count());
						                String jh_visit_cust_per ="";
						                // Percent formatting multiplies by 100 and shows no
						                // decimals.
						                NumberFormat percent = NumberFormat.getPercentInstance();
						                percent.setMaximumFractionDigits(0);
						                 // The ratio keeps two significant digits. Actual 7 over
						                 // planned 9 gives 0.78, shown as 78%. Actual 10 over
						                 // planned 9 gives 1.1, shown as 110%, so rates above 99%
						                 // lose their last digit.
						                 MathContext mc = new MathContext(2, RoundingMode.HALF_DOWN);
						                // When either count fails the numeric check, the rate
						                // stays empty. A planned count of 0 gives "-" before any
						                // division. Integer.parseInt throws on a value that is not
						                // a whole int, and the catch below ends the load.
						                if (Validate.isNumeric(v.getJh_visit_cust_count()) && Validate.isNumeric(v.getBf_cust_count())) {
						                	if (Integer.parseInt(v.getJh_visit_cust_count()) == 0)
						                		jh_visit_cust_per = "-";
						                	else {
						                		BigDecimal a = new BigDecimal(v.getBf_cust_count() + "");
												BigDecimal b = new BigDecimal(v.getJh_visit_cust_count() + "");
												if (b.compareTo(new BigDecimal(0)) != 0) {
													jh_visit_cust_per =  percent.format(a.divide(b,mc).multiply(new BigDecimal("1")));
												}else 
													jh_visit_cust_per = "-";
						                	}											
										}
						                // The same variable carries the development rate computed
						                // below. It is cleared first and reassigned only when both
						                // development counts pass the checks.
						                map1.put("jh_visit_cust_per", "完成率：" + jh_visit_cust_per);
						                map1.put("jh_dev_cust_count", "计划开拓："+ v.getJh_dev_cust_count());
						                map1.put("kt_cust_count", "实际开拓："+v.getKt_cust_count());
						                jh_visit_cust_per = "";
						                if (Validate.isNumeric(v.getJh_dev_cust_count()) && Validate.isNumeric(v.getKt_cust_count())) {
						                	if (Integer.parseInt(v.getJh_dev_cust_count()) == 0)
						                		jh_visit_cust_per = "-";
						                	else {
						                		BigDecimal a = new BigDecimal(v.getKt_cust_count() + "");
												BigDecimal b = new BigDecimal(v.getJh_dev_cust_count() + "");
												b.compareTo(new BigDecimal(0));
												if (b.compareTo(new BigDecimal(0)) != 0) {
													jh_visit_cust_per =  percent.format(a.divide(b,mc).multiply(new BigDecimal("1")));
												}else 
													jh_visit_cust_per = "";
						                	}
										}						                
						                map1.put("jh_dev_cust_per", "完成率：" + jh_visit_cust_per + "");
					                
						                tmpData.add(map1);
					                }
								}
							}
							// Posted only after every row has been added. The main thread then
							// swaps in an adapter over the new tmpData.
							progressHandler.sendEmptyMessage(10);
						}catch (Exception e) {
		 					 e.printStackTrace();
		 					 if (dialog != null)
		 						 dialog.dismiss();							 
		 				}	
						// Cleared after both success and failure, so the next month change, resume
						// or filter can load again.
						isInitDating=false;
					}
				}).start();
		}
	}
	/**
	 * Reloads each time the screen returns. After onCreate, or after a filter result starts its
	 * own load, this call is skipped while that load runs.
	 */
	@Override
	public void onResume() { 
		super.onResume(); 
		initData ();
	}

	/**
	 * Reloads with the filters returned by a child screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked. Any child started with request code 0 that answers RESULT_OK
		// is treated as a filter result.
		switch (resultCode) {
		case RESULT_OK:
			Bundle b = data.getExtras(); // data为B中回传的Intent
			if (b != null){
				customre_like = b.getString("customer");
				shop_like = b.getString("shop");
				// The returned dates replace the month's range until the next month change, when
				// setMonthView sets them again.
				begin_date = b.getString("begin_date");
				end_date = b.getString("end_date");
				cust_name_like = b.getString("customer_dev");
				ywy_name = b.getString("ywy_name");
				stat = b.getString("stat");
				seller = b.getString("seller");				
				// Same guard and dialog as initData, so a filtered load and a normal load never
				// run together.
				if (isInitDating == false) {
					isInitDating = true;
					dialog = ProgressDialog.show(this, getResources().getString(R.string.app_name), getResources().getString(R.string.loading), true);
			        dialog.setCancelable(true);
			        dialog.show();	
					new Thread(new Runnable()
						{
							public void run()
							{
								try {
									KonkaMobileCustVisit vistors = new KonkaMobileCustVisit();
									vistors.setReport_type(report_type);
									vistors.setBegin_date(begin_date);
									vistors.setEnd_date(end_date);
									// A value equal to the literal "请选择" is sent as an empty
									// filter. Any other value is sent as is, including null.
									if (customre_like != null && customre_like.equals("请选择")) {
										vistors.setCustomer_name_like("");										
									}
									else {										
										vistors.setCustomer_name_like(customre_like);
										
									}
									if (stat != null && stat.equals("请选择")) {
										vistors.setState("");										
									}
									else {
										vistors.setState(stat);										
									}
									if (shop_like != null && shop_like.equals("请选择")) {
										vistors.setShop_name_like("");										
									}
									else {
										vistors.setShop_name_like(shop_like);										
									}
									if (seller != null && seller.equals("请选择")) {
										vistors.setSeller_like("");										
									}
									else {
										vistors.setSeller_like(seller);										
									}
									BusinessServices business = new BusinessServices(getBaseContext(),Busines_listActivity.this);
									if (tmpData != null) {
										tmpData = new ArrayList<Map<String, Object>>();
									}
									// Like initData, this path sends report_type; it adds the
									// customer, shop, seller and state filters. Those four filters
									// apply only to this load.
									if (list_type != null && list_type.equals("1")) {
										List<KonkaMobileCustVisit>	tmp =business.getReportListData(vistors);
										if (tmp != null && tmp.size() >0 ) {
											for (int i=0;i<tmp.size(); i++) {
												KonkaMobileCustVisit v = tmp.get(i);
												Map<String,Object> map1 = new HashMap<String,Object>(); 
												map1.put("begin_date", v.getBegin_date());
												map1.put("end_date", v.getEnd_date());
												map1.put("add_date", v.getAdd_date());
												map1.put("r3_code", v.getR3_code());
												map1.put("addr", v.getTxtcust_addr());
												
												map1.put("customer_name", v.getCustomer_name());
												map1.put("shop_name", v.getShop_name());
												map1.put("feed_list", v.getFeed_list());
												map1.put("visit_desc", v.getVisit_desc());
												map1.put("state", v.getState());
												map1.put("sell_account", v.getSell_account());
												map1.put("sell_money", v.getSell_money());
																								
												if (v.getState() != null && "需跟踪".equals(v.getState())) {
													map1.put("status", R.drawable.not_finish);
												}else {
													map1.put("status", R.drawable.finish);
												}
												map1.put("visit_id", v.getVisit_id());
												map1.put("visit_type_names", v.getVisit_type_names());
												map1.put("sell_order", v.getSell_order());
												map1.put("visit_type_id_list", v.getVisit_type_id_list());
												if (v.getState() != null && "需跟踪".equals(v.getState())) {
													map1.put("status", String.valueOf(R.drawable.not_finish));
												}else {
													map1.put("status", String.valueOf(R.drawable.finish));
												}
												map1.put("visit_id", v.getVisit_id());	
												if (app.user == null || "".equals(app.user)) {
													ConfigComm config = new ConfigComm(Busines_listActivity.this);
													UserInfo userInfo = config.getUserInfo();
													app.user =  userInfo.getUser();
												}									
												map1.put("ywy_name", app.user);																							
												tmpData.add(map1);
											}
										}
									}
									// Maps only the name, id, date and contact fields. The state,
									// devstate, area and sales columns bound in refreshListView
									// get no value from this path.
									if (list_type != null && list_type.equals("2")) {
										KonkaRShopDev dev = new KonkaRShopDev();
										dev.setState(stat);
										dev.setCust_name_like(cust_name_like);
										dev.setBegin_date(begin_date);
										dev.setEnd_date(end_date);
										List<KonkaRShopDev>	tmp =business.getCustPlanListData(dev);
										if (tmpData != null) {
											tmpData.clear();
										}
										if (tmp != null && tmp.size() >0 ) {
											for (int i=0;i<tmp.size(); i++) {							
												KonkaRShopDev v = tmp.get(i);
												Map<String,Object> map1 = new HashMap<String,Object>();
												map1.put("cust_name", v.getCust_name());
												map1.put("cust_id", v.getCust_id() );
												map1.put("add_date", v.getAdd_date());
												map1.put("link_man_name", v.getLink_man_name());
												map1.put("link_man_tel", v.getLink_man_tel());											
												tmpData.add(map1);
											}
										}
									}
									if (list_type != null && list_type.equals("3")) {
										// Unlike initData, this path stores the full plan begin
										// date under "year" and sends no filter beyond the date
										// range.
										KonkaMobileVisitPlan vp = new KonkaMobileVisitPlan();
										BusinessVisitPlanServices services = new BusinessVisitPlanServices(getBaseContext(),Busines_listActivity.this);
										vp.setPlan_begin_date(begin_date);
										vp.setPlan_end_date(end_date);
										List<KonkaMobileVisitPlan> tmp = services.ListCustVisitPlan(vp);
										if (tmp != null && tmp.size() > 0) {
											for (int i = 0; i < tmp.size(); i++) {
												KonkaMobileVisitPlan v = tmp.get(i);
												Map<String, Object> map1 = new HashMap<String, Object>();
												map1.put("year", v.getPlan_begin_date());
												map1.put("shop_id", v.getVisit_plan_shopid());
												map1.put("shop_name", v.getVisit_plan_shopname());
												map1.put("plan_desc", v.getPlan_desc());
												map1.put("customer_name", v.getVisit_plan_customer());
												map1.put("customer_code", v.getVisit_plan_r3code());
												map1.put("month", v.getMonth());
												map1.put("plan_id", v.getPlan_id());
												map1.put("plan_of_access", v.getPlan_of_access());
												map1.put("plan_of_access_cust",v.getPlan_of_access_cust());
												map1.put("plan_of_dev_cust", v.getPlan_of_dev_cust());
												map1.put("add_date", v.getAdd_date());
												map1.put("plan_of_access_shop", v.getPlan_of_access_shop());
												KonkaLog.i("++++++++"+v.getPlan_of_access_shop());
												tmpData.add(map1);
											}
										}
									}
									// The only list-type-4 load that narrows by seller, using the
									// ywy_name returned by the filter.
									if (list_type != null && list_type.equals("4")) {
										BusinessReport rp = new BusinessReport();
										BusinessReportServices services = new BusinessReportServices(getBaseContext(),Busines_listActivity.this);
										rp.setMethod_name("listForCount");
										rp.setBegin_date(begin_date);
										rp.setEnd_date(end_date);
										rp.setYwy_name_like(ywy_name);
										List<BusinessReport> tmp = services.listReport01(rp);
										if (tmp != null && tmp.size() > 0) {
											for (int i=0;i<tmp.size(); i++) {									
												BusinessReport v = tmp.get(i);																				 					                
								                Map<String,Object> map1 = new HashMap<String,Object>(); 						                
								                map1.put("dept_1", v.getDept_name_one());
								                map1.put("dept_2", v.getDept_name_two());
								                map1.put("user_name", v.getUser_name());
								                map1.put("jh_visit_cust_count", "计划拜访："+v.getJh_visit_cust_count());
								                map1.put("bf_cust_count", "实际拜访："+v.getBf_cust_count());
								                String jh_visit_cust_per ="";
								                NumberFormat percent = NumberFormat.getPercentInstance();
								                percent.setMaximumFractionDigits(0);
								                 MathContext mc = new MathContext(2, RoundingMode.HALF_DOWN);
								                // Same rate rules as in initData. A planned count of
								                // 0 gives "-", and counts that fail the numeric
								                // check leave the rate empty.
								                if (Validate.isNumeric(v.getJh_visit_cust_count()) && Validate.isNumeric(v.getBf_cust_count())) {
								                	if (Integer.parseInt(v.getJh_visit_cust_count()) == 0)
								                		jh_visit_cust_per = "-";
								                	else {
								                		BigDecimal a = new BigDecimal(v.getBf_cust_count() + "");
														BigDecimal b = new BigDecimal(v.getJh_visit_cust_count() + "");
														if (!b.equals(new BigDecimal("0")))
														jh_visit_cust_per = percent.format(a.divide(b,mc).multiply(new BigDecimal("1"))) + "";
								                	}
												}
								                map1.put("jh_visit_cust_per", "完成率：" + jh_visit_cust_per);
								                map1.put("jh_dev_cust_count", "计划开拓："+ v.getJh_dev_cust_count());
								                map1.put("kt_cust_count", "实际开拓："+v.getKt_cust_count());
								                jh_visit_cust_per = "";
								                if (Validate.isNumeric(v.getJh_dev_cust_count()) && Validate.isNumeric(v.getKt_cust_count())) {
								                	if (Integer.parseInt(v.getJh_dev_cust_count()) == 0)
								                		jh_visit_cust_per = "-";
								                	else {
								                		BigDecimal a = new BigDecimal(v.getKt_cust_count() + "");
														BigDecimal b = new BigDecimal(v.getJh_dev_cust_count() + "");
														if (!b.equals(new BigDecimal("0")))
														jh_visit_cust_per = percent.format(a.divide(b,mc).multiply(new BigDecimal("1"))) + "";
								                	}
												}						                
								                map1.put("jh_dev_cust_per", "完成率：" + jh_visit_cust_per + "");
							                
								                tmpData.add(map1);
							                }
										}
									}
									// Sent only when no exception was thrown. A failure prints the
									// stack trace and dismisses the dialog.
									progressHandler.sendEmptyMessage(10);
								}catch (Exception e) {
				 					 e.printStackTrace();
				 					 if (dialog != null)
				 						 dialog.dismiss();							 
				 				}	
								// Same flag reset as initData, run after success or failure, so
								// later loads are not blocked.
								isInitDating=false;
							}
						}).start();
				}
			}
			break;
		default:
			break;
		}
	}


}
