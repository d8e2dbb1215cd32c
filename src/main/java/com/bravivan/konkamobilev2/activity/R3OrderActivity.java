/*
 * Shows one of several sales report lists, chosen by a menu resource id passed in the launching
 * intent's extras: a department ranking with a totals row, a product ranking by sales amount or
 * quantity, and sales detail or summary lists per store and model. onCreate reads the extras,
 * initView sets the title and buttons for that menu, and initData fetches rows on a background
 * thread through DarAnalysisServices into tmpData or tmpData1. That thread posts message 10 to
 * progressHandler, whose refreshListView runs on the main thread to turn the rows into maps and
 * bind them to the list. Month and date stepping, the date picker and results from the filter
 * screens change the shared period fields (selectYear, selectMonth, selectDay and the _in_ dates),
 * then call initData and setMonthView again.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.PDInfo;
import com.bravivan.konkamobilev2.model.R3OrderInfo;
import com.bravivan.konkamobilev2.services.DarAnalysisServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.konkamobilev2.util.overridePendingTransitionComm;
import com.bravivan.util.CalendarComm;
import com.bravivan.util.KonkaLog;
import com.bravivan.view.SimpleColorAdapter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps its period and filter state in fields inherited from BaseFullActivity (selectYear,
 * selectMonth, selectDay, the _in_ fields and dialog) and switches most of its behavior on the
 * menu field, so a new report type needs matching cases in initView, initData, refreshListView,
 * setMonthView and the click handlers.
 */
@SuppressLint( { "ResourceAsColor", "UseValueOf" })
public class R3OrderActivity extends BaseFullActivity {
	private Button btnBack;
	private Button btnSave;
	private TextView txtMonth;
	private ListView myList;
	
	private Button btnNextMonth;
    private Button btnPreMonth;
    private RadioGroup radioGroup1;
    private LinearLayout layoutpie;
    // Read from the "static_type" int extra in init; falls back to 2 only when reading the extras
    // throws.
    private int static_type;

    private String methodURL = "/MobileList.do";
    // R3 rows for the two department-ranking menus; the last element is the totals row, which
    // refreshListView keeps out of the list and shows in the summary views instead.
    private List<R3OrderInfo> tmpData;
    // Product rows for the product-ranking and sales-detail menus; replaced on each load by the
    // background thread and read by refreshListView on the main thread.
    private List<PDInfo> tmpData1;
    
    // Resource id of the menu item that opened this screen, parsed from the "menu" string extra;
    // stays 0 when the extra is absent, which matches none of the cases.
    int menu = 0;
    // Separate from radioGroup1: this group (tab_radiogroup) is always hidden by initView, while
    // radioGroup1 (tab_radiogroups) carries the amount/quantity choice.
    RadioGroup radioGroup;
    //tj_type = 1为按销售额   tj_type = 2 为按数量
    String tj_type = "1";
	// Department passed in the extras for the lncxxr3phjb ranking; when null or empty, initData
	// uses selfLocation.dept_id instead.
	String dept_id;
	// Set while the load started from a 10000 result is running, so a second such result arriving
	// before it ends starts no extra thread.
	boolean isInitDating = false;
	// Running totals for the detail menus, reset at the start of every refresh so a reload never
	// adds onto the previous sum.
	BigDecimal total_sl =  new BigDecimal(0);
	BigDecimal total_jg = new BigDecimal(0);
	
	private TextView txttotal_sl;
	private TextView txttotal_jg;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_r3_order);
		// init runs before menu is read from the extras, so its own setMonthView call sees menu 0
		// and takes the default month display; the later setMonthView call after initView shows
		// the text for the real menu.
		init();
		
		Bundle buddle = this.getIntent().getExtras();

		// "menu" arrives as a string and is parsed as an int, so a non-numeric value throws
		// NumberFormatException.
		String mn = buddle.getString("menu");
		if (mn != null)
			menu = Integer.parseInt(mn);
		KonkaLog.i("menu---------=" + menu);
		
		
		
		// Only the product ranking offers the amount/quantity toggle; the group is hidden for
		// every other menu, and the sales-amount button is painted as selected to match the
		// starting tj_type "1".
		if (menu != 0 && menu == R.id.lnjcfxlscpph) {
			radioGroup1 = (RadioGroup) this.findViewById(R.id.tab_radiogroups);
			this.radioGroup1.setVisibility(View.VISIBLE);
			setRadioBackgroup(R.id.sales_moneay, radioGroup1);
		} else {
			this.radioGroup1 = (RadioGroup) this.findViewById(R.id.tab_radiogroups);
			this.radioGroup1.setVisibility(View.GONE);
		}
		
		dept_id = buddle.getString("dept_id");

		// These extras seed the inherited filter fields; blank dates are filled with the selected
		// day later in initData for the detail menus.
		_in_store_id = buddle.getString("store_id");
		_in_model_id = buddle.getString("model_id");	
		
		_in_begin_date = buddle.getString("begin_date");
		_in_end_date = buddle.getString("end_date");
		
		txttotal_sl = (TextView) findViewById(R.id.txttotal_sl);
		txttotal_jg = (TextView) findViewById(R.id.Txttotal_jg);
		
		StyleComm comm = new StyleComm(this);
		
		// Order matters: initView needs menu to pick the title, setMonthView needs the dates read
		// above, and initData starts the first load.
		initView();
		setMonthView();
		initData();
		
		// Switching the toggle repaints the buttons, sets tj_type to "1" for amount or "2" for
		// quantity and reloads; getTopPD receives tj_type for the lnjcfxlscpph menu.
		if (null != radioGroup1) {
			radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					setRadioBackgroup(checkedId, radioGroup1);
					switch (checkedId) {
					case R.id.sales_moneay:
						// 按销售额
						KonkaLog.i("按销售额");
						tj_type = "1";
						initData();
						break;

					case R.id.sales_num:
						// 按销量
						KonkaLog.i("按销量");
						tj_type = "2";
						initData();
						break;
					default:
						break;
					}
				}
				
			});
		}
	}

    // Shows a progress dialog and fetches rows for the current menu and period on a new thread,
    // keeping the service call off the main thread; the list is only touched later in
    // progressHandler after message 10. Each call replaces the dialog field, and every period
    // change or filter result calls this again.
    public void initData(){

    	dialog = ProgressDialog.show(this, getResources().getString(R.string.app_name),getResources().getString(R.string.loading), true);
        dialog.show();
        
		new Thread(new Runnable() {
			DarAnalysisServices services = new DarAnalysisServices(R3OrderActivity.this.getApplicationContext(), R3OrderActivity.this);

			public void run() {
				selfLocation application = (selfLocation) getApplication();
				// A menu with no case here leaves tmpData and tmpData1 unchanged but still sends
				// message 10, so the previous rows are redrawn.
				switch (menu) 
				{
					case R.id.lnjcfxr3ph:
						// The selected month is passed as both start and end month, so the ranking
						// covers one month; year and month go out as plain decimal strings.
						tmpData = services.getR3Data("100",selectYear+"",selectMonth+"",selectMonth+"");
						break;
					case R.id.lncxxr3phjb:
						if (dept_id == null || dept_id.equals(""))
						{
							// Falls back to the static selfLocation.dept_id when no department was
							// passed in.
							tmpData = services.getR3DataJB("100",selectYear+"",selectMonth+"",selectMonth+"",selfLocation.dept_id);
						}else{
							tmpData = services.getR3DataJB("100",selectYear+"",selectMonth+"",selectMonth+"",dept_id);
						}
						
						break;
					case R.id.lnlsmxhz:
						// Builds the whole selected month without zero padding: month 3 of year Y
						// gives "Y-3-01" up to "Y-3-" plus the value day(Y, 3) returns; the times
						// appended below make both ends cover whole days.
						_in_begin_date = selectYear+"-"+selectMonth+"-01";
						_in_end_date = selectYear+"-"+selectMonth+"-"+ day(selectYear,selectMonth);
						tmpData1= services.getSaleDetail("2",_in_store_id,_in_model_id,_in_begin_date +" 00:00:00",_in_end_date +" 23:59:59",_in_store_name);

						break;
						// On the first load, blank begin or end dates default to the selected day,
						// giving a one-day range "Y-M-D 00:00:00" to "Y-M-D 23:59:59"; dates
						// already set by extras or a filter result are kept.
						case R.id.lnlsmxcx://历史明细查询
							//首次进入默认时间
							if (_in_begin_date == null || _in_begin_date.equals(""))
								_in_begin_date = selectYear + "-" + selectMonth + "-" + selectDay ;
							KonkaLog.i("time---------=" + _in_begin_date);
							if (_in_end_date == null || _in_end_date.equals(""))
								_in_end_date = selectYear + "-" + selectMonth + "-" + selectDay ;
							
							tmpData1= services.getSaleDetail("3",_in_store_id,_in_model_id,_in_begin_date +" 00:00:00",_in_end_date +" 23:59:59",_in_store_name);

							break;
						case R.id.ImageButton06:
							if (_in_begin_date == null || _in_begin_date.equals(""))
								_in_begin_date = selectYear + "-" + selectMonth + "-" + selectDay ;
							
							if (_in_end_date == null || _in_end_date.equals(""))
								_in_end_date = selectYear + "-" + selectMonth + "-" + selectDay ;
							
							tmpData1= services.getSaleDetail("2",_in_store_id,_in_model_id,_in_begin_date +" 00:00:00",_in_end_date +" 23:59:59",_in_store_name);
							
							break;
						case R.id.lnjcfxlscpph:
							// The product ranking asks CalendarComm for the first and last day of
							// the selected month and passes tj_type, so the same month can be
							// ranked by amount or by quantity.
							String begin_day = CalendarComm.firstDayOfMonth(selectYear + "-" + selectMonth + "-1");
							String end_day = CalendarComm.lastDayOfMonth(selectYear + "-" + selectMonth + "-1");
							
							tmpData1= services.getTopPD(tj_type,"",begin_day,end_day);
							
							break;
					}
					// Message 10 makes the handler rebuild the list on the main thread; the dialog
					// is dismissed here and again in the handler.
					progressHandler.sendEmptyMessage(10);
					dialog.dismiss();
				}
			}).start();
    }

    // Runs on the main thread that created it, so it is where background loads hand over to the
    // views: 10 rebuilds the list and closes the progress dialog, 20 only closes it.
    private Handler progressHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            // 处理消息
            switch (msg.what)
            {
                case 10:
                    refreshListView();
                    //结束进度框
                   	dialog.dismiss();
                    break;
                case 20:
                	dialog.dismiss();
                	break;
                default:
                    break;
            }
        }
    };

    //刷新listview
    public void refreshListView()
    {
        // Row maps for SimpleColorAdapter: each adapter below maps the keys of its from-array to
        // the view ids of its row layout, position by position.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // Pattern for department amounts: 1234567.456, rounded HALF_UP to 1234567.46, prints as
        // "1,234,567.46", and 0.5 prints as "0.50".
        DecimalFormat df = new DecimalFormat("###,##0.00");
        
        if (menu == R.id.lnjcfxr3ph || menu == R.id.lncxxr3phjb)
        {        
	        HashMap<String, String> calaMaps = new HashMap<String, String>();
	        
	        // Stops one short of the end because the last element is the totals row; with 5
	        // elements, rows 0 to 3 are listed with order "1" to "4" and element 4 fills the
	        // summary views.
	        for (int ii = 0; ii< tmpData.size() -1 ;ii++)
	        {
	        	Map<String, Object> map1 = new HashMap<String, Object>();
	        
	        	R3OrderInfo r3info = tmpData.get(ii);
	        	map1.put("order", "" +(ii+1));
		        map1.put("dept_name", r3info.getDept_name());
		        map1.put("dept_id", r3info.getDept_id());
		        map1.put("all_num", r3info.getAll_num().toString());
		        // A value BigDecimal cannot parse falls back to the raw string, so one bad amount
		        // does not abort the whole list.
		        try{
		        	map1.put("all_price",df.format(new BigDecimal(r3info.getAll_price()).setScale(2, BigDecimal.ROUND_HALF_UP) ).toString());
		        }catch(Exception e){
		        	map1.put("all_price",r3info.getAll_price());
		        }
		        // fgs_ratio and sale are both filled from getSale, so the ratio column shows the
		        // sale value.
		        map1.put("fgs_ratio", r3info.getSale());
		        
		        try{
		        	map1.put("rw_money", df.format(new BigDecimal(r3info.getRw_money()).setScale(2, BigDecimal.ROUND_HALF_UP)).toString());
		        }catch(Exception e){
		        	map1.put("rw_money", r3info.getRw_money());
		        }
		        map1.put("sale", r3info.getSale());
		        
	        	list.add(map1);

	        }
	        
	        //最后一条为合计
	        R3OrderInfo r3info = null;  
	        // The summary is shown only with at least two elements; with exactly one, neither a
	        // list row nor a summary appears.
	        if ( tmpData != null && tmpData.size() > 1)
	        	r3info = tmpData.get(tmpData.size() -1 );
	        
	        ProgressBar pro1=(ProgressBar)findViewById(R.id.progressBar1);
	            		
	        TextView txtSale = (TextView)findViewById(R.id.sale);
	        TextView txtRw_money = (TextView)findViewById(R.id.rw_money);
	        if (r3info != null)
	        {
	        	txtSale.setText(df.format(new BigDecimal(r3info.getAll_price()).setScale(2, BigDecimal.ROUND_HALF_UP)).toString());
	        	
		        TextView txtfgs_ratio = (TextView)findViewById(R.id.fgs_ratio);
		        // The progress bar gets the integer part of the sale value, so "87.6" shows 87.
		        pro1.setProgress(new BigDecimal(r3info.getSale()).intValue());
		        txtfgs_ratio.setText(r3info.getSale());
		        txtRw_money.setText(df.format(new BigDecimal(r3info.getRw_money()).setScale(2, BigDecimal.ROUND_HALF_UP)).toString());
	        }
	            
	        //自定义listview格式
	        SimpleColorAdapter adapter = new SimpleColorAdapter
	        (this,list,R.layout.layout_r3_list,
	                new String[]{"dept_name","fgs_ratio","rw_money","all_price","order"},
	                new int[]{R.id.dept_name,R.id.fgs_ratio,R.id.rw_money,R.id.sale,R.id.txtOrder});
	        
	        myList.setAdapter(adapter);
	        // Only lnjcfxr3ph gets a click listener, and it only reads the row's dept_id without
	        // acting on it.
	        if (menu == R.id.lnjcfxr3ph )
	        	myList.setOnItemClickListener(new ListView.OnItemClickListener() 
		        {
	        		
					@Override
					public void onItemClick (AdapterView<?> parent, View view, int position, long id)
					{  
						
						ListView listView = (ListView) parent;
				        //获取事件所在行的数据(HashMap)
				        String dept_id = ((HashMap<String, String>)listView.getItemAtPosition(position)).get("dept_id");
		
					}
	
					public void onItemSelected (AdapterView<?> parent, View view, int position, long id)
					{
						onItemClick(parent,view, position,id);
					}
					
					public void onNothingSelected(AdapterView<?> arg0) 
					{
						KonkaLog.i("","nothing");
					}
				});
        	}
        
        
        
        // Product ranking: rows keep service order, numbered from 1; all_price is rounded HALF_UP
        // to two places without grouping, e.g. "1234.565" becomes "1234.57", or kept raw when it
        // cannot be parsed.
        if (menu ==  R.id.lnjcfxlscpph)
        {
	        for (int ii = 0;ii<tmpData1.size();ii++){
	        	Map<String, Object> map1 = new HashMap<String, Object>();
	        	PDInfo pdinfo = tmpData1.get(ii);
	        	//序号
	        	map1.put("order", ""+ (ii+1));
	        	map1.put("model_name", pdinfo.getModel_name());
	        	map1.put("all_price", pdinfo.getPrice());
	        	
	        	try{
	        		map1.put("all_price",new BigDecimal(pdinfo.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
	        	}catch(Exception e){
	        		map1.put("all_price",pdinfo.getPrice());
	        	}
	        	map1.put("all_num", pdinfo.getNum());
	        	map1.put("avg_price", pdinfo.getAvg_price());
	        	
	        	list.add(map1);
	        }
	        
	        // myList is looked up again so the adapter goes to lstpdOrder, the same list id init
	        // binds.
	        myList = (ListView) findViewById(R.id.lstpdOrder);
	        //自定义listview格式
	        SimpleColorAdapter adapter = new SimpleColorAdapter
	        (this,list,R.layout.layout_pdinfo_list,
	                new String[]{"model_name","all_price","all_num","avg_price","order"},
	                new int[]{R.id.txtmodel_name,R.id.txtall_price,R.id.txtall_num,R.id.txtprice,R.id.TxtOrder});
	        KonkaLog.i("begin here");
	        myList.setAdapter(adapter);

        
        }
        
        // The totals fields are reset here on every refresh, so each detail branch below starts
        // its sums from zero.
        BigDecimal b_shop_total_jg = new BigDecimal("0");
        BigDecimal b_shop_total_sl = new BigDecimal("0");
        BigDecimal b_shopcount = new BigDecimal("0");
        total_sl = new BigDecimal("0");
      	total_jg = new BigDecimal("0");
      	 
        // Detail list: each row adds its quantity and amount to the totals, with unparseable
        // values counted as 0; two rows with prices "100.5" and "abc" and quantities "2" and "3"
        // show 5 units, 100.5 yuan and 2 reports.
        if (menu == R.id.lnlsmxcx )
        {
	        for (int ii = 0;ii<tmpData1.size();ii++){
	        	Map<String, Object> map1 = new HashMap<String, Object>();
	        	PDInfo pdinfo = tmpData1.get(ii);
	        	
	        	map1.put("model_name", pdinfo.getModel_name());
	        	map1.put("store_name", pdinfo.getStore_name());
	        	map1.put("all_price", pdinfo.getPrice());
	        	map1.put("report_date", pdinfo.getReport_date());
	        	map1.put("store_id", pdinfo.getStore_id());
	        	BigDecimal shop_money = null;
	        	 try{
	        		shop_money = new BigDecimal(pdinfo.getPrice());
		          }catch(Exception e){
		        	  shop_money = 	 new BigDecimal("0");
		          }
	        	map1.put("all_num", pdinfo.getNum());
	        	
	        	map1.put("avg_price", pdinfo.getAvg_price());
	        	
	        	list.add(map1);
	        	
	        	 BigDecimal shop_num = null;
	        	 try{
	        		shop_num = new BigDecimal(pdinfo.getNum());
		          }catch(Exception e){
		        	  shop_num = 	 new BigDecimal("0");
		          }
	        	 
	        	total_sl = total_sl.add(shop_num);
            	total_jg = total_jg.add(shop_money);
	        	
	        }
	        
	        // The report count is simply the number of rows returned.
	        b_shopcount = b_shopcount.add( new BigDecimal(tmpData1.size()+""));
	        
	        TextView txtsl = (TextView)findViewById(R.id.Txtsl);
	        TextView txtje = (TextView)findViewById(R.id.Txtje);
	        TextView txtcount = (TextView)findViewById(R.id.Txtjls);
            
            // Each summary view is set only when findViewById finds it in the current layout.
            if (txtsl !=null)
            	txtsl.setText("销售数量(台):"+total_sl);
            if (txtje !=null)
            	txtje.setText("销售金额(元):"+total_jg);
            if (txtcount !=null)
            	txtcount.setText("上报次数:"+b_shopcount);
	        myList = (ListView) findViewById(R.id.lstpdOrder);
	        //自定义listview格式
	        SimpleColorAdapter adapter = new SimpleColorAdapter
	        (this,list,R.layout.layout_sales_detail_list,
	                new String[]{"all_price","all_num","all_price","store_name","store_id","model_name"},
	                new int[]{R.id.txtall_price,R.id.txtall_num,R.id.txtprice,R.id.txtstore_name,R.id.txtstore_id,R.id.txtmodel_name});
	        
	        KonkaLog.i("begin here");
	        
	        // Tapping a detail row reopens this activity in lnlsmxhz mode with the row's store_id
	        // and model_id entries and the current begin and end dates, so the summary covers the
	        // same period.
	        myList.setOnItemClickListener(new ListView.OnItemClickListener() 
	        {
	    				@Override
	    				public void onItemClick (AdapterView<?> parent, View view, int position, long id)
	    				{  
	    					ListView listView = (ListView) parent;
	    			        //获取事件所在行的数据(HashMap)
	    			        HashMap<String,String> map = (HashMap<String,String>)listView.getItemAtPosition(position);
	    			        String store_id = map.get("store_id");
	    			        String model_id = map.get("model_id");
	    			        
	    					Intent mainIntent = new Intent(R3OrderActivity.this, R3OrderActivity.class);
	    					Bundle buddle = new Bundle();  
	    		        	buddle.putString("store_id", store_id);
	    		        	buddle.putString("model_id", model_id);
	    		        	buddle.putString("begin_date", _in_begin_date);
	    		        	buddle.putString("end_date", _in_end_date);
	    		        	buddle.putString("menu", R.id.lnlsmxhz+"");
	    					if (mainIntent != null)
	    					{
	    						mainIntent.putExtras(buddle);
	    						R3OrderActivity.this.startActivity(mainIntent);	
	    						new overridePendingTransitionComm(R3OrderActivity.this);	      						
	    					}
	    				}
	
	    				public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	    				{
	    					onItemClick(parent,view, position,id);
	    				}
	    				
	    				public void onNothingSelected(AdapterView<?> arg0) 
	    				{
	    					KonkaLog.i("","nothing");
	    				}
	    			});
	        
	    	  myList.setAdapter(adapter);
    	}
        
        // Summary list: same row building and totals as the detail list, bound to a different row
        // layout.
        if (menu == R.id.lnlsmxhz )
        {
	        for (int ii = 0;ii<tmpData1.size();ii++){
	        	Map<String, Object> map1 = new HashMap<String, Object>();
	        	PDInfo pdinfo = tmpData1.get(ii);
	        	
	        	map1.put("model_name", pdinfo.getModel_name());
	        	map1.put("store_name", pdinfo.getStore_name());
	        	map1.put("all_price", pdinfo.getPrice());
	        	map1.put("report_date", pdinfo.getReport_date());
	        	map1.put("store_id", pdinfo.getStore_id());        	
	        	 BigDecimal shop_money = null;
	        	 try{
	        		shop_money = new BigDecimal(pdinfo.getPrice());
		          }catch(Exception e){
		        	  shop_money = 	 new BigDecimal("0");
		          }
	        	map1.put("all_num", pdinfo.getNum());
	        	
	        	map1.put("avg_price", pdinfo.getAvg_price());
	        	
	        	list.add(map1);
	        	
	        	 BigDecimal shop_num = null;
	        	 try{
	        		shop_num = new BigDecimal(pdinfo.getNum());
		          }catch(Exception e){
		        	  shop_num = 	 new BigDecimal("0");
		          }
	        	 
	        	total_sl = total_sl.add(shop_num);
            	total_jg = total_jg.add(shop_money);
	        	
	        }
	        
	        b_shopcount = b_shopcount.add( new BigDecimal(tmpData1.size()+""));
	        
	        TextView txtsl = (TextView)findViewById(R.id.Txtsl);
	        TextView txtje = (TextView)findViewById(R.id.Txtje);
	        TextView txtcount = (TextView)findViewById(R.id.Txtjls);
            
            if (txtsl !=null)
            	txtsl.setText("销售数量(台):"+total_sl);
            if (txtje !=null)
            	txtje.setText("销售金额(元):"+total_jg);
            if (txtcount !=null)
            	txtcount.setText("上报次数:"+b_shopcount);
	        myList = (ListView) findViewById(R.id.lstpdOrder);
	        //自定义listview格式
	        SimpleColorAdapter adapter = new SimpleColorAdapter
	        (this,list,R.layout.layout_sales_total_list,
	                new String[]{"model_name","all_price","all_num","avg_price","store_name","store_id"},
	                new int[]{R.id.txtmodel_name,R.id.txtall_price,R.id.txtall_num,R.id.txtprice,R.id.txtstore_name,R.id.txtstore_id});
	        
	        KonkaLog.i("begin here");
	        // Tapping a summary row opens another lnlsmxhz screen for that row's store with the
	        // same dates.
	        myList.setOnItemClickListener(new ListView.OnItemClickListener() 
	        {
	
   				@Override
   				public void onItemClick (AdapterView<?> parent, View view, int position, long id)
   				{  
   					ListView listView = (ListView) parent;
   			        //获取事件所在行的数据(HashMap)
   			        HashMap<String,String> map = (HashMap<String,String>)listView.getItemAtPosition(position);
   			        String store_id = map.get("store_id");
   			        String model_id = map.get("model_id");
   			        
   					Intent mainIntent = new Intent(R3OrderActivity.this, R3OrderActivity.class);
   					Bundle buddle = new Bundle();  
   		        	buddle.putString("menu", R.id.lnlsmxhz+"");
   		        	buddle.putString("store_id", store_id);
   		        	buddle.putString("model_id", model_id);
   		        	buddle.putString("begin_date", _in_begin_date);
   		        	buddle.putString("end_date", _in_end_date);
   					if (mainIntent != null)
   					{
   						mainIntent.putExtras(buddle);
   						R3OrderActivity.this.startActivity(mainIntent);	
   						new overridePendingTransitionComm(R3OrderActivity.this);	      						
   					}
   				}

   				public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
   				{
   					onItemClick(parent,view, position,id);
   				}
   				
   				public void onNothingSelected(AdapterView<?> arg0) 
   				{
   					KonkaLog.i("","nothing");
   				}
   			});	
	        myList.setAdapter(adapter);
    	}
        
        // Same rows and totals as above, then a header row with column titles is inserted at
        // position 0 after the sums, so it is counted in neither the totals nor the report count.
        if (menu == R.id.ImageButton06 )
        {
	        for (int ii = 0;ii<tmpData1.size();ii++)
	        {
	        	Map<String, Object> map1 = new HashMap<String, Object>();
	        	PDInfo pdinfo = tmpData1.get(ii);
	        	
	        	map1.put("model_name", pdinfo.getModel_name());
	        	map1.put("store_name", pdinfo.getStore_name());
	        	map1.put("all_price", pdinfo.getPrice());
	        	map1.put("report_date", pdinfo.getReport_date());
	        	map1.put("store_id", pdinfo.getStore_id());        	
	        	 BigDecimal shop_money = null;
	        	 try{
	        		shop_money = new BigDecimal(pdinfo.getPrice());
		          }catch(Exception e){
		        	  shop_money = 	 new BigDecimal("0");
		          }
	        	map1.put("all_num", pdinfo.getNum());
	        	
	        	map1.put("avg_price", pdinfo.getAvg_price());
	        	
	        	list.add(map1);
	        	
	        	 BigDecimal shop_num = null;
	        	 try{
	        		shop_num = new BigDecimal(pdinfo.getNum());
		          }catch(Exception e){
		        	  shop_num = 	 new BigDecimal("0");
		          }
	        	 
	        	total_sl = total_sl.add(shop_num);
            	total_jg = total_jg.add(shop_money);
	        	
	        }
	        //表头行
	        Map<String, Object> map1 = new HashMap<String, Object>();
        	map1.put("model_name", "产品型号");
        	map1.put("all_price", "销售额(元)");
        	map1.put("all_num", "数量(台)");
        	list.add(0,map1);
        	b_shopcount = b_shopcount.add( new BigDecimal(tmpData1.size()+""));
	        TextView txtsl = (TextView)findViewById(R.id.Txtsl);
	        TextView txtje = (TextView)findViewById(R.id.Txtje);
	        TextView txtcount = (TextView)findViewById(R.id.Txtjls);
            
            if (txtsl !=null)
            	txtsl.setText("销售数量(台):"+total_sl);
            if (txtje !=null)
            	txtje.setText("销售金额(元):"+total_jg);
            if (txtcount !=null)
            	txtcount.setText("上报次数:"+b_shopcount);
	        myList = (ListView) findViewById(R.id.lstpdOrder);
	        //自定义listview格式
	        SimpleColorAdapter adapter = new SimpleColorAdapter
	        (this,list,R.layout.layout_sales_list_list,
	                new String[]{"model_name","all_price","all_num","avg_price","store_name","store_id"},
	                new int[]{R.id.txtmodel_name,R.id.txtall_price,R.id.txtall_num,R.id.txtprice,R.id.txtstore_name,R.id.txtstore_id});
	        
	        KonkaLog.i("begin here");
	        
	        myList.setAdapter(adapter);
    	}
        // Reveals the summary panel that matches the menu once data is bound.
        setVisible(1);
     }
    
    // Only type 1 is handled: the two R3 menus show the progress panel, and lnlsmxcx and lnlsmxhz
    // show the count panel; other menus change nothing.
    public void setVisible(int type){
    	switch(type){
    
    		case 1: //控制进度条
    				if (menu == R.id.lnjcfxr3ph || menu == R.id.lncxxr3phjb)
    				{
	    				LinearLayout lnProgress = (LinearLayout)findViewById(R.id.lnProgress);
	    				lnProgress.setVisibility(View.VISIBLE);
    				}
    				if (menu == R.id.lnlsmxcx || menu == R.id.lnlsmxhz ){
    					LinearLayout ln = (LinearLayout)findViewById(R.id.lndisplaycount);
    					ln.setVisibility(View.VISIBLE);
    				}
    				break;
    	}
    }
    
    // Sets up the title bar for the current menu, so it must run after menu has been read. btnSave
    // and button both refer to btnCustom; the detail menus show it with a search icon, and tapping
    // it opens GlobalFilterActivity for a result that comes back through onActivityResult.
    public void initView(){
    	//radiogroup
        radioGroup = (RadioGroup) this.findViewById(R.id.tab_radiogroup);
        radioGroup.setVisibility(View.GONE);
        
        Button button = (Button) this.findViewById(R.id.btnCustom);
        Button btnBack = (Button) this.findViewById(R.id.btnBack);
        Button btnSave = (Button) this.findViewById(R.id.btnCustom);
        
        StyleComm styleComm = new StyleComm(this);
        
        styleComm.setViewStyle(btnSave);
        styleComm.setViewStyle(btnBack);
        
        TextView mTitle = (TextView) this.findViewById(R.id.tvTitle);
        styleComm.setLogoStyle(mTitle);
        
        LinearLayout lntopbg = (LinearLayout)this.findViewById(R.id.lntopbg);
        styleComm.setLinerBGStyle(lntopbg);
        
        btnBack.setVisibility(View.VISIBLE);
        
        switch(menu){
        
	        case R.id.lnjcfxr3ph:
	        	mTitle.setText(getResources().getString(R.string.title_activity_r3_order));
	        	break;
	        	
	        case R.id.lncxxr3phjb:
	        	mTitle.setText(getResources().getString(R.string.title_activity_sale_order_jb));
	        	break;
	        	
	        case R.id.lnjcfxlscpph:
	        	mTitle.setText(getResources().getString(R.string.title_activity_sale_order));
	        	break;
	        case R.id.lnlsmxcx:
	        	btnSave.setVisibility(View.VISIBLE);
	        	mTitle.setText(getResources().getString(R.string.title_activity_lsmxcx));
	        	btnSave.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_search) );
	        	break;
	        	
	        case R.id.lnlsmxhz:
	        	btnSave.setVisibility(View.VISIBLE);
	        	mTitle.setText(getResources().getString(R.string.title_activity_lsmxhz));
	        	btnSave.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_search) );
	        	break;
	        	
	        case R.id.ImageButton06:
	        	btnSave.setVisibility(View.VISIBLE);
	        	mTitle.setText(getResources().getString(R.string.title_activity_lsmxhz1));
	        	btnSave.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_search) );
	        	break;	        				        				
        	}
        
        // Both the back area and the back button just finish the activity.
        LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
        
        lnback.setOnClickListener(new Button.OnClickListener() 
        {
	        public void onClick(View v) 
	        {
	        	finish();
	        }
        });
        
        btnBack.setOnClickListener(new Button.OnClickListener() 
        {
	        public void onClick(View v) 
	        {
	        	finish();
	        }
        });
        
           //过滤键
           btnSave.setOnClickListener(new Button.OnClickListener()
           {
	          public void onClick(View v)
	          {
	        	  Intent intent = new Intent(R3OrderActivity.this,GlobalFilterActivity.class);//创建Intent对象
	        	// The filter screen gets the bundle that setDefaultBuddle(null) builds; its result
	        	// comes back with request code 0.
	        	intent.putExtras(setDefaultBuddle(null));
	        	R3OrderActivity.this.startActivityForResult(intent,0);//跳转到下一个Activity,并等待响应的返回结果
          
	          }
	       });   
    }
	
    
    // Every child is reset to the unselected drawable first, so only the checked button, found by
    // its id, ends up red; the group background is also set red. A null group is ignored.
    public void setRadioBackgroup(int checkedId,RadioGroup myraGroup)
    {
    	if (myraGroup != null)
    	{
    		for (int i=0; i<myraGroup.getChildCount();i++)
            {
               myraGroup.getChildAt(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg_unselect));
            }
            
    		(findViewById(checkedId)).setBackgroundColor(Color.RED);
    		myraGroup.setBackgroundColor(Color.RED);
    	}
    }

    // Dialogs opened through showDialog are created once and then reused by the activity, so
    // onPrepareDialog sets the picker to the selected date on each open.
    static final int DATE_DIALOG_ID = 0;
    
	// 日期控件的事件
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() 
	{
		// DatePicker months are 0-based, so picking March gives monthOfYear 2 and selectMonth 3;
		// the reload then uses the new year, month and day.
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			selectYear = year;
			selectMonth = monthOfYear + 1;
			selectDay = dayOfMonth;
			
			initData();
			setMonthView();
		}
	};
	
   // Binds the shared views and their click handlers; it runs before menu is set, but the handlers
   // read menu only when clicked, by which time it holds the parsed value.
   private void init() 
   {
        btnBack = (Button) findViewById(R.id.btnBack);
        btnSave = (Button) findViewById(R.id.btnCustom);
        txtMonth = (TextView) findViewById(R.id.txtMonth);
        
        myList = (ListView) findViewById(R.id.lstpdOrder);
        
        btnNextMonth = (Button) findViewById(R.id.btnNextMonth);
        btnPreMonth = (Button) findViewById(R.id.btnPreMonth);
       
    	Bundle extras = getIntent().getExtras();
	
 		try
		{
			// getInt returns 0 when the key is missing; 2 is used only when reading throws, such
			// as when there are no extras.
			static_type =extras.getInt("static_type");
		}
		catch (Exception e)
		{
			static_type =2;
		}

		// Tapping the period label opens the date picker for the month-based menus and the filter
		// screen for lnlsmxcx and ImageButton06.
		txtMonth.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View view)
			{
				switch (menu){
					case R.id.lncxxr3phjb:
					case R.id.lnlsmxhz:
					case R.id.lnjcfxlscpph:
					case R.id.lnjcfxr3ph:
						showDialog(DATE_DIALOG_ID);
						
						break;
					case R.id.lnlsmxcx:
					case R.id.ImageButton06:
						Intent intent = new Intent(R3OrderActivity.this,GlobalFilterActivity.class);//创建Intent对象
			        	intent.putExtras(setDefaultBuddle(null));
			        	R3OrderActivity.this.startActivityForResult(intent,0);//跳转到下一个Activity,并等待响应的返回结果
						break;
				}
			}
		});

		btnNextMonth.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// The button is disabled only while the period changes on the main thread; the
				// load itself runs on its own thread.
				v.setEnabled(false);
				// lnlsmxcx steps with addDay, every other menu with addMonth.
				if (menu == R.id.lnlsmxcx)
		        {
        			addDay(1);
        		}
        		else
        		{
        			addMonth(1);
        		}
				v.setEnabled(true);
			}
		});

		btnPreMonth.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				v.setEnabled(false);
				if (menu == R.id.lnlsmxcx)
		        {
        			addDay(-1);
        		}
        		else
        		{
				   addMonth(-1);
        		}
				v.setEnabled(true);
			}
		});
		
		setMonthView();

    }
    
   // Steps the month by one with year carry: month 12 plus 1 gives month 1 of the next year, month
   // 1 minus 1 gives month 12 of the previous year; other values change nothing. It updates the
   // label before starting the load.
   public void addYear(int addvalue){
    	
		switch(addvalue)
		{
		case -1:
			if (selectMonth>1){
				selectMonth = selectMonth -1;
			}else{
				selectMonth = 12;
				selectYear --;
			}
			break;
			
		case 1:
			if (selectMonth<12){
				selectMonth = selectMonth +1;
			}else{
				selectMonth = 1;
				selectYear ++;
			}
			break;		
		}
		
		setMonthView();
		initData();
		
   }
   // Writes the period label; lnlsmxcx and ImageButton06 show the date range and hide the step
   // buttons, other menus show year and month with month-step labels.
   public void setMonthView()
   {
	   switch (menu){
	   case R.id.lnlsmxcx:
	   case R.id.ImageButton06:
		   String displaytext = "";
		   // With only a begin date the label reads "从 begin 至今", with no begin date "当天"; an end
		   // date replaces either with "begin至end".
		   if (_in_begin_date!=null && !_in_begin_date.equals(""))
			   displaytext = "从" +_in_begin_date+" 至今";
		   else
			   displaytext = "当天";
		   
		   if (_in_end_date !=null && !_in_end_date.equals(""))
			   displaytext = _in_begin_date +"至" +_in_end_date;
		   
		   txtMonth.setText("日期:"+displaytext);
		   
		   btnNextMonth.setText(getStringFromRes(R.string.NextDay));
		   btnNextMonth.setVisibility(View.GONE);
		   btnPreMonth.setText(getStringFromRes(R.string.PreDay));
		   btnPreMonth.setVisibility(View.GONE);
		   break;
		   
	   default:
		   		txtMonth.setText("月份:"+selectYear+ getStringFromRes(R.string.year) + selectMonth+getStringFromRes(R.string.month));
		        btnNextMonth.setText(getStringFromRes(R.string.NextMonth));
		        btnPreMonth.setText(getStringFromRes(R.string.premonth));
	        	break;
	        	
	   }
   }
   
	// Moves selectMonth, not selectDay, by one within 1..12 without carrying into the year: at
	// month 1, -1 leaves it at 1; at month 12, +1 leaves it at 12. Other addvalue values only
	// reload.
	public void addDay(int addvalue) {
		switch (addvalue) {
		case -1:
			if (selectMonth > 1) {
				selectMonth = selectMonth - 1;
			}
			break;

		case 1:
			if (selectMonth < 12) {
				selectMonth = selectMonth + 1;
			}
			break;
		}
		
		initData();
		setMonthView();
	}
   
    // Same month stepping with year carry as addYear, but starts the load before updating the
    // label.
    public void addMonth(int addvalue){
    	
		switch(addvalue)
		{
		case -1:
			if (selectMonth>1){
				selectMonth = selectMonth -1;
			}else{
				selectMonth = 12;
				selectYear --;
			}
			break;
			
		case 1:
			if (selectMonth<12){
				selectMonth = selectMonth +1;
			}else{
				selectMonth = 1;
				selectYear ++;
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
		// Returning true shows the inflated sell_list menu.
		return true;
	}
	
	// Builds the date picker once for DATE_DIALOG_ID, converting selectMonth back to the 0-based
	// month the picker expects; other ids return null, so no dialog is shown.
	@Override
	@SuppressWarnings("deprecation")
	protected Dialog onCreateDialog(int id)
	{
	    Dialog dialog;
	    switch(id) 
	    {
		    case DATE_DIALOG_ID:
		        dialog = new DatePickerDialog(this,
		        		mDateSetListener,
		                selectYear, selectMonth-1, selectDay);
		        break;
		    default:
		        dialog = null;
		        break;
	    }

	    return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		if (id == DATE_DIALOG_ID) {
			((DatePickerDialog) dialog).updateDate(selectYear, selectMonth - 1, selectDay);
		}
	}
	
	/**
	 * 数据过滤器
	 * @param v
	 */
	public void btnFiliterClick(View v){
		
		// A null view does nothing; otherwise it opens Business_filterActivity with list_type "3"
		// and report_type "10", and the result comes back through onActivityResult.
		if (v!=null)
		{
			Intent mainIntent = new Intent();  
			new overridePendingTransitionComm(this);
			mainIntent.setClass(this, Business_filterActivity.class);
			Bundle buddle = new Bundle();  
			buddle.putString("list_type", "3");
			buddle.putString("report_type", "10");
			mainIntent.putExtras(buddle);
			startActivityForResult(mainIntent,0);//跳转到下一个Activity,并等待响应的返回结果								
		}
	}
	
	@Override
	//返回过滤条件
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Branches on the result code, not the request code: RESULT_OK carries filter conditions
		// from a filter screen, and 10000 carries begin and end dates.
		switch (resultCode)
		{
	    	case RESULT_OK:
	    		if (data != null)
	    		{
		      		Bundle buddle = data.getExtras();
		      		if (buddle!=null){
		      			// getFilterCond copies the returned conditions into the inherited filter
		      			// fields before the reload reads them.
		      			super.getFilterCond(buddle);
		      			
		      			initData();	
		      			setMonthView();	      			
		      		}
	      		}
	    		break;
	    	// Loads detail rows with type "3" for the returned dates, whatever the menu, and hands
	    	// them to the handler the same way initData does.
	    	case 10000:
					//取出bundle并调用查询方法
					Bundle b = data.getExtras();
					if (b != null)
					{
						_in_begin_date =b.getString("begin_date");
						_in_end_date = b.getString("end_date");
					
		    	    	// Guard against overlapping loads from repeated results; the flag is
		    	    	// cleared at the end of the thread whether or not the load threw.
		    	    	if (!isInitDating){
				        	  isInitDating = true;
				        	
				        	  // This dialog can be cancelled by the user, unlike the one initData
				        	  // shows.
				        	  dialog = ProgressDialog.show(this, getResources().getString(R.string.app_name),getResources().getString(R.string.loading), true);
				        	  //进度框可取消
				        	  dialog.setCancelable(true);

						      dialog.show();
						      
							      // 启动线程 开始加载
							  new Thread(new Runnable() 
							  {
								  public void run() 
								  {
									   try
									   {
										    DarAnalysisServices services = new DarAnalysisServices(R3OrderActivity.this.getApplicationContext(),R3OrderActivity.this);
											tmpData1 = services.getSaleDetail("3",_in_store_id,_in_model_id,_in_begin_date +" 00:00:00",_in_end_date +" 23:59:59",_in_store_name);
												
											// On an exception no message is sent; the dialog is
											// dismissed directly from this thread instead.
											progressHandler.sendEmptyMessage(10);					    
									   } catch (Exception e)
									   {
							            //结束进度框
							            if (dialog != null)
						               		dialog.dismiss();
									   }
									   
									   isInitDating = false;									
									  }
							  }).start();
						  }
						
					}        	      

			break;
		}
	}
}
