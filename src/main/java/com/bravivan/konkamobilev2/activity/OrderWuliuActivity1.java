/*
 * Shows a paged list of order logistics rows and lets the user enter a sign-off time and a remark
 * for each row and submit them to the server. onCreate sets up the title bar, then initData builds
 * the first page on a worker thread and hands it to progressHandler, which stores it in tmpData
 * and attaches the adapter through refreshListView. Scrolling to the last row makes onScroll fetch
 * the next page, which message 1 appends. The page counter only moves forward after the handler
 * receives a page's rows. A row's submit button builds parameters with getParam, posts them
 * through save on a worker thread and reports the reply through message 20, while isLoading and
 * isInitDating keep loads from overlapping.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.MyOrderWuliuDetailInfo;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.CalendarComm;
import com.bravivan.util.HttpComm;
import com.bravivan.util.KonkaLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Implements the scroll listener so that refreshListView can register this activity and onScroll
 * can drive paging.
 */
public class OrderWuliuActivity1 extends BaseFullActivity implements AbsListView.OnScrollListener{

    private Button btnBack;
    private Button btnSave;

    private Button btnPreMonth,btnNextMonth;
    private TextView txtMonth,txt_qianshou_time;	
    private EditText txt_qianshou_mark;
    private ListView myList;
    private RadioGroup radioGroup;
    /**
     * Appended to the url_context string resource in save to form the post address.
     */
    private String methodURL="/MobileList.do";
    /**
     * tmpData backs the adapter: message 10 replaces it and message 1 appends to it; tmpData1
     * holds the latest page built by the paging thread.
     */
    private List<MyOrderWuliuDetailInfo> tmpData,tmpData1;
    OrderWuliuInfoAdapter adapter;
    /**
     * Loading row inflated in init and only kept on the list while a next page is being fetched.
     */
    View footer;
    private TextView txtBill_no;
    private boolean hasMore = true; //用于标记是否还有更多数据需要加载
    /**
     * selectMonth is 1-based: onDateSet adds 1 to the picker's month and onCreateDialog subtracts
     * 1 again.
     */
    private int selectMonth=CalendarComm.getNowMonth(),selectYear=CalendarComm.getNowYear();	
    private int selectDay=CalendarComm.getNowDay();
    private boolean iscoomon = true;							
    
    static final int DATE_DIALOG_ID = 0;
    /**
     * page is the next page to ask for, and pageSize is both the rows per page and the minimum
     * item count that onScroll needs before it pages.
     */
    int page=1,pageSize=7;
    /**
     * True from the start of a load until the handler has applied its rows; while set, onScroll
     * does nothing.
     */
    boolean isLoading=false;
    boolean isToast=false;
    BigDecimal total_sl=new BigDecimal(0),total_jg=new BigDecimal(0);
    /**
     * Picks the date range getParam sends; onDateSet switches it to the single-day mode.
     */
    private int searchType=2; //1-当天；2当月
    /**
     * Stops a second initData from starting another first-page load while one is still running.
     */
    boolean isInitDating=false;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_wuliu1);
		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText("订单物流信息");
		// Must run before initData, because the handler uses myList and footer, which init looks
		// up.
		init();
	    btnBack = (Button) findViewById(R.id.btnBack);
	    btnSave = (Button) findViewById(R.id.btnCustom);    
		StyleComm styleComm=new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		LinearLayout lntopbg=(LinearLayout) findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		styleComm.setLogoStyle(mTitle);
	    
	    btnBack.setVisibility(View.VISIBLE);
	    btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	    btnSave.setVisibility(View.INVISIBLE);
	    btnSave.setText(R.string.newXiaoShou);
	    LinearLayout lnback,lncustom;

		lnback=(LinearLayout) findViewById(R.id.lnback);
		lncustom=(LinearLayout) findViewById(R.id.lncustom);
		lnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The wider layout area forwards its taps to the hidden custom button.
		lncustom.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
					btnSave.performClick();
			}
		});
		
		initData();
	} 
    
	/**
	 * Attaches the adapter on the first call and only refreshes it afterwards, then registers the
	 * scroll listener.
	 */
	public void refreshListView(){
		if(adapter==null){
			adapter = new OrderWuliuInfoAdapter();
			// The footer is added before setAdapter so the list wraps the adapter in a way that
			// allows footers to be added and removed later.
			myList.addFooterView(footer); //增加底部
			myList.setAdapter(adapter);
		}else{
			myList.addFooterView(footer); //增加底部
			adapter.notifyDataSetChanged();//刷新myList
		}
		// Removed straight away so the loading row only appears while onScroll is fetching.
		myList.removeFooterView(footer); //移除底部
		myList.setOnScrollListener(this);
	}
    
    /**
     * Created on the main thread, so the worker threads' results are applied to the list on the UI
     * thread.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	switch (msg.what) {
			case 1:
				// Appends the next page, hides the loading row and advances page for the following
				// fetch.
				tmpData.addAll((Collection<MyOrderWuliuDetailInfo>) msg.obj);
				adapter.notifyDataSetChanged();//刷新myList
				myList.removeFooterView(footer); //移除底部
				page++;
				isLoading=false;
				break;
			case 10:
				// Replaces the whole list with the first page; page goes from 1 to 2 here, so the
				// first scroll fetch asks for page 2.
				tmpData=(List<MyOrderWuliuDetailInfo>) msg.obj;
	            refreshListView();
	            try {
					if(dialog!=null)
		            dialog.dismiss();
					page++;
					isLoading=false;
				} catch (Exception e) {
				}
				break;
				
			case 20:
				if(dialog!=null)
				dialog.dismiss();
				String msgs=(String) msg.obj;
				// A reply containing the exact text "suceess" only refreshes the rows, and any
				// other reply is shown to the user as it is.
				if(msgs.contains("suceess")){
					adapter.notifyDataSetChanged();//刷新myList
				}else{
					Toast.makeText(OrderWuliuActivity1.this, msgs, Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}
        }
    };
    
    /**
     * Blocking network call, so it is only called from the worker thread in the submit handler.
     */
    private String save(ArrayList<NameValuePair> parms) throws Exception{
		return HttpComm.postUrlData(getResources().getString(R.string.url_context)+methodURL,parms);	
	}
    
    /**
     * Inflates the footer and finds the views the loading and paging code relies on.
     */
    private void init(){
		LayoutInflater inflater = LayoutInflater.from(this);
		footer = inflater.inflate(R.layout.listview_footer, null);
        
        btnBack = (Button) findViewById(R.id.btnBack);
        btnSave = (Button) findViewById(R.id.btnCustom);
        txtMonth=(TextView) findViewById(R.id.txtMonth);
        myList=(ListView) findViewById(R.id.lstbasepdlist);
    }
    
    private ArrayList<NameValuePair> getParam(MyOrderWuliuDetailInfo myOrderWuliuInfo){
	    	
		// keys and value are paired by index, so both arrays must keep the same order and length;
		// chuku_place takes the getChuku_canwei value.
		final String[] keys = { "order_time","chuku_number", "customer_name", "machine_type", "order_num" ,"chuku_place","chuku_time","qianshou_time","qianshou_mark"};
	    final String[] value = { myOrderWuliuInfo.getOrdertime(), myOrderWuliuInfo.getChuku_number(),
				myOrderWuliuInfo.getCustomerName(), myOrderWuliuInfo.getMachineType(),
				myOrderWuliuInfo.getOrderNum(),myOrderWuliuInfo.getChuku_canwei(),
				myOrderWuliuInfo.getChuku_time(),myOrderWuliuInfo.getQianshou_time(),
				myOrderWuliuInfo.getQianshou_beizhu() };

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// Every submit sends the account name and user id ahead of the row fields.
		String secret_username = ((selfLocation) getApplication()).secret_username;
		NameValuePair param1 = new BasicNameValuePair("username",secret_username);
		params.add(param1);
		String user_id = ((selfLocation) getApplication()).user_id;
		NameValuePair userId = new BasicNameValuePair("user_id",user_id);
		params.add(userId);
		for (int i = 0; i < keys.length; i++) {
			String key = keys[i];
			String val = value[i];
			NameValuePair pair = new BasicNameValuePair(key, val);
			params.add(pair);
		}	
		return params;
	}

	/**
	 * Builds the list query: credentials, paging, app version and method, then a type, a status
	 * and a start/end date range taken from searchType.
	 */
	private ArrayList<NameValuePair> getParam(String type){
		if(type==null){
			type="1";
		}
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		String secret_username = ((selfLocation) getApplication()).secret_username;
		NameValuePair param1 = new BasicNameValuePair("username",secret_username);
		params.add(param1);
		NameValuePair pageParam = new BasicNameValuePair("page","" + page );
		params.add(pageParam);
		NameValuePair pageSizeParam = new BasicNameValuePair("pageSize","" + pageSize );
		params.add(pageSizeParam);
		
		String secret_pwd = ((selfLocation) getApplication()).secret_pwd;
		NameValuePair param2 = new BasicNameValuePair("userpass", secret_pwd);
		params.add(param2);
		
		String version = "" + ((selfLocation) getApplication()).version.getVersion();
		NameValuePair param3 = new BasicNameValuePair("android_version", version);
		params.add(param3);
		
		NameValuePair param4 = new BasicNameValuePair("method", "GetHis");
		params.add(param4);
		
		if ("".equals(type)) {

		}
		NameValuePair ptype = null;
		// The type is "99" when the application's isAllowBill is "0", and "1" otherwise.
		if(((selfLocation) getApplication()).isAllowBill.equals("0")){
			ptype = new BasicNameValuePair("type","99");
		}else{
			ptype = new BasicNameValuePair("type","1");
		}
		params.add(ptype);
		NameValuePair p = new BasicNameValuePair("status", "0");
		params.add(p);
		switch (searchType) {
		case 1:
			// Single-day mode pads month and day to two digits, so month 3 and day 12 give
			// "-03-12", and start and end are the same day.
			String stime=""+selectYear+"-"+(((""+selectMonth).length()==1)?("0"+selectMonth):selectMonth)+"-"+(((""+selectDay).length()==1)?("0"+selectDay):selectDay);
			NameValuePair pp1= new BasicNameValuePair("startime", stime);
			params.add(pp1);
			String etime=""+selectYear+"-"+(((""+selectMonth).length()==1)?("0"+selectMonth):selectMonth)+"-"+(((""+selectDay).length()==1)?("0"+selectDay):selectDay);
			NameValuePair pp2= new BasicNameValuePair("endtime", etime);
			params.add(pp2);
			break;
		case 2:
			// Month mode passes "year-month-1" to the CalendarComm helpers, which give the first
			// and last day of that month.
			String stime1=CalendarComm.firstDayOfMonth(""+selectYear+"-"+selectMonth+"-1");
			NameValuePair pp11= new BasicNameValuePair("startime", stime1);
			params.add(pp11);
			String etime1=CalendarComm.lastDayOfMonth(""+selectYear+"-"+selectMonth+"-1");
			NameValuePair pp12= new BasicNameValuePair("endtime", etime1);
			params.add(pp12);
			break;

		default:
			break;
		}
		return params;
	}

	/**
	 * Builds pageSize sample records locally rather than reading them from the server.
	 */
	private List<MyOrderWuliuDetailInfo> getData(int page) {
		List<MyOrderWuliuDetailInfo> list=new ArrayList<MyOrderWuliuDetailInfo>();
		try {
			
			for(int i=0;i<pageSize;i++){
				MyOrderWuliuDetailInfo info=new MyOrderWuliuDetailInfo("2016-3-"+i, i+50+"", "示例客户"+i, "LED32F1100CF"+i, i+50+"", i+9068+"", "", "");
				// The first four records are marked as not shipped, so getView locks their
				// sign-off fields.
				if(i<4){
					info.setChuku_time("未发货");
				}else{
					info.setChuku_time("2016-3-5"+i);
				}
				list.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
			dialog.dismiss();
		}
		return list;
	}
	
	/**
	 * Resets the paging and totals and loads page 1, replacing whatever the list showed.
	 */
	private void initData() {
		isLoading=true;
		total_sl=new BigDecimal("0");
		total_jg=new BigDecimal("0");
		page=1;
		// Only one first-page load runs at a time; a call made while one is in progress only
		// resets page and isLoading.
		if(!isInitDating){
			isInitDating=true;
				dialog=ProgressDialog.show(OrderWuliuActivity1.this, getResources().getString(
						R.string.app_name), getResources().getString(
						R.string.loading), true);
				dialog.show();
			if (dialog != null) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {		
							// The new list is handed to message 10, which sets tmpData before
							// refreshListView.
							progressHandler.sendMessage(progressHandler.obtainMessage(10, getData(page)));
						} catch (Exception e) {
							dialog.dismiss();
						}
						// Cleared after the message is queued, so another initData can start even
						// before the handler has run.
						isInitDating=false;
					}
				}).start();
			}
		}
	}
	
	
	/**
	 * Writes nothing until getView has set txt_qianshou_time; month mode shows year and month, day
	 * mode adds the day.
	 */
	private void setMonthView() {
		if(txt_qianshou_time!=null){
			
			if(searchType==2){
				txtMonth.setText("月份:"+selectYear+getStringFromRes(R.string.year) + selectMonth + getStringFromRes(R.string.month));
			}else{
				txtMonth.setText("日期:"+selectYear+getStringFromRes(R.string.year) + selectMonth + getStringFromRes(R.string.month)+selectDay+getStringFromRes(R.string.day));
			}
		}
	}
	
	
    /**
     * Picking a date switches to single-day mode and reloads the list for that day.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {		
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			selectYear = year;
			// The picker's month is 0-based, so it is converted to the 1-based selectMonth.
			selectMonth = monthOfYear + 1;
			selectDay = dayOfMonth;
			searchType=1;
			// initData runs first so the reload starts before the label text is updated.
			initData();
			setMonthView();
		}
    };
    
        
    @Override
    protected Dialog onCreateDialog(int id) {
    	// This local dialog hides the progress dialog field that the other methods use.
    	Dialog dialog=null;
        switch (id) { 	
        case DATE_DIALOG_ID: 
        	dialog = new DatePickerDialog(this, 
              mDateSetListener,
              selectYear, selectMonth-1,1); 
        	break;
        }
        return dialog; 
    } 
    
    /**
     * Row adapter over tmpData; each row can edit and submit its own sign-off time and remark.
     */
    private class OrderWuliuInfoAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return tmpData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A fresh row view is inflated on every call, so the listeners below are bound to this
			// view and this position only.
			final View view=View.inflate(OrderWuliuActivity1.this, R.layout.item_customer_orderinfo, null);
			TextView txt_order_time=(TextView) view.findViewById(R.id.txt_order_time);
	    	TextView txt_chuku_number=(TextView) view.findViewById(R.id.txt_chuku_number);
	    	TextView txt_customer_name=(TextView) view.findViewById(R.id.txt_customer_name);
	    	TextView txt_machine_type=(TextView) view.findViewById(R.id.txt_machine_type);
	    	TextView txt_order_number=(TextView) view.findViewById(R.id.txt_order_number);
	    	TextView txt_chuku_cangwei=(TextView) view.findViewById(R.id.txt_chuku_cangwei);
	    	TextView txt_chuku_time=(TextView) view.findViewById(R.id.txt_chuku_time);
	    	// These fields are overwritten on every call, so they point at the most recently built
	    	// row.
	    	txt_qianshou_time=(TextView) view.findViewById(R.id.txt_qianshou_time);
	    	txt_qianshou_mark=(EditText) view.findViewById(R.id.txt_qiansho_mark);
	    	final Button btn_submit=(Button) view.findViewById(R.id.bt_submit);
	    	MyOrderWuliuDetailInfo orderWuliuInfo=tmpData.get(position);
	    	txt_order_time.setText(orderWuliuInfo.getOrdertime());
	    	txt_chuku_number.setText(orderWuliuInfo.getChuku_number());
	    	txt_customer_name.setText(orderWuliuInfo.getCustomerName());
	    	txt_machine_type.setText(orderWuliuInfo.getMachineType());
	    	txt_order_number.setText(orderWuliuInfo.getOrderNum());
	    	txt_chuku_cangwei.setText(orderWuliuInfo.getChuku_canwei());
	    	txt_chuku_time.setText(orderWuliuInfo.getChuku_time());
	    	txt_qianshou_time.setText(orderWuliuInfo.getQianshou_time());
	    	txt_qianshou_mark.setText(orderWuliuInfo.getQianshou_beizhu());
	    	// Unshipped rows get a disabled time field and a remark that takes no input; other
	    	// rows open the date picker when the time is tapped.
	    	if("未发货".equals(txt_chuku_time.getText().toString())){
    			txt_qianshou_time.setEnabled(false);
    			txt_qianshou_mark.setInputType(InputType.TYPE_NULL);
    		}else{
    			txt_qianshou_time.setEnabled(true);
        		txt_qianshou_mark.setInputType(InputType.TYPE_CLASS_TEXT);
        		txt_qianshou_time.setOnClickListener(new View.OnClickListener() {			
        			@Override
        			public void onClick(View v) {
        				showDialog(DATE_DIALOG_ID);
        			}
        		});
    		}
	     	btn_submit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					KonkaLog.e("submit");
					MyOrderWuliuDetailInfo myOrderWuliuInfo=tmpData.get(position);
					// The values are read from this row's own view, not from the shared fields,
					// which may belong to another row.
					myOrderWuliuInfo.setQianshou_beizhu(((EditText) view.findViewById(R.id.txt_qiansho_mark)).getText().toString().trim());
					myOrderWuliuInfo.setQianshou_time(((TextView) view.findViewById(R.id.txt_qianshou_time)).getText().toString().trim());
					// The model is updated before the parameters are built, so the new time and
					// remark are the ones posted.
					final ArrayList<NameValuePair> parms=getParam(myOrderWuliuInfo);
					dialog=ProgressDialog.show(OrderWuliuActivity1.this, getResources().getString(
							R.string.app_name), getResources().getString(
							R.string.loading), true);
					dialog.show();	
					// Network work stays off the UI thread; on failure only the dialog is
					// dismissed, and no message is sent.
					new Thread(){
						
						@Override
						public void run() {
							try {
								String msg=save(parms);
								progressHandler.sendMessage(progressHandler.obtainMessage(20, msg));   //更新listView
							} catch (Exception e) {
								dialog.dismiss();
							}
						}
					}.start();
				}
			});
			return view;
		}
		
    	
    }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		System.out.println("onScrollStateChanged");		
	}

	/**
	 * Fetches the next page once the last item is visible and no load is running.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		System.out.println("onScrollpage"+page);
		if(!isLoading){
		int lastItemid = myList.getLastVisiblePosition(); //获得当前页面最后一个item 
		// With 7 rows, the last index is 6, so 6+1==7 triggers when the last row shows.
		if ((lastItemid + 1) == totalItemCount) {
			// A first page shorter than pageSize never triggers paging.
			if (totalItemCount >= pageSize) {

				// When hasMore is false the user sees a notice and isLoading stays set, so no
				// further fetch starts.
				if (!hasMore) { //数据全部加载完
					Toast.makeText(this, "没有更多的数据了...",Toast.LENGTH_SHORT).show();
					hasMore = true;
					isLoading=true;
				} else {
					isLoading=true;
					if(totalItemCount>0){
						// The footer raises totalItemCount, but isLoading stays true until message
						// 1 removes it again.
						myList.addFooterView(footer); //增加了底部
						
						new Thread() {	
							@Override
							public void run() {
								try {
									tmpData1 = getData(page);
									progressHandler.sendMessage(progressHandler.obtainMessage(1, tmpData1));   //更新listView
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}.start();
					}
				}
			} 
		}
	  }
	}

}
