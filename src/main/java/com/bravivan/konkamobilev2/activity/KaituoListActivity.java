/*
 * Shows one customer's terminal-development (开拓) records and an editable header form for that
 * customer, filled from the launching intent's extras. onCreate wires the views through init.
 * initData then fetches the record list on a worker thread with KuituoService and posts it to
 * progressHandler, which copies it into tmpData and calls refresh to fill the form and rebuild the
 * list adapter. The save button runs resetInfo, which builds a KonkaRShopDev from the form on
 * another thread, submits it with BusinessShopDev and reports through handlers onto the shared
 * progress dialog. The month controls and date picker change selectYear and selectMonth and
 * reload, onResume reloads as well, and isInitDating stops fetches from overlapping.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.KonkaRShopDev;
import com.bravivan.konkamobilev2.model.KuituoService;
import com.bravivan.konkamobilev2.services.BusinessShopDev;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.CalendarComm;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.ListViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 终端开拓列表
 */
public class KaituoListActivity extends BaseFullActivity {
	/**
	 * Request code passed to showDialog and matched in onCreateDialog and onPrepareDialog to build
	 * the month picker.
	 */
	static final int DATE_DIALOG_ID = 0;
	private LinearLayout lv_test,lncustom;
	private TextView txtMonth;
	private Button btnPreMonth, btnNextMonth,btnBack,btnSave,btn_new_kaituo;
	/**
	 * Selected period, with the month 1-based (1..12); addMonth and the date listener keep it in
	 * range and carry into selectYear.
	 */
	private int selectMonth = CalendarComm.getNowMonth();
	private int selectYear = CalendarComm.getNowYear();
	private int searchType = 2;// 查询类型 2：按月，其他：按日
	private ListView myList;
	AlertDialog dialog;
	Bundle buddle;
	/**
	 * Last list returned by KuituoService; written on the fetch thread.
	 */
	List<KonkaRShopDev> plist;
	/**
	 * Rows bound to the list adapter; only progressHandler replaces its content, on the UI thread,
	 * so the worker builds a separate list.
	 */
	List<Map<String, Object>> tmpData = new ArrayList<Map<String, Object>>();
	private TextView txt_add_date;
	private EditText txt_cust_name,txt_link_name,txt_link_tel,txt_num,txt_md_mianji,txt_year_money;
	private Spinner spndev_state,spnstate;
	/**
	 * These values come from the launching extras and refresh writes them into the form; cust_id
	 * also keys the fetch and the save.
	 */
	String cust_name="";
	String link_name="";
	String link_tel="";
	String cust_id="";
	String state="";
	String list_type="";
	String report_type="";
	String devstate="";
	String total_area = "";
	String total_sale = "";
	String add_date = "";
	/**
	 * Set while a fetch thread runs, so initData calls made meanwhile, such as onResume right
	 * after onCreate, start no second fetch.
	 */
	boolean isInitDating = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_kaituo_list);
		// The launching intent must carry extras; a missing key leaves its field null.
		Bundle bud = this.getIntent().getExtras();
		cust_name = bud.getString("cust_name");
		link_name = bud.getString("link_name");
		link_tel = bud.getString("link_tel");
		cust_id = bud.getString("cust_id");
		state = bud.getString("state");
		list_type = bud.getString("list_type");
		report_type = bud.getString("report_type");
		devstate= bud.getString("devstate");
		total_area = bud.getString("total_area");
		total_sale = bud.getString("total_sale");
		add_date = bud.getString("add_date");
		TextView mTitle=(TextView)findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(R.string.title_activity_busines_list_21));			
		// init must run before setMonthView and initData, which use the views it looks up; without
		// txtMonth, setMonthView would do nothing.
		init();
		btnBack=(Button)findViewById(R.id.btnBack);
		btnSave=(Button)findViewById(R.id.btnCustom);
		StyleComm styleComm=new StyleComm(this);
		btnSave.setBackgroundResource(R.drawable.btn_save_default);	
		styleComm.setViewStyle(btnBack);
		LinearLayout lntopbg=(LinearLayout)findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);		
		styleComm.setLogoStyle(mTitle);		
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {				
				KaituoListActivity.this.finish();
			}
		});
		
		btnSave.setVisibility(View.VISIBLE);
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Exceptions thrown while starting the save are printed and otherwise ignored.
				try{
					resetInfo();
				}catch (Exception ex){
					ex.printStackTrace();
				}
			}
		});
		
		// Labels the month and starts the first fetch; onResume repeats both, but the isInitDating
		// guard skips the second fetch while this one runs.
		setMonthView();
		initData();
		
		LinearLayout lnback=(LinearLayout)findViewById(R.id.lnback);
		LinearLayout lncustom=(LinearLayout)findViewById(R.id.lncustom);
		lnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				KaituoListActivity.this.finish();
			}
		});
		
		lncustom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				btnSave.performClick();
			}
		});
	}
	
	/**
	 * Collects the form into a KonkaRShopDev on a worker thread and submits it; blank text fields
	 * and null views are left unset, so only filled values are sent.
	 */
	protected void resetInfo(){		
		dialog=getProgressDialog(getResources().getString(R.string.saving));
		dialog.show();
		// Captured so the worker dismisses this saving dialog even if initData replaces the dialog
		// field in the meantime.
		final AlertDialog saveDialog = dialog;
		new Thread(new Runnable(){
			public void run(){				
				KonkaRShopDev   shopdev = new KonkaRShopDev();
				if(txt_add_date!=null && !"".equals(""+txt_add_date.getText())){
					shopdev.setAdd_date(txt_add_date.getText().toString());
				}
				if(cust_id!=null && !"".equals(cust_id)){
					shopdev.setCust_id(cust_id.toString());
				}
				if(txt_cust_name!=null && !"".equals(""+txt_cust_name.getText())){
					shopdev.setCust_name(txt_cust_name.getText().toString());
				}
				if(txt_link_name!=null && !"".equals(""+txt_link_name.getText())){
					shopdev.setLink_man_name(txt_link_name.getText().toString());
				}
				if(txt_link_tel!=null && !"".equals(""+txt_link_tel.getText())){
					shopdev.setLink_man_mobile(txt_link_tel.getText().toString());
				}
				if(txt_md_mianji!=null && !"".equals(""+txt_md_mianji.getText())){
					shopdev.setTotal_area(txt_md_mianji.getText().toString());
				}
				if(txt_year_money!=null && !"".equals(""+txt_year_money.getText())){
					shopdev.setTotal_sale(txt_year_money.getText().toString());
				}				
				if(spndev_state!=null && spndev_state.getSelectedItem()!= null){
					// Dev state is sent as the spinner position, so 请选择 gives "0" and 开拓成功 gives
					// "3".
					shopdev.setDev_state( spndev_state.getSelectedItemPosition()+"");
				}
				// Example: 意向强烈 at position 2 sends "1", and leaving 请选择 sends "-1".
				if(spnstate!=null && spnstate.getSelectedItem()!= null){
					// 第一项为"请选择"，故位置减一
					shopdev.setState( (spnstate.getSelectedItemPosition()-1)+"");
				}
				
		    	BusinessShopDev business=new BusinessShopDev(getBaseContext(), KaituoListActivity.this);
		    	// add blocks this worker; on success its errorDesc is checked for a "success:<id>"
		    	// form.
		    	boolean status=business.add(shopdev);
		    	errMsg =business.errorDesc;	
				if(status){
					if(errMsg.trim().indexOf("success")>=0){
						// Example: errorDesc "success:123" splits into two parts, so link_id
						// becomes "123"; a plain "success" leaves link_id unchanged.
						if(errMsg.split(":").length>=2){
							link_id = errMsg.split(":")[1];
							link_tab = "KONKA_MOBILE_CUST_VISIT";
						}
					}
					// The server text is replaced by a fixed message once the id is taken, so
					// handlers never shows it on success.
					errMsg = "保存成功！";					
					handlers.sendEmptyMessage(POST_SUCCESS);
				}else{
					errMsg =business.errorDesc;
					// 1000 is the failure code that handlers turns into the save-error text plus
					// errMsg.
					handlers.sendEmptyMessage(1000);
				}
				
				// The one-second pause keeps the result message visible on the dialog before it is
				// dismissed.
				try {Thread.sleep(1000);} catch (InterruptedException e) {e.printStackTrace();}	
				saveDialog.dismiss();				
			}
		}).start();
	}
	
	/**
	 * Looks up the form and list views, makes the count and customer name read-only, and wires
	 * month navigation, the picker and the new-record button.
	 */
	private void init() {
		lv_test=(LinearLayout) findviewbyid(R.id.lv_test);
		lv_test.setVisibility(View.INVISIBLE);
		lncustom=(LinearLayout) findviewbyid(R.id.lncustom);
		lncustom.setVisibility(View.VISIBLE);
		txt_add_date=(TextView)findviewbyid(R.id.txt_add_date);
		txt_md_mianji=(EditText)findviewbyid(R.id.txt_md_mianji);
		txt_year_money=(EditText)findviewbyid(R.id.txt_year_money);
		btnBack=(Button)findViewById(R.id.btnBack);
		btnSave=(Button)findViewById(R.id.btnCustom);
		btn_new_kaituo = (Button) findviewbyid(R.id.btn_new_kaituo);
		txt_cust_name=(EditText)findviewbyid(R.id.txtcust_name);
		txt_link_name=(EditText)findviewbyid(R.id.txtlink_name);
		txt_link_tel=(EditText)findviewbyid(R.id.txtlink_tel);
		txt_num = (EditText)findviewbyid(R.id.txt_num);
		// Count and customer name are display-only: refresh fills them, and resetInfo still reads
		// the customer name.
		txt_num.setFocusable(false);
		txt_num.setClickable(false);
		txt_cust_name.setFocusable(false);
		txt_cust_name.setClickable(false);
		spndev_state = (Spinner) findviewbyid(R.id.spndev_state);
		spnstate = (Spinner) findviewbyid(R.id.spnstate);
		txtMonth = (TextView) findviewbyid(R.id.txtMonth);
		txtMonth = (TextView) findViewById(R.id.txtMonth);
		txtMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showDialog(DATE_DIALOG_ID);
			}
		});
		if(spndev_state!=null){			 
		 	// Position order here defines the dev-state codes sent by resetInfo and the labels
		 	// that refresh selects by.
		 	spndev_state.setAdapter(getAdapterByStr("请选择,开拓中,已关闭,开拓成功"));//开拓状态 
		}
		if(spnstate!=null){			 
		 spnstate.setAdapter(getAdapterByStr("请选择,意向一般,意向强烈"));//意向程度
		}

		btnPreMonth = (Button) findViewById(R.id.btnPreMonth);
		btnNextMonth = (Button) findviewbyid(R.id.btnNextMonth);
		btnNextMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Resetting searchType keeps setMonthView in the month format after navigation.
				searchType = 2;
				arg0.setEnabled(false);
				addMonth(1);
				arg0.setEnabled(true);
			}
		});
		btnPreMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				searchType = 2;
				arg0.setEnabled(false);
				addMonth(-1);
				arg0.setEnabled(true);
			}
		});	
		btn_new_kaituo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens a blank record form for this customer; unlike a row click it sends
				// list_type and report_type and no record values.
				Intent mainIntent = new Intent(KaituoListActivity.this, NewsKaituoActivity.class);
		    	Bundle b = new Bundle();
		    	b.putString("list_type", list_type);
		    	b.putString("report_type", report_type);
		    	b.putString("cust_id", cust_id);
		    	mainIntent.putExtras(b);
		        KaituoListActivity.this.startActivity(mainIntent);
			}
		});	
	}

	/**
	 * Steps one month back or forward with year carry, then relabels and reloads; any value other
	 * than -1 or 1 changes nothing but still reloads.
	 */
	public void addMonth(int addvalue) {
		switch (addvalue) {
		case -1:
			if (selectMonth > 1) {
				selectMonth--;
			} else {
				// Example: stepping back from month 1 gives month 12 of the previous year.
				selectMonth = 12;
				selectYear--;
			}
			break;
		case 1:
			if (selectMonth < 12) {
				selectMonth++;
			} else {
				selectMonth = 1;
				selectYear++;
			}
			break;
		}
		setMonthView();
		// initData queries by cust_id only, so the selected month changes the label but not the
		// query arguments.
		initData();
	}

	private void setMonthView() {
		if (txtMonth != null) {
			if (searchType == 2) {
				txtMonth.setText("月份:" + selectYear + getStringFromRes(R.string.year) + selectMonth
						+ getStringFromRes(R.string.month));
			} else {
				// selectDay is not set by any code here; only a searchType other than 2 reaches
				// this branch.
				txtMonth.setText("日期:" + selectYear + getStringFromRes(R.string.year) + selectMonth
						+ getStringFromRes(R.string.month) + selectDay
						+ getStringFromRes(R.string.day));
			}
		}
	}
	
	/**
	 * Runs on the UI thread after each fetch: copies the extras into the form, shows the record
	 * count and rebuilds the list adapter from tmpData.
	 */
	public void refresh() {	
		if(txt_add_date!=null)
			txt_add_date.setText(add_date);	
		
		if(txt_md_mianji!=null)
			txt_md_mianji.setText(total_area);	
		
		if(txt_year_money!=null)
			txt_year_money.setText(total_sale);	
		
		if(txt_cust_name!=null)	
			txt_cust_name.setText(cust_name);	
			
		if(txt_link_name!=null)	
			txt_link_name.setText(link_name);	
			
		if(txt_link_tel!=null)	
			txt_link_tel.setText(link_tel);	

		// Spinners are selected by matching the extra's label text against a fresh adapter with
		// the same labels as init; state goes to the dev-state spinner and devstate to the intent
		// spinner.
		if(spndev_state!=null)
			spndev_state.setSelection(getAdapterByStr("请选择,开拓中,已关闭,开拓成功").getPosition(state));
		
		if(devstate!= null)
			spnstate.setSelection(getAdapterByStr("请选择,意向一般,意向强烈").getPosition(devstate));

		// Example: three fetched rows show "3次"; an empty result shows "0次".
		if(txt_num!=null){
			if(tmpData.size()>0 && tmpData!=null)
				txt_num.setText(tmpData.size()+"次");
			else
				txt_num.setText("0次");
		}
		KonkaLog.i(""+tmpData.size());
		LinearLayout layout =(LinearLayout)findviewbyid(R.id.ln_kaituo);
		myList =  (ListView)findviewbyid(R.id.kaituo_list);
		// Each key is bound to the view id at the same index, so both arrays must stay in the same
		// order.
		SimpleAdapter adapter = new SimpleAdapter(this, tmpData,
				R.layout.item_kaituo, new String[] { "txtkait_addr",//开拓地址
						"fj_paths","visit_id",
						"txtcust_id","txtkait_num", "txtchuanj_time","txtkait_time",
						"txtcustomer_name", "txtkait_memo","txtkait_result"},
				new int[] { R.id.txtkait_addr,//开拓地址
						R.id.fj_pahts,R.id.visit_id,
						R.id.txtcust_id,R.id.txtkait_num, R.id.txtchuanj_time,R.id.txtkait_time,
						R.id.txtcustomer_name, R.id.txtkait_memo,R.id.txtkait_result});
		
		if(adapter!=null){
		  if( myList != null){
			  myList.setAdapter(adapter);
			  ListViewUtil.setListViewHeightBasedOnChildren(myList);
			  myList.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
			      @Override
			      public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
			          ListView listView = (ListView) parent; 
			          buddle = new Bundle();
			          // Rows are the maps built in initData, and the same keys are read back here.
			          HashMap<String, String> map = (HashMap<String, String>)listView.getItemAtPosition(position);
			          String kait_addr = map.get("txtkait_addr");
			          String cust_id = map.get("txtcust_id");
			          String chuanj_time = map.get("txtchuanj_time");
			          String kait_time = map.get("txtkait_time");
			          String customer_name = map.get("txtcustomer_name");
			          String kait_memo = map.get("txtkait_memo");
			          String kait_result = map.get("txtkait_result");
			          String fj_paths = map.get("fj_paths");
			          String visit_id = map.get("visit_id");
			          buddle.putString("kait_addr", kait_addr);
			          buddle.putString("cust_id", cust_id);
			          buddle.putString("chuanj_time", chuanj_time);
			          buddle.putString("kait_time", kait_time);
			          buddle.putString("customer_name", customer_name);
			          buddle.putString("kait_result", kait_result);
			          buddle.putString("kait_memo", kait_memo);
			          // Only row clicks set kait_todo; the new-record button sends list_type and
			          // report_type instead.
			          buddle.putString("kait_todo", "1");
			          buddle.putString("fj_paths", fj_paths);
			          buddle.putString("visit_id", visit_id);
			          Intent mainIntent = new Intent(KaituoListActivity.this, NewsKaituoActivity.class);
			          mainIntent.putExtras(buddle);
			          KaituoListActivity.this.startActivity(mainIntent);
			      } 
			      public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
					}

					public void onNothingSelected(AdapterView<?> arg0) {
					}
			  });	
		  }
		}
	} 
	
	/**
	 * Receives fetch results on the UI thread: what 10 carries the new rows, while 20 only closes
	 * the dialog.
	 */
	private Handler progressHandler =new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
				case 10:
					// Contents are replaced instead of the list being reassigned, so tmpData stays
					// the one list that refresh binds.
					tmpData.clear();
					tmpData.addAll((List<Map<String, Object>>) msg.obj);
					refresh();	
					if(dialog !=null){
						dialog.dismiss();
					}
					break;
				case 20:if(dialog != null) dialog.dismiss();break;
				default:break;
			}		
		}
	};
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sell_list, menu);
		return true;
	}

	// 获取开拓记录列表
	private void initData() { 	
		if(!isInitDating){//判断是否在获取数据
			isInitDating =true;
			// Cancelable, so the user can close it while the fetch continues; the result still
			// arrives through progressHandler.
			dialog = ProgressDialog.show(this, getResources().getString(R.string.app_name),getResources()
						.getString(R.string.loading),true);
			dialog.setCancelable(true);
			dialog.show();
			if(dialog != null) {
				new Thread(new Runnable(){
					public void run(){
						try{
							List<Map<String, Object>> newData = new ArrayList<Map<String, Object>>();
							KuituoService kservice = new KuituoService(getBaseContext(),KaituoListActivity.this);
							// Blocks this worker; the two empty arguments are passed as is, and
							// the month is not sent.
							plist = kservice.getKaituoList(cust_id, "", "");
							if(plist != null && plist.size()>0){
								for(int i = 0;i<plist.size();i++){
									Map<String, Object> map = new HashMap<String, Object>();
									KonkaRShopDev d = plist.get(i);
									if(d != null){
										 map.put("txtcust_id",cust_id);
										 map.put("fj_paths",d.getFj_paths());
										 // Numbering counts down: with three records, index 0 is
										 // labeled 第3次开拓 and index 2 第1次开拓.
										 map.put("txtkait_num","第"+(plist.size()-i)+"次开拓");
										 map.put("txtcustomer_name", d.getCust_name());
										 map.put("txtchuanj_time", d.getAdd_date());
										 map.put("txtkait_time", d.getBegin_String());
										 map.put("txtkait_memo", d.getKaituo_memo());
										 map.put("txtkait_addr", d.getAddr());//开拓地址
										 // Result code "0" shows 需跟踪 and "1" shows 已关闭; any other
										 // code adds no txtkait_result key.
										 if("0".equals(d.getKaituo_result()) && d.getKaituo_result()!=null){
											 map.put("txtkait_result", "需跟踪");
										 }
										 if("1".equals(d.getKaituo_result()) && d.getKaituo_result()!=null){
											 map.put("txtkait_result", "已关闭");
										 }
										 map.put("visit_id", d.getVisit_id());
										 newData.add(map);
									}									
								}
							}
							// Hands the rows to the UI thread; the worker never touches tmpData.
							progressHandler.obtainMessage(10, newData).sendToTarget();
						}catch (Exception ex){
							// On failure no message is posted, so the list keeps its previous
							// rows.
							dialog.dismiss();
						}
						// Cleared on both paths so a later initData can start a new fetch.
						isInitDating =false;
					}
				}).start();
			}	
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		   case DATE_DIALOG_ID:
		   // The picker opens on day 1 of the selected month; DatePickerDialog months are 0-based,
		   // hence selectMonth - 1.
		   dialog = new DatePickerDialog(this, mDateSetListener, selectYear, selectMonth -1, 1);
		   break;	
		default:
			dialog = null;
			break;
	   }

		return dialog;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		if (id == DATE_DIALOG_ID) {
			((DatePickerDialog) dialog).updateDate(selectYear, selectMonth - 1, 1);
		}
	}
	
	/**
	 * Only year and month are kept and the chosen day is ignored; monthOfYear is 0-based, so a
	 * picked value of 4 stores month 5.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener =new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {	
			selectYear = year;
			selectMonth = monthOfYear + 1;
			searchType = 2;
			setMonthView();
			initData();
		}
	};
	
	/**
	 * Reloads whenever the screen returns to the foreground, for example after NewsKaituoActivity
	 * closes, so new records appear.
	 */
	@Override
	public void onResume() {
		super.onResume();		
		setMonthView();
		initData();
	}
	
	/**
	 * Updates the text of whichever dialog is in the field at the time, appending errMsg for the
	 * error codes; resetInfo posts POST_SUCCESS or 1000 here, and messages arriving with no dialog
	 * are dropped.
	 */
	private Handler handlers= new Handler(){
	        @Override
	        public void handleMessage(Message msg) {
	            if (dialog != null) {
	                switch (msg.what) {
	                    case 200:
	                    	dialog.setMessage(getResources().getString(R.string.save_success));
	                        break;
	                    case 404:
	                    	dialog.setMessage(getResources().getString(R.string.save_fail)+":"+ errMsg);
	                        break;
	                    case 500:
	                    	dialog.setMessage(getResources().getString(R.string.save_error)+":"+ errMsg);
	                       break;
	                    case  1000:
	                    	dialog.setMessage(getResources().getString(R.string.save_error)+":"+ errMsg);
	                        break;
	                }
	            }
	        }
	    };
}
