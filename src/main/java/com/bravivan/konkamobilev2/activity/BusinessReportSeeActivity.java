/*
 * Shows a saved business visit or report as a read-only screen, picking one of several layouts
 * from the report_type and list_type extras. onCreate copies the extras into string fields and
 * picks the layout. init then starts a background load of the visit-type list, customer and store
 * data and, when visit_id is set, the visit record. Results return through handler to the main
 * thread, where runnableUi1 rebinds the views, fills them and lists the attachments. Menu items
 * switch report type by reloading the layout and rerunning init; the buttons pass the fields on to
 * BusinessReportActivity or open other screens.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.bravivan.konkamobilev2.model.KuituoService;
import com.bravivan.konkamobilev2.model.SellInfo;
import com.bravivan.konkamobilev2.services.BusinessServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.DataComm;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.ListViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessReportSeeActivity extends BaseFullActivity {
	private selfLocation app=selfLocation.getInstance();
	/**
	 * Visit-type list from the latest background load in init, set on the main thread and read by
	 * initCheckType to label and check the type boxes.
	 */
	List<KonkaMobileCustVisitType> baseType;
	/**
	 * Visit records loaded for visit_id; only the first element is shown by runnableUi1, and it
	 * stays null when no visit_id was given.
	 */
	List<KonkaMobileCustVisit> tmpkmcv;
	String visit_id;
	/**
	 * Report kind used throughout to pick the layout, title and customer type; "1", "2" and "4"
	 * have layouts here, and onCreate falls back to "1" when the extra is missing or empty.
	 */
	String report_type="1";
	/**
	 * List kind from the caller; "5" selects the devlog layout whatever report_type is.
	 */
	String list_type="1";
	String in_r3_code="";
	String in_r3_name="";
	String begin_date="";
	String end_date="";
	String customer_name="";
	String shop_name="";
	String feed_list="";
	String state="";
	String ywy_name="";
	String status="";
	String visit_desc="";
	String add_date="";
	String sell_account="";
	String sell_money="";
	String addr="";
	String visit_type_names="";
	String sell_order="";
	/**
	 * Display text returned by the service lookup for sell_money, filled in by runnableUi1.
	 */
	String lsemoney="";
	String  report_nae="";
	String kait_todo="";
	String fj_paths="";
	private SellInfo sellInfo;
	 TextView mTitle;
	 private Button btnBack;
	 private Button btnSave;
	 private CheckBox chkis_Upload;
	 private CheckBox chkstate_0;  
	 private CheckBox chkstate_1; 
	 LinearLayout refreshing;
	 
	 LinearLayout select_type;	//选择类型模块

	 Button btnBusiSave;
	 Button btnBusiClose;
	 CheckBox chkis_upload;	 
	 EditText edtreport_type;	 
	 Spinner spn_order;
	 EditText edtsell_account;	//销售机款
	 EditText edtsell_money;	//销售小家电
	 EditText edtbegin_date;	//开始时间
	 EditText edtend_date;	//结束时间
	 EditText edtmemo;	//描述
	 EditText edtlink_man;//客户联系人
	 EditText edtlink_manphone;//客户联系人电话
	 EditText edtfeed_list;//跟踪清单
	 Button dingwei;
	 Button btn1;
	 Spinner spnr3_customer;
	 Spinner spnr3_shop;
	 
	AutoCompleteTextView autocompr3_customer;
	AutoCompleteTextView autocompr3_shop;
	TextView txtcust_addr;
	TextView txtr3_code;
 	TextView txtadd_date;
 	TextView visitId;
	 /**
	  * Id passed to showDialog and matched in onCreateDialog to build the date picker.
	  */
	 static final int DATE_DIALOG_ID = 0;
	 /**
	  * Counter bumped by each init call; a background load posts its results only if its captured
	  * value still equals this, so a reload started from menuClick wins over an older load still
	  * running.
	  */
	 private int loadGeneration = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every extra is copied into a field; a key that is missing leaves that field null, not
		// the empty default, so later code checks for null before use.
		Bundle buddle = this.getIntent().getExtras();
		if (buddle != null) {
			visit_id=buddle.getString("visit_id");
			report_type = buddle.getString("report_type");
			list_type = buddle.getString("list_type");
			in_r3_code = buddle.getString("r3_code");
			in_r3_name = buddle.getString("r3_name");
			add_date=buddle.getString("add_date");
			begin_date = buddle.getString("begin_date");
			end_date = buddle.getString("end_date");
			customer_name = buddle.getString("customer_name");
			shop_name = buddle.getString("shop_name");
			feed_list = buddle.getString("feed_list");
			visit_desc = buddle.getString("visit_desc");
			state = buddle.getString("state");
			ywy_name = buddle.getString("ywy_name");
			status = buddle.getString("status");
			addr= buddle.getString("addr");
			sell_account=buddle.getString("sell_account");
			sell_money = buddle.getString("sell_money");
			visit_type_names=buddle.getString("visit_type_names");//类别
			sell_order=buddle.getString("sell_order");//是否下单
			report_nae=buddle.getString("report_nae");
			kait_todo=buddle.getString("kait_todo");
			fj_paths=buddle.getString("fj_paths");
		}
		// Checked before any layout is chosen so that a missing report type still gets the
		// normal-visit layout instead of leaving no content view.
		if (report_type == null || report_type.equals("")) {
			report_type = "1";
		}
		if (report_type != null && report_type.equals("1")) {
			this.setContentView(R.layout.activity_business_see_report);
		}
		if (report_type != null && report_type.equals("2")){
		 	
		    this.setContentView(R.layout.activity_business_see_oldcustomerreport);
		}
		
		if (report_type != null && report_type.equals("4")){
			
		    this.setContentView(R.layout.activity_business_see_dayreport);
		}
		// Tested after the report_type checks, so for list_type "5" this setContentView is the
		// last call and its layout is the one shown.
		if (list_type != null && list_type.equals("5")) { 
			 
			this.setContentView(R.layout.activity_business_see_report_devlog); 
		}
		// Runs the same layout choice again with the same arguments, so the content view is set a
		// second time before the views are looked up.
		LoadLayout(report_type,list_type);
		init();
		// init must run first because it looks up mTitle and select_type and starts the async
		// load, whose result later calls initControl again through runnableUi1.
		initControl();
		initData();
	}
	/**
	 * Adds an arrow to the title that shows whether the type selector panel is open: ▲ when
	 * select_type is visible, ▼ when it is hidden or absent. A report_type other than 1, 2 or 4
	 * leaves the title text unchanged.
	 */
	public void setTitle(){
		String _houzui;
		if(select_type!=null && select_type.getVisibility()==View.VISIBLE){
			_houzui="▲";
		}else{
			_houzui="▼";
		}
		if (report_type != null && report_type.equals("1")){
			if(mTitle!=null)
			mTitle.setText("正常客户拜访"+_houzui);
		}
		if (report_type != null && report_type.equals("2")){
			if(mTitle!=null)
			mTitle.setText("重拾客户拜访"+_houzui);
		}
		if (report_type != null && report_type.equals("4")){
			if(mTitle!=null)
			mTitle.setText("事务上报"+_houzui);
		}
	}
	/**
	 * Same layout choice as onCreate, taking the type values as parameters so menuClick can pass a
	 * newly chosen report_type; a later matching branch replaces the view set by an earlier one.
	 */
	public void LoadLayout(String report_type,String list_type){
		if (report_type != null && report_type.equals("1")) {
			this.setContentView(R.layout.activity_business_see_report);
		}
		if (report_type != null && report_type.equals("2")){
		 	
		    this.setContentView(R.layout.activity_business_see_oldcustomerreport);
		}
		
		if (report_type != null && report_type.equals("4")){
			
		    this.setContentView(R.layout.activity_business_see_dayreport);
		}
		if (list_type != null && list_type.equals("5")) { 
			 
			this.setContentView(R.layout.activity_business_see_report_devlog); 
		}
	}
	@Override
	public void menuClick(View v){
		Bundle buddle = new Bundle();
		Intent mainIntent ;
		String todostr="";
		switch (v.getId()) {
		case R.id.menu_access:
			report_type="1";
			LoadLayout(report_type,list_type);
			init();
			initData();
			// Only this branch sets the title text directly; the other two rely on init and the
			// setTitle call after the switch.
			if (mTitle != null) {
				mTitle.setText("正常客户拜访▼");
			}
			break;
		case R.id.menu_oldcustomeraccess:
			report_type="2";
			LoadLayout(report_type,list_type);
			init();
			initData();
			break;
		case R.id.menu_dayreport:
			report_type="4";
			LoadLayout(report_type,list_type);
			init();
			initData();	
			break;
		case R.id.menu_dev:
			buddle.putString("report_type", "3");
			buddle.putString("list_type", "2");
			mainIntent=new Intent(this,Busines_listActivity.class);
			mainIntent.putExtras(buddle);
			// finish is called before startActivityForResult, so no result comes back to this
			// activity; the new screen simply replaces it.
			this.finish();
			this.startActivityForResult(mainIntent,0);
			
			break;	
		case R.id.menu_plan:
			todostr="1";
			mainIntent=new Intent(this,NewsKaituoActivity.class);
			buddle.putString("todostr", todostr);
			mainIntent.putExtras(buddle);
			this.finish();
			this.startActivityForResult(mainIntent,0);
			
		break;
		}
		setTitle();
	}
	/**
	 * Looks up the detail views in whichever layout is loaded and makes them read-only with
	 * setFocusable(false). It fills them from the extras copied in onCreate, and each view is
	 * null-checked because not every layout has every view. It is called again from runnableUi1
	 * and setMonthView, so each call rewrites these texts from the extras.
	 */
	public void initControl(){
		visitId=(TextView)this.findviewbyid(R.id.visit_id);
		dingwei=(Button)this.findViewById(R.id.button1);
		TextView adddate=(TextView)this.findviewbyid(R.id.txtadd_date);
		if(adddate!=null){
		    adddate.setText(add_date);
		}
		if(dingwei!=null){
			dingwei.setFocusable(false);
		}
		btn1=(Button)this.findviewbyid(R.id.button11);
		if(btn1!=null){
			btn1.setFocusable(false);
		}
		edtbegin_date=(EditText)this.findViewById(R.id.edtbegin_date);
		if(edtbegin_date!=null){
			edtbegin_date.setFocusable(false);
		    edtbegin_date.setText(begin_date);
		}
	    TextView txtstate=(TextView)this.findviewbyid(R.id.txtstate);
	    if(txtstate!=null){
	    	txtstate.setText(state);
	    }
		edtend_date=(EditText)this.findViewById(R.id.edtend_date);
		if(edtend_date!=null){
			edtend_date.setFocusable(false);
		    edtend_date.setText(end_date);
		}
		txtcust_addr=(TextView)this.findViewById(R.id.txtcust_addr);
		if(txtcust_addr!=null){
			txtcust_addr.setFocusable(false);
		    txtcust_addr.setText(addr);
		}
		autocompr3_customer=(AutoCompleteTextView)this.findViewById(R.id.autocompr3_customer);
		if(autocompr3_customer!=null){
			autocompr3_customer.setFocusable(false);
		    autocompr3_customer.setText(customer_name);
		}
		autocompr3_shop=(AutoCompleteTextView)this.findViewById(R.id.autocompr3_shop);
		if(autocompr3_shop!=null){
			autocompr3_shop.setFocusable(false);
		    autocompr3_shop.setText(shop_name);
		}
		
		txtr3_code=(TextView)this.findViewById(R.id.txtr3_code);
		if(txtr3_code!=null){
			txtr3_code.setFocusable(false);
		}
		edtfeed_list=(EditText)this.findViewById(R.id.edtfeed_list);
		if(edtfeed_list!=null){
			edtfeed_list.setFocusable(false);
		    edtfeed_list.setText(feed_list);
		}
		edtmemo=(EditText)this.findViewById(R.id.edtmemo);
		if(edtmemo!=null){
		    edtmemo.setFocusable(false);
			edtmemo.setText(visit_desc);;
		}
        // The CheckBox here is looked up only when chkis_upload already holds a view; the same id
        // is bound unconditionally to chkis_Upload just below, which is the box runnableUi reads.
        if(chkis_upload!=null){
        	chkis_upload=(CheckBox)this.findViewById(R.id.chkis_upload);
        	chkis_upload.setFocusable(false);
        }	
        txtadd_date=(TextView)this.findViewById(R.id.txtadd_date);
        if(txtadd_date!=null){
        	txtadd_date.setFocusable(false);

        }
		chkis_Upload = (CheckBox) this.findViewById(R.id.chkis_upload);
		if (chkis_Upload != null) {
			chkis_Upload.setFocusable(false);
		}
		 chkstate_0=(CheckBox)this.findViewById(R.id.chkstate_0);
		if(chkstate_0!=null)
			chkstate_0.setFocusable(false);
		 chkstate_1=(CheckBox)this.findViewById(R.id.chkstate_1);
		if(chkstate_1!=null)
			chkstate_1.setFocusable(false);  	
		edtreport_type=(EditText)this.findViewById(R.id.edtreport_type);
		if(edtreport_type!=null){
			edtreport_type.setFocusable(false);
		}
		spn_order=(Spinner)this.findViewById(R.id.spn_order);
		if(spn_order!=null){
			spn_order.setFocusable(false);
		}
		TextView txt_custtype=(TextView)this.findviewbyid(R.id.txt_custtype);
		if(txt_custtype!=null){
			txt_custtype.setText(visit_type_names);
		}
		edtsell_account=(EditText)this.findViewById(R.id.edtsell_account);
		if(edtsell_account!=null){
			edtsell_account.setFocusable(false);
		}
         edtsell_money=(EditText)this.findViewById(R.id.edtsell_money);
         if(edtsell_money!=null){
        	 edtsell_money.setFocusable(false);
        }
         edtlink_man=(EditText)this.findViewById(R.id.edtlink_man);
         if(edtlink_man!=null){
        	 edtlink_man.setFocusable(false);
         }
         edtlink_manphone=(EditText)this.findViewById(R.id.edtlink_manphone);
         if(edtlink_manphone!=null){
        	 edtlink_manphone.setFocusable(false);
         }
         TextView txtsell_order=(TextView)this.findviewbyid(R.id.txtsell_order);
        if(txtsell_order!=null){                
        	txtsell_order.setText(sell_order);
        }
	}
	
	/**
	 * Adds an empty TextView to the lnaccess_01 layout and asks BusinessServices for customer
	 * totals with a blank visit object. findviewbyid must find that layout, since myLayout is used
	 * without a null check.
	 */
	public void ShowTotal() {

		TextView mTextView = new TextView(this);
		LinearLayout myLayout = (LinearLayout) this
				.findviewbyid(R.id.lnaccess_01);

		myLayout.setFocusable(false);

		myLayout.addView(mTextView);
		BusinessServices business = new BusinessServices(this.getBaseContext(),
				this);
		KonkaMobileCustVisit vistors = new KonkaMobileCustVisit();
		business.getCustTotalData(vistors);
	}

	public void initData() {
	}

	/**
	 * Hides the view with this id if the current layout has it; setCheckBoxID uses it for slots
	 * that have no visit type.
	 */
	public void setCheckBox(Integer res_id) {
		View v = this.findViewById(res_id);
		if (v != null) {
			v.setVisibility(View.GONE);
		}
	}

	/**
	 * Binds check box slot i to the visit type at index i: it is first hidden, then shown with the
	 * type name as text, the type id as tag and the stored selection as its checked state. A type
	 * with a null id leaves the box hidden. Any exception from the lookup is caught and ignored,
	 * so the box keeps the hidden state set first.
	 */
	public void setCheckBoxID(Integer res_id,
			List<KonkaMobileCustVisitType> kmcvt, int i) {
		try{
			CheckBox v = (CheckBox) this.findViewById(res_id);
			if (v != null) {
				v.setVisibility(View.GONE);
				if (kmcvt.size() >= i) {
					KonkaMobileCustVisitType km1 = kmcvt.get(i);
					if (v != null && kmcvt != null && km1.getVisit_type_id() != null) {
						v.setText(km1.getVisit_type_name());
						v.setTag(km1.getVisit_type_id());
						v.setVisibility(View.VISIBLE);
						v.setFocusable(false);
						KonkaLog.i("run this method setCheckBoxID" + i);
						v.setVisibility(View.VISIBLE);
						v.setChecked(km1.isIs_select());
					}

				} else {
					setCheckBox(res_id);
				}
			}
		}catch( Exception e){
			
		}
	}

	/**
	 * Opens BusinessReportActivity with every field this screen received, so that screen gets the
	 * same data back under the same keys.
	 */
	public void btnClick(View v) {
		Bundle buddle=new Bundle();
		// The list_type put further down replaces this value, so the list_type that came in is the
		// one passed on.
		buddle.putString("list_type", "1");

		buddle.putString("visit_id", visit_id);

		buddle.putString("report_type", report_type);

		buddle.putString("list_type", list_type);

		buddle.putString("r3_code", in_r3_code);

		buddle.putString("r3_name", in_r3_name);

		buddle.putString("add_date", add_date);

		buddle.putString("begin_date", begin_date);

		buddle.putString("end_date", end_date);

		buddle.putString("customer_name", customer_name);

		buddle.putString("shop_name", shop_name);

		buddle.putString("feed_list", feed_list);

		buddle.putString("visit_desc", visit_desc);

		buddle.putString("state", state);

		buddle.putString("ywy_name", ywy_name);

		buddle.putString("status", status);

		buddle.putString("addr", addr);

		buddle.putString("sell_account", sell_account);

		buddle.putString("sell_money", sell_money);
		
		buddle.putString("visit_type_names", visit_type_names);

		buddle.putString("sell_order", sell_order);
		
		buddle.putString("report_nae", report_nae);
		buddle.putString("kait_todo", kait_todo);
		buddle.putString("fj_paths", fj_paths);
		
        Intent mainIntent = new Intent(this, BusinessReportActivity.class);
		mainIntent.putExtras(buddle);
		 
		this.startActivityForResult(mainIntent, 0);
	}
	/**
	 * Tells setMonthView which field the picked date goes into: 0 for the begin date, 1 for the
	 * end date.
	 */
	private int selectDatePicker=0;
	/**
	 * Records which date field was tapped before showing the shared picker, because one dialog id
	 * and one listener serve both fields.
	 */
	public void rqClick(View v) {
		switch (v.getId()) {
		case R.id.edtbegin_date:
			selectDatePicker = 0;
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.edtend_date:
			selectDatePicker = 1;
			showDialog(DATE_DIALOG_ID);
			break;
		}
	}
	/**
	 * Binds the title bar and its back and save buttons, and wires the title tap to open and close
	 * the type selector. It then starts the background load that leads to runnableUi1. menuClick
	 * calls it again after each layout switch, so every listener is attached to the views of the
	 * new layout. mTitle and lnback are used without null checks, so every layout needs both.
	 */
	public void init() {
        select_type=(LinearLayout)this.findViewById(R.id.selectreport_type);
		mTitle = (TextView) this.findViewById(R.id.tvTitle);
		if(mTitle!=null)
		mTitle.setText(this.getResources().getString(R.string.title_activity_business_report));
		setTitle();
		btnSave = (Button) this.findViewById(R.id.btnCustom);
		// btnSave is looked up twice with the same id; the second lookup gives the same view.
		btnBack = (Button) this.findViewById(R.id.btnBack);
		btnSave = (Button) this.findViewById(R.id.btnCustom);
		StyleComm styleComm = new StyleComm(this);
		LinearLayout lntopbg = (LinearLayout) this.findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		styleComm.setLogoStyle(mTitle);
		LinearLayout lnback = (LinearLayout) this.findViewById(R.id.lnback);
		lnback.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View view) {
				
				finish();
			}
		});
		if(btnBack!=null){
			btnBack.setVisibility(View.VISIBLE);
			styleComm.setViewStyle(btnBack);
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});
		}
		mTitle.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				// Only VISIBLE and GONE are handled; if the panel is INVISIBLE a tap does nothing.
				switch(select_type.getVisibility()){
				 case View.VISIBLE:
						select_type.setVisibility(View.GONE);
						setTitle();
						break;
						 
				 case View.GONE:
						select_type.setVisibility(View.VISIBLE);
						setTitle();
						break;
				 }
					 
			}
		});
		
		// The loading indicator is shown here and hidden at the end of runnableUi1 once the data
		// is on screen.
		refreshing=(LinearLayout)this.findviewbyid(R.id.refreshing);
		if(refreshing!=null)
			refreshing.setVisibility(View.VISIBLE);
		// Network and data loading stay off the main thread. baseType and tmpkmcv are set on the
		// main thread just before runnableUi1, and only from the latest load.
		final int gen = ++loadGeneration;
		// The worker reads report_type and visit_id as they are when it runs; gen is captured as
		// final so the runnable posted from here can compare it with loadGeneration on the main
		// thread.
		new Thread(new Runnable(){

			@Override
			public void run() {
				BusinessServices business = new BusinessServices(
						getBaseContext(), BusinessReportSeeActivity.this);
				KonkaMobileCustVisit vistors = new KonkaMobileCustVisit();
				vistors.setReport_type(report_type);
				final List<KonkaMobileCustVisitType> typeResult = business.getReportTypeListData(vistors);
				List<KonkaMobileCustVisit> loadedVisit = null;

				// Maps report_type to the same customer type: "1", "2" and "4" keep their value,
				// and anything else stays "1".
				String cust_type="1";
				if (report_type != null && report_type.equals("1")){
					cust_type="1";
				}
				if (report_type != null && report_type.equals("2")){
					cust_type="2";
				} 
				if (report_type != null && report_type.equals("4")){
					cust_type="4";
				}
				// Customer and store data are fetched here before the visit record, and
				// initR3Customer fetches them again on the main thread before building the
				// adapters.
				business.getCustomerData("",cust_type);
				business.getStoreData("",cust_type);
	 
				// The visit record is loaded only when a visit_id came in; without one,
				// visitResult stays null and runnableUi1 fills only the views that initControl
				// sets from the extras.
				if (visit_id != null && !visit_id.equals("")) {
					vistors.setReport_type(cust_type);
					vistors.setVisit_id(visit_id);
					KonkaLog.i("visit_id-----------1:"+visit_id);
					loadedVisit = business.getReportListData(vistors);
				}
				final List<KonkaMobileCustVisit> visitResult = loadedVisit;
				// handler was created on the main thread when the activity was built, so this
				// runnable runs there and may touch views and the shared fields.
				handler.post(new Runnable(){
					@Override
					public void run() {
						// A newer load has started; its result is shown instead.
						if (gen != loadGeneration) {
							return;
						}
						baseType = typeResult;
						// tmpkmcv is replaced only when there is a visit id, so a reload without
						// one leaves it unchanged.
						if (visit_id != null && !visit_id.equals("")) {
							tmpkmcv = visitResult;
						}
						runnableUi1.run();
					}
				});
				// The results are already posted, so this pause only holds the worker thread and
				// does not delay the screen update.
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}
				
			}
			
		}).start();
		if(btnSave!=null){
			styleComm.setViewStyle(btnSave);
				btnSave.setVisibility(View.VISIBLE);
				btnSave.setText(R.string.save);
			btnSave.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					 
					Bundle buddle=new Bundle();
					buddle.putString("visit_id", visit_id);
					buddle.putString("report_type", report_type);
					buddle.putString("todo_sign", "1"); 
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
					buddle.putString("report_nae", report_nae);
					buddle.putString("fj_paths", fj_paths);
					
					// These two reads take back from the bundle the same values just put in, so
					// the fields stay as they were.
					report_nae=buddle.getString("report_nae");
					fj_paths=buddle.getString("fj_paths");
			        Intent mainIntent = new Intent(BusinessReportSeeActivity.this, BusinessReportActivity.class);
					mainIntent.putExtras(buddle); 
					BusinessReportSeeActivity.this.startActivityForResult(mainIntent, 0);
				}
			});
				
			
		
		}
				

	}
	
	

	/**
	 * Runs on the main thread after a current load: it rebinds the views, sets the customer and
	 * store adapters and labels the type boxes. When a visit was loaded, it fills the views from
	 * the extras and from the first record. The record supplies the R3 code, contact name and
	 * phone, state and attachment list.
	 */
	Runnable runnableUi1 = new Runnable() {
		@Override
		public void run() {
			// 更新界面
			initControl();
			initR3Customer();
			initCheckType();
			if (visit_id != null && !visit_id.equals("")) {
				if (tmpkmcv != null && tmpkmcv.size() > 0) {
					KuituoService serv=new KuituoService(BusinessReportSeeActivity.this.getBaseContext(),BusinessReportSeeActivity.this);
					KonkaMobileCustVisit vs = tmpkmcv.get(0);
					if(visitId!=null && visit_id!=null)
						visitId.setText(visit_id);
					if(txtadd_date!=null && add_date!=null)
						txtadd_date.setText(add_date);
					if(edtbegin_date!=null && begin_date!=null)
						edtbegin_date.setText(begin_date);
					if(edtend_date!=null && end_date!=null)
					edtend_date.setText(end_date);
					if(edtfeed_list!=null && feed_list!=null)
					edtfeed_list.setText(feed_list);
					if(edtmemo!=null && visit_desc!=null)
					edtmemo.setText(visit_desc);
					if(txtr3_code!=null)
						txtr3_code.setText(vs.getR3_code());
					if(edtsell_account!=null && sell_account!=null)
						edtsell_account.setText(sell_account);
					if(edtsell_money!=null && sell_money!=null){
						// sell_money is not shown directly; it is passed to the KuituoService
						// lookup and the returned text is displayed.
						lsemoney=serv.getValueById(""+sell_money);
						edtsell_money.setText(lsemoney);
					}
					if(edtlink_man!=null && vs.getLink_man()!=null)
						edtlink_man.setText(vs.getLink_man());
					if(edtlink_manphone!=null && vs.getLink_manphone()!=null)
						edtlink_manphone.setText(vs.getLink_manphone());
					if(autocompr3_customer!=null && customer_name!=null)
						autocompr3_customer.setText(customer_name);
					if(autocompr3_shop!=null && shop_name!=null)
						autocompr3_shop.setText(shop_name);
					if(txtcust_addr!=null && addr!=null)
						txtcust_addr.setText(addr);
					if(txtadd_date!=null && add_date!=null)
						txtadd_date.setText(add_date);	
					// Only the two state texts "需跟踪" and "已关闭" set the pair of boxes, checking one
					// and clearing the other; any other state leaves both as they are.
					if ("需跟踪".equals(vs.getState())) {
						if(chkstate_0!=null)
							chkstate_0.setChecked(true);
						if(chkstate_1!=null)
							chkstate_1.setChecked(false);
								
					}
					if ("已关闭".equals(vs.getState())) {
						if(chkstate_1!=null)
							chkstate_1.setChecked(true);
						if(chkstate_0!=null)
							chkstate_0.setChecked(false);
							
					}
					List<Map<String, Object>> listpaths = new ArrayList<Map<String, Object>>();					
			        String imgPaths=vs.getFj_paths();
			        // Attachments are a comma-separated path list; for example "a.jpg,b.jpg" gives
			        // two rows labelled 附件1 and 附件2 with imgurl a.jpg and b.jpg. A null or empty
			        // list skips refreshListView, so the attachment list keeps whatever it held
			        // before.
			        if(imgPaths!=null && imgPaths.length()>0){
			         	String[] paths=imgPaths.split(",");
			        	for(int i=0;i<paths.length;i++){					    		 
			        		 Map<String, Object> tempMap1 = new HashMap<String, Object>();
			      			 tempMap1.put("file_desc","附件"+(i+1));
			      			 
			      			tempMap1.put("imgurl", paths[i]);
			      			listpaths.add(tempMap1);
			        	}
			        	refreshListView(listpaths);
			        }
				}

			}
			
			// Hidden even when no visit was loaded, so the loading indicator never stays on after
			// a current load finishes.
			if(refreshing!=null)
				refreshing.setVisibility(View.GONE);
		}// run
	};// runnable

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.business_report, menu);
		return true;
	}

	/**
	 * Fills up to nine fixed check boxes, check_01 to check_09, from visit-type indices 0 to 8;
	 * with a null or empty list the boxes keep their layout state. It also labels and wires the
	 * edit and close buttons of the loaded layout.
	 */
	public void initCheckType() {
		 if (baseType != null && baseType.size() > 0) {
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
		
		 btnBusiSave=(Button)this.findViewById(R.id.btnBusiSave);	 
        if(btnBusiSave!=null){
        	// The button reads "修改" and opens BusinessReportActivity with only visit_id and
        	// report_type, so that screen gets the record by id instead of the copied fields.
        	btnBusiSave.setText("修改");
        }
		if (btnBusiSave != null) {
			btnBusiSave.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Bundle buddle=new Bundle();
					buddle.putString("visit_id", visit_id);
					buddle.putString("report_type", report_type);
					
			        Intent mainIntent = new Intent(BusinessReportSeeActivity.this, BusinessReportActivity.class);
					mainIntent.putExtras(buddle); 
					BusinessReportSeeActivity.this.startActivityForResult(mainIntent, 0);
				}
			});
		}
		btnBusiClose=(Button)this.findViewById(R.id.btnBusiClose);
        if(btnBusiClose!=null){
        	btnBusiClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Close reuses the back button's click handler, which finishes the activity.
					btnBack.performClick();
				}
			});
        	
        }
	}

	/**
	 * Builds the auto-complete and spinner adapters for customers and stores from data stored in
	 * the selfLocation application object. It first fetches the data for the current customer
	 * type. It runs on the main thread from runnableUi1, and any failure, such as a layout without
	 * one of the spinners, is printed and the remaining adapters are skipped.
	 */
	public void initR3Customer() {
		try {
			BusinessServices busi = new BusinessServices(
					getBaseContext(), BusinessReportSeeActivity.this);
			String cust_type="1";
			if (report_type != null && report_type.equals("1")){
				cust_type="1";
			}
			if (report_type != null && report_type.equals("2")){
				cust_type="2";
			}
			
			if (report_type != null && report_type.equals("3")){
				cust_type="3";
			}
			if (report_type != null && report_type.equals("4")){
				cust_type="4";
			}
			
			busi.getCustomerData("",cust_type);
			busi.getStoreData("",cust_type);
			
			// The auto-complete views are looked up again only if initControl did not find them;
			// the spinners are looked up every time and used without a null check.
			if(autocompr3_shop==null){
				autocompr3_shop=(AutoCompleteTextView)findViewById(R.id.autocompr3_shop);
			}
			autocompr3_shop.setAdapter(DataComm.getywtStoreList(((selfLocation)this.getApplication()), BusinessReportSeeActivity.this));
			
			if(autocompr3_customer==null){
				autocompr3_customer=(AutoCompleteTextView)findViewById(R.id.autocompr3_customer);			 
			}
			autocompr3_customer.setAdapter(DataComm.getKonkaR3List(((selfLocation)this.getApplication()), BusinessReportSeeActivity.this));
		
			spnr3_shop=(Spinner)findViewById(R.id.spnr3_shop);
			spnr3_shop.setAdapter(DataComm.getywtStoreListforbusiness(((selfLocation)this.getApplication()), BusinessReportSeeActivity.this));
			
			spnr3_customer=(Spinner)findViewById(R.id.spnr3_customer);
			spnr3_customer.setAdapter(DataComm.getKonkaR3List(((selfLocation)this.getApplication()), BusinessReportSeeActivity.this));
		} catch (Exception e) {

			e.printStackTrace();
		}

	}
	
	/**
	 * Opens the image capture screen for the current record; for report types 1, 2 and 4 the
	 * attachment link is set to visit_id in the KONKA_MOBILE_CUST_VISIT table. For other types,
	 * link_tab and link_id keep their previous values.
	 */
	public void upload(View v) {
		Intent mainIntent = new Intent(this, CaptureImageActivity.class);
		Bundle budd = new Bundle();
		if("1".equals(report_type) || "2".equals(report_type) || "4".equals(report_type)){
				link_id=visit_id;
				link_tab = "KONKA_MOBILE_CUST_VISIT";
			}
		
		budd.putString("link_tab", link_tab);
		budd.putString("link_id", link_id);
		
		KonkaLog.i("link_tab"+link_tab);
		KonkaLog.i("link_id"+link_id);
		
		budd.putString("capture", "old");
		mainIntent.putExtras(budd);
		this.startActivity(mainIntent);
	}
	
	/**
	 * Finishes the screen, opening image capture first when the upload box is checked;
	 * startActivity is called before finish, so the capture screen is still launched.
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
			if(refreshing!=null)
				refreshing.setVisibility(View.GONE);
		}// run

	};

	/**
	 * Shows the attachment rows in list_img through a SimpleAdapter: file_desc goes to the
	 * file_desc view and imgurl to txtfilename. Tapping a row opens AttachViewActivity with the
	 * server context URL, a slash and that row's path.
	 */
	public void refreshListView(List<Map<String, Object>> tmpData) {

		if (null != tmpData) {
			SimpleAdapter adapter = new SimpleAdapter(this, tmpData,
					R.layout.layout_attachment_ywt, new String[] { "file_desc",
							"imgurl" },
					new int[] { R.id.file_desc, R.id.txtfilename });
			ListView myList = (ListView) this.findViewById(R.id.list_img);
			myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
				}

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					String idstr = "";
					ListView listView01 = (ListView) parent;
					// The row's stored path is read back from the adapter's map, so the URL always
					// matches the tapped row.
					idstr = (String) ((Map<String, Object>) listView01
							.getItemAtPosition(position)).get("imgurl");
					String attachment_url = BusinessReportSeeActivity.this
							.getString(R.string.url_context) + "/" + idstr;
					Bundle buddle = new Bundle();

					buddle.putString("attachment_url", attachment_url);
					buddle.putString("isAlowBill", "1");
					Intent mainIntent = new Intent(
							BusinessReportSeeActivity.this,
							AttachViewActivity.class);
					mainIntent.putExtras(buddle);
					BusinessReportSeeActivity.this.startActivity(mainIntent);

				}
			});

			myList.setAdapter(adapter);

			// Runs after setAdapter so the helper works from the rows just set.
			ListViewUtil.setListViewHeightBasedOnChildren(myList);

		}

	}
	
	
	/**
	 * DatePicker months are zero-based, so one is added here; onCreateDialog subtracts it again
	 * when seeding the picker.
	 */
	private  DatePickerDialog.OnDateSetListener mDateSetListener =  
            new DatePickerDialog.OnDateSetListener() {  
                  
 
                @Override
                public void onDateSet(DatePicker view, int year,  
                        int monthOfYear, int dayOfMonth) {
               
                    selectYear = year;    
                    selectMonth = monthOfYear+1;    
                    selectDay = dayOfMonth;  
                    setMonthView();
                }
  
            };
	/**
	 * Calls initControl first, which rebinds the fields and rewrites their texts from the extras;
	 * then it writes the picked date as year-month-day into the field chosen by selectDatePicker.
	 * Month and day are not zero-padded, so single-digit values take one character.
	 */
	public void setMonthView(){
		KonkaLog.i("run this setMonthView"+selectDatePicker);
				initControl();
		switch (selectDatePicker) {
		case 0:
			if (edtbegin_date != null) {
				edtbegin_date.setText(selectYear + "-"
						+ selectMonth + "-" + selectDay);
			}
			break;
		case 1:
			if (edtend_date != null) {
				edtend_date.setText(selectYear + "-"
						+ selectMonth + "-" + selectDay);
			}
			break;
		}

	}
 
	@Override
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog dialog = null;
		switch (id) {
		// The picker opens on the stored year and month, converted back to zero-based, and always
		// on day 1.
		case DATE_DIALOG_ID:
			 dialog = new DatePickerDialog(this,  
                     mDateSetListener,  
                     selectYear, selectMonth - 1, 1);
			 
			break;
		}
		
		// Returns null for any id other than DATE_DIALOG_ID.
		return dialog;
	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				dialog.setMessage(getResources().getString(
						R.string.save_success));
				break;
			case 404:

				dialog.setMessage(getResources().getString(R.string.save_fail)
						+ ":" + errMsg);

				break;
			case 500:
				dialog.setMessage(getResources().getString(R.string.save_error)
						+ ":" + errMsg);
				break;
			case 1000:
				dialog.setMessage(getResources().getString(R.string.save_error)
						+ ":" + errMsg);
				break;
			}
			
		}
	};
}
