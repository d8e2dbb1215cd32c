/*
 * Shows the in-transit detail rows for one trade and lets the user record a sign-off date and
 * remark on each row. onCreate reads four extras, init binds the views, and initData fetches
 * records on a worker thread by posting method=view to the KonkaZT web service. progressHandler
 * then inflates one row view per record into ll_concent on the main thread. Each row's widgets are
 * bound into shared fields by initItemViewAndData and then wired by initViewListenr, which gives
 * its submit button an index from the static counter mcuurentPosition. A submit posts method=save
 * for that row, and a successful reply clears the state and closes the screen.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.MyOrderWuliuDetailInfo;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.CalendarComm;
import com.bravivan.util.HttpComm;
import com.bravivan.util.KonkaLog;
import com.bravivan.view.LazyScrollView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class OrderWuliuDetailActivity extends BaseFullActivity implements LazyScrollView.OnScrollListener{
	
	
	
	/* 定义静态datepickler */
	static final int DATE_DIALOG_ID = 0;
	private TextView txtMonth;
	private List<MyOrderWuliuDetailInfo> tmpData; 
	private List<MyOrderWuliuDetailInfo> tmpData1;
	private Button btnBack,btnSave,btn_submit;
	private LazyScrollView lazyScrollView;
	private String trade_index;
	private String customer_code;
	private String sales_org;
	private String r3_id;
	private LinearLayout ll_concent;
	private View item;
	View footer,foot;
	/**
	 * Static, so it is shared by all instances; clearText and onDestroy set it back to 0. Each
	 * initViewListenr call adds one, so it counts the rows wired so far. That count matches the
	 * row's child index in ll_concent as long as rows are added only through refreshListView.
	 */
	private static int mcuurentPosition = 0;

	

	/**
	 * Appended to the url_context string resource; both the load and save requests post here and
	 * differ only by the "method" parameter.
	 */
	private	String methodURL = "/webservice/KonkaZT.do?";


	/**
	 * Written by getData: false when a response holds fewer entries than pageSize, e.g. 5 entries
	 * with pageSize 7.
	 */
	private boolean hasMore = true;
	/**
	 * selectMonth is 1-based; the three values seed the date picker and are overwritten in
	 * onDateSet.
	 */
	private int selectMonth = CalendarComm.getNowMonth();
	private int selectYear = CalendarComm.getNowYear();
	private int selectDay = CalendarComm.getNowDay();

	private boolean iscoomon = true;
	private EditText txt_qianshou_time,txt_qianshou_mark;
	EditText time_concent;
	private Button btnPreMonth;
	private Button btnNextMonth;
	/**
	 * These row widget fields are reassigned for every inflated row, so after rendering they point
	 * at the last row's views.
	 */
	private TextView txtBill_no,
	txt_order_time,//订单日期
	txt_chuku_number,//出库单号
	txt_customer_name,//客户名称
	txt_machine_type,//规格型号
	txt_order_number,//订单数量
	txt_chuku_cangwei,//出库仓位
	txt_chuku_time;//出库日期
	private String mark_text = "";
	/**
	 * Starts at 1, is reset to 1 by initData, and is incremented by progressHandler after each
	 * batch is rendered.
	 */
	int page = 1;
	int pageSize = 7;
	boolean isLoading = false;
	boolean isToast = false;
	BigDecimal total_sl = new BigDecimal(0);
	BigDecimal total_jg = new BigDecimal(0);
	private RadioGroup radioGroup;
	/**
	 * With 2, setMonthView writes year and month text; onDateSet sets it to 1, so a picked date is
	 * written as year-month-day.
	 */
	private int searchType = 2;
	private int index = -1;
	/**
	 * Keeps initData from starting a second fetch while a worker is still running; the worker sets
	 * it back to false when it finishes.
	 */
	boolean isInitDating = false;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_wuliu);
		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText("在途信息详细");

		init();
		// Extras are read after init, and before initData, because getParam(String) puts these
		// four values into every view request.
		Bundle buddle = getIntent().getExtras();
		trade_index = buddle.getString("trade_index");
		customer_code = buddle.getString("customer_code");
		sales_org = buddle.getString("sales_org");
		r3_id = buddle.getString("r3_id");
		
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		StyleComm styleComm = new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);

		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		styleComm.setLogoStyle(mTitle);
		
		// 返回按钮
		btnBack.setVisibility(View.VISIBLE);

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		// The button is hidden, but taps on lncustom still forward to it through performClick.
		btnSave.setVisibility(View.INVISIBLE);

		btnSave.setText(R.string.newXiaoShou);

		LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
		LinearLayout lncustom = (LinearLayout) findViewById(R.id.lncustom);
		lnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		lncustom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnSave.performClick();
			}
		});

		// Runs last so the extras and the views are ready before the fetch starts.
		initData();

	}
	/**
	 * 刷新数据适配器
	 * @param data
	 */
	public void refreshListView(List<MyOrderWuliuDetailInfo> data) {
		// For each entry, a row is inflated and bound through initItemViewAndData. initViewListenr
		// must come next because it reads the fields just bound. The view is then appended, so its
		// child index equals the tag value taken from mcuurentPosition.
		if (data != null) {
			if (data.size() > 0) {
				for (int i = 0; i < data.size(); i++) {
					 View view = View.inflate(OrderWuliuDetailActivity.this, R.layout.item_customer_orderinfo, null);
					 MyOrderWuliuDetailInfo myOrderWuliuInfo = tmpData.get(i);
					 initItemViewAndData(view, myOrderWuliuInfo);
					 initViewListenr(mcuurentPosition);
					 ll_concent.addView(view);
					
				}
			}
		}
	}
	/**
	 * 初始化每条item的监听
	 * @param position
	 */
	private void initViewListenr(int position) {
		// The tag carries the row index; the submit listener reads it back to find both the
		// tmpData entry and the child view.
		btn_submit.setTag(position);
		// A row is editable only when its outbound date is not "未发货" and its sign-off date is
		// empty; otherwise the date field, remark input and submit button are disabled.
		if(!"未发货".equals(txt_chuku_time.getText().toString())){
			if("".equals(txt_qianshou_time.getText().toString())){
				txt_qianshou_time.setEnabled(true);
				btn_submit.setEnabled(true);
				txt_qianshou_mark.setInputType(InputType.TYPE_CLASS_TEXT);
				//监听签收备注输入
				txt_qianshou_mark.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						System.out.println("arg"+s.toString());
						// Keeps the latest typed remark in one field shared by all rows; submit
						// reads the remark from the row view instead.
						mark_text = s.toString();
						
						
					}
				});
				txt_qianshou_time.setOnClickListener(new View.OnClickListener() {
		
					@Override
					public void onClick(View v) {
						if(v instanceof EditText){
							// Remembers which field opened the picker so that onDateSet writes the
							// chosen date into that row.
							time_concent = (EditText) v;
						}
						// The dialog is built by onCreateDialog on first use and reused
						// afterwards, so it keeps the date it was first built with.
						showDialog(DATE_DIALOG_ID);	
					}
				});
				
			}else{
				txt_qianshou_time.setEnabled(false);
				txt_qianshou_mark.setInputType(InputType.TYPE_NULL);
				btn_submit.setEnabled(false);
			}
		}else{
			txt_qianshou_time.setEnabled(false);
			txt_qianshou_mark.setInputType(InputType.TYPE_NULL);
			btn_submit.setEnabled(false);
			
		}
		btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				KonkaLog.e("submit");
				// The entry and the row view are looked up by the clicked button's tag, not by a
				// captured variable.
				MyOrderWuliuDetailInfo myOrderWuliuInfo = tmpData.get((Integer) v.getTag());
				item = ll_concent.getChildAt((Integer)v.getTag());
				EditText tv_time = (EditText) item.findViewById(R.id.txt_qianshou_time);
				// With an empty date, only a toast is shown and no request is sent.
				if(tv_time!=null&&"".equals(tv_time.getText().toString().trim())){
					Toast.makeText(OrderWuliuDetailActivity.this, "请选择签收时间", Toast.LENGTH_SHORT).show();
				}else{
					String row_mark = ((EditText) item.findViewById(R.id.txt_qiansho_mark)).getText().toString();
					// An empty remark field leaves the remark loaded from the server on the entry.
					if(!"".equals(row_mark)){
						myOrderWuliuInfo.setQianshou_beizhu(""+row_mark);
					}
					if(tv_time!=null){
						myOrderWuliuInfo.setQianshou_time(tv_time.getText().toString().trim());
					}
					
				
					System.out.println(myOrderWuliuInfo.toString());
					
					// Parameters are built on the main thread before the worker starts, because
					// they read the application object and the entry.
					final ArrayList<NameValuePair> parms = getParam(myOrderWuliuInfo);
					//diaog 加载数据
					dialog = ProgressDialog.show(OrderWuliuDetailActivity.this,getResources().getString(R.string.app_name), getResources().getString(R.string.loading),true);
					dialog.show();
					// The blocking POST runs off the main thread; its reply comes back as message
					// 20, and arg1 carries this row's index.
					new Thread(){
						public void run() {
							try {
								String msg = save(parms);
								Message message = Message.obtain();
								message.obj = msg;
								message.what = 20;
								message.arg1 = position;
								progressHandler.sendMessage(message);	
							} catch (Exception e) {
								// When the request throws, the progress dialog is dismissed and no
								// message is sent.
								dialog.dismiss();
							}
						}
					}.start();
				}
				
			}
		});
		// Incremented after wiring, so the next row gets the next index.
		mcuurentPosition++;
	}
	private void initItemViewAndData(View view,
			MyOrderWuliuDetailInfo orderWuliuInfo) {
		// Points the shared fields at this row's views, then copies the entry's values into them.
		txt_order_time = (TextView) view.findViewById(R.id.txt_order_time);//订单日期
		txt_chuku_number = (TextView) view.findViewById(R.id.txt_chuku_number);//出库单号
		txt_customer_name = (TextView) view.findViewById(R.id.txt_customer_name);//客户名称
		txt_machine_type = (TextView) view.findViewById(R.id.txt_machine_type);//规格型号
		txt_order_number = (TextView) view.findViewById(R.id.txt_order_number);//订单数量
		txt_chuku_cangwei = (TextView) view.findViewById(R.id.txt_chuku_cangwei);//出库仓位
		txt_chuku_time = (TextView) view.findViewById(R.id.txt_chuku_time);//出库日期
		/*签收*/
		txt_qianshou_time = (EditText) view.findViewById(R.id.txt_qianshou_time);
		txt_qianshou_mark = (EditText) view.findViewById(R.id.txt_qiansho_mark);
		
		btn_submit = (Button) view.findViewById(R.id.bt_submit);
		
		txt_order_time.setText(orderWuliuInfo.getOrdertime());
		txt_chuku_number.setText(orderWuliuInfo.getChuku_number());
		txt_customer_name.setText(orderWuliuInfo.getCustomerName());
		txt_machine_type.setText(orderWuliuInfo.getMachineType());
		txt_order_number.setText(orderWuliuInfo.getOrderNum());
		txt_chuku_cangwei.setText(orderWuliuInfo.getChuku_canwei());
		txt_chuku_time.setText(orderWuliuInfo.getChuku_time());
		txt_qianshou_time.setText(orderWuliuInfo.getQianshou_time());
		txt_qianshou_mark.setText(orderWuliuInfo.getQianshou_beizhu());
	}
	private String save(ArrayList<NameValuePair> parms) throws Exception{
		// Blocking HTTP POST that returns the response body; it is called only from worker
		// threads.
		return HttpComm.postUrlData(getResources().getString(R.string.url_context)+methodURL, parms);
	}

	//初始化
	private void init() {
		footer = LayoutInflater.from(OrderWuliuDetailActivity.this).inflate(
				R.layout.listview_footer, null);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		txtMonth = (TextView) findViewById(R.id.txtMonth);

		lazyScrollView = (LazyScrollView) findviewbyid(R.id.lstbasepdlist);
		lazyScrollView.getView();
		ll_concent = (LinearLayout) findviewbyid(R.id.ll_orderconcent);
		// onTop, onBottom and onScroll are empty, so scrolling triggers no loading.
		lazyScrollView.setOnScrollListener(OrderWuliuDetailActivity.this);
		
		foot = findviewbyid(R.id.foot);

	}

	
	private ArrayList<NameValuePair> getParam(MyOrderWuliuDetailInfo myOrderWuliuInfo) {
		// Builds the save request: user fields from the application object, the row's outbound
		// number, customer code and model, the app version, then the remark, record id and
		// sign-off date, with method=save.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		
		NameValuePair username = new BasicNameValuePair("username",
				((selfLocation) getApplication()).secret_username);
		params.add(username);
		NameValuePair userpass = new BasicNameValuePair("userpass",
				((selfLocation) getApplication()).secret_pwd);
		params.add(userpass);
		NameValuePair user_id = new BasicNameValuePair("user_id",
				((selfLocation) getApplication()).user_id);
		params.add(user_id);
		//出库单号
		NameValuePair chukuCode = new BasicNameValuePair("orderCode",myOrderWuliuInfo.getChuku_number());
		params.add(chukuCode);
		
		//客户代码
		NameValuePair customerCode = new BasicNameValuePair("CustomerCode",myOrderWuliuInfo.getCustomerCode());
		params.add(customerCode);
		//规格型号
		
		NameValuePair modelName = new BasicNameValuePair("ModelName",myOrderWuliuInfo.getMachineType());
		params.add(modelName);
		
		NameValuePair androidVersion = new BasicNameValuePair("android_version",""+((selfLocation) getApplication()).version.getVersion());
		params.add(androidVersion);
		
//		签收备注
		NameValuePair qsRemark = new BasicNameValuePair("qsRemark",myOrderWuliuInfo.getQianshou_beizhu());
		params.add(qsRemark);
		
		//纪录ID
		
		NameValuePair resultID = new BasicNameValuePair("id",myOrderWuliuInfo.getId());
		params.add(resultID);
		
//		签收日期
		NameValuePair qsTime = new BasicNameValuePair("qsTime",myOrderWuliuInfo.getQianshou_time());
		 params.add(qsTime);
		
		NameValuePair cmd = new BasicNameValuePair("method", "save");
		params.add(cmd);
		return params;
	}
	
	private ArrayList<NameValuePair> getParam(String type) {
		// Builds the view request: user fields, page and pageSize, the four trade keys from the
		// extras, the app version, and method=view.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		
		NameValuePair username = new BasicNameValuePair("username",
				((selfLocation) getApplication()).secret_username);
		params.add(username);
		NameValuePair user_id = new BasicNameValuePair("user_id",
				((selfLocation) getApplication()).user_id);
		params.add(user_id);
		NameValuePair pagevalue = new BasicNameValuePair("page", ""+page);
		params.add(pagevalue);
		NameValuePair pageSize = new BasicNameValuePair("pageSize", ""+this.pageSize);
		params.add(pageSize);
		NameValuePair userpass = new BasicNameValuePair("userpass",
				((selfLocation) getApplication()).secret_pwd);
		params.add(userpass);
		
		NameValuePair trade_index = new BasicNameValuePair("trade_index",this.trade_index);
		params.add(trade_index);
		NameValuePair customer_code = new BasicNameValuePair("customer_code",this.customer_code);
		params.add(customer_code);
		NameValuePair sales_org = new BasicNameValuePair("sales_org",this.sales_org);
		params.add(sales_org);
		NameValuePair r3_id = new BasicNameValuePair("r3_id",this.r3_id);
		params.add(r3_id);
		
		NameValuePair androidVersion = new BasicNameValuePair("android_version",""+((selfLocation) getApplication()).version.getVersion());
		params.add(androidVersion);
		NameValuePair cmd = new BasicNameValuePair("method", "view");
		params.add(cmd);
		return params;
	}


	 private List<MyOrderWuliuDetailInfo> getData(int page){
			
		 // Posts the view request, reads the "entityList" array and maps each entry to one info
		 // object. Id, remark and sign-off time come from each entry's nested "map" object. If
		 // anything throws, it returns the entries parsed before the failure.
		 List<MyOrderWuliuDetailInfo> list = new ArrayList<MyOrderWuliuDetailInfo>();		
			try {
				String strresult = HttpComm.postUrlData(getResources().getString(R.string.url_context)+methodURL, getParam("1"));
				KonkaLog.i("strResult", strresult);
//				2.批量解析JSON数据创建对应的对象并添加到集合中
				JSONObject obj_json = new JSONObject(strresult);
				JSONArray arr = obj_json.getJSONArray("entityList");
				// This sets the "more pages" flag for the next load.
				if (arr.length() < pageSize) {
					hasMore = false;
				} else {
					hasMore = true;
				}
				
				for (int i = 0; i < arr.length(); i++) {

					JSONObject obj = arr.getJSONObject(i);
					MyOrderWuliuDetailInfo info = new MyOrderWuliuDetailInfo();
					info.setChuku_canwei(obj.getString("CKStock"));
					info.setChuku_number(obj.getString("CKOrderCode"));
					info.setChuku_time(obj.getString("CKTime"));
					info.setCustomerName(obj.getString("customerName"));
					info.setMachineType(obj.getString("modelName"));
					info.setOrderNum(obj.getString("CKNumber"));
					info.setOrdertime(obj.getString("orderTime"));
					info.setCustomerCode(obj.getString("customerCode"));
					/*查询签收备注和时间*/
					JSONObject maps = obj.getJSONObject("map");
					
					info.setId(maps.getString("id"));
					
					info.setQianshou_beizhu(maps.getString("qsRemark"));
					info.setQianshou_time(maps.getString("qsTime"));
					list.add(info);
				}
				
				
			} catch (Exception e) {
				e.printStackTrace();
				dialog.dismiss();
				
			}
			
			return list;
		}

	private void initData() {
		
		
	
		// Resets the running totals and page to 1 before each fetch.
		isLoading = true;
		total_sl = new BigDecimal("0");
		total_jg = new BigDecimal("0");
		page = 1;
		// A second call while the flag is set does nothing.
		if(!isInitDating) {
			isInitDating = true;
			dialog = ProgressDialog.show(this,getResources().getString(R.string.app_name), getResources().getString(R.string.loading),true);
			dialog.show();
		
			if(dialog!=null) {

				new Thread(new Runnable() {						
					@Override
					public void run() {
						try {
							tmpData = getData(page);
							// Message 10 tells the main thread to render tmpData and dismiss the
							// dialog.
							progressHandler.sendEmptyMessage(10);
						} catch (Exception e) {
							dialog.dismiss();
						}
						isInitDating = false;
					
						}
					
				}).start();
			}
		}
	}
	
	
	


	

	private void setMonthView(EditText txt_qianshou_time){
		// Writes the current selection into the given field. For example, picking day 5 in the
		// picker's month index 2 gives selectMonth 3 and the text "<year>-3-5".
		System.out.println("setMonthView"+txt_qianshou_time+"searchType:"+searchType);
		if(txt_qianshou_time!=null){
			if(searchType == 2){
				txt_qianshou_time.setText("月份:"+selectYear + getStringFromRes(R.string.year)
						+ selectMonth + getStringFromRes(R.string.month));
			}else{
				txt_qianshou_time.setText(selectYear+"-"+selectMonth+"-"+selectDay);
				
				
			}
		}
	}



	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			selectYear = year;
			// DatePicker months are 0-based, so one is added here and subtracted again in
			// onCreateDialog.
			selectMonth = monthOfYear + 1;
			selectDay = dayOfMonth; 
			searchType = 1;

			setMonthView(time_concent);
			
		}
	};

	/* 建立Year Month Date dialog */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
	

		switch (id) {
		case DATE_DIALOG_ID:
			
			// Opens the picker on the selected year and month, on day 1.
			dialog = new DatePickerDialog(this, mDateSetListener, selectYear,
					selectMonth - 1, 1);
			break;

		

		}

		return dialog;
	}






	// 到达页面顶部
	@Override
	public void onTop() {

	}

	@Override
	public void onBottom() {
		

	}

	


    private Handler progressHandler = new Handler() {
 
		// Runs on the main thread. Message 10 renders the first load, 1 appends a batch passed in
		// obj, and 20 reports a save result.
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			
			case 10:
				refreshListView(tmpData);
				
				try {
					if (dialog != null) {
						dialog.dismiss();
					}
					page++;
					isLoading = false;
				} catch (Exception e) {
				}

				break;

			case 1:
				foot.setVisibility(View.GONE);
				tmpData1 = (List<MyOrderWuliuDetailInfo>) msg.obj;
				// The batch is added to tmpData so that later tag lookups by index reach it.
				tmpData.addAll(tmpData1);
				refreshListView(tmpData1);
				page++;
				
				isLoading = false;
				break;
			case 20:
				if (dialog != null) {
					dialog.dismiss();
				}
				String msgs = (String) msg.obj;
				KonkaLog.e(msgs+"我是save");
				
				int messageArg = msg.arg1;
				// The save counts as done when the response contains "sucess"; any other text is
				// shown to the user as is.
				if(msgs.contains("sucess")){
					Toast.makeText(OrderWuliuDetailActivity.this, "修改信息成功", Toast.LENGTH_SHORT).show();
					
					// clearText runs before finish so that the static counter starts at 0 for the
					// next screen.
					clearText();
					finish();
					
				}else{
					Toast.makeText(OrderWuliuDetailActivity.this, msgs, Toast.LENGTH_SHORT).show();
				}
			
				
				break;

			default:
				break;
			}
		}
	};
	@Override
	public void onScroll() {
	}
	private void clearText() {
		// The static counter is reset so that rows on a later screen are tagged from 0.
		mcuurentPosition = 0;
		if(tmpData!=null){
			if(tmpData.size()>0){
				tmpData.clear();
			}
		}
		if(tmpData1!=null){
			if(tmpData1.size()>0){
				tmpData1.clear();
			}
		}
	
		time_concent = null;
		mark_text = "";
		
		// item is set only by a submit click, so rows are removed here only after a submit.
		if(item!=null){
			EditText temp_contact = (EditText) item.findViewById(R.id.txt_qiansho_mark);
			if (temp_contact!= null) {
				
				temp_contact.setText("");
			}
			EditText txt_other_concent = (EditText) item.findViewById(R.id.txt_qianshou_time);
			txt_other_concent.setText("");
			
			ll_concent.removeAllViews();
			
		}
		
	}
	
	
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	System.out.println("onDestroy");
    	// Clears the static counter and both lists when the screen is destroyed, even without a
    	// save.
    	mcuurentPosition = 0;
    	if(tmpData1!=null){
    		if(tmpData1.size()>0){
    			tmpData1.clear();

    		}
    	}
    	if(tmpData!=null){
    		if(tmpData.size()>0){
    			tmpData.clear();
    		}
    	}
    	
    }

}
