/*
 * Shows, for one selected month, the sales of each product model and the commission earned on
 * them, and fills in the month's total count, sales amount and commission. A background thread
 * started by initData runs getData, which posts a GetHis request and then a CalPayment request to
 * the server. It builds the list rows and the running totals in fields shared with the UI thread,
 * then sends message 10 so the handler binds the list and writes the summary. The previous and
 * next buttons and a date picker change selectYear and selectMonth, and each change starts the
 * same reload.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.sqllite.DataBaseHelper;
import com.bravivan.util.CalendarComm;
import com.bravivan.util.DrawBtnComm;
import com.bravivan.util.HttpComm;
import com.bravivan.util.JSonParser;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.Validate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工资计算
 */
public class PayCalcActivity extends BaseFullActivity {
	
	private ListView myList;
	/**
	 * Row maps built by getData on the worker thread and read by refreshListView once the handler
	 * gets message 10.
	 */
	private List<Map<String, Object>> tmpData;
	/**
	 * Result of the CalPayment request; getData sets it to null before each fetch, so it stays
	 * null when that request or its parse fails.
	 */
	private JSONObject payObj;
	/**
	 * 标题
	 */
	TextView mTitle;
	/** 返回 */
	private Button btnBack;
	private Button btnSave;
	/**
	 * 设置提成按钮
	 */
	private Button btnDeduSet;
	private Button btnPreMonth;
	private Button btnNextMonth;
	/**
	 * 月份
	 */
	private TextView txtMonth;
	private TextView txtxssl;
	private TextView txtxsje;
	private TextView txtxstj;
	private TextView txtjbgz;
	private TextView txtckgz;
	
	private String methodURL = "/MobileList.do";
	
	/**
	 * Month is 1 to 12, not the 0-based month that DatePicker uses; the conversion is done in
	 * onCreateDialog, onPrepareDialog and onDateSet.
	 */
	private int selectMonth =  CalendarComm.getNowMonth();
	private int selectYear = CalendarComm.getNowYear();
	
	/**
	 * Running totals of count, price and commission, reset at the start of each getData; of the
	 * three, only total_tj is shown on screen.
	 */
	BigDecimal total_sl = new BigDecimal(0);
	BigDecimal total_jg = new BigDecimal(0);
	BigDecimal total_tj = new BigDecimal(0);
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_cal);
		init();
		initData();
	}
	
	/**
	 * Worker threads send message 10 once getData has returned, so the list and summary are only
	 * touched on the UI thread.
	 */
	private Handler progressHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				refreshListView();
				initPayInfo();
				break;
			}
		}
	};
	
	@SuppressWarnings("deprecation")
	public void initPayInfo(){
		// Cleared first so that a failed CalPayment fetch leaves the summary blank rather than
		// showing the previous month.
		txtxssl.setText("");
		txtxsje.setText("");
		txtxstj.setText("");
		if (payObj != null) {
			try {
				txtxssl.setText("当月总销量：" + payObj.getString("num") + "个");
				txtxsje.setText("当月总销额：" + payObj.getString("price") + "元");
				// Count and amount come from the server's CalPayment reply, but the commission is
				// the total_tj that getData summed row by row.
				txtxstj.setText("当月总提成：" + total_tj + "元");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
	}
	
	public void refreshListView() {
		// Each row map's three keys are bound to the three TextViews in the row layout in the same
		// order; a map's txtsell_jg entry has no matching key here and is not displayed.
		SimpleAdapter adapter = new SimpleAdapter(this, tmpData, //需要绑定的数据
				R.layout.layout_pay_calc,//每一行的布局
				//动态数组中的数据源的键对应到定义布局的View中
				new String[] { "txtsell_cpxh", "txtsell_sl", "txtsell_tj" },   
				new int[] { R.id.Txtsell_cpxh, R.id.Txtsell_sl, R.id.Txtsell_tj }); 
		this.myList.setAdapter(adapter);
	}
	
	
	/**
	 * 初使化
	 */
	private void init() {
		
		mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(R.string.title_activity_pay_cal));
		
		//返回按钮
    	btnBack = (Button) findViewById(R.id.btnBack);
    	
    	btnSave = (Button) findViewById(R.id.btnCustom);
    	btnNextMonth = (Button) findViewById(R.id.btnNextMonth);
		btnPreMonth = (Button) findViewById(R.id.btnPreMonth);
		
		txtxssl = (TextView) findViewById(R.id.txtxssl);
		txtxsje = (TextView)findViewById(R.id.Txtxsje);
		txtxstj = (TextView)findViewById(R.id.Txtxstj);
		btnDeduSet = (Button)findViewById(R.id.btnDeduSet);
		btnDeduSet.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent mainIntent = new Intent(PayCalcActivity.this,
						DeductionSetActivity.class);
				PayCalcActivity.this.startActivity(mainIntent);
				// Finishing here takes this screen off the back stack, so leaving the settings
				// screen does not return to it.
				PayCalcActivity.this.finish();
			}
		});
		
		StyleComm styleComm = new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		
		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
    	styleComm.setLinerBGStyle(lntopbg);
    	styleComm.setLogoStyle(mTitle);
    	
    	
		
		myList = (ListView) findViewById(R.id.lstbasepdlist);
		
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PayCalcActivity.this.finish();
			}
		});
		LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
		LinearLayout layout = (LinearLayout) findViewById(R.id.lncustom);
		lnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PayCalcActivity.this.finish();
			}
		});
		
		//月份
		txtMonth = (TextView) findViewById(R.id.txtMonth);
		txtMonth.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The dialog is built once by onCreateDialog and then reused, and onPrepareDialog
				// moves it to the current selection each time it is shown.
				showDialog(DATE_DIALOG_ID);
			}
		});
		
		
		btnNextMonth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				view.setEnabled(false);
				addMonth(1);
				view.setEnabled(true);
			}
		});

		btnPreMonth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				view.setEnabled(false);
				addMonth(-1);
				view.setEnabled(true);
			}
		});
		
		
		
		setMonthView();
		
		
		DrawBtnComm.setButtonFocusChanged(btnDeduSet);
	}
	
	
	
	/**
	 * Only -1 and 1 change the month; any other value skips the switch but still reloads the
	 * current month.
	 */
	public void addMonth(int addvalue) {
		switch (addvalue) {
		case -1:
			// The month wraps within 1 to 12 and the year moves with it, so the
			// previous-month button in January goes to December of the year before.
			if (selectMonth > 1) {
				selectMonth--;
			} else {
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
		initData();
		setMonthView();
		// This binds whatever tmpData holds right now; the handler binds it again with the new
		// month's rows when the background fetch finishes.
		refreshListView();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sell_list, menu);
		return true;
	}
	
	
	/**
	 * Builds the POST form for MobileList.do: the login name, password and app version held by the
	 * application object, the method name, a type, and the first and last day of the selected
	 * month.
	 */
	private ArrayList <NameValuePair> getParam(String method, String type) {
		
		if(type == null){
			type = "1";
		}
		
		ArrayList <NameValuePair> params = new ArrayList <NameValuePair>();
		
		String secret_username = ((selfLocation) getApplication()).secret_username;
		BasicNameValuePair username = new BasicNameValuePair("username", secret_username);
		params.add(username);

        String secret_pwd = ((selfLocation) getApplication()).secret_pwd;
        BasicNameValuePair userpass = new BasicNameValuePair("userpass", secret_pwd);
        params.add(userpass);
        
        String version = "" + ((selfLocation) getApplication()).version.getVersion();
        BasicNameValuePair android_version = new BasicNameValuePair("android_version",version);
        params.add(android_version);
		
        BasicNameValuePair method_name = new BasicNameValuePair("method",method);
        params.add(method_name);
        
        if("".equals(type)){
        	
        }
        
        BasicNameValuePair method_value = new BasicNameValuePair("type","1");
        params.add(method_value);
        
        // The date string is year-month-1 with no zero padding; CalendarComm turns it into the
        // first and last day of that month.
        String startime= CalendarComm.firstDayOfMonth(selectYear + "-" + selectMonth + "-1");
        
        //所选月份起始日期
        BasicNameValuePair startime_value = new BasicNameValuePair("startime",startime);
        params.add(startime_value);
        
        String endtime= CalendarComm.lastDayOfMonth(selectYear + "-" + selectMonth + "-1");
        
        //所选月份截至日期
        BasicNameValuePair endtime_value = new BasicNameValuePair("endtime",endtime);
        params.add(endtime_value);
		
		return params;
	}
	
	
	//初使数据
	public void initData(){
		// The dialog is shown before the thread starts, and the worker dismisses it after it has
		// posted message 10.
		dialog = ProgressDialog.show(
				PayCalcActivity.this,
				getResources().getString(R.string.app_name),
				getResources().getString(R.string.loading), true);
		dialog.show();
		new Thread(new Runnable() {
			public void run() {
				tmpData = getData();
				progressHandler.sendEmptyMessage(10);
				dialog.dismiss();
			}
		}).start();
	}
	
	public void setMonthView() {
		if (txtMonth != null) {
			txtMonth.setText("月份:" + selectYear 
					+ this.getStringFromRes(R.string.year) + selectMonth
					+ this.getStringFromRes(R.string.month));
		}
	}
	
	
	/**
	 * 这里获取销售列表
	 * 
	 * @return
	 */
	private List<Map<String, Object>> getData() {
		// Starts empty so that any failure before or during parsing still returns a list, and the
		// screen shows no rows instead of crashing.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	
		total_sl = new BigDecimal("0");
		total_jg = new BigDecimal("0");
		total_tj = new BigDecimal("0");
		payObj = null;
		
		try {
			// Runs on the worker thread because HttpComm posts the request and waits for the
			// reply.
			String strresult = HttpComm.postUrlData(
					this.getResources().getString(R.string.url_context)
							+ this.methodURL, this.getParam("GetHis","1"));
			KonkaLog.i("strResult", strresult);
			try {
				JSONArray arr = new JSONArray(strresult);

				for (int i = 0; i < arr.length(); i++) {
					// Stays 0 when num is not numeric, so a fixed per-unit commission for that row
					// comes out as 0.
					Double sale_num =0.00;
					
					BigDecimal sale_money = new BigDecimal("0");
					BigDecimal sale_money_tj = new BigDecimal("0");
					
					JSONObject obj = arr.getJSONObject(i);
					Map<String, Object> map1 = new HashMap<String, Object>();
					
					//产品型号
					map1.put("txtsell_cpxh",
							JSonParser.getJSONObjectValueByKey(obj, "model_name"));
					
					//销售数量
					map1.put("txtsell_sl", JSonParser
							.getJSONObjectValueByKey(obj, "num"));
					
					// A non-numeric num adds nothing to total_sl, yet the row is still listed with
					// its raw num text.
					if(Validate.isDouble(JSonParser
							.getJSONObjectValueByKey(obj, "num"))){
						sale_num = Double.parseDouble(JSonParser
								.getJSONObjectValueByKey(obj, "num"));
						total_sl = total_sl.add(new BigDecimal(JSonParser
								.getJSONObjectValueByKey(obj, "num")));
					}else{
						total_sl = total_sl.add(new BigDecimal("0"));
					}
					
					
					//销售价格
					map1.put("txtsell_jg", obj.getString("all_price") + "\u052a");
					
					
					//获取销售总价格
					if(Validate.isDouble(JSonParser
							.getJSONObjectValueByKey(obj, "num"))
							&& Validate.isDouble(JSonParser
									.getJSONObjectValueByKey(obj, "all_price"))){
						// The price total is added to only when num and all_price are numeric, so a
						// row with a bad count or price adds nothing to it.
						total_jg = total_jg.add(new BigDecimal(JSonParser
								.getJSONObjectValueByKey(obj, "all_price")));
						
						// sale_money is left at 0 unless both num and all_price are numeric, which
						// makes a percentage commission for that row 0.
						sale_money = new BigDecimal(JSonParser
								.getJSONObjectValueByKey(obj, "all_price"));
					}else{
						total_jg = total_jg.add(new BigDecimal("0"));
					}
					
					//提成比例
					KonkaLog.i("deduction", JSonParser
							.getJSONObjectIntValueByKey(obj, "deduct"));
					// A numeric deduct other than "0" from the server is used as the row's
					// commission as it stands; otherwise the commission is worked out from the
					// local deduction table.
					if(Validate.isDouble(JSonParser
							.getJSONObjectIntValueByKey(obj, "deduct"))
							&& !("0".equals(JSonParser
									.getJSONObjectIntValueByKey(obj, "deduct"))) ){
						total_tj = total_tj.add(new BigDecimal(JSonParser
								.getJSONObjectIntValueByKey(obj, "deduct")));
						
						map1.put("txtsell_tj", JSonParser
								.getJSONObjectIntValueByKey(obj, "deduct"));
						
					}else{
						//根据本地计算得
						DataBaseHelper mDBHelp = new DataBaseHelper(getBaseContext(),"");
						// Looks up the row's model_id in base_deduction_list; at most the first
						// matching row is used.
						Cursor cur = mDBHelp.query(getBaseContext(),
								"base_deduction_list", new String[] {
										"id as _id,base_name,deduction_type,deduction_value",
												}, "id=?",
								new String[] {
										JSonParser.getJSONObjectValueByKey(obj, "model_id"),
										}, null, null, null);
						if (cur.getCount() > 0) {
							cur.moveToFirst();
							String dedutype = cur.getString(cur.getColumnIndex("deduction_type"));
							String deduvalue = cur.getString(cur.getColumnIndex("deduction_value"));
							
							// Type "1" is a fixed amount per unit, e.g. value 5 times num 3 gives
							// 15; num 2.7 is cut to 2 by intValue, which gives 10.
							if ("1".equals(dedutype)) {
								sale_money_tj = new BigDecimal(deduvalue).multiply(new BigDecimal(sale_num.intValue()));
							}else{
								// Any other type is a percentage of the sale amount, e.g. value 2
								// on all_price 1500 gives 2 × 1500 / 100 = 30; dividing by 100
								// always gives an exact decimal, so divide needs no rounding here.
								sale_money_tj = new BigDecimal(deduvalue).multiply(new BigDecimal(sale_money.toString())).divide(new BigDecimal("100"));
							}
						}else{
							// A model with no local setting earns 0, which still shows in the row
							// as 0 followed by the yuan suffix.
							sale_money_tj = new BigDecimal("0");
						}
						
						total_tj = total_tj.add(sale_money_tj);
						map1.put("txtsell_tj", sale_money_tj + "元");
						
						// The cursor and helper are closed for each row that falls back to the
						// local table, since a new helper is opened each time.
						cur.close();
						mDBHelp.close();
					}
					
					
					list.add(map1);
				}
			} catch (Exception e) {
				// A bad GetHis reply only ends the row loop; the CalPayment request below still
				// runs.
				e.printStackTrace();
			}
			
			
			// The second request uses the same form and month, and only method differs.
			strresult = HttpComm.postUrlData(
					this.getResources().getString(R.string.url_context)
							+ this.methodURL, this.getParam("CalPayment","1"));
			
			// If this parse throws, payObj stays null.
			payObj = new JSONObject(strresult);
			
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Totals and payObj are left in fields, and the rows are returned for the caller to store
		// in tmpData.
		return list;
	}
	
	/**
	 * 时间控件
	 */
	static final int DATE_DIALOG_ID = 0;

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			// DatePickerDialog months are 0-based, hence selectMonth - 1; the day is fixed at 1
			// because only the month matters.
			dialog = new DatePickerDialog(this, mDateSetListener,
					selectYear, selectMonth - 1, 1);
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		if (id == DATE_DIALOG_ID) {
			((DatePickerDialog) dialog).updateDate(selectYear, selectMonth - 1, 1);
		}
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			selectYear = year;
			// Converts the picker's 0-based month back to 1 to 12; the day picked is ignored.
			selectMonth = monthOfYear+1;
			//查询数据
			initData();
			setMonthView();
		}
	};
}
