/*
 * Provides the form for entering or editing a normal visit, a re-found customer visit or a daily
 * report, with the layout chosen by the report type from the launch extras or the title menu. init
 * starts a background load of visit types, customer and store data and, when a visit id was
 * passed, the stored visit. The results go to the main thread, where runnableUi1 rebinds the
 * views, fills the pickers and checkboxes and copies the stored visit into the form. The save
 * button builds a KonkaMobileCustVisit from the form on a worker thread and sends it through
 * BusinessServices.addCustVisit; handler then updates the progress dialog, and runnableUi can open
 * the photo capture screen before finishing. Shared state lives in fields: the report type, the
 * loaded lists, the link id from the save reply and a generation counter that drops stale loads.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.KonkaMobileCustVisit;
import com.bravivan.konkamobilev2.model.KonkaMobileCustVisitType;
import com.bravivan.konkamobilev2.model.KonkaR3Shop;
import com.bravivan.konkamobilev2.model.KuituoService;
import com.bravivan.konkamobilev2.services.BusinessServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.DataComm;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.ListViewUtil;
import com.bravivan.util.Validate;
import com.bravivan.view.selfSpinnerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessReportActivity extends BaseFullActivity {
	/**
	 * Application singleton used on save and in refreshR3 to turn a customer name into its R3 code
	 * and a shop name into its store id.
	 */
	private selfLocation app = selfLocation.getInstance();
	/**
	 * Picks the layout, the title and the customer type passed to the data loads. In init, any
	 * value other than "2" or "4" loads data as type "1".
	 */
	String report_type = "1";// 1：正常客户拜访；2：重拾客户拜访；3：开拓；4：事务上报
	String list_type = "1";// 1：拜访；2：开拓
	String in_r3_code = "";
	String in_r3_name = "";
	String todo_sign = "";
	/**
	 * Non-empty when an existing visit is opened. init then loads that visit for display, and the
	 * save sends the id with the record.
	 */
	String visit_id;
	String begin_date = "";
	String end_date = "";
	String customer_name = "";
	String shop_name = "";
	String feed_list = "";
	String state = "";
	String ywy_name = "";
	String status = "";
	String visit_desc = "";
	String add_date = "";
	String sell_account = "";
	String sell_money = "";
	String addr = "";
	String visit_type_names = "";
	private Button btn;
	private Button btnBack; // 标题上返回Button
	private Button btnSave;// 保存Button
	Button btnBusiSave; // 底部保存Button
	Button btnBusiClose; // 底部关闭Button
	TextView mTitle; // 界面标题
	LinearLayout select_type; // 模块选择显示

	private CheckBox chkstate_0;// 退单
	private CheckBox chkstate_1;// 有效
	private CheckBox chkis_Upload;
	CheckBox chkis_upload;
	TextView visitId;
	AutoCompleteTextView autocompr3_customer;
	AutoCompleteTextView autocompr3_shop;
	AutoCompleteTextView autocompr3_nse;
	AutoCompleteTextView autocompr3_nse_code;
	TextView txtadd_date;// 所选择日期
	TextView txtr3_code;
	TextView txtcust_addr;
	// 拜访日期
	EditText edtbegin_date;
	// 结束日期
	EditText edtend_date;
	// 报道内容
	EditText edtmemo;
	// 报道类型
	EditText edtreport_type;
	EditText edtlink_man;// 联系人
	EditText edtlink_manphone;// 联系人电话
	EditText edtsell_account;// 预计销量
	EditText edtsell_money;// 预计销售额（开拓）－实际销售额（重拾）
	Spinner spn_order;// 成功概率
	// 已选择存储
	EditText edtfeed_list;
	/**
	 * Visit loaded for editing. Only element 0 is read, and the field is set on the main thread
	 * from the latest load only.
	 */
	List<KonkaMobileCustVisit> tmpkmcv;
	LinearLayout ln_nse;
	LinearLayout ln_nsnum;

	Spinner spnr3_customer;
	Spinner spnr3_shop;
	Spinner spnr3_nse;
	/**
	 * Visit types for the current report type. Entry i feeds checkbox i+1, and each entry carries
	 * the selection flag used when an existing visit is shown.
	 */
	List<KonkaMobileCustVisitType> baseType;
	/**
	 * Progress dialog shared by the load and the save. handler writes save outcomes into it, and
	 * onStop dismisses it.
	 */
	ProgressDialog dialog;
	String sell_order = "";
	String report_nae = "";
	String kait_todo = "";
	String fj_paths = "";
	/**
	 * 日期
	 */
	static final int DATE_DIALOG_ID = 0;
	/**
	 * Counts calls to init. Each background load keeps the number it started with and applies its
	 * results only if no later init has run. Example: two quick report-type switches give loads 1
	 * and 2; when load 1 finishes, 1 != 2 and it returns without touching the form.
	 */
	private int loadGeneration = 0;

	/**
	 * 0 sends the picked date to the begin field and 1 to the end field. rqClick sets it before
	 * the dialog opens, and setMonthView reads it.
	 */
	private int selectDatePicker = 0;

	/**
	 * Runs on the main thread after a load. It rebinds the views, since the layout may have been
	 * replaced, rebuilds the pickers and type checkboxes, then, when editing, copies the first
	 * loaded visit into the form.
	 */
	Runnable runnableUi1 = new Runnable() {
		@Override
		public void run() {

			initControl();
			initR3Customer();
			initCheckType();
			// 显示表单信息
			if (visit_id != null && !visit_id.equals("")) {

				// An empty or null result leaves the form with only the values initData set.
				if (tmpkmcv != null && tmpkmcv.size() > 0) {
					KonkaMobileCustVisit vs = tmpkmcv.get(0);

					if (visitId != null)
						visitId.setText(visit_id);

					if (txtadd_date != null)
						txtadd_date.setText(vs.getAdd_date());

					if (edtbegin_date != null)
						edtbegin_date.setText(vs.getBegin_date());

					if (edtend_date != null)
						edtend_date.setText(vs.getEnd_date());

					if (edtfeed_list != null)
						edtfeed_list.setText(vs.getFeed_list());
					// 重拾报道内容
					if (edtmemo != null)
						edtmemo.setText(vs.getVisit_desc());

					if (txtr3_code != null)
						txtr3_code.setText(vs.getR3_code());

					if (edtsell_account != null) {
						edtsell_account.setText(vs.getSell_account());
					}

					// The stored sell_money value goes into the outlet code field. The save writes
					// that same field back into sell_money, so the value round-trips.
					if (autocompr3_nse_code != null)
						autocompr3_nse_code.setText(vs.getSell_money());

					if (edtlink_man != null)
						edtlink_man.setText(vs.getLink_man());

					if (edtlink_manphone != null)
						edtlink_manphone.setText(vs.getLink_manphone());

					// sell_order is stored as a spinner position, so "3" selects position 3, the
					// item "3" after the "请选择" placeholder at 0. A non-numeric value leaves the
					// selection unchanged.
					if (spn_order != null) {
						if (vs.getSell_order() != null && Validate.isNumeric(vs.getSell_order())) {
							try {
								spn_order.setSelection(Integer.parseInt(vs.getSell_order()));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}

					if (txtcust_addr != null) {
						txtcust_addr.setText(vs.getTxtcust_addr());
					}
					// The customer position is looked up by name and shifted by one because
					// position 0 of the customer spinner is the "请选择" placeholder added in
					// initR3Customer. Errors are swallowed so the rest of the form still fills.
					if (autocompr3_customer != null && autocompr3_customer != null) {
						try {
							Integer positon1 = DataComm.getCustomerPostionByName((selfLocation) getApplication(),
									vs.getCustomer_name())
									+ 1;
							autocompr3_customer.setText(customer_name);
							spnr3_customer.setSelection(positon1);
						} catch (Exception e) {
						}
					}
					KonkaLog.i("getCustomer_name:" + vs.getCustomer_name());
					// The shop index is also shifted by one before it is selected, as with the
					// customer spinner.
					if (autocompr3_shop != null && spnr3_shop != null) {

						autocompr3_shop.setText(vs.getShop_name());
						Integer positon1 = DataComm.getywtStoreIdPostionByName((selfLocation) getApplication(),
								vs.getShop_name()) + 1;
						spnr3_shop.setSelection(positon1);
					}

					if (txtadd_date != null)
						txtadd_date.setText(vs.getAdd_date());

					// 拜访对象类别回显
					String visit_type_id_list = vs.getType_name_id();

					KonkaLog.i("拜访类型::\\\\\\" + vs.getType_name_id());
					// A stored comma-separated list of type ids marks the matching baseType
					// entries as selected and clears the rest. With no stored ids, the flags stay
					// as loaded.
					if (visit_type_id_list != null && !visit_type_id_list.equals("")) {
						String[] list2 = visit_type_id_list.split(",");
						if (list2 != null && list2.length >= 0) {

						}

						if (baseType != null) {
							// Commas on both ends let every id, the first and last included, be
							// found by the same ",id," search. For example, "5,7" becomes ",5,7,", so
							// id 5 is found at index 0 and id 7 at index 2.
							visit_type_id_list = "," + visit_type_id_list + ",";
							for (int i = 0; i < baseType.size(); i++) {
								if (baseType.get(i) != null && visit_type_id_list.indexOf(
										"," + baseType.get(i).getVisit_type_id() + ",") >= 0) {
									baseType.get(i).setIs_select(true);
								} else {
									baseType.get(i).setIs_select(false);
								}

							}
						}

					}
					// Called a second time so the checkboxes pick up the is_select flags just set;
					// the first call above ran before the flags changed.
					initCheckType();

					// getReportListData gives the state as its label (0 → 需跟踪, else 已关闭).
					if ("需跟踪".equals(vs.getState())) {
						if (chkstate_0 != null)
							chkstate_0.setChecked(true);
									
					}
					if ("已关闭".equals(vs.getState())) {
						if (chkstate_1 != null)
							chkstate_1.setChecked(true);
					}
					
					// fj_paths is a comma-separated list of attachment paths. Each path becomes a
					// row labelled by its 1-based position, so "a.jpg,b.jpg" gives rows 附件1 and
					// 附件2, each keeping its path under imgurl for the click handler in
					// refreshListView.
					List<Map<String, Object>> listpaths = new ArrayList<Map<String, Object>>();
					String    imgPaths=vs.getFj_paths();
					if (imgPaths != null) {
						KonkaLog.i(imgPaths.toString());
						
						String[] paths = imgPaths.split(",");
						for (int i = 0; i < paths.length; i++) {
							Map<String, Object> tempMap1 = new HashMap<String, Object>();
									
							tempMap1.put("file_desc", "附件" +(i+1)); 
							tempMap1.put("imgurl", paths[i]);
							listpaths.add(tempMap1);
						}						
						refreshListView(listpaths);
					}

				}
			}
		}
	};
	/**
	 * Posted after a successful save. When the upload box is checked, it first opens the capture
	 * screen with the link id from the save reply. The form closes either way.
	 */
	Runnable runnableUi = new Runnable() {
		@Override
		public void run() {

			if (chkis_Upload != null && chkis_Upload.isChecked()) {
				upload(chkis_Upload);
				finish();
			} else {
				finish();
			}

		}
	};

	/**
	 * 日期设置监听
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		// DatePicker months start at 0, so one is added before storing. onCreateDialog subtracts
		// it again when it builds the picker.
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			selectYear = year;
			selectMonth = monthOfYear + 1;
			selectDay = dayOfMonth;
			setMonthView();
		}
	};

	/**
	 * Worker thread use
	 */
	private Handler handler = new Handler() {
		// Runs on the main thread for codes sent by the save worker and shows the outcome in the
		// progress dialog. Codes 404, 500 and 1000 append errMsg, which the worker sets before
		// sending the code.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200: {// 保存成功
				dialog.setMessage(getResources().getString(R.string.save_success));
			}
				break;
			case 404:// 保存失败
				dialog.setMessage(getResources().getString(R.string.save_fail) + ":" + errMsg);
				break;
			case 500:
				dialog.setMessage(getResources().getString(R.string.save_error) + ":" + errMsg);
				break;
			case 1000:
				dialog.setMessage(getResources().getString(R.string.save_error) + ":" + errMsg);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Reads the launch extras, then sets the layout and binds the form. The layout is set here and
	 * again in LoadLayout, which also hides the outlet rows for type "2"; list_type "5" overrides
	 * the report type's layout in both places. initControl binds views to this layout now, and the
	 * background load started by init binds them again once data arrives.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle buddle = this.getIntent().getExtras();
		if (buddle != null) {
			visit_id = buddle.getString("visit_id");

			// 基础数据
			report_type = buddle.getString("report_type"); // 1:拜访；3：开拓；4：事务上报
			list_type = buddle.getString("list_type"); // 1：拜访；2：开拓
			in_r3_code = buddle.getString("r3_code");
			in_r3_name = buddle.getString("r3_name");
			add_date = buddle.getString("add_date");
			begin_date = buddle.getString("begin_date");
			end_date = buddle.getString("end_date");
			customer_name = buddle.getString("customer_name");
			shop_name = buddle.getString("shop_name");
			feed_list = buddle.getString("feed_list");
			visit_desc = buddle.getString("visit_desc");
			state = buddle.getString("state");
			ywy_name = buddle.getString("ywy_name");
			status = buddle.getString("status");
			addr = buddle.getString("addr");
			sell_account = buddle.getString("sell_account");
			sell_money = buddle.getString("sell_money");
			visit_type_names = buddle.getString("visit_type_names");

			sell_order = buddle.getString("sell_order");
			report_nae = buddle.getString("report_nae");
			kait_todo = buddle.getString("kait_todo");
			fj_paths = buddle.getString("fj_paths");
		}
		// A missing report type falls back to a normal visit, so a launch without extras still
		// gets the normal-visit layout.
		if (report_type == null || report_type.equals(""))
			report_type = "1";
		// 1:新客户拜访 2:重拾客户拜访 4 事务上报
		if (report_type != null && report_type.equals("1")) {
			setContentView(R.layout.activity_business_report);
		}
		if (report_type != null && report_type.equals("2")) {
			setContentView(R.layout.activity_business_oldcustomerreport);
		}
		if (report_type != null && report_type.equals("4")) {
			setContentView(R.layout.activity_business_dayreport);
		}
		if (list_type != null && list_type.equals("5")) {
			setContentView(R.layout.activity_business_report_devlog);
		}
		LoadLayout(report_type, list_type);
		init();

		initControl();
		initData();
	}

	/**
	 * Shows the report type in the title with an arrow for the type menu: ▲ while the menu is
	 * visible (visibility 0 is View.VISIBLE) and ▼ when it is hidden. Report types outside 1–4
	 * leave the title as init set it.
	 */
	public void setTitle() {
		String _houzui = "";
		if (select_type.getVisibility() == 0) {
			_houzui = "▲";
		} else {
			_houzui = "▼";
		}
		if (report_type != null && report_type.equals("1")) {
			if (mTitle != null)
				mTitle.setText("正常客户拜访" + _houzui);
		}

		if (report_type != null && report_type.equals("2")) {
			if (mTitle != null)
				mTitle.setText("重拾客户拜访" + _houzui);
		}

		if (report_type != null && report_type.equals("3")) {
			if (mTitle != null)
				mTitle.setText("开拓日志" + _houzui);
		}
		if (report_type != null && report_type.equals("4")) {
			if (mTitle != null)
				mTitle.setText("事务上报" + _houzui);
		}
	}

	/**
	 * 动态加载不同布局
	 * 
	 * @param report_type
	 * @param list_type
	 */
	public void LoadLayout(String report_type, String list_type) {
		// Sets the content view for the report type. Later checks win, so list_type "5" replaces
		// whatever layout the report type chose. Type "3" has no layout of its own and keeps the
		// current one.
		if (report_type != null && report_type.equals("1")) {
			setContentView(R.layout.activity_business_report);
		}
		if (report_type != null && report_type.equals("2")) // 重拾布局
		{
			setContentView(R.layout.activity_business_oldcustomerreport);

			// The re-found customer layout hides its sales-count row and outlet row.
			ln_nsnum = (LinearLayout) findviewbyid(R.id.ln_lsnum);
			if (ln_nsnum != null)
				ln_nsnum.setVisibility(View.GONE);
			ln_nse = (LinearLayout) findviewbyid(R.id.ln_nse);
			if (ln_nse != null)
				ln_nse.setVisibility(View.GONE);
		}
		if (report_type != null && report_type.equals("4")) {
			setContentView(R.layout.activity_business_dayreport);
		}
		if (list_type != null && list_type.equals("5")) {
			setContentView(R.layout.activity_business_report_devlog);
		}
	}

	/**
	 * Handles the title menu. Switching between in-screen report types reloads the layout and
	 * reruns init and initData; views are rebound when the new background load reaches
	 * runnableUi1. The development and plan entries finish this screen and open another activity
	 * instead. setTitle runs after every branch so the arrow matches the menu state.
	 */
	@Override
	public void menuClick(View v) {
		Bundle buddle = new Bundle();
		Intent mainIntent = null;
		switch (v.getId()) {

		case R.id.menu_oldcustomeraccess:
			report_type = "2";
			LoadLayout(report_type, list_type);
			init();
			initData();
			break;

		case R.id.menu_access:
			report_type = "1";
			LoadLayout(report_type, list_type);
			init();
			initData();
			if (mTitle != null)
				mTitle.setText("正常客户拜访▼");
			break;
		case R.id.menu_dev: // 开拓
			buddle.putString("report_type", "3");
			buddle.putString("list_type", "2");
			// Development logs are shown by the list activity, with report type "3" and list type
			// "2".
			mainIntent = new Intent(this, Busines_listActivity.class);
			mainIntent.putExtras(buddle);
			finish();
			startActivityForResult(mainIntent, 0);
			break;
		case R.id.menu_plan:
			mainIntent = new Intent(this, BusinessAddPlanActivity.class);
			mainIntent.putExtras(buddle);
			finish();
			startActivityForResult(mainIntent, 0);
			break;

		case R.id.menu_dayreport:
			report_type = "4";
			LoadLayout(report_type, list_type);
			init();
			initData();
			break;

		default:
			break;
		}
		setTitle();
	}

	/**
	 * 初始化控件
	 */
	public void initControl() {
		// 开始日期
		edtbegin_date = (EditText) findViewById(R.id.edtbegin_date);
		// 结束日期
		edtend_date = (EditText) findViewById(R.id.edtend_date);
		// A view missing from the current layout leaves its field null, so later code null-checks
		// most of these fields. The spinners get a "加载中" placeholder adapter until initR3Customer
		// installs the real ones.
		txtcust_addr = (TextView) findViewById(R.id.txtcust_addr);
		autocompr3_customer = (AutoCompleteTextView) findViewById(R.id.autocompr3_customer);

		visitId = (TextView) findviewbyid(R.id.visit_id);
		spnr3_customer = (Spinner) findViewById(R.id.spnr3_customer);
		if (spnr3_customer != null) {
			spnr3_customer.setAdapter(getAdapterByStr("加载中"));
		}

		autocompr3_shop = (AutoCompleteTextView) findViewById(R.id.autocompr3_shop);
		spnr3_shop = (Spinner) findViewById(R.id.spnr3_shop);
		if (spnr3_shop != null) {
			spnr3_shop.setAdapter(getAdapterByStr("加载中"));
		}

		txtr3_code = (TextView) findViewById(R.id.txtr3_code);
		// 所选择的内容
		edtfeed_list = (EditText) findViewById(R.id.edtfeed_list);

		// 报道内容
		edtmemo = (EditText) findViewById(R.id.edtmemo);

		// 是否上传
		chkis_Upload = (CheckBox) findViewById(R.id.chkis_upload);
		txtadd_date = (TextView) findViewById(R.id.txtadd_date);

		chkstate_0 = (CheckBox) findViewById(R.id.chkstate_0);
		chkstate_1 = (CheckBox) findViewById(R.id.chkstate_1);

		// 报道类型
		edtreport_type = (EditText) findViewById(R.id.edtreport_type);

		// 成功概率下拉框
		spn_order = (Spinner) findViewById(R.id.spn_order);
		if (spn_order != null) {
			spn_order.setAdapter(getAdapterByStr("请选择,1,2,3,4,5,6"));
		}

		edtsell_account = (EditText) findViewById(R.id.edtsell_account); // 预计销售数量（开拓业务）
		edtsell_money = (EditText) findViewById(R.id.edtsell_money); // 预计销售额（开拓业务）－实际销售额（重拾业务）

		edtlink_man = (EditText) findViewById(R.id.edtlink_man); // 联系人
		edtlink_manphone = (EditText) findViewById(R.id.edtlink_manphone); // 联系人电话

		// The outlet spinner and its name and code fields are looked up with findviewbyid. The
		// code field also carries sell_money on save and on load.
		spnr3_nse = (Spinner)findviewbyid(R.id.spnr3_nse);
		if (spnr3_nse != null) {
			spnr3_nse.setAdapter(getAdapterByStr("加载中"));
		}
		autocompr3_nse = (AutoCompleteTextView)findviewbyid(R.id.autocompr3_nse);
		autocompr3_nse_code = (AutoCompleteTextView)findviewbyid(R.id.autocompr3_nse_code);
		
	}

	/**
	 * Adds a blank TextView to lnaccess_01 in the current layout and requests customer totals for
	 * an empty visit record through BusinessServices.
	 */
	public void ShowTotal() {
		TextView mTextView = new TextView(this);
		LinearLayout myLayout = (LinearLayout) findviewbyid(R.id.lnaccess_01);
		myLayout.addView(mTextView);
		BusinessServices business = new BusinessServices(getBaseContext(), this);
		KonkaMobileCustVisit vistors = new KonkaMobileCustVisit();
		business.getCustTotalData(vistors);

	}

	/***
	 * 根据R3名称获取R3编码
	 */
	public void refreshR3() {
		// Keeps txtr3_code in step with the typed customer name. After each edit, a non-empty name
		// is mapped to its R3 code through DataComm. Empty text leaves the last code in place, and
		// lookup errors are ignored.
		if (autocompr3_customer != null) {
			autocompr3_customer.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void afterTextChanged(Editable arg0) {
					try {
						if (autocompr3_customer != null) {
							if (autocompr3_customer.getText() != null
									&& !"".equals(autocompr3_customer.getText().toString())) {
								String tempr3_code = DataComm.getR3CodeByR3Name((selfLocation) app,
										autocompr3_customer.getText().toString());
								txtr3_code.setText(tempr3_code);
							}
						}
					} catch (Exception e) {
					}
				}
			});
		}
	}

	/**
	 * Fills the three date fields from the launch extras, or with setDefaultDate when an extra is
	 * missing. Runs getLocation when the layout has button1.
	 */
	public void initData() {
		if (btn != null)
			getLocation(btn);

		if (visit_type_names != null) {
			String[] str = visit_type_names.split(",");
			if (str != null && str.length > 0) {
			}
		}
		if (add_date != null) {
			if (txtadd_date != null)
				txtadd_date.setText(add_date);
		} else {
			setDefaultDate((TextView) findViewById(R.id.txtadd_date));
		}
		if (begin_date != null) {
			if (edtbegin_date != null)
				edtbegin_date.setText(begin_date);
		} else {
			setDefaultDate((TextView) findViewById(R.id.edtbegin_date));
		}
		if (end_date != null) {
			if (edtend_date != null)
				edtend_date.setText(end_date);
		} else {
			setDefaultDate((TextView) findViewById(R.id.edtend_date));
		}
	}

	/**
	 * Hides the view with the given id, if the current layout has it.
	 */
	public void setCheckBox(Integer res_id) {
		View v = (View) findViewById(res_id);
		if (v != null) {
			v.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets up the checkbox for visit type i. It starts hidden and becomes visible only when entry
	 * i exists and has a non-null type id, taking the type name as its label, the id as its tag
	 * and is_select as its checked state. The save reads the tag back, so the tag must stay the
	 * type id.
	 */
	public void setCheckBoxID(Integer res_id, List<KonkaMobileCustVisitType> kmcvt, int i) {
		try {
			CheckBox v = (CheckBox) findViewById(res_id);
			if (v != null) {
				v.setVisibility(View.GONE);
				if (kmcvt.size() >= i) {
					KonkaMobileCustVisitType km1 = kmcvt.get(i);
					if (v != null && kmcvt != null) {
						if (km1.getVisit_type_id() != null) {
							v.setText(km1.getVisit_type_name());
							v.setTag(km1.getVisit_type_id());
							v.setVisibility(View.VISIBLE);
							KonkaLog.i("run this method setCheckBoxID" + i);
							v.setVisibility(View.VISIBLE);
							v.setChecked(km1.isIs_select());
						}

					}
				} else {
					setCheckBox(res_id);
				}

			}
		} catch (Exception e) {
		}

	}

	/**
	 * Opens the visit list for the current report type with list type "1".
	 */
	public void btnClick(View v) {
		Bundle buddle = new Bundle();

		buddle.putString("list_type", "1");
		buddle.putString("report_type", report_type);

		Intent mainIntent = new Intent(this, Busines_listActivity.class);
		mainIntent.putExtras(buddle);
		startActivityForResult(mainIntent, 0);
	}

	/**
	 * 报道时间
	 * 
	 * @param v
	 */
	public void rqClick(View v) {
		// Records which date field was tapped before showing the shared date dialog, so
		// setMonthView knows where to write. Android builds the managed dialog for DATE_DIALOG_ID
		// once through onCreateDialog and reuses it on later showDialog calls.
		switch (v.getId()) {
		case R.id.edtbegin_date:
			selectDatePicker = 0;
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.edtend_date:
			selectDatePicker = 1;
			showDialog(DATE_DIALOG_ID);
			break;
		default:
			break;
		}

	}

	/**
	 * Binds the title bar, starts the background data load and wires the save button. It looks up
	 * views of the current content view, so onCreate and menuClick call it after a layout is set.
	 */
	public void init() {
		btn = (Button) findviewbyid(R.id.button1);
		select_type = (LinearLayout) findViewById(R.id.selectreport_type); // 点击界面标题动态显示模块选择列表

		mTitle = (TextView) findViewById(R.id.tvTitle);
		if (mTitle != null) {
			mTitle.setText(getResources().getString(R.string.title_activity_business_report));
		}
		btnSave = (Button) findViewById(R.id.btnCustom);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		StyleComm styleComm = new StyleComm(this);
		if (btnBack != null) {
			styleComm.setViewStyle(btnBack);
			LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
			if (lnback != null) {
				lnback.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						finish();
					}
				});
			}

			btnBack.setVisibility(View.VISIBLE);
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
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
		// Tapping the title toggles the report-type menu and refreshes the arrow through setTitle.
		mTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				switch (select_type.getVisibility()) {
				case View.VISIBLE:
					select_type.setVisibility(View.GONE);
					setTitle();
					break;
				case View.GONE:
					select_type.setVisibility(View.VISIBLE);
					setTitle();
					break;
				default:
					break;
				}
			}
		});

		// The loading dialog is created here but not shown. The loader thread below closes the
		// dialog the field holds, if it is showing.
		dialog = getProgressDialog(getResources().getString(R.string.loading));
		dialog.setCancelable(true);
		// 加载拜访对象类别、日志编号
		final int gen = ++loadGeneration;
		// The loader reads the report type and visit id from the fields when it runs and hands its
		// results to the main thread, instead of writing baseType or tmpkmcv itself.
		new Thread(new Runnable() {
			@Override
			public void run() {
				BusinessServices business = new BusinessServices(getBaseContext(), BusinessReportActivity.this);
				KonkaMobileCustVisit vistors = new KonkaMobileCustVisit();
				// report_type 1:新客户拜访 2:重拾客户拜访 4 事务上报
				vistors.setReport_type(report_type);
				// Visit types for the current report type. They are kept local until the posted
				// runnable checks the generation.
				final List<KonkaMobileCustVisitType> typeResult = business.getReportTypeListData(vistors);
				List<KonkaMobileCustVisit> loadedVisit = null;
				// cust_type mirrors report_type, but only "2" and "4" differ from the default "1".
				// It is passed to the customer, store and visit queries.
				String cust_type = "1";
				if (report_type != null && report_type.equals("1")) {
					cust_type = "1";
				}
				// 1:新客户拜访 2:重拾客户拜访 4 事务上报
				if (report_type != null && report_type.equals("2")) {
					cust_type = "2";

				}
				// 1:新客户拜访 2:重拾客户拜访 4 事务上报
				if (report_type != null && report_type.equals("4")) {
					cust_type = "4";

				}
				
				// 获取终端数据
				business.getCustomerData("", cust_type);

				// 获取经销商数据
				business.getStoreData("", cust_type);

				// Only an existing visit is fetched. For a new form, loadedVisit stays null and
				// tmpkmcv keeps its previous value.
				if (visit_id != null && !visit_id.equals("")) {

					vistors.setReport_type(cust_type);
					vistors.setVisit_id(visit_id);
					loadedVisit = business.getReportListData(vistors);
				}

				// baseType, tmpkmcv and the customer and store data must be loaded before
				// runnableUi1 runs, because it builds the checkboxes and fills the form from them.
				// They are set on the main thread, and only from the latest load.
				final List<KonkaMobileCustVisit> visitResult = loadedVisit;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A newer init started after this load began, so these results are
						// dropped.
						if (gen != loadGeneration) {
							return;
						}
						baseType = typeResult;
						if (visit_id != null && !visit_id.equals("")) {
							tmpkmcv = visitResult;
						}
						runnableUi1.run();
					}
				});

				// The loader waits one second after posting, then closes the dialog if it is
				// showing.
				try {
					Thread.sleep(1000);

					if (dialog != null && dialog.isShowing())
						dialog.dismiss();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();

		// 保存按钮
		{
			// Save flow: show a saving dialog, build the visit record from the form on a worker
			// thread, send it, and report through handler; on success, runnableUi follows.
			btnSave.setVisibility(View.VISIBLE);
			btnSave.setText(R.string.save);
			btnSave.setOnClickListener(new View.OnClickListener() {
				@Override
				// 保存拜访表单
				public void onClick(View arg0) {
					dialog = getProgressDialog(getResources().getString(R.string.saving));
					dialog.show();

					new Thread(new Runnable() {
						@Override
						public void run() {

							// A new record is built on each save. Fields whose views are absent
							// from the layout stay unset.
							KonkaMobileCustVisit vistors = new KonkaMobileCustVisit();

							if (visit_id != null && !visit_id.equals("")) {
								vistors.setVisit_id(visit_id);
							}
							if (edtbegin_date != null) {
								vistors.setBegin_date(edtbegin_date.getText().toString());
							}
							if (edtend_date != null) {
								vistors.setEnd_date(edtend_date.getText().toString());
							}

							if (txtadd_date != null) {
								vistors.setAdd_date(txtadd_date.getText().toString());
							}

							// 添加业管终端R3CODE
							if (autocompr3_customer != null
									&& autocompr3_customer.getText().toString() != null
									&& !"请选择".equals(autocompr3_customer.getText().toString())) {
								// The R3 code is looked up again from the typed customer name, not
								// read from txtr3_code.
								String tempr3_code = DataComm.getR3CodeByR3Name((selfLocation) app,
										autocompr3_customer.getText().toString());

								vistors.setR3_code(tempr3_code);
							}

							// 添加业务员经销商ID
							if (autocompr3_shop != null && spnr3_shop.getSelectedItem() != null
									&& !"请选择".equals(spnr3_shop.getSelectedItem()))
							{
								// The shop id comes from the spinner's selected name, not from the
								// typed shop text. The "请选择" placeholder is skipped.
								String tempr3_code = DataComm.getywyStoreIdByName((selfLocation) app,
										spnr3_shop.getSelectedItem().toString());
								vistors.setShop_id(tempr3_code);
							}

							// 终端列表
							if (edtfeed_list != null) {
								vistors.setFeed_list(edtfeed_list.getText().toString());
							}
							if (edtreport_type != null) {
								vistors.setReport_type(report_type);
							}

							if (edtmemo != null) {
								vistors.setVisit_desc(edtmemo.getText().toString());
							}

							// 报道地址
							if (txtcust_addr != null) {
								vistors.setTxtcust_addr(txtcust_addr.getText().toString());
							}

							// The address text is split on commas, with the coordinates in parts 1
							// and 2. With fewer than three parts, no position is sent. Example:
							// "street,114.05,22.54" sends position_y "114.05" and position_x
							// "22.54".
							if (txtcust_addr.getText().toString() != null
									&& !"".equals(txtcust_addr.getText().toString())) {
								String[] str = txtcust_addr.getText().toString().split(",");
								if (str.length > 2) {
									String position_y = str[1];// 注意经度，纬度位置，不同地区
									vistors.setPosition_y(position_y);
									String position_x = str[2];
									vistors.setPosition_x(position_x);
								}
							}

							vistors.setData_source("0");// 表示本地上传
							// The reporter and the adding user come from the static login data on
							// selfLocation.
							vistors.setReport_nae(selfLocation.user);
							vistors.setAdd_user_id(selfLocation.user_id);

							if (spn_order != null && spn_order.getSelectedItem() != null) {
								// Items are "请选择,1,..,6": the position is the ranking picked, as the edit form reads it back.
								vistors.setSell_order(spn_order.getSelectedItemPosition() + "");
							}

							if (edtsell_account != null && edtsell_account.getText() != null) {
								vistors.setSell_account(edtsell_account.getText().toString());
							}

							if (autocompr3_nse_code != null && autocompr3_nse_code.getText() != null) {
								vistors.setSell_money(autocompr3_nse_code.getText().toString());//分销网点
							}

							if (edtlink_man != null && edtlink_man.getText() != null) {
								vistors.setLink_man(edtlink_man.getText().toString());
							}

							if (edtlink_manphone != null && edtlink_manphone.getText() != null) {
								vistors.setLink_manphone(edtlink_manphone.getText().toString());
							}

							// 终端写入imei、机型
							vistors.setImei(selfLocation.getInstance().getImei());
							vistors.setPhone_model(selfLocation.getInstance().getPhone_model());

							BusinessServices business = new BusinessServices(getBaseContext(), BusinessReportActivity.this);

							// 拜访类别
							String visit_type_id[] = new String[9];
							// Slot k of visit_type_id holds the tag of checkbox k+1 when that box
							// is visible and checked, and stays null otherwise. This matches the
							// order setCheckBoxID used, so slot 0 is baseType entry 0. Example:
							// with boxes 1 and 3 checked, the array is [id0, null, id2, null, …].
							CheckBox chk_01 = (CheckBox) findViewById(R.id.check_01);
							CheckBox chk_02 = (CheckBox) findViewById(R.id.check_02);
							CheckBox chk_03 = (CheckBox) findViewById(R.id.check_03);
							CheckBox chk_04 = (CheckBox) findViewById(R.id.check_04);
							CheckBox chk_05 = (CheckBox) findViewById(R.id.check_05);
							CheckBox chk_06 = (CheckBox) findViewById(R.id.check_06);
							CheckBox chk_07 = (CheckBox) findViewById(R.id.check_07);
							CheckBox chk_08 = (CheckBox) findViewById(R.id.check_08);
							CheckBox chk_09 = (CheckBox) findViewById(R.id.check_09);
							if (chk_01 != null && chk_01.getVisibility() == View.VISIBLE) {
								if (chk_01.isChecked()) {
									visit_type_id[0] = chk_01.getTag() + "";
								}
							}

							if (chk_02 != null && chk_02.getVisibility() == View.VISIBLE) {
								if (chk_02.isChecked()) {
									visit_type_id[1] = chk_02.getTag() + "";
								}
							}
							if (chk_03 != null && chk_03.getVisibility() == View.VISIBLE) {
								if (chk_03.isChecked()) {
									visit_type_id[2] = chk_03.getTag() + "";
								}
							}
							if (chk_04 != null && chk_04.getVisibility() == View.VISIBLE) {
								if (chk_04.isChecked()) {
									visit_type_id[3] = chk_04.getTag() + "";
								}
							}

							if (chk_05 != null && chk_05.getVisibility() == View.VISIBLE) {
								if (chk_05.isChecked()) {
									visit_type_id[4] = chk_05.getTag() + "";
								}
							}
							if (chk_06 != null && chk_06.getVisibility() == View.VISIBLE) {
								if (chk_06.isChecked()) {
									visit_type_id[5] = chk_06.getTag() + "";
								}
							}
							if (chk_07 != null && chk_07.getVisibility() == View.VISIBLE) {
								if (chk_07.isChecked()) {
									visit_type_id[6] = chk_07.getTag() + "";
								}
							}

							if (chk_08 != null && chk_08.getVisibility() == View.VISIBLE) {
								if (chk_08.isChecked()) {
									visit_type_id[7] = chk_08.getTag() + "";
								}
							}
							if (chk_09 != null && chk_09.getVisibility() == View.VISIBLE) {
								if (chk_09.isChecked()) {
									visit_type_id[8] = chk_09.getTag() + "";
								}
							}

							// All nine slots are passed, nulls included.
							vistors.setVisit_type_id_list(visit_type_id);

							// State "0" is sent only when chkstate_0 is checked; every other case
							// saves "1".
							if (chkstate_0 != null && chkstate_0.isChecked()) {
								vistors.setState("0");
							} else {
								vistors.setState("1");
							}
							// addCustVisit reports its outcome through the return value and
							// through errorDesc.
							boolean status = business.addCustVisit(vistors);
							errMsg = business.errorDesc;
							KonkaLog.i(errMsg);
							if (status) {
								// A success reply carries the new record id after the first colon,
								// so "success:1234" gives link_id "1234". link_id and link_tab are
								// what upload sends to the capture screen.
								if (errMsg.trim().indexOf("success") >= 0) {
									if (errMsg.split(":").length >= 2) {
										link_id = errMsg.split(":")[1];
										link_tab = "KONKA_MOBILE_CUST_VISIT";
									}
								}
								handler.sendEmptyMessage(POST_SUCCESS);
								// errMsg is replaced after the success code is queued; the success
								// case in handler does not read it.
								errMsg = "保存成功！";
								// 保存表单后自动上传
								handler.post(runnableUi);

							} else {
								errMsg = business.errorDesc;
								handler.sendEmptyMessage(1000);
							}
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}).start();
				}
			});
		}
	}

	/**
	 * Maps baseType entries 0–8 onto the nine fixed checkboxes; entries past the ninth have no
	 * box. It also wires the bottom save and close buttons to click the title-bar save and back
	 * buttons, so both bars share one save path.
	 */
	public void initCheckType() {
		// 拜访类别动态刷新
		if (baseType != null && baseType.size() >= 0) {
			setCheckBoxID(R.id.check_01, baseType, 0);
			setCheckBoxID(R.id.check_02, baseType, 1);
			setCheckBoxID(R.id.check_03, baseType, 2);
			setCheckBoxID(R.id.check_04, baseType, 3);
			setCheckBoxID(R.id.check_05, baseType, 4);
			setCheckBoxID(R.id.check_06, baseType, 5);
			setCheckBoxID(R.id.check_07, baseType, 6);
			setCheckBoxID(R.id.check_08, baseType, 7);
			setCheckBoxID(R.id.check_09, baseType, 8);
		}

		btnBusiSave = (Button) findViewById(R.id.btnBusiSave);
		if (btnBusiSave != null) {
			btnBusiSave.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					btnSave.performClick();
				}
			});
		}
		btnBusiClose = (Button) findViewById(R.id.btnBusiClose);
		if (btnBusiClose != null) {
			btnBusiClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					btnBack.performClick(); // 单击关闭按钮
				}
			});
		}
	}

	/**
	 * 初始化R3信息 根据业务员信息动态获取R3
	 */
	public void initR3Customer() {
		// Builds the customer, outlet and shop pickers for the current report type. It runs on the
		// main thread from runnableUi1. Any exception stops the rest of the setup and is only
		// printed, so later pickers may keep their "加载中" placeholder.
		try {
			BusinessServices business = new BusinessServices(getBaseContext(), BusinessReportActivity.this);
			KuituoService ks = new KuituoService(getBaseContext(), BusinessReportActivity.this);
			// 1:新客户拜访 2:重拾客户拜访 4 事务上报
			String cust_type = "1";
			if (report_type != null && report_type.equals("1")) {
				cust_type = "1";
			}
			if (report_type != null && report_type.equals("2")) {
				cust_type = "2";
			}
			if (report_type != null && report_type.equals("4")) {
				cust_type = "4";
			}

			List<KonkaR3Shop> list = business.getCustomerData("", cust_type);
			business.getStoreData("", cust_type);

			if (spnr3_customer == null)
				spnr3_customer = (Spinner) findViewById(R.id.spnr3_customer);
			KonkaLog.i("----------------------------------" + list.size());
			// 拜访单终端--------------------------------------
			final String[][] arrcustomer = new String[2][(list.size() + 1)];
			String customer_name = "";
			String customer_code = "";
			// 下拉选择项加载(同步）
			arrcustomer[1][0] = "请选择";
			arrcustomer[0][0] = "";
			for (int i = 0; i < list.size(); i++) {
				KonkaR3Shop p = list.get(i);

				try {
					customer_name = p.getCustomer_name();
					customer_code = p.getCustomer_code();
				} catch (Exception e) {
					e.printStackTrace();
				}
				arrcustomer[1][i + 1] = customer_name;
				arrcustomer[0][i + 1] = customer_code;
			}
			KonkaLog.i("长度--------------:" + arrcustomer.toString());
			// 填充终端信息并且对终端信息准备初始化
			String[] arr1customer = arrcustomer[1];
			selfSpinnerAdapter adapter1customer = new selfSpinnerAdapter(this, arr1customer);
			spnr3_customer.setAdapter(adapter1customer);
			spnr3_customer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					autocompr3_customer.setText(spnr3_customer.getSelectedItem().toString());
					txtr3_code.setText(arrcustomer[0][arg2]);

					// 仅操作autocompr3_customer、txtr3_code文本框
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			// 分销网点查询
			
			 List<Map<String, Object>> customerList =ks.getNSE();
			 // Outlets use the same two-row layout, with c_index in row 0, c_name in row 1 and the
			 // placeholder at index 0. Picking an outlet copies its name to autocompr3_nse and its
			 // code to autocompr3_nse_code, the field the save sends as sell_money.
			 final String[][] arrr1 = new String[2][(customerList.size() + 1)];
		     arrr1[1][0] = "请选择";
	         arrr1[0][0] = "";
			KonkaLog.i("1----------------------------------" + customerList.size());
			for (int i = 0; i < customerList.size(); i++) {
				Map<String, Object> map =customerList.get(i);
				String c_index = "";
				String c_name = "";

				try {
					c_index = (String) map.get("c_index");
					c_name = (String) map.get("c_name");
				} catch (Exception e) {
					e.printStackTrace();
				}
				arrr1[1][i + 1] = c_name;
				arrr1[0][i + 1] = c_index;
			}

			String[] arr1 = arrr1[1];
			selfSpinnerAdapter adapter1 = new selfSpinnerAdapter(this, arr1);
			if (spnr3_nse != null) {
				spnr3_nse.setAdapter(adapter1);
				spnr3_nse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						if (autocompr3_nse != null) {
							autocompr3_nse.setText(spnr3_nse.getSelectedItem().toString());
						}
						if (autocompr3_nse_code != null) {
							autocompr3_nse_code.setText(arrr1[0][arg2]);
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
			}
			// 经销商初始化
			if (autocompr3_shop == null) {
				autocompr3_shop = (AutoCompleteTextView) findViewById(R.id.autocompr3_shop);
			}
			// The shop text field and spinner get their adapters from DataComm. Picking a spinner
			// item copies its label into the text field, which the edit path also sets directly.
			autocompr3_shop.setAdapter(DataComm.getywtStoreList((selfLocation) getApplication(), this));

			if (spnr3_shop == null) {
				spnr3_shop = (Spinner) findViewById(R.id.spnr3_shop);
			}
			spnr3_shop.setAdapter(DataComm.getywtStoreListforbusiness((selfLocation) getApplication(), this));
			spnr3_shop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					autocompr3_shop.setText(spnr3_shop.getSelectedItem().toString());
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the capture screen for the saved record, passing the link table and link id set from
	 * the last save reply, with capture set to "old".
	 */
	public void upload(View v) {
		Intent mainIntent = new Intent(this, CaptureImageActivity.class);
		Bundle budd = new Bundle();
		budd.putString("link_tab", link_tab);
		budd.putString("link_id", link_id);
		budd.putString("capture", "old");
		mainIntent.putExtras(budd);
		startActivity(mainIntent);
	}

	/**
	 * 刷新列表
	 */
	public void refreshListView(List<Map<String, Object>> tmpData) {
		// Shows attachment rows, with file_desc in the label view and imgurl in the file name
		// view. Tapping a row opens AttachViewActivity with the path joined to the url_context
		// string by a slash, so path "a.jpg" becomes url_context + "/a.jpg".
		if (tmpData != null) {
			// 图片上传
			SimpleAdapter adapter = new SimpleAdapter(this, tmpData, R.layout.layout_attachment_ywt,
					new String[] { "file_desc","imgurl"  }, new int[] { R.id.file_desc,R.id.txtfilename });
			ListView myList = (ListView) findViewById(R.id.list_img);

			if (myList != null) {
				myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
					}

					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						ListView listView = (ListView) parent;
						final String img_url = (String) ((Map<String, Object>) listView.getItemAtPosition(position))
								.get("imgurl");
						String attachment_url = getString(R.string.url_context) + "/" + img_url;

						Bundle buddle = new Bundle();
						buddle.putString("attachment_url", attachment_url);
						buddle.putString("isAlowBill", "1");// 允许打开拜访单，只有拜访单写入了拜访id
						Intent mainIntent = new Intent(BusinessReportActivity.this, AttachViewActivity.class);
						mainIntent.putExtras(buddle);
						startActivity(mainIntent);

					}
				});

				myList.setAdapter(adapter);
				ListViewUtil.setListViewHeightBasedOnChildren(myList);
			}
		}

	}

	/**
	 * 设置日期
	 */
	public void setMonthView() {
		// Writes the picked date as year-month-day with no zero padding into the field chosen by
		// selectDatePicker. Example: month 3 and day 7 give "-3-7" after the year.
		KonkaLog.i("run this setMonthView" + selectDatePicker);
		switch (selectDatePicker) {
		case 0:
			if (edtbegin_date != null)
				edtbegin_date.setText(selectYear + "-" + selectMonth + "-" + selectDay);
			break;
		case 1:
			if (edtend_date != null)
				edtend_date.setText(selectYear + "-" + selectMonth + "-" + selectDay);
			break;
		default:
			break;
		}

	}

	/**
	 * 日期控件
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only DATE_DIALOG_ID yields a dialog. It opens at the stored date, with the month turned
		// back to the picker's 0-based form.
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:

			dialog = new DatePickerDialog(BusinessReportActivity.this, mDateSetListener, selectYear, (selectMonth - 1),
					selectDay);
			break;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.business_report, menu);
		return true;
	}

	/**
	 * 当Activity不可见的时候停止
	 *
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		// Closes a showing progress dialog so it is not left open while the screen is hidden.
		super.onStop();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
