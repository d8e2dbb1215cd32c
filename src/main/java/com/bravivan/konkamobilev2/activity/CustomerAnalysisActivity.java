/*
 * Shows one of several customer screens, picked by the "menu" code in the launching Intent's
 * extras: a customer list, a detail table, or a per-customer analysis with rounded pj amounts.
 * That code chooses the layout, the service query, the row adapter and the title. initData shows a
 * progress dialog and queries CustomerManagerServices on a worker thread, then sends message 10 to
 * progressHandler, which calls refreshListView on the UI thread to turn each CustomerInfo into a
 * map for a SimpleAdapter. Each reload uses the selected year and month and the r3 code, r3 name
 * and ywy name conditions. These are changed by the previous/next buttons, the date picker, the
 * radio tabs or SearchData. In the detail view, tapping a row reopens this activity in list mode
 * for that row's customer.
 */
package com.bravivan.konkamobilev2.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.CustomerInfo;
import com.bravivan.konkamobilev2.services.CustomerManagerServices;
import com.bravivan.konkamobilev2.services.SellListServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.CalendarComm;
import com.bravivan.util.KonkaLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

@SuppressLint({ "ResourceAsColor", "UseValueOf" })
public class CustomerAnalysisActivity extends BaseFullActivity {

	private String methodURL="/MobileList.do";
	// Parsed from the "menu" extra and left at 0 when that extra is missing or empty; some of its
	// expected values are R.id constants, compared directly in the switches below.
	private int menu;
	// Set to 1, 2 or 3 by the radio tabs; 3 makes the previous/next buttons step by year and the
	// label show only the year, any other value steps by month.
	private int static_type;
	
	private ListView myList;
	private List<CustomerInfo> tmpData ;
	private Button btnBack ,btnSave;
	private Button btnNextMonth , btnPreMonth;
	 RadioGroup radioGroup;
	 private LinearLayout layoutpie;
	 private TextView txtMonth;
	 private TextView txttotal_sl;
	 private TextView txttotal_jg;
	 
	 private String r3_code="";
	 private String r3_name = "";
	 
	 // The cond_ fields are the filters sent with every service query; onCreate seeds the r3 ones
	 // from the extras and SearchData replaces them from the edit fields.
	 private String cond_ywy_name = "";
	private String cond_r3_name = "";
	private String cond_r3_code="";
	// 1-based month (1 to 12); the date dialog converts to and from the picker's 0-based month.
	private int selectMonth = CalendarComm.getNowMonth();
	private int selectYear = CalendarComm.getNowYear();
	
	 BigDecimal total_sl = new BigDecimal(0);
	 BigDecimal total_jg = new BigDecimal(0);
	// Built as a field initializer, so the no-argument Handler binds to the thread that constructs
	// the activity and handleMessage runs there; the loader thread sends what 10 so the list is
	// rebuilt on the UI thread, and any other code is ignored.
	private Handler progressHandler = new Handler() {
		   public void handleMessage(Message msg) {
	     switch(msg.what){
		       case 10:
		        refreshListView();
				 
		       	 break;
	       default:
	        break;
	       }
		   }
		};
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The launching Intent must carry extras: getString on a null bundle would throw here.
		Bundle buddle= this.getIntent().getExtras();
		String mn =buddle.getString("menu");
		r3_code = buddle.getString("r3_code");
		r3_name = buddle.getString("r3_name");
		cond_r3_code = r3_code;
		cond_r3_name = r3_name;
		// A non-numeric menu value makes parseInt throw NumberFormatException.
		if (mn != null && !"".equals(mn)) {
			menu = Integer.parseInt(mn);
		}
		switch (menu) {
		case 100000000:
			setContentView(R.layout.activity_customer_list);
			break;
		case R.id.lnkhglkhcx:
			setContentView(R.layout.activity_customer_detail);
			break;
		case R.id.lnkhglmlfx:
			setContentView(R.layout.activity_customer_analysis);
			break;
		default:
			break;
		}
		
		
		// init needs the layout set above, since findViewById only finds views of the content
		// view; it also binds btnNextMonth and btnPreMonth, which the radio listener from initView
		// uses.
		init();
		txttotal_sl = (TextView)findViewById(R.id.txttotal_sl);
		txttotal_jg = (TextView)findViewById(R.id.Txttotal_jg);
		new StyleComm(this);
		
		initData();
		initView();
		// The pie tab is painted as selected, but static_type stays 0 here, so stepping starts by
		// month.
		setRadioBackgroup(R.id.rdo_pie);
	}

	// Each call starts a new worker thread; every worker replaces tmpData as a whole, so with
	// overlapping calls the last one to finish decides what the list shows.
	public void initData() {
		dialog = ProgressDialog.show(this, getResources().getString(
				R.string.app_name),
				getResources().getString(R.string.loading), true);
		dialog.show();
		// Created once so refreshListView has a list to walk even when the menu matches no query
		// case.
		if (tmpData == null)
			tmpData = new ArrayList<CustomerInfo>();
		new Thread(new Runnable() {
			public void run() {
	          CustomerManagerServices services = new CustomerManagerServices(getApplicationContext(), CustomerAnalysisActivity.this);
	          // Both list codes call getR3customer with the three conditions; the analysis query
	          // passes the fixed "100" plus year and month as strings.
	          switch(menu){
	          
	          case 100000000:
	        	  tmpData = services.getR3customer(cond_r3_name,cond_r3_code,cond_ywy_name);
	        	 break;
	          case 100000001:
		           tmpData = services.getR3customer(cond_r3_name,cond_r3_code,cond_ywy_name);
		        	 break;
	          case R.id.lnkhglmlfx:
	        	  tmpData = services.getkhfxData("100",""+selectYear, ""+selectMonth, cond_r3_name, cond_r3_code,cond_ywy_name);
		        	 break;
	          case R.id.lnkhglkhcx:
		          // With selectMonth 3 the date string is selectYear followed by "-3-1"; the range
		          // runs from CalendarComm's first-day string with 00:00:00 appended to its
		          // last-day string with 23:59:59 appended.
		          tmpData = services.getR3XXXXData(cond_r3_code,CalendarComm.firstDayOfMonth(selectYear+"-"+selectMonth+"-1")+" 00:00:00",CalendarComm.lastDayOfMonth(selectYear+"-"+selectMonth+"-1")+" 23:59:59",cond_ywy_name);
			        	 break;
	        	
	          }
	          
	          // The rebuild is handed to the UI thread through progressHandler rather than done on
	          // this worker.
	          progressHandler.sendEmptyMessage(10);
	          dialog.dismiss();
			}
	    }).start();
	
	}

	
	// Must run on the UI thread; called from progressHandler and from addYear, and each call
	// rebuilds every row map from tmpData and sets a new adapter.
	public void refreshListView(){
		
			List<Map<String,Object>>list = new ArrayList<Map<String,Object>>();
			KonkaLog.i(tmpData.size()+"条记录---------*---------");
			for(int ii=0;ii<tmpData.size();ii++){
				Map<String,Object> map1= new HashMap<String,Object>();
				CustomerInfo r3info= tmpData.get(ii);
				map1.put("customer_name",r3info.getCustomer_name());
				// In the analysis view the second column shows the category name, elsewhere
				// c_name.
				map1.put("c_name",menu == R.id.lnkhglmlfx ? r3info.getCategory_name() : r3info.getC_name());
				map1.put("pd_count",r3info.getPd_count());
				map1.put("pd_total_money",r3info.getPd_total_money());
				map1.put("pj_ml_money",r3info.getPj_ml_money());
				map1.put("pj_unitprice",r3info.getPj_unitprice());
				map1.put("tb_ml_money",r3info.getTb_ml_money());
				map1.put("tb_unitprice",r3info.getTb_unitprice());
				// pj_ml_money and pj_unitprice are replaced with two-decimal HALF_UP strings, so
				// 3.456 becomes "3.46" and 2.5 becomes "2.50"; if the conversion throws (for
				// example on null or non-numeric input) the raw value is put back.
				try{
					map1.put("pj_ml_money",new BigDecimal(r3info.getPj_ml_money()).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
				}catch(Exception e){map1.put("pj_ml_money",r3info.getPj_ml_money());}
				try{
					map1.put("pj_unitprice",new BigDecimal(r3info.getPj_unitprice()).setScale(2,BigDecimal.ROUND_HALF_UP).toString());
				}catch(Exception e){map1.put("pj_unitprice",r3info.getPj_unitprice());}
								
				map1.put("r3_code",r3info.getR3_code());
				map1.put("dept_name",r3info.getDept_name());
				map1.put("ywy_name",r3info.getYwy_name());
				map1.put("link_man_name",r3info.getLink_man_name());
				map1.put("link_man_tel",r3info.getLink_man_tel());
				map1.put("link_man_mobile",r3info.getLink_man_mobile());
				map1.put("link_man_addr",r3info.getLink_man_addr());
				map1.put("link_man_post",r3info.getLink_man_post());
				map1.put("host_name",r3info.getHost_name());
				map1.put("add_day",r3info.getAdd_day());
				map1.put("total_counts_of_sale",r3info.getTotal_counts_of_sale());
				map1.put("total_money_of_sale",r3info.getTotal_money_of_sale());
				map1.put("total_counts_of_buy",r3info.getTotal_counts_of_buy());
				map1.put("total_money_of_buy",r3info.getTotal_money_of_buy());
				map1.put("cur_month_real_backmoney",r3info.getCur_month_real_backmoney());

					map1.put("credit",r3info.getCredit());
					map1.put("xdxe",r3info.getXdxe());
					
				list.add(map1);
				
			}
			// A menu value that no case matches leaves adapter null, and setAdapter then receives
			// null.
			SimpleAdapter adapter = null;
			switch(menu){
			
			// The two list codes bind the same keys to the same views and differ only in row
			// layout.
			case 100000001:
				adapter = new SimpleAdapter(this,
				           list,
				           R.layout.layout_customer_list_simple,
				           new String[]{"customer_name","c_name", "r3_code","dept_name","ywy_name","link_man_name","link_man_tel","link_man_mobile","link_man_addr","link_man_post","host_name"},
				           new int[]{R.id.customer_name, R.id.txtc_name,  R.id.txtr3_code,R.id.txtdept_name,R.id.txtywy_name
				        		   ,R.id.txtlink_man_name,R.id.txtlink_man_tel
				        		   ,R.id.txtlink_man_mobile,R.id.txtlink_man_addr,R.id.txtlink_man_post,R.id.txthost_name}
				       );
				
				break;
			case 100000000:
				adapter = new SimpleAdapter(this,
				           list,
				           R.layout.layout_customer_list2,
				           new String[]{"customer_name","c_name", "r3_code","dept_name","ywy_name","link_man_name","link_man_tel","link_man_mobile","link_man_addr","link_man_post","host_name"},
				           new int[]{R.id.customer_name, R.id.txtc_name,  R.id.txtr3_code,R.id.txtdept_name,R.id.txtywy_name
				        		   ,R.id.txtlink_man_name,R.id.txtlink_man_tel
				        		   ,R.id.txtlink_man_mobile,R.id.txtlink_man_addr,R.id.txtlink_man_post,R.id.txthost_name}
				       );
				
				break;
			// Analysis rows show pd and tb values raw and the pj values rounded.
			case R.id.lnkhglmlfx:
			adapter = new SimpleAdapter(this,
			           list,//需要绑定的数据
			           R.layout.layout_customer_analysis_list,//每一行的布局 
			           //动态数组中的数据源的键对应到定义布局的View中 
			           new String[]{"customer_name", "c_name",  "pd_total_money","pd_count","pj_ml_money","pj_unitprice","tb_ml_money","tb_unitprice"},
			           new int[]{R.id.customer_name, R.id.txtc_name, R.id.pd_total_money,R.id.pd_count,R.id.pj_ml_money,R.id.pj_unitprice,R.id.tb_ml_money,R.id.tb_unitprice}
			       );
			break;
			case R.id.lnkhglkhcx:
				adapter = new SimpleAdapter(this,
				           list,//需要绑定的数据
				           R.layout.layout_customer_detail,//每一行的布局 
				           //动态数组中的数据源的键对应到定义布局的View中 
				           new String[]{"customer_name", "r3_code","add_day",  "total_counts_of_sale","total_money_of_sale","total_counts_of_buy","total_money_of_buy","cur_month_real_backmoney","credit","xdxe"},
				           new int[]{R.id.customer_name, R.id.r3_code, R.id.add_day,R.id.total_counts_of_sale,R.id.total_money_of_sale,R.id.total_counts_of_buy,R.id.total_money_of_buy,R.id.cur_month_real_backmoney,R.id.txtcredit,R.id.cur_month_xdye}
				       );
				
				// Only the detail view registers a click listener; each refresh registers a new
				// one in place of the last.
				myList.setOnItemClickListener( new AdapterView.OnItemClickListener()
		          { 
		          public void onItemClick(AdapterView<?> av, View selectedView, int index, long id) 
		          { 
		              ListView localListView = (ListView) av;
		
		             // The items are the HashMaps built above, so the row's r3_code and
		             // customer_name are read back from its map.
		             HashMap<String, String> localHashMap = (HashMap<String, String>)localListView.getItemAtPosition(index);
		             String selected_r3_code = (String)localHashMap.get("r3_code");
		             String selected_customer_name = (String)localHashMap.get("customer_name");
		             new SellListServices(CustomerAnalysisActivity.this, getBaseContext());
		          	Bundle buddle = new Bundle();
					
					buddle.putString("r3_code",selected_r3_code);
					// Relaunches this activity in list mode 100000000; onCreate copies the row's
					// code and name into the search conditions, so the new screen queries with
					// them. It is started for result with request code 0.
					buddle.putString("menu", "100000000") ;
					buddle.putString("r3_name",selected_customer_name);
					Intent mainIntent = new Intent(CustomerAnalysisActivity.this,CustomerAnalysisActivity.class);
					mainIntent.putExtras(buddle);
					startActivityForResult(mainIntent,0);
		          } 
		          
		          public void onItemSelected(AdapterView<?> av, View v, int index, long id) 
		          { 
		              onItemClick(av, v, index, id);
		          } 
		          
		          public void onNothingSelected(AdapterView<?> parent) 
		          { 
		             KonkaLog.i("", "nothing");
		          } 
		       }); 
				break;
			} 
			myList.setAdapter(adapter);
	}	
	
	// Draws a line chart of two series, test1 and test2, of 10 points each into lnpie, replacing
	// its children. Each value is 20 + r.nextInt() % 100; the remainder keeps the sign of nextInt,
	// so values fall between -79 and 119.
	public void writexy(){
		
		double[] data = {12, 14, 11, 10, 19};
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();

		XYMultipleSeriesDataset dset = new XYMultipleSeriesDataset();
		
		Random r = new Random();

		for (int ii = 0; ii < 2; ii++) {
		XYSeries series = new XYSeries("test" + (ii + 1));
		for (int k = 0; k < 10; k++) {
			series.add(k, 20 +  r.nextInt() % 100);
		}
		dset.addSeries(series);
		}
		

		// Renderers are added in series order, so the first series is drawn with blue squares and
		// the second with red circles.
		XYSeriesRenderer r1 = new XYSeriesRenderer();
		r1.setColor(Color.BLUE);

		r1.setPointStyle(PointStyle.SQUARE);

		renderer.addSeriesRenderer(r1);

		
		XYSeriesRenderer r2 = new XYSeriesRenderer();

		r2.setColor(Color.RED);

		r2.setPointStyle(PointStyle.CIRCLE);

		
		renderer.addSeriesRenderer(r2);

		View view = ChartFactory.getLineChartView(getBaseContext(), dset,
		renderer);
		layoutpie = (LinearLayout) findViewById(R.id.lnpie);
		layoutpie.removeAllViews();
		layoutpie.setBackgroundColor(Color.GRAY);
		layoutpie.addView(view);

	}
	
	public void initView(){
		 radioGroup = (RadioGroup)findViewById(R.id.tab_radiogroup);
		 if(radioGroup != null){
			 // The radio group is hidden, but its listener is still wired and setRadioBackgroup
			 // still paints it.
			 radioGroup.setVisibility(View.GONE);
			 radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() 
			    { 
			        @Override 
			        public void onCheckedChanged(RadioGroup group, int checkedId) 
			        { 
			        	// Any tab change first resets the period to the current year and month.
			        	selectMonth = CalendarComm.getNowMonth();
			        	selectYear = CalendarComm.getNowYear();    
			        	btnNextMonth.setText(CustomerAnalysisActivity.this.getStringFromRes(R.string.NextMonth));
			        	btnPreMonth.setText(CustomerAnalysisActivity.this.getStringFromRes(R.string.premonth));
			        	setMonthView();
			           switch(checkedId) 
			           { 
			           case R.id.rdo_zhu:
			        	 {
			        		   static_type =1;
			        			initData();
			        	 }
			             setRadioBackgroup(checkedId);
			             break; 
			           case R.id.rdo_pie:
			        	 {
			        		   static_type =2;
			        			initData();
			        	 }
			             setRadioBackgroup(checkedId);
			             break; 
			             // The year tab sets static_type 3, so later previous/next clicks step by
			             // year.
			             case R.id.rdo_months:
		        			 btnPreMonth.setText(getStringFromRes(R.string.premonth));
		        			 btnNextMonth.setText(getStringFromRes(R.string.NextMonth));
			            	 static_type =3;
			            	 setRadioBackgroup(checkedId);
			            	 initData();
					         break;
			           } 
			          // Called again because the call above ran before static_type changed, and
			          // the label and button texts depend on it.
			          setMonthView();
			         
		        } 
				 
			 });
			 
		 }
		 
		 Button btnPie =(Button)findViewById(R.id.btnCustom);
		 Button btnBack =(Button)findViewById(R.id.btnBack);
		 Button btnAdd =(Button)findViewById(R.id.btnCustom);
		 StyleComm style = new StyleComm(this);
		 // The custom button is styled but hidden.
		 if(btnAdd != null){
			 btnAdd.setVisibility(View.GONE);
		 	 style.setViewStyle(btnAdd);
		 }
		 // Both the back button and the lnback area close the activity with finish.
		 if(btnBack != null){
		 style.setViewStyle(btnBack);
		 btnBack.setVisibility(View.VISIBLE);
		 btnBack.setOnClickListener(new View.OnClickListener() 
		    { 
		        @Override 
		        public void onClick(View v) 
		        { 
		        CustomerAnalysisActivity.this.finish();
		        } 
		    });
		 }
		 TextView mTitle = (TextView)findViewById(R.id.tvTitle);
		 style.setLogoStyle(mTitle);
			LinearLayout lntopbg = (LinearLayout)findViewById(R.id.lntopbg);
			if(lntopbg != null){
				style.setLinerBGStyle(lntopbg);
			}
		 // The title follows the same menu codes as the layout; other codes leave it unchanged.
		 switch(menu){
		    case  100000000:
		    	 mTitle.setText(getStringFromRes(R.string.lnkhglkhcxxxxx));
		    	break;
		    case  R.id.lnkhglmlfx :
			    
			  mTitle.setText(getResources().getString(R.string.title_activity_customer_analysis));
				 break;
		    case  R.id.lnkhglkhcx :
		    	 mTitle.setText(getStringFromRes(R.string.lnkhglkhcx));
			     
				 break;
	    	}
		 LinearLayout lnback =(LinearLayout)findViewById(R.id.lnback);
		 	
		 if(lnback != null){
			 lnback.setOnClickListener(new View.OnClickListener() 
			    { 
			        @Override 
			        public void onClick(View v) 
			        { 
			        CustomerAnalysisActivity.this.finish();
			        }  
			    });
		 }
		 
	 }	
	
	
	// Resets every tab to the unselected drawable, then paints the chosen tab and the group blue;
	// radioGroup must be bound and checkedId must exist in the current layout.
	public void setRadioBackgroup(int checkedId){
		for(int j = 0; j < radioGroup.getChildCount(); j ++) 
	       { 
	           radioGroup.getChildAt(j).setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg_unselect)); 
	       } 
	             findViewById(checkedId).setBackgroundColor(Color.BLUE); 
	             radioGroup.setBackgroundColor(Color.BLUE);
	}
	// Binds the views of whichever layout was set; layouts differ per menu, so most lookups are
	// null-checked before use.
	private void init() {
		btnBack = (Button)findViewById(R.id.btnBack);
		btnSave = (Button)findViewById(R.id.btnCustom);
		txtMonth = (TextView)findViewById(R.id.txtMonth);
			myList = (ListView)findViewById(R.id.lstbasepdlist);
		if(txtMonth != null){
			txtMonth.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens the managed date dialog built by onCreateDialog and refreshed by
					// onPrepareDialog.
					showDialog(DATE_DIALOG_ID);
				}
			});
		}
		btnNextMonth = (Button)findViewById(R.id.btnNextMonth);
		btnPreMonth = (Button)findViewById(R.id.btnPreMonth);
		
		if(btnNextMonth != null){
			btnNextMonth.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The button is re-enabled as soon as addYear or addMonth returns; those only
					// start the loader thread, so it can be clicked again before new data arrives.
					v.setEnabled(false);
					if(static_type == 3){
						addYear(1);
					}else{
						addMonth(1);
					}
					v.setEnabled(true);
					
				}
			});
		}
		EditText txtr3_code = (EditText)findViewById(R.id.edtr3_code);
		// Fills the search fields with the codes the screen was opened with, so a later search
		// starts from that filter.
		if(r3_code != null)
		txtr3_code.setText(""+r3_code);
		EditText txtr3_name = (EditText)findViewById(R.id.edtr3_name);
		if(r3_name != null)
		txtr3_name.setText(""+r3_name);
		if(btnPreMonth != null){
			btnPreMonth.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					v.setEnabled(false);
					if(static_type == 3){
						addYear(-1);
					}else{
						addMonth(-1);
					}
				
					v.setEnabled(true);
					
				}
			});
		}
		setMonthView();
		}
	// Keeps the year within 1 to 9999: at year 1 stepping back leaves it unchanged but still
	// reloads, as does any addvalue other than 1 or -1. refreshListView here redraws from whatever
	// tmpData holds at that moment, and the handler redraws again once the worker finishes.
	public void addYear(int addvalue){
		switch (addvalue) {
		case -1:
			if (selectYear > 1)
				selectYear = selectYear - 1;
		
			break;
		case 1:
			if (selectYear < 9999)
				selectYear = selectYear + 1;
			break;
		}
		initData();
		setMonthView();
		refreshListView();
	
	}
	// With static_type 3 the label is the year plus the year suffix; otherwise the year, year
	// suffix, month and month suffix, for example month 3 shows the year followed by "3" and the
	// month suffix. Nothing changes when txtMonth is absent.
	public void setMonthView(){
		if (txtMonth != null) {
			if(static_type == 3){
				txtMonth
				.setText(selectYear+getStringFromRes(R.string.year));
				btnNextMonth.setText(getStringFromRes(R.string.NextYear));
				btnPreMonth.setText(getStringFromRes(R.string.PreYear));
			}else{
			txtMonth
					.setText(selectYear+getStringFromRes(R.string.year)+selectMonth+getStringFromRes(R.string.month));
    			btnNextMonth.setText(getStringFromRes(R.string.NextMonth));
    			btnPreMonth.setText(getStringFromRes(R.string.premonth));
			}
		}
		
	}
	// Stepping back from month 1 goes to month 12 of the year before, and forward from 12 to
	// month 1 of the year after.
	public void addMonth(int addvalue){
		// Unlike addYear there is no year bound and no direct refreshListView call; the list
		// updates when progressHandler receives the load result.
		switch (addvalue) {
		case -1:
			if (selectMonth > 1)
		selectMonth = selectMonth - 1;
			else {
				selectMonth = 12;
				selectYear--;
			}
			break;
		case 1:
			if (selectMonth < 12)
			selectMonth = selectMonth + 1;
			else {
				selectMonth = 1;
				selectYear++;
			}
			break;
		}
		initData();
		setMonthView();
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sell_list, menu);
		return true;
	}
	// Takes a View so it can serve as a click handler; only ButSearch acts. Each null check guards
	// only the next assignment, so r3_name and r3_code are updated from the cond_ fields even when
	// their edit fields are missing.
	public void SearchData(View v){
		switch (v.getId()) {
		case R.id.ButSearch:
			
			EditText edtr3_name=(EditText)this.findViewById(R.id.edtr3_name);
			if(edtr3_name!=null)
			   cond_r3_name=edtr3_name.getText().toString();
			   r3_name = cond_r3_name;
			EditText edtr3_code=(EditText)this.findViewById(R.id.edtr3_code);
			if(edtr3_code!=null)
				cond_r3_code=edtr3_code.getText().toString();
				r3_code = cond_r3_code;
			EditText edtywy_name=(EditText)this.findViewById(R.id.edtywy_name);
			if(edtywy_name!=null)
				cond_ywy_name=edtywy_name.getText().toString();
				  
				// The reload keeps the current year and month; only the filters change.
				initData();
			    setMonthView();
				
			break;
		}
		
	}
	
	
	// Id passed to showDialog for the date picker.
	static final int DATE_DIALOG_ID = 0;
	/********
	 * 设置日期
	 ********/

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:

			// DatePickerDialog months are 0-based, hence selectMonth - 1; the day is fixed at 1
			// since only year and month are used.
			dialog = new DatePickerDialog(this,
					mDateSetListener, selectYear, selectMonth - 1, 1);
			break;

		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		// Managed dialogs are reused after the first creation, so the picker is moved to the
		// current selection each time it is shown.
		if (id == DATE_DIALOG_ID) {
			((DatePickerDialog) dialog).updateDate(selectYear, selectMonth - 1, 1);
		}
	}

	/**
	 * 当日期改变是弹出的方法 *
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			
			// The picked day is ignored; the new period is applied and reloaded.
			selectYear = year;
			// This turns the month back into a 1-based value: monthOfYear 2 becomes 3.
			selectMonth = monthOfYear + 1;
			
			initData();
			setMonthView();
		}
	};
	  
	 // colors holds color resource ids, resolved through getColor; one SimpleSeriesRenderer is
	 // added per entry in array order, so an empty array gives a renderer with none.
	 protected DefaultRenderer buildCategoryRenderer(int[] colors) { 
		 DefaultRenderer renderer = new DefaultRenderer(); 
		 renderer.setLabelsTextSize(15); 
		 renderer.setLegendTextSize(15); 
		 renderer.setMargins(new int[]{20, 30, 15, 0});
		
		 for(int color : colors) { 
		 SimpleSeriesRenderer r = new SimpleSeriesRenderer(); 
		 r.setColor(getResources().getColor(color)); 
		 
		 renderer.addSeriesRenderer(r); 
		 
		 } 
		 return renderer; 
		 } 
	 
}
