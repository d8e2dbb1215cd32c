/*
 * Shows a form for one monthly visit plan: target counts of visits, customers, shops and new
 * customers, the chosen customers and shops, and a memo. onCreate copies any plan passed in the
 * launch extras into fields. init then wires the buttons and background work, and initControl
 * fills the form from those fields, read-only when do_type is 1 and editable otherwise. Customer
 * and shop choices come back from SelectListActivity through onActivityResult, and the month comes
 * from a date picker that writes selectYear and selectMonth. Saving builds a KonkaMobileVisitPlan
 * from the widgets on a worker thread, sends it with BusinessVisitPlanServices and reports back
 * through handler on the main thread.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.KonkaMobileVisitPlan;
import com.bravivan.konkamobilev2.services.BusinessVisitPlanServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.konkamobilev2.util.overridePendingTransitionComm;
import com.bravivan.util.CalendarComm;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessAddPlanActivity extends BaseFullActivity {

	/**
	 * Plan values from the launching intent. Each stays null when the extras lack it, and
	 * initControl copies only the non-null ones into the form.
	 */
	String str_plan_id;
	String year;
	String plan_of_access;//"计划走访量"
	String plan_of_dev_cust;//"计划开发新客户数量",
	String plan_of_access_cust;//"计划走访客户数",
	String customer_code;//"客户编码",
	String customer_name;//"客户名称",
	String plan_of_access_shop;//"计划走访终端数",
	String plan_desc;//"计划描述",
	String shop_name;//"终端名称",
	String shop_id;//"终端编码"
	
	
	private Button btnSave;
	private Button btnBack;
	TextView mTitle;
	LinearLayout select_type;
	/**
	 * Which picker is open: "1" for customers, "2" for shops. Both pickers use request code 0, so
	 * onActivityResult relies on this value to decide which fields a result fills.
	 */
	String list_type="1";
	Button btnBusiSave;
	Button btnBusiClose;
	
	EditText edtplan_yearmonth;
	EditText edtplan_id;
	EditText edtplan_access_acount;
	EditText edtplan_cust_count;
	EditText edt_plan_dev_account;
	EditText edtplan_memo;
	
	EditText edtcustomer_code;
	EditText edtcustomer_name;
	
	
	EditText edtshop_id;
	EditText edtshop_name;
	EditText edtplan_shop_count;
	
	
	TextView txt_yearmonth;
	TextView txtcustomer_name;
	TextView txtshop_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras are read before setContentView and init so that initControl, which runs last,
		// finds every field already set. Without extras all plan fields stay null and do_type
		// keeps its default 0, giving an empty editable form.
		Bundle buddle=this.getIntent().getExtras();
		if (buddle!=null)
		{
			// getInt returns 0 when the key is missing, so only an explicit 1 selects the
			// read-only display.
			do_type=buddle.getInt("do_type");
			
			str_plan_id=buddle.getString("plan_id");
			plan_of_access=buddle.getString("plan_of_access");
			year=buddle.getString("year");
			plan_of_dev_cust=buddle.getString("plan_of_dev_cust");
			plan_of_access_cust=buddle.getString("plan_of_access_cust");
			customer_code=buddle.getString("customer_code");
			customer_name=buddle.getString("customer_name");
			plan_of_access_shop=buddle.getString("plan_of_access_shop");
			plan_desc=buddle.getString("plan_desc");
			shop_name=buddle.getString("shop_name");
			shop_id=buddle.getString("shop_id");
			
		}
		setContentView(R.layout.activity_business_add_plan);
		// Order matters: init puts a default month text in edtplan_yearmonth, and initControl then
		// replaces it with year when one was passed.
		this.init();
		this.initControl();
	}
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.business_add_plan, menu);
		return true;
	}
	
	/**
	 * Looks up the form widgets and fills them from the plan fields. A null field is skipped, so
	 * the widget keeps its layout text or the hint set below.
	 */
	public void initControl()
	{
		edtplan_yearmonth=(EditText) this.findViewById(R.id.edtplan_yearmonth);
		edtplan_id=(EditText) this.findViewById(R.id.edtplan_id);
		edtplan_access_acount=(EditText) this.findViewById(R.id.edtplan_access_acount);
		edtplan_cust_count=(EditText) this.findViewById(R.id.edtplan_cust_count);
		edt_plan_dev_account=(EditText) this.findViewById(R.id.edt_plan_dev_account);
		edtplan_memo=(EditText) this.findViewById(R.id.edtplan_memo);
		edtcustomer_code=(EditText) this.findViewById(R.id.edtcustomer_code);
		edtcustomer_name=(EditText) this.findViewById(R.id.edtcustomer_name);
		// An empty or missing name shows a grey hint instead. The hint is real text, so the save
		// leaves it out rather than sending it as the name.
		if (customer_name==null||customer_name.equals(""))
		{
		 edtcustomer_name.setText("点击选择客户");
		 edtcustomer_name.setTextColor(Color.DKGRAY);
		 edtcustomer_name.setTextSize(12);
		}
		edtshop_id=(EditText)this.findViewById(R.id.edtshop_id);
		edtshop_name=(EditText) this.findViewById(R.id.edtshop_name);
		if (shop_name==null||shop_name.equals(""))
		{
		 edtshop_name.setText("点击选择终端");
		 edtshop_name.setTextColor(Color.DKGRAY);
		 edtshop_name.setTextSize(12);
		}
		
		edtplan_shop_count=(EditText) this.findViewById(R.id.edtplan_shop_count);
		
		
		txt_yearmonth=(TextView) this.findviewbyid(R.id.txt_yearmonth);
		txtcustomer_name=(TextView) this.findviewbyid(R.id.txtcustomer_name);
		txtshop_name=(TextView) this.findviewbyid(R.id.txtshop_name);
		// Read-only mode writes each passed value and makes the widget non-focusable so it can't
		// be edited. Year, customer name and shop name are shown in TextViews, and their EditTexts
		// are hidden but still hold the values.
		if (do_type==1)
		{
			if (edtplan_yearmonth!=null&&year!=null)
			{
				txt_yearmonth.setText(year);
				txt_yearmonth.setVisibility(TextView.VISIBLE);
				edtplan_yearmonth.setText(year);
				edtplan_yearmonth.setVisibility(EditText.GONE);
			}
			
			if (edtplan_id!=null&&str_plan_id!=null)
			{
				edtplan_id.setText(str_plan_id);
				edtplan_id.setFocusable(false);
			}
			if (edtplan_access_acount!=null&&plan_of_access!=null)
			{
				edtplan_access_acount.setText(plan_of_access);
				edtplan_access_acount.setFocusable(false);
			}
			if (edtplan_cust_count!=null&&plan_of_access_cust!=null)
			{
				edtplan_cust_count.setText(plan_of_access_cust);
				edtplan_cust_count.setFocusable(false);
			}
			if (edtplan_memo!=null&&plan_desc!=null)
			{
				edtplan_memo.setText(plan_desc);
				edtplan_memo.setFocusable(false);
			}
			if (edtcustomer_code!=null&&customer_code!=null)
			{
				edtcustomer_code.setText(customer_code);
				edtcustomer_code.setFocusable(false);
			}
			// An empty but non-null name passes this check, so the grey hint set above is replaced
			// by empty text and the label shows blank.
			if (edtcustomer_name!=null&&customer_name!=null)
			{
				txtcustomer_name.setVisibility(TextView.VISIBLE);
				txtcustomer_name.setText(customer_name);
				
				edtcustomer_name.setVisibility(EditText.GONE);
				edtcustomer_name.setText(customer_name);
				edtcustomer_name.setFocusable(false);
			}
			if (edtshop_id!=null&&shop_id!=null)
			{
				edtshop_id.setText(shop_id);
				edtshop_id.setFocusable(false);
			}
			if (edtshop_name!=null&&shop_name!=null)
			{
				txtshop_name.setVisibility(TextView.VISIBLE);
				txtshop_name.setText(shop_name);
				
				edtshop_name.setVisibility(EditText.GONE);
				edtshop_name.setText(shop_name);
				edtshop_name.setFocusable(false);
			}
			if (edtplan_shop_count!=null&&plan_of_access_shop!=null)
			{
				edtplan_shop_count.setText(plan_of_access_shop);
				edtplan_shop_count.setFocusable(false);
			}
			if (edt_plan_dev_account!=null&&plan_of_dev_cust!=null)
			{
				edt_plan_dev_account.setText(plan_of_dev_cust);
				edt_plan_dev_account.setFocusable(false);
			}
		}
		else
		{
			// Editable mode prefills the same values but leaves every widget focusable, so the
			// user can change them before saving.
			if (edtplan_yearmonth!=null&&year!=null)
			{
				edtplan_yearmonth.setText(year);
			}
			
			if (edtplan_id!=null&&str_plan_id!=null)
			{
				edtplan_id.setText(str_plan_id);
			}
			if (edtplan_access_acount!=null&&plan_of_access!=null)
			{
				edtplan_access_acount.setText(plan_of_access);
			}
			if (edtplan_cust_count!=null&&plan_of_access_cust!=null)
			{
				edtplan_cust_count.setText(plan_of_access_cust);
			}
			if (edtplan_memo!=null&&plan_desc!=null)
			{
				edtplan_memo.setText(plan_desc);
			}
			if (edtcustomer_code!=null&&customer_code!=null)
			{
				edtcustomer_code.setText(customer_code);
			}
			if (edtcustomer_name!=null&&customer_name!=null)
			{
				edtcustomer_name.setText(customer_name);
			}
			if (edtshop_id!=null&&shop_id!=null)
			{
				edtshop_id.setText(shop_id);
			}
			if (edtshop_name!=null&&shop_name!=null)
			{
				edtshop_name.setText(shop_name);
			}
			if (edtplan_shop_count!=null&&plan_of_access_shop!=null)
			{
				edtplan_shop_count.setText(plan_of_access_shop);
			}
			if (edt_plan_dev_account!=null&&plan_of_dev_cust!=null)
			{
				edt_plan_dev_account.setText(plan_of_dev_cust);
			}
		}
		
	
		
	}
	
   /**
    * Sets up the title bar and buttons, starts a background lookup of the plan and wires a save
    * action whose behaviour depends on do_type, which onCreate must already have set.
    */
   public void init()
   {
	   select_type=(LinearLayout) this.findViewById(R.id.selectreport_type);
	   
		mTitle=(TextView) this.findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(
				R.string.title_activity_busines_list_3));
		btnSave=(Button) this.findViewById(R.id.btnCustom);
		btnBack=(Button) this.findViewById(R.id.btnBack);
		btnSave=(Button) this.findViewById(R.id.btnCustom);
		
		// StyleComm applies the shared look to the title bar, the logo text and both buttons.
		StyleComm styleComm=new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		
		// The lnback area and btnBack both close the screen without saving.
		LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
		lnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		LinearLayout lntopbg=(LinearLayout) this.findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		styleComm.setLogoStyle(mTitle);
		
		btnBack.setVisibility(Button.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		dialog = getProgressDialog(getResources().getString(R.string.loading));
		dialog.setCancelable(true);
		dialog.show();
		// 开启工作线程
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The lookup runs off the main thread and queries by str_plan_id, which is null
				// when no plan was passed in.
				List<KonkaMobileVisitPlan> tmp1=null;
				KonkaMobileVisitPlan vp=new KonkaMobileVisitPlan();
				BusinessVisitPlanServices services = new BusinessVisitPlanServices(
						getBaseContext(),BusinessAddPlanActivity.this);
				vp.setPlan_id(str_plan_id);
				tmp1=services.ListCustVisitPlan(vp);
					if (tmp1!=null&&tmp1.size()>0)
					{
						for (int i=0;i<tmp1.size();i++)
						{
						 KonkaMobileVisitPlan v0=tmp1.get(i);
						 Map<String, Object> map1 = new HashMap<String, Object>();
						 map1.put("year", v0.getYear());
						 map1.put("month", v0.getMonth());
						 map1.put("plan_id", v0.getPlan_id());
						 map1.put("plan_of_access", v0.getPlan_of_access());
						 map1.put("plan_of_access_cust", v0.getPlan_of_access_cust());
						 map1.put("plan_of_dev_cust", v0.getPlan_of_dev_cust());
						 map1.put("add_date", v0.getAdd_date());
						}
					}
				// handler was created on the main thread, so runnableUi2 runs there.
				handler.post(runnableUi2);
			}
		}).start();
		
		if (dialog != null) {
			dialog.dismiss();
		}
		
		btnSave.setVisibility(Button.VISIBLE);
		btnSave.setText(R.string.save);
		// In read-only mode Save does not save. It relaunches this screen with the same values but
		// no do_type, so the new instance opens with do_type 0 as an editable form prefilled from
		// these fields.
		if (do_type==1)
		{
			btnSave.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Bundle buddle=new Bundle();
					Intent inti = new Intent(BusinessAddPlanActivity.this, BusinessAddPlanActivity.class);
					buddle.putString("plan_id", str_plan_id);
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
					
					inti.putExtras(buddle);
					startActivity(inti);
				}
			});
		}
		else{
		// Editable mode: Save shows the saving dialog, then reads the widgets and calls
		// addCustVisitPlan on a worker thread.
		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				dialog = getProgressDialog(getResources().getString(R.string.saving));
				dialog.show();
				// 开启工作线程
				new Thread(new Runnable() {
					@Override
					public void run() {
						KonkaMobileVisitPlan vp=new KonkaMobileVisitPlan();
						// The month fields come from selectYear and selectMonth, not from the
						// text, so the text only decides whether they are set; the begin date
						// taken from the text is overwritten two lines later. Nothing is
						// zero-padded: month 3 of year y gives begin date y-3-1, and the end date
						// is whatever CalendarComm.lastDayOfMonth returns for that string.
						if(edtplan_yearmonth!=null&&edtplan_yearmonth.getText()!=null)
						{
							vp.setPlan_begin_date(edtplan_yearmonth.getText().toString());
							vp.setYear(selectYear+"");
							vp.setMonth(selectMonth+"");
							CalendarComm.lastDayOfMonth(selectYear+"-"+selectMonth+"-1");
							vp.setPlan_begin_date(selectYear+"-"+selectMonth+"-1");
							vp.setPlan_end_date(CalendarComm.lastDayOfMonth(selectYear+"-"+selectMonth+"-1"));
							
						}
						if (edtplan_shop_count!=null&&edtplan_shop_count.getText()!=null)
						{
							vp.setPlan_of_access_shop(edtplan_shop_count.getText().toString());
						}
						// Both shop hint wordings are excluded because initControl writes one and
						// onActivityResult writes the other when a pick returns no name.
						if (edtshop_name!=null&&edtshop_name.getText()!=null&&!edtshop_name.getText().toString().equals("点击选择终端")&&!edtshop_name.getText().toString().equals("点击选择门店"))
						{
							vp.setVisit_plan_store(edtshop_name.getText().toString());
						}
						if (edtshop_id!=null&&edtshop_id.getText()!=null)
						{
							vp.setVisit_plan_store_id(edtshop_id.getText().toString());
						}
						if (edtplan_shop_count!=null&&edtplan_shop_count.getText()!=null)
						{
							vp.setPlan_of_access_shop(edtplan_shop_count.getText().toString());
						}

						if (edtplan_access_acount!=null&&edtplan_access_acount.getText()!=null)
						{
							vp.setPlan_of_access(edtplan_access_acount.getText().toString());
						}
						
						if (edtplan_cust_count!=null&&edtplan_cust_count.getText()!=null)
						{
							vp.setPlan_of_access_cust(edtplan_cust_count.getText().toString());
						}
						
						if (edt_plan_dev_account!=null&&edt_plan_dev_account.getText()!=null)
						{
							vp.setPlan_of_dev_cust(edt_plan_dev_account.getText().toString());
						}
						
						if (edtcustomer_name!=null&&edtcustomer_name.getText()!=null&&!edtcustomer_name.getText().toString().equals("点击选择客户"))
						{
							vp.setVisit_plan_customer(edtcustomer_name.getText().toString());
						}
						if (edtcustomer_code!=null&&edtcustomer_code.getText()!=null)
						{
							vp.setVisit_plan_r3code(edtcustomer_code.getText().toString());
						}
						if (edtplan_id!=null&&edtplan_id.getText()!=null)
						{
							vp.setPlan_id(edtplan_id.getText().toString());
						}
						if (edtplan_memo!=null&&edtplan_memo.getText()!=null)
						{
							vp.setPlan_desc(edtplan_memo.getText().toString());
						}
						
						
						BusinessVisitPlanServices business=new BusinessVisitPlanServices(getBaseContext(),BusinessAddPlanActivity.this );
						// status tells success or failure, and errorDesc holds the service's
						// message in both cases. errMsg is shared with handler, which shows it in
						// the dialog on failure.
						boolean status=business.addCustVisitPlan(vp);
						errMsg=business.errorDesc;
						if (status){
							// A success message may carry an id after the first colon:
							// "success:57" sets link_id to "57" and link_tab to the visit table
							// name. Text after a second colon is dropped, and with no colon
							// link_id is left as it was.
							if (errMsg.trim().indexOf("success")>=0)
							{
							 String tmp[]=errMsg.split(":");
							 if (tmp!=null&&tmp.length>=2)
							 {
							   link_id=errMsg.split(":")[1];
							   link_tab="KONKA_MOBILE_CUST_VISIT";
							 }
							}
							// The POST_SUCCESS message updates the dialog text through handler,
							// then runnableUi finishes the activity on the main thread.
							handler.sendEmptyMessage(POST_SUCCESS);
							errMsg="保存成功！";
							handler.post(runnableUi);

						} else {
							
							errMsg=business.errorDesc;
							// Code 1000 makes handler show the save_error text followed by
							// errorDesc.
							handler.sendEmptyMessage(1000);
						}
						
						// The pause leaves the result message on the dialog for about a second
						// before the dismiss below.
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						if (dialog != null)
							dialog.dismiss();
					}
				}).start();
				
			}
		});
		}
		
		
		// btnBusiSave and btnBusiClose only forward clicks to btnSave and btnBack, so they follow
		// whichever listener do_type chose. In read-only mode this button gets an edit label.
		btnBusiSave=(Button) this.findViewById(R.id.btnBusiSave);
		if (do_type==1)
		{
			btnBusiSave.setText("修改");
		}
		if (btnBusiSave!=null)
		{
			btnBusiSave.setVisibility(Button.VISIBLE);
			btnBusiSave.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					btnSave.performClick();
				}
			});
		}
		
		btnBusiClose=(Button) this.findViewById(R.id.btnBusiClose);
		if (btnBusiClose!=null)
		{
			btnBusiClose.setVisibility(Button.VISIBLE);
			btnBusiClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					btnBack.performClick();
				}
			});
		}
		// Default month text from selectYear and selectMonth. initControl runs after init and
		// overwrites it with year when one was passed.
		edtplan_yearmonth=(EditText) this.findViewById(R.id.edtplan_yearmonth);
		if (edtplan_yearmonth!=null)
		{
			edtplan_yearmonth.setText(selectYear+"-"+selectMonth);
		}
		
   }
   
   /**
    * 1 means the passed plan is only displayed; any other value, including the default 0, gives
    * the editable form.
    */
   int do_type=0;
   static final int DATE_DIALOG_ID = 0;
	/**
	 * monthOfYear is zero-based, so picking the third month stores selectMonth 3 and shows year-3.
	 * The day is kept in selectDay but left out of the text.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			selectYear = year;
			selectMonth = monthOfYear+1;
			selectDay = dayOfMonth;
			if (edtplan_yearmonth!=null)
			{
				edtplan_yearmonth.setText(selectYear+"-"+selectMonth);
			}
			
		}
	};
   
	/**
	 * Builds the picker for DATE_DIALOG_ID at the selected month, subtracting 1 to undo the shift
	 * made in mDateSetListener, and always on day 1. Any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this,
					mDateSetListener,
					selectYear, selectMonth-1, 1);
			break;
		}
		return dialog;
	}
	/**
	 * Depth-first search of the view tree that returns the first DatePicker found. It returns null
	 * for a null group or when no DatePicker exists.
	 */
	private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }
	
	
	Runnable runnableUi2 = new Runnable() {
		@Override
		public void run() {
		}
	};
	/**
	 * Runs on the main thread after a successful save and closes this screen and its progress
	 * dialog.
	 */
	Runnable runnableUi=new Runnable(){ 
	    @Override 
	    public void run() { 
	        //更新界面 
	    	BusinessAddPlanActivity.this.finish();
	    	dialog.dismiss();
	    } 
	    
	}; 
	
	 /**
	  * Created on the main thread, so messages sent from the save thread are handled there and may
	  * touch the dialog. It only changes the dialog text: 500 shares the 1000 message, and any
	  * other code leaves the dialog as it is.
	  */
	 private Handler handler = new Handler() {

	     @Override
	     public void handleMessage(Message msg) {
	        if (dialog!=null)
	        {
	         switch(msg.what)
	         {
	          case 200:dialog.setMessage(getResources().getString(R.string.save_success));break;
	          case 404:dialog.setMessage(getResources().getString(R.string.save_fail)+":"+errMsg);break;
	          case 500:
	          case 1000:dialog.setMessage(getResources().getString(R.string.save_error)+":"+errMsg);break;
	         }
	        }
	     }
	     
	 };
	 
	 
	 /**
	  * Opens the customer picker. list_type is set to "1" before launch so that the result for the
	  * shared request code 0 lands in the customer fields.
	  */
	 public void SelectCustomer(View v)
	 {
		 Bundle buddle=new Bundle();
		 list_type="1";
		 buddle.putString("list_type", list_type);
		 Intent mainIntent = new Intent(BusinessAddPlanActivity.this, SelectListActivity.class);
		 mainIntent.putExtras(buddle);
			startActivityForResult(mainIntent,0);
			new overridePendingTransitionComm(BusinessAddPlanActivity.this); 
	 }
	 /**
	  * Same as SelectCustomer but for shops, with list_type "2".
	  */
	 public void SelectShop(View v)
	 {
		 Bundle buddle=new Bundle();
		 list_type="2";
		 buddle.putString("list_type", "2");
		 Intent mainIntent = new Intent(BusinessAddPlanActivity.this, SelectListActivity.class);
		 mainIntent.putExtras(buddle);
			startActivityForResult(mainIntent,0);
			new overridePendingTransitionComm(BusinessAddPlanActivity.this); 
	 }
	 
	 /**
	  * Opens a date picker at today's date for the month field, unlike onCreateDialog, which
	  * starts at the current selection. The choice still goes through mDateSetListener.
	  */
	 public void rqClick(View v)
	 {
		switch(v.getId())
		{
		case R.id.edtplan_yearmonth:
			Calendar cal = Calendar.getInstance();
			DatePickerDialog mDialog = new DatePickerDialog(this,
					mDateSetListener, cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
			mDialog.show();
			// The picker is searched for in the shown dialog's decor view. The fixed child indexes
			// below expect the picker's inner layout to put the day column third.
			DatePicker dp = findDatePicker((ViewGroup) mDialog.getWindow().getDecorView());
            if (dp != null) {
                // 隐藏日期选择器中的"日"一栏，只选年月
                ((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
            }
			break;
		}
		
	 }
	 @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {

			// Only RESULT_OK is handled, so a picker closed any other way leaves the form
			// unchanged.
			switch (resultCode) {
				case RESULT_OK:
				Bundle b = data.getExtras(); //data为A中回传的Intent  
				if (b!=null)
				{
				 String code=b.getString("customer_code");
				 String name=b.getString("customer_name");
				 // codelength counts comma-separated codes: "A,B,C" gives 3, and "A,B," gives 2
				 // because split drops trailing empty parts. "," alone splits to no parts and is
				 // also set to 0 explicitly. An empty code splits to one empty part and counts 1,
				 // but the empty name that comes with it clears the count below.
				 Integer codelength=0;
				 if (code==null) code="";
				 if (name==null) name="";
				 if (!code.equals("")) codelength=1;
				 String []temparr=code.split(",");
				 if (temparr!=null) codelength=temparr.length;
				 if (code.equals(",")) codelength=0;
				 
				 // Each write checks list_type, so a result fills only the fields of the picker
				 // that was opened.
				 if (edtcustomer_code!=null&&list_type!=null&&list_type.equals("1")) edtcustomer_code.setText(code);
				 if (edtcustomer_name!=null&&list_type!=null&&list_type.equals("1")) edtcustomer_name.setText(name);
				 if (edtplan_cust_count!=null&&list_type!=null&&list_type.equals("1")) edtplan_cust_count.setText(codelength+"");
				 
				 // An empty name restores the grey hint and blanks the count. Because the save
				 // skips the hint text, no customer name is sent.
				 if (name==null||name.equals(""))
				 {
				 if (list_type!=null&&list_type.equals("1")) edtcustomer_name.setText("点击选择客户");
				 if (list_type!=null&&list_type.equals("1")) edtcustomer_name.setTextColor(Color.DKGRAY);
				 if (list_type!=null&&list_type.equals("1")) edtcustomer_name.setTextSize(12);
				 if (list_type!=null&&list_type.equals("1")) edtplan_cust_count.setText("");
				 }
				 if (edtshop_id!=null&&list_type!=null&&list_type.equals("2")) edtshop_id.setText(code);
				 if (edtshop_name!=null&&list_type!=null&&list_type.equals("2")) edtshop_name.setText(name);
				 if (edtplan_shop_count!=null&&list_type!=null&&list_type.equals("2")) edtplan_shop_count.setText(codelength+"");
				 if (name==null||name.equals(""))
				 {
				  if (list_type!=null&&list_type.equals("2")) edtshop_name.setText("点击选择门店"); 
				  if (list_type!=null&&list_type.equals("2")) edtshop_name.setTextColor(Color.DKGRAY); 
				  if (list_type!=null&&list_type.equals("2")) edtshop_name.setTextSize(12); 
				  if (list_type!=null&&list_type.equals("2")) edtplan_shop_count.setText(""); 
				 }
				
				}
				break;
			}
	 }

	
}
