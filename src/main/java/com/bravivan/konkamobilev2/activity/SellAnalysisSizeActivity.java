/*
 * Shows a sales statistics screen that loads one period's totals from a server and shows them as a
 * list, two totals and a chart. static_type picks the grouping: 1 labels rows by MD_NAME, 2 by
 * CC_ID with a 寸 suffix, and 3 by month across a whole year. A worker thread started by initData
 * posts JSON from getParam and getData into tmpData and the totals, then messages progressHandler.
 * On the UI thread, refreshListView binds the list and loads a bundled HTML chart page into a
 * WebView. That page reads the rows back through the JavascriptInterface methods registered as
 * "MainActivity". The radio group, the previous/next buttons and the date picker all change the
 * period or the type and then reload.
 */
package com.bravivan.konkamobilev2.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.services.Column3DServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.CalendarComm;
import com.bravivan.util.HttpComm;
import com.bravivan.util.JSonParser;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.Validate;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *
 *  销售统计按尺寸统计
 *
 */
@SuppressLint({ "ResourceAsColor", "UseValueOf" })
public class SellAnalysisSizeActivity extends BaseFullActivity {
	// Id passed to showDialog and matched in onCreateDialog and onPrepareDialog to build and reset
	// the month picker.
	static final int DATE_DIALOG_ID = 0;
	// Path appended to the url_context string resource to form the POST address used by getData.
	private String methodURL="/MobileList.do";
	private Button btnBack;
	private TextView txttotal_sl;
	private TextView txttotal_jg;
	RadioGroup radioGroup;
	private ListView myList;
	private LinearLayout layoutpie;
	private Button btnSave;
	private TextView txtMonth;
	// Selected month, 1-based (1 to 12); the date picker works 0-based, so the dialog code
	// subtracts 1 and the listener adds 1.
	private int selectMonth=CalendarComm.getNowMonth();
	private int selectYear=CalendarComm.getNowYear();
	// Sum of SALENUM over the loaded rows; getData resets it to zero on every load before adding.
	BigDecimal total_sl=new BigDecimal(0);
	// Sum of SALECASH over the loaded rows, reset and rebuilt the same way as total_sl.
	BigDecimal total_jg=new BigDecimal(0);
	private Button btnPreMonth;
	private Button btnNextMonth;
	// Grouping mode sent to the server as "type": 1 by MD_NAME, 2 by size, 3 by month over a year;
	// it also picks the row label and the chart page.
	private int static_type;
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		// init must run before initView and initData, because it binds the buttons and text views
		// and reads static_type from the intent extras.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_sell_analysis_size);
		init();


		txttotal_sl=(TextView)findViewById(R.id.txttotal_sl);
		txttotal_jg=(TextView)findViewById(R.id.Txttotal_jg);
		new StyleComm(this);
		initView();
		// Highlights the pie tab directly, so this call does not go through the radio listener and
		// does not start a load of its own.
		setRadioBackgroup(R.id.rdo_pie);

		// Starts the first load for the static_type read in init.
		initData();

	}

	// Called from the chart page; returns only the amount column as a JSON-style array string
	// built by joining Txtstatic_je values with commas.
	@android.webkit.JavascriptInterface
	public String getLineValues()
	{
		String json = "";
		try{
			String colorStrings[] = {"#3883bd","#3F5C71","#a6bfd2",
					"#CD4C43","#ECBD31",
					"#9bb60f","#058d8d","#84588d",
					"#9bb60f","#058d8d","#84588d","#b4cfe4"};
			JSONArray array = new JSONArray();
			int k=0;
			for(k=0; k<tmpData.size(); k++) {
				Map<String, Object> map1 = tmpData.get(k);
				if(!json.equals("")) json += ",";
				json += map1.get("Txtstatic_je").toString();
			}
			// In yearly mode the series is padded with zeros to 12 points. With 3 loaded months,
			// kk runs from 4 to 12 and appends 9 zeros, giving 12 values.
			switch(static_type)
			{
				case 3:
					// 按月统计时补足 12 个月
					for(int kk=(tmpData.size()+1);kk<=12;kk++)
					{
						json += ",0";

					}
					break;
			}
			// Wraps the joined values in brackets, so two rows with amounts 10 and 20 give
			// "[10,20]".
			json = "[" + json + "]";
			KonkaLog.i("json"+json);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return json;
	}

	// Builds name/value/color objects for the chart page, like getContacts, but every array slot
	// holds the same colour string, so every bar gets one colour.
	@android.webkit.JavascriptInterface
	public String getContactsBar2()
	{
		String json = null;
		try{
			String colorStrings[] = {"#b5bcc5","#b5bcc5","#b5bcc5",
					"#b5bcc5","#b5bcc5",
					"#b5bcc5","#b5bcc5","#b5bcc5",
					"#b5bcc5","#b5bcc5","#b5bcc5","#b5bcc5"};
			JSONArray array = new JSONArray();
			int k=0;
			for(k=0; k<tmpData.size(); k++) {
				Map<String, Object> map1 = tmpData.get(k);
				JSONObject object = new JSONObject();
				object.put("name", map1.get("Txtstatic_type").toString());
				object.put("value", map1.get("Txtstatic_je").toString());
				if(k>=colorStrings.length)
				{
					object.put("color", colorStrings[colorStrings.length-1]);
				}
				else
				{
					object.put("color","#b5bcc5");
				}
				array.put(object);
			}
			json = array.toString();
			KonkaLog.i("json"+json);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}

		return json;
	}

	// Returns the rows as a JSON array of {name, value, color} for the chart page; name is the row
	// label and value the amount.
	@android.webkit.JavascriptInterface
	public String getContacts()
	{
		String json = null;
		try{
			String colorStrings[] = {"#3883bd","#3F5C71","#a6bfd2",
					"#CD4C43","#ECBD31",
					"#9bb60f","#058d8d","#84588d",
					"#9bb60f","#058d8d","#84588d","#b4cfe4"};
			JSONArray array = new JSONArray();
			int k=0;
			for(k=0; k<tmpData.size(); k++) {
				Map<String, Object> map1 = tmpData.get(k);
				JSONObject object = new JSONObject();
				object.put("name", map1.get("Txtstatic_type").toString());
				object.put("value", map1.get("Txtstatic_je").toString());
				// Rows past the 12 colours reuse the last one: with 14 rows, rows 12 and 13 both
				// get colorStrings[11].
				if(k>=colorStrings.length)
				{
					object.put("color", colorStrings[colorStrings.length-1]);
				}
				else
				{
					object.put("color",colorStrings[k]);
				}
				array.put(object);
			}
			// If a put throws JSONException, json stays null and null is returned to the page.
			json = array.toString();
			KonkaLog.i("json"+json);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}

		return json;
	}
	// Created on the UI thread, so the list, totals and chart asked for by the worker thread in
	// initData are shown on the UI thread. Message 10 shows the loaded rows; 20 redraws the chart.
	private Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 10:
					refreshListView();
					break;
				case 20:
					switch(static_type)
					{
						case 1:
							writezhu();
							break;
						case 2:
							writePie();
							break;
						case 3:
							writeline();
							break;
					}
					break;
			}
		}
	};
	// Rows of the current load, one map per JSON record with keys Txtstatic_type, Txtstatic_sl and
	// Txtstatic_je; the list adapter and every chart method read them.
	private List<Map<String, Object>> tmpData;
	public void initData() {

		// A blocking progress dialog stays up while the worker thread fetches; the dialog field is
		// held on the activity so getData can also dismiss it when parsing fails.
		dialog = ProgressDialog.show(SellAnalysisSizeActivity.this, getResources()
						.getString(R.string.app_name), getResources().
						getString(R.string.loading),
				true);
		dialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The network call runs off the UI thread; tmpData is replaced here and only read
				// on the UI thread after message 10 arrives.
				tmpData=getData();
				progressHandler.sendEmptyMessage(10);
				dialog.dismiss();

			}
		}).start();

	}
	public void refreshListView()
	{
		// Binds each map key to the view at the same position: label, quantity, amount and
		// Txtsell_mdmc, which getData never fills, so that view receives no value.
		SimpleAdapter adapter=new SimpleAdapter(this,tmpData,R.layout.layout_static_list,new String[]{"Txtstatic_type","Txtstatic_sl","Txtstatic_je","Txtsell_mdmc"},new int[]{R.id.Txtstatic_type,R.id.Txtstatic_sl,R.id.Txtstatic_je,R.id.txtsell_mdmc});
		myList.setAdapter(adapter);
		// Totals come from the last getData run and are printed as plain BigDecimal text.
		txttotal_sl.setText("总数量:"+total_sl+"台");
		txttotal_jg.setText("总金额:"+total_jg+"元");
		// Picks the chart page by static_type: 1 uses the 2D column page, 2 the 3D column page, 3
		// the line page; any other value draws no chart.
		switch(static_type)
		{
			case 1:
				writezhu();
				break;
			case 2:
				writePie();
				break;
			case 3:
				writeline();
				break;
		}
	}
	public void initView()

	{

		// Each tab change resets the period to the current month and year, sets static_type and
		// reloads.
		radioGroup = (RadioGroup) this.findViewById(R.id.tab_radiogroup);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup radiogroup, int i) {
				selectMonth=CalendarComm.getNowMonth();
				selectYear=CalendarComm.getNowYear();
				btnPreMonth.setText(getStringFromRes(R.string.premonth));
				btnNextMonth.setText(getStringFromRes(R.string.NextMonth));
				// This first call still sees the previous static_type; the second setMonthView
				// after the switch writes the labels for the new type.
				setMonthView();
				switch (i) {
					case R.id.rdo_pie: {
						static_type=2;
						initData();
						setRadioBackgroup(i);
						break;
					}
					case R.id.rdo_zhu: {
						static_type=1;
						initData();
						setRadioBackgroup(i);
						break;
					}
					// Yearly mode: the stepping buttons are relabelled to move by year, and this
					// case sets the highlight before starting the load, the reverse of the other
					// two cases.
					case R.id.rdo_months: {
						btnPreMonth.setText(getStringFromRes(R.string.PreYear));
						btnNextMonth.setText(getStringFromRes(R.string.NextYear));
						static_type=3;
						setRadioBackgroup(i);
						initData();
						break;
					}
				}
				setMonthView();

			}

		});

		Button btnback = (Button) findViewById(R.id.btnBack);
		// A local btnSave is looked up and hidden here; it is a separate variable from the btnSave
		// field bound in init.
		Button btnSave=(Button)findViewById(R.id.btnCustom);
		btnSave.setVisibility(View.GONE);
		StyleComm comm=new StyleComm(this);
		comm.setViewStyle(btnSave);
		comm.setViewStyle(btnback);
		TextView mTitle = ((TextView) this.findViewById(R.id.tvTitle));
		comm.setLogoStyle(mTitle);
		LinearLayout lntopbg = (LinearLayout) this.findViewById(R.id.lntopbg);
		comm.setLinerBGStyle(lntopbg);
		btnback.setVisibility(View.VISIBLE);
		mTitle.setText(this.getResources().getString(
				R.string.title_activity_sell_analysis_size));
		// The back area and the back button both close the activity.
		LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
		lnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	// 将所有按钮设为未选中背景，选中项和分组背景设为红色

	public void setRadioBackgroup(int i) {

		for (int j = 0; j < radioGroup.getChildCount(); j++) {

			radioGroup.getChildAt(j).setBackgroundDrawable(
					getResources().getDrawable(R.drawable.btn_bg_unselect));// 设置背景

		}
		(SellAnalysisSizeActivity.this.findViewById(i))
				.setBackgroundColor(Color.RED);
		radioGroup.setBackgroundColor(Color.RED);
	}

	// Line chart, used for static_type 3.
	public void writeline() {
		writeLine3d();
	}

	// Column chart, used for static_type 1.
	public void writezhu() {
		writezhu3d();
	}

	// Chart used for static_type 2; it loads the same Column3D page as writecolumn3d.
	public void writePie() {
		writePie3d();
	}
	// Same steps as writePie3d: enables JavaScript, exposes this activity to the page as
	// "MainActivity" and loads the bundled Column3D page from assets.
	public void writecolumn3d()
	{
		try{
			layoutpie = (LinearLayout) findViewById(R.id.lnpie);

			layoutpie.setBackgroundColor(getResources().getColor(R.color.report_bgcolor));

			Column3DServices bar=new Column3DServices();
			WebView wv=(WebView)this.findViewById(R.id.webView1);
			WebSettings webSetting = wv.getSettings();
			webSetting.setJavaScriptEnabled(true);
			webSetting.setBuiltInZoomControls(false);
			// The page can call getLineValues, getContactsBar2 and getContacts through this name;
			// JavaScript has to be enabled first for the bridge to be reachable.
			wv.addJavascriptInterface(this, "MainActivity");
			wv.loadUrl("file:///android_asset/www/js/Column3D.html");

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	// Loads the Column2D page into the same WebView with the same JavaScript bridge.
	public void writezhu3d()
	{
		try{
			layoutpie = (LinearLayout) findViewById(R.id.lnpie);

			layoutpie.setBackgroundColor(getResources().getColor(R.color.report_bgcolor));

			Column3DServices bar=new Column3DServices();
			WebView wv=(WebView)this.findViewById(R.id.webView1);
			WebSettings webSetting = wv.getSettings();
			webSetting.setJavaScriptEnabled(true);
			webSetting.setBuiltInZoomControls(false);
			wv.addJavascriptInterface(this, "MainActivity");
			wv.loadUrl("file:///android_asset/www/js/Column2D.html");

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	public void writecolumn()
	{
		writecolumn3d();
	}
	// Loads the line2D page; in yearly mode getLineValues supplies 12 points for it.
	public void writeLine3d()
	{
		try{
			layoutpie = (LinearLayout) findViewById(R.id.lnpie);

			layoutpie.setBackgroundColor(getResources().getColor(R.color.report_bgcolor));
			WebView wv=(WebView)this.findViewById(R.id.webView1);
			WebSettings webSetting = wv.getSettings();
			webSetting.setJavaScriptEnabled(true);
			webSetting.setBuiltInZoomControls(false);
			wv.addJavascriptInterface(this, "MainActivity");
			wv.loadUrl("file:///android_asset/www/js/line2D.html");

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	// Each call registers the bridge again and reloads the page, so the chart reflects the tmpData
	// present when the page's script runs.
	public void writePie3d()
	{
		try{
			layoutpie = (LinearLayout) findViewById(R.id.lnpie);

			layoutpie.setBackgroundColor(getResources().getColor(R.color.report_bgcolor));
			WebView wv=(WebView)this.findViewById(R.id.webView1);
			WebSettings webSetting = wv.getSettings();
			webSetting.setJavaScriptEnabled(true);
			webSetting.setBuiltInZoomControls(false);
			wv.addJavascriptInterface(this, "MainActivity");
			wv.loadUrl("file:///android_asset/www/js/Column3D.html");

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	// Binds the shared views, reads static_type from the launching intent and wires the month text
	// and the stepping buttons.
	private void init()
	{
		btnBack = (Button)findViewById(R.id.btnBack);
		btnSave=(Button)findViewById(R.id.btnCustom);
		txtMonth = (TextView)findViewById(R.id.txtMonth);
		myList = (ListView)findViewById(R.id.lstbasepdlist);
		btnNextMonth = (Button)findViewById(R.id.btnNextMonth);
		btnPreMonth = (Button)findViewById(R.id.btnPreMonth);
		Bundle bunde=this.getIntent().getExtras();
		try{
			// Without extras, getExtras returns null and getInt throws; the catch then falls back
			// to type 2, as a missing key does.
			static_type=bunde.getInt("static_type",2);
		}
		catch(Exception e)
		{
			static_type=2;
		}
		// Tapping the period text opens the month picker built in onCreateDialog.
		txtMonth.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});
		// The button is disabled while the period changes and a reload starts, then enabled again;
		// yearly mode steps by a year and other modes by a month.
		btnNextMonth.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				v.setEnabled(false);
				if(static_type==3)
					addYear(1);
				else
					addMonth(1);
				v.setEnabled(true);
			}});
		btnPreMonth.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				v.setEnabled(false);
				if(static_type==3)
					addYear(-1);
				else
					addMonth(-1);
				v.setEnabled(true);
			}});
		setMonthView();
	}

	// Moves selectYear by one and reloads. The year is kept within 1 to 9999: stepping down at 1
	// or up at 9999 leaves it unchanged, but the reload still runs.
	public void addYear(int addvalue)
	{
		switch(addvalue)
		{
			case -1:
				if(selectYear>1)
				{
					selectYear--;
				}
				break;
			case 1:
				if(selectYear<9999)
				{
					selectYear++;

				}
				break;
		}
		initData();
		setMonthView();
		refreshListView();


	}

	// Writes the period label and the button captions for the current mode; it does nothing when
	// txtMonth is not bound yet.
	public void setMonthView()
	{
		if(txtMonth!=null)
			if(static_type==3)
			{
				txtMonth.setText("年度:"+selectYear+getStringFromRes( R.string.year));
				btnNextMonth.setText(getStringFromRes(R.string.NextYear));
				btnPreMonth.setText(getStringFromRes(R.string.PreYear));
			}
			else
			{
				txtMonth.setText("月份:"+selectYear + getStringFromRes( R.string.year)+selectMonth+getStringFromRes(R.string.month));
				btnNextMonth.setText(getStringFromRes(R.string.NextMonth));
				btnPreMonth.setText(getStringFromRes(R.string.premonth));
			}

	}
	// Moves selectMonth by one, wrapping across years: month 12 plus 1 gives month 1 of the next
	// year, and month 1 minus 1 gives month 12 of the previous year.
	public void addMonth(int addvalue)
	{
		switch(addvalue)
		{
			case -1:
				if(selectMonth>1)
				{
					selectMonth--;
				}
				else
				{
					selectMonth=12;
					selectYear--;
				}
				break;
			case 1:
				if(selectMonth<12)
				{
					selectMonth++;
				}
				else
				{
					selectMonth=1;
					selectYear++;
				}
				break;
		}
		setMonthView();
		// initData only starts the background load, so refreshListView right after it binds
		// whatever tmpData holds at that moment; the handler binds the list again when the load's
		// message arrives.
		initData();
		refreshListView();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sell_list, menu);
		return true;
	}

	// Builds the POST form: credentials and app version from the application object, method
	// GetStatistic, the static_type as "type", and a start and end date for the period.
	private ArrayList<NameValuePair> getParam(String type) {

		ArrayList<NameValuePair> params=new   ArrayList<NameValuePair>();
		String secret_username=((selfLocation)getApplication()).secret_username;
		NameValuePair param = new BasicNameValuePair("username",secret_username  );
		params.add(param);
		String secret_pwd=((selfLocation)getApplication()).secret_pwd;
		param = new BasicNameValuePair("userpass",secret_pwd );
		params.add(param);
		String v=""+((selfLocation) this.getApplication()).version.getVersion();
		param=new BasicNameValuePair("android_version", v);
		params.add(param);
		param=new BasicNameValuePair("method","GetStatistic" );
		params.add(param);
		param=new BasicNameValuePair("type",""+static_type );
		params.add(param);
		String strurl="";
		// The start is the first day of selectMonth; for type 3 it is the first day of January of
		// selectYear.
		if(static_type!=3)
			strurl = CalendarComm.firstDayOfMonth(selectYear+"-"+selectMonth+"-"+ 1);
		else
			strurl = CalendarComm.firstDayOfMonth(selectYear+"-"+1+"-"+ 1);
		param=new BasicNameValuePair("startime", strurl);
		params.add(param);
		// The end is the last day of selectMonth; for type 3 it is December 31 of selectYear.
		strurl = CalendarComm.lastDayOfMonth(selectYear+"-"+(static_type!=3?selectMonth:12)+"-"+ 1);
		param=new BasicNameValuePair("endtime",strurl );
		params.add(param);
		return 	params;
	}


	// Posts the same request as getData and parses the reply as a JSON array; it returns null when
	// the reply is null or when the request or parse throws.
	private JSONArray getDataFromUrl() {
		JSONArray jsonarr=null;
		try {
			String strURL=(this.getResources().getString(R.string.url_context)+methodURL);
			String strresult=HttpComm.postUrlData(strURL, getParam("1"));
			KonkaLog.i("strResult", strresult);
			if(strresult!=null)
				jsonarr=  new JSONArray(strresult);
			else
				jsonarr=null;
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonarr;

	}
	// Runs on the worker thread: fetches the JSON array, rebuilds the totals and converts each
	// record into a row map for the list and the charts.
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		JSONArray arr=null;

		try {

			String strURL=(this.getResources().getString(R.string.url_context)+methodURL);
			String strresult=HttpComm.postUrlData(strURL, getParam("1"));
			KonkaLog.i("strResult", strresult);
			// If the post or the parse fails, arr stays null; the loop below then throws at once,
			// the catch dismisses the dialog, and an empty list is returned with both totals at
			// zero.
			arr =  new JSONArray(strresult);
		}catch (Exception e){
			e.printStackTrace();
		}
		total_sl=new BigDecimal("0");
		total_jg=new BigDecimal("0");
		try {

			for(int i = 0; i < arr.length(); i++){
				JSONObject obj = arr.getJSONObject(i);
				Map<String, Object> map = new HashMap<String, Object>();
				switch(static_type)
				{
					case 1:
						map.put("Txtstatic_type",JSonParser.getJSONObjectValueByKey(obj, "MD_NAME"));
						break;
					case 2:
						map.put("Txtstatic_type",JSonParser.getJSONObjectValueByKey(obj, "CC_ID")+"寸");
						break;
					case 3:
						// Takes characters 5 and 6 of SALEDATE, the MM part of a yyyy-MM-dd value.
						// A shorter string makes substring throw, which ends the loop and keeps
						// the rows added so far.
						map.put("Txtstatic_type",JSonParser.getJSONObjectValueByKey(obj, "SALEDATE").substring(5, 7));
						break;
				}
				// A quantity that passes Validate.isDouble is stored and added to the total;
				// otherwise 0 is stored and the total is unchanged.
				if(Validate.isDouble(JSonParser.getJSONObjectIntValueByKey(obj, "SALENUM")))
				{
					map.put("Txtstatic_sl",JSonParser.getJSONObjectIntValueByKey(obj, "SALENUM"));
					total_sl=total_sl.add(new BigDecimal(JSonParser.getJSONObjectIntValueByKey(obj, "SALENUM")));
				}
				else
				{
					map.put("Txtstatic_sl",0);
					total_sl=total_sl.add(new BigDecimal("0"));
				}
				// The amount follows the same rule as the quantity and feeds total_jg and the
				// chart values.
				if(Validate.isDouble(JSonParser.getJSONObjectIntValueByKey(obj, "SALECASH")))
				{
					map.put("Txtstatic_je",JSonParser.getJSONObjectIntValueByKey(obj, "SALECASH"));
					total_jg=total_jg.add(new BigDecimal(JSonParser.getJSONObjectIntValueByKey(obj, "SALECASH")));
				}
				else
				{
					map.put("Txtstatic_je",0);
					total_jg=total_jg.add(new BigDecimal("0"));
				}

				list.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
			dialog.dismiss();
		}
		return list;
	}

	// The picker opens at day 1 of the selected month; its month argument is 0-based, hence
	// selectMonth-1.
	@Override protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
			case DATE_DIALOG_ID:
				dialog = new DatePickerDialog(this, mDateSetListener, selectYear, selectMonth-1, 1);
				break;
		}
		return dialog;
	}

	// showDialog reuses the dialog it built the first time, so its date is reset here to the
	// current selection each time it opens.
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		if (id == DATE_DIALOG_ID) {
			((DatePickerDialog) dialog).updateDate(selectYear, selectMonth - 1, 1);
		}
	}
	// Stores the picked year and month, converting the 0-based month back to 1 to 12, and reloads;
	// the picked day is ignored.
	private DatePickerDialog.OnDateSetListener mDateSetListener =
			new DatePickerDialog.OnDateSetListener() {

				public void onDateSet(DatePicker view, int year,
									  int monthOfYear, int dayOfMonth) {
					selectYear=year;
					selectMonth=monthOfYear+1;
					initData();
					setMonthView();

					refreshListView();

				}
			};


	// Builds a pie renderer with one series renderer per colour resource id, in the same order as
	// the chart's slices.
	protected DefaultRenderer buildCategoryRenderer(int[] colors) {
		DefaultRenderer renderer = new DefaultRenderer();
		renderer.setLabelsTextSize(15);
		renderer.setLegendTextSize(15);
		renderer.setMargins(new int[] { 20, 30, 15, 0 });
		for (int color : colors) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(getResources().getColor(color));
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}
	// Draws a line chart of two random series with 10 points each into lnpie. r.nextInt()%100+20
	// falls between -79 and 119, because the remainder of a negative int is negative.
	public void writexy() {
		double[] values = new double[] { 12, 14, 11, 10, 19   };

		XYMultipleSeriesRenderer renderer  = new XYMultipleSeriesRenderer();
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		Random r = new Random();
		for ( int i = 0 ; i < 2 ; i++) {
			XYSeries series = new XYSeries( "test" + (i + 1 ));
			for ( int k = 0 ; k < 10 ; k++) {
				series.add(k, r.nextInt() % 100 + 20 );
			}
			dataset.addSeries(series);
		}
		XYSeriesRenderer xyseriesrenderer = new XYSeriesRenderer();
		xyseriesrenderer.setColor(Color.BLUE);
		xyseriesrenderer.setPointStyle(PointStyle.SQUARE);

		renderer.addSeriesRenderer(xyseriesrenderer);

		xyseriesrenderer = new XYSeriesRenderer();
		xyseriesrenderer.setColor(Color.MAGENTA);
		xyseriesrenderer.setPointStyle(PointStyle.CIRCLE);

		renderer.addSeriesRenderer(xyseriesrenderer);

		View view = ChartFactory.getLineChartView(getBaseContext(), dataset, renderer );


		layoutpie = (LinearLayout) findViewById(R.id.lnpie);
		layoutpie.removeAllViews();


		layoutpie.setBackgroundColor(Color.GRAY);
		layoutpie.addView(view);
	}
	// Labels each slice as "label(percent%,amount)". Amounts 30 and 70 give a sum of 100, so the
	// first slice reads "label(30.0%,30)".
	protected CategorySeries buildCategoryDataset(String title, double[] values) {
		CategorySeries series = new CategorySeries(title);
		Double sumje=new Double("0");
		double []  bfb=new double[tmpData.size()];
		for(int ki=0; ki<tmpData.size(); ki++) {
			Map<String, Object> map1 = tmpData.get(ki);
			sumje=sumje+new Double(map1.get("Txtstatic_je").toString());
		}
		for(int ki=0; ki<tmpData.size(); ki++) {
			Map<String, Object> map1 = tmpData.get(ki);
			DecimalFormat df = new DecimalFormat("######0.00");
			// With a zero or negative sum, the percentages stay at the array default of 0.0, so
			// nothing is divided by zero.
			if(sumje>0)
			{
				double percent=(new Double(map1.get("Txtstatic_je").toString()) / sumje)*100;
				bfb[ki]=new Double(df.format(percent));
			}
		}
		for (int i = 0; i < tmpData.size(); i++) {
			Map<String, Object> map1 = tmpData.get(i);
			series.add(map1.get("Txtstatic_type").toString()+"("+bfb[i]+"%,"+map1.get("Txtstatic_je").toString()+")", new Double(map1.get("Txtstatic_je").toString()));
		}
		return series;
	}

	// Builds an AChartEngine pie of the amounts in lnpie, with percentage labels from
	// buildCategoryDataset and colours from the pie_color resources.
	public void writePie2d() {

		//  	图象数据
		double[] values = new double[] { 12, 14, 11, 10, 19   };

		int[] colors = new int[] { R.color.pie_color01,R.color.pie_color02,
				R.color.pie_color03,R.color.pie_color04,
				R.color.pie_color05,R.color.pie_color06,
				R.color.pie_color07,R.color.pie_color08,
				R.color.pie_color09,R.color.pie_color10,
				R.color.pie_color11,R.color.pie_color12,
				R.color.pie_color13,R.color.pie_color14,
				R.color.pie_color01,R.color.pie_color02,
				R.color.pie_color03,R.color.pie_color04,
				R.color.pie_color05,R.color.pie_color06,
				R.color.pie_color07,R.color.pie_color08,
				R.color.pie_color09,R.color.pie_color10,
				R.color.pie_color11,R.color.pie_color12,
				R.color.pie_color13,R.color.pie_color14};
		// colors2 has one slot per row, but at most 21 are filled from the colour list: with 25
		// rows only slots 0 to 20 receive a resource id.
		int[] colors2 =new int [tmpData.size()];
		int maxcount=21;
		int colorcount=tmpData.size();
		if(colorcount>maxcount)
			colorcount=maxcount;
		for (int i = 0; i < colorcount; i++) {
			colors2[i] = colors[i];
		}
		DefaultRenderer renderer = buildCategoryRenderer(colors2);
		renderer.setZoomButtonsVisible(true);
		renderer.setZoomEnabled(true);
		renderer.setLabelsColor(Color.BLACK);
		renderer.setChartTitleTextSize(20);
		View view = ChartFactory.getPieChartView(this, buildCategoryDataset( "任务",	values), renderer);

		layoutpie = (LinearLayout) findViewById(R.id.lnpie);
		layoutpie.setBackgroundColor(getResources().getColor(R.color.report_bgcolor));
		layoutpie.removeAllViews();
		layoutpie.addView(view);
	}
	// Draws an AChartEngine bar chart of the amounts, labelling bar k+1 with the row's type text
	// and scaling the y-axis from the largest amount.
	public void writezhu2d() {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();

		//  图象数据
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

		CategorySeries series = new CategorySeries("分析");
		Double maxValue=0.0;
		for(int k=0; k<tmpData.size(); k++) {
			Map<String, Object> map1 = tmpData.get(k);
			series.add(new Double(map1.get("Txtstatic_je").toString()));
			// Bars sit at x = 1, 2, ...; text labels placed at those positions replace the numeric
			// x labels, which setXLabels(0) turns off.
			renderer.addXTextLabel(k+1, map1.get("Txtstatic_type").toString());
			if(new Double(map1.get("Txtstatic_je").toString())>maxValue)
			{
				maxValue=new Double(map1.get("Txtstatic_je").toString());
			}
		}

		dataset.addSeries(series.toXYSeries());

//	渲染器
		XYSeriesRenderer xyseriesrenderer = new XYSeriesRenderer();
		xyseriesrenderer.setColor(getResources().getColor( R.color.pie_color08));

		renderer.setBackgroundColor(getResources().getColor(
				R.color.report_bgcolor));

		xyseriesrenderer.setPointStyle(PointStyle.SQUARE);
		renderer.addSeriesRenderer(xyseriesrenderer);
		double[] da = new double[4];
		da[0] = 0.0;
		da[1] = 11.0;
		da[2] = 1.0;
		// The axis range is x from 0 to 11 and y from 1 to 1.2 times the largest amount, so a top
		// amount of 500 gives a y limit of 600 and room above the tallest bar.
		da[3] = maxValue*1.2;
		renderer.setRange(da);

		renderer.setXLabels(0);


		renderer.setXLabelsColor(Color.BLACK);     //横向标题颜色
		renderer.setYLabelsColor(0, Color.BLACK);  // 纵向标题颜色

		renderer.setXLabelsAlign(Paint.Align.CENTER);

		renderer.setYLabelsAlign(Paint.Align.CENTER);
		renderer.setAxesColor(Color.RED);
		renderer.setShowGrid(true);
		renderer.setShowLabels(true);
		renderer.setLabelsColor(Color.BLACK);

		renderer.setMarginsColor(getResources().getColor(
				R.color.report_bgcolor));
		renderer.setShowAxes(true);



		// 分配空间
		renderer.setBarSpacing(0.2);
		//  渲染图像


		int length = renderer.getSeriesRendererCount();
		// Turns on a centred value label of size 12 above the bars of each series renderer.
		for (int i = 0; i < length; i++) {
			SimpleSeriesRenderer ssr = renderer.getSeriesRendererAt(i);
			ssr.setChartValuesTextAlign(Paint.Align.CENTER);
			ssr.setChartValuesTextSize(12);
			ssr.setDisplayChartValues(true);
		}
//          图标类型
		GraphicalView view= ChartFactory.getBarChartView(getBaseContext(), dataset,

				renderer, BarChart.Type.DEFAULT);

		layoutpie = (LinearLayout) findViewById(R.id.lnpie);
		layoutpie.removeAllViews();

		layoutpie.setBackgroundColor(getResources().getColor(
				R.color.report_bgcolor));
		layoutpie.addView(view);
	}

}
