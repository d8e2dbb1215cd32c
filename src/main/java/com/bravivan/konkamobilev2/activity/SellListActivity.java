/*
 * Shows a paged list of sales records for one month or one day, fetched from a server on
 * background threads, with running totals of quantity and amount. initData resets the counters and
 * starts a thread that calls getData, which builds the request with getParam, posts it and turns
 * the JSON array into row maps. Message 10 on progressHandler then adds the totals and builds the
 * adapter in refreshListView. When the list is scrolled to its end, onScroll fetches the next page
 * on another thread, and message 1 appends it only if loadGeneration has not changed. The month
 * buttons and the date picker change selectYear, selectMonth, selectDay and searchType, then
 * reload; page, isLoading, hasMore, the totals and tmpData are shared by the UI thread and the
 * worker threads.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.BillInfo;
import com.bravivan.konkamobilev2.services.SellListServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.CalendarComm;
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
import org.json.JSONObject;

public class SellListActivity extends BaseFullActivity implements
		AbsListView.OnScrollListener {

	private Button btnBack;// 返回按钮
	private Button btnSave;// 自定义按钮

	private Button btnNextMonth;// 下月Button
	private Button btnPreMonth;// 上月button

	private TextView txtBill_no;
	private TextView txtMonth;// 月份
	private TextView txttotal_jg;
	private TextView txttotal_sl;
	private ListView myList;// ListView对象
	SimpleAdapter adapter;// 适配器
	View footer;
	/**
	 * Rows behind the adapter: the initial-load thread replaces this list, and message 1 appends
	 * later pages to it, so notifyDataSetChanged shows them.
	 */
	private List<Map<String, Object>> tmpData;
	/**
	 * Last page fetched by a scroll load; it is written but not read in the code shown.
	 */
	private List<Map<String, Object>> tmpData1;
	private String methodURL = "/MobileList.do";
	/**
	 * Set by getData after each fetch: false when the page came back shorter than pageSize.
	 */
	private boolean hasMore = true;// 是否有下一页数据
	private int selectMonth = CalendarComm.getNowMonth();// 设置定时间月份
	private int selectYear = CalendarComm.getNowYear();// 设置定位时间的年度
	private int selectDay = CalendarComm.getNowDay();

	private boolean iscoomon = true;
	int maxPage = 5;// 设置最大页数
	int page = 1; // 当前页数
	int pageSize = 10;// 每页数据条数
	/**
	 * While true, onScroll starts no page load; initData sets it and the handler clears it once a
	 * page is shown.
	 */
	boolean isLoading = false;// 是否正在加载数据
	boolean isToast = false;// 是否提示过“没有更多的数据了......”
	int loadGeneration = 0;// changes on every reload, pages of an older load are dropped
	BigDecimal total_sl = new BigDecimal(0);// 数量
	BigDecimal total_jg = new BigDecimal(0);// 金额
	private RadioGroup radioGroup;// 定义单选按钮的父控件
	/**
	 * 1.按日期查 2.按月份查
	 */
	private int searchType = 2;// 默认为按月份查询

	/**
	 * Binds the views and click handlers, then shows the current month and starts the first load;
	 * init must run before setMonthView and initData because it looks up txtMonth and myList.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sell_list);
		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(R.string.title_activity_sell_list));
		init();

		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		txttotal_sl = (TextView) findViewById(R.id.txttotal_sl);
		txttotal_jg = (TextView) findViewById(R.id.Txttotal_jg);
		// 样式适配
		StyleComm styleComm = new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		styleComm.setLogoStyle(mTitle);

		btnBack.setVisibility(View.VISIBLE);

		txtMonth = (TextView) findViewById(R.id.txtMonth);
		txtMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showDialog(DATE_DIALOG_ID);
			}
		});
		// 绑定后退按钮
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SellListActivity.this.finish();
			}
		});
		// 绑定自定义按钮
		btnSave.setVisibility(View.INVISIBLE);
		// The button is hidden, but the lncustom area forwards its clicks to it, which opens a new
		// sale and closes this list.
		btnSave.setText(R.string.newXiaoShou);
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					startActivity(new Intent(SellListActivity.this,
							SellActivity.class));
					SellListActivity.this.finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// 添加按钮组
		radioGroup = (RadioGroup) this.findViewById(R.id.tab_radiogroup);
		// Highlights the sales-document tab; only the other tab has a case below.
		setRadioBackgroup(R.id.rdo_xsdj);
		// 单选按钮事件
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				// 跳转到实际Activity
				switch (checkedId) {
				// Switches to the report list with iscommon set to false, and closes this screen
				// so the two tabs do not pile up on the back stack.
				case R.id.rdo_xssb:
					Intent mainIntent = new Intent(SellListActivity.this,
							SellTotalListActivity.class);
					Bundle bundle = new Bundle();
					// 设置是否是普通页面的销售单还是销售上报单
					bundle.putBoolean("iscommon", false);
					mainIntent.putExtras(bundle);
					SellListActivity.this.startActivity(mainIntent);
					SellListActivity.this.finish();
					break;
				default:
					break;
				}
			}
		});
		LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
		LinearLayout lncustom = (LinearLayout) findViewById(R.id.lncustom);
		lnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SellListActivity.this.finish();
			}
		});
		lncustom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				btnSave.performClick();
			}
		});
		// 每次初始化方法
		setMonthView();// 设置月份
		// initData only starts the worker thread; the list fills later, when message 10 reaches
		// progressHandler.
		initData();// 初始化数据列表
		// 绑定ListView选项事件，点击后进入销售单界面
		myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

			}

			public void onNothingSelected(AdapterView<?> arg0) {
				KonkaLog.i("", "nothing");
			}

			// Reads the record id from the clicked row and opens it in SellActivity as an existing
			// sale (sell_type "2"), passing the whole row map.
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				ListView listView = (ListView) parent;
				@SuppressWarnings("unchecked")
				HashMap<String, String> map = (HashMap<String, String>) listView
						.getItemAtPosition(position);
				String strid = map.get("txtsell_id");
				KonkaLog.i("strid=", strid);
				// 实例化销售列表服务类
				new SellListServices(SellListActivity.this, getBaseContext());

				// The rows are built as HashMap instances in getData, so the cast above succeeds;
				// the map is passed along as Serializable.
				Bundle buddle = new Bundle();
				buddle.putString("sell_type", "2");
				buddle.putString("sell_id", strid);
				buddle.putBoolean("iscommon", false);
				buddle.putSerializable("map", map);
				Intent mainIntent = new Intent(SellListActivity.this,
						SellActivity.class);
				mainIntent.putExtras(buddle);
				// Request code 0; onActivityResult reloads the list when the result code is 0.
				SellListActivity.this.startActivityForResult(mainIntent, 0);
			}

		});
	}

	// 自定义方法-设置按钮背景
	public void setRadioBackgroup(int checkedId) {
		// Resets every tab to the unselected drawable first, so only the tab passed in ends up
		// red.
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			radioGroup.getChildAt(i).setBackgroundDrawable(
					getResources().getDrawable(R.drawable.btn_bg_unselect));
		}
		// 设置选定后RadioButton的背景样式
		findViewById(checkedId).setBackgroundColor(
				Color.RED);
		radioGroup.setBackgroundColor(Color.RED);
	}

	// 自定义的刷新列表数据方法
	public void refreshListView() {
		// Each call builds a new adapter over the current tmpData; the layout and columns depend
		// on whether electronic bill upload is on.
		adapter = null;
		// When isAllowBill is "0", rows show bill numbers; otherwise they show the review state
		// text.
		if (((selfLocation) getApplication()).isAllowBill.equals("0"))// 表示是电子上传单据
		{
			adapter = new SimpleAdapter(
					this,
					tmpData,
					R.layout.layout_sell_list_bill,// ListItem的XML实现
					new String[] { "txtsell_cpxh", "txtsell_sl", "txtsell_jg",
							"txtsell_gmcmc", "txtsell_date", "txtsell_mdmc",
							"txtsell_id", "txtbill_no", "isupload" },
					new int[] { R.id.Txtsell_cpxh, R.id.Txtsell_sl,
							R.id.Txtsell_jg, R.id.Txtsell_gmzmc,
							R.id.txtsell_date, R.id.txtsell_mdmc, R.id.edtid,
							R.id.txtbill_no, R.id.txtis_upload });
		} else
		{
			adapter = new SimpleAdapter(
					this,
					tmpData,
					R.layout.layout_sell_list,// ListItem的XML实现
					new String[] { "state", "txtsell_cpxh", "txtsell_sl",
							"txtsell_jg", "txtsell_gmcmc", "txtsell_date",
							"txtsell_mdmc", "txtsell_id", "isupload" },
					new int[] { R.id.txtsell_state, R.id.Txtsell_cpxh,
							R.id.Txtsell_sl, R.id.Txtsell_jg,
							R.id.Txtsell_gmzmc, R.id.txtsell_date,
							R.id.txtsell_mdmc, R.id.edtid, R.id.txtis_upload });
		}

		// 一定要先添加FooterView，才能够设置进去
		myList.addFooterView(footer);
		// On older ListView versions a footer added before setAdapter makes the list wrap its
		// adapter, so onScroll can add the loading footer again later; it is removed right after,
		// so the footer is not shown between loads.
		myList.setAdapter(adapter);
		txttotal_sl.setText("总数量:" + total_sl + "台");
		txttotal_jg.setText("总金额:" + total_jg + "元");

		myList.removeFooterView(footer);

		// Registered after every rebuild, so scroll-to-end paging starts only once a list has been
		// shown.
		myList.setOnScrollListener(this);
	}

	/**
	 * 初始化控件对象
	 */
	private void init() {
		// Footer shown at the end of the list while a following page loads.
		footer = LayoutInflater.from(this).inflate(R.layout.listview_footer,
				null);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		txtMonth = (TextView) findViewById(R.id.txtMonth);
		myList = (ListView) findViewById(R.id.lstbasepdlist);
		btnNextMonth = (Button) findViewById(R.id.btnNextMonth);
		btnPreMonth = (Button) findViewById(R.id.btnPreMonth);
		// 绑定下个月按钮事件
		btnNextMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The month buttons always switch back to month search, even after a single day
				// was picked.
				searchType = 2;
				// Disabling the button stops repeated clicks while addMonth runs on the UI thread.
				arg0.setEnabled(false);
				addMonth(1);
				arg0.setEnabled(true);
			}
		});
		// 绑定前一个月按钮事件
		btnPreMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				searchType = 2;
				arg0.setEnabled(false);
				addMonth(-1);
				arg0.setEnabled(true);
			}
		});
	}

	/**
	 * 计算月份数据
	 * 
	 * @param addvalue
	 */
	public void addMonth(int addvalue) {
		// Clears the totals, paging and load flags before the month changes, so a new load starts
		// from page 1 with empty sums.
		total_sl = new BigDecimal("0");
		total_jg = new BigDecimal("0");
		isLoading = false;
		hasMore = true;
		page = 1;
		switch (addvalue) {
		// Going back from month 1 rolls over to month 12 of the previous year; e.g. month 1
		// becomes month 12 and the year drops by one.
		case -1:
			if (selectMonth > 1)// 判断月份是否大于1
			{
				selectMonth--;
			} else// 月份等于1，则表示需要减去一年
			{
				selectMonth = 12;
				selectYear--;
			}
			break;
		// Going forward from month 12 rolls over to month 1 of the next year.
		case 1:
			if (selectMonth < 12) {
				selectMonth++;
			} else {
				selectMonth = 1;
				selectYear++;
			}
			break;
		default:
			break;
		}
		setMonthView();// 设置月份
		initData();// 初始化数据
		refreshListView();// 刷新列表数据
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sell_list, menu);
		return true;
	}

	/**
	 * 调用SL接口需要的参数
	 */
	private ArrayList<NameValuePair> getParam(String type) {
		// Builds the POST form fields: credentials taken from the application object, page and
		// pageSize, client version, method GetHis, bill type, status "0", and a start and end
		// time.
		String typeValue = type;
		if (type == null)
			typeValue = "1";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		selfLocation application = (selfLocation) getApplication();
		String temp_secret_username = application.secret_username;
		BasicNameValuePair username = new BasicNameValuePair("username",
				temp_secret_username);
		params.add(username);
		String pageValue = page + "";
		BasicNameValuePair pBasicNameValuePair = new BasicNameValuePair("page",
				pageValue);
		params.add(pBasicNameValuePair);

		String pageSizeValue = pageSize + "";
		BasicNameValuePair pageSizeparam = new BasicNameValuePair("pageSize",
				pageSizeValue);
		params.add(pageSizeparam);

		selfLocation application1 = (selfLocation) getApplication();
		String temp_secret_pwd = application1.secret_pwd;
		BasicNameValuePair passBasicNameValuePair = new BasicNameValuePair(
				"userpass", temp_secret_pwd);
		params.add(passBasicNameValuePair);

		// The client version is sent as text, so the server can check it against this build.
		String versionValue = "" + ((selfLocation) getApplication()).version.getVersion();
		BasicNameValuePair versionparam = new BasicNameValuePair(
				"android_version", versionValue);
		params.add(versionparam);

		BasicNameValuePair mBasicNameValuePair = new BasicNameValuePair(
				"method", "GetHis");
		params.add(mBasicNameValuePair);
		if ("".equals(typeValue)) {

		}
		// 此处需判断是否为电子上传单据，如果是，则设置类型为99，非电子上传单据设置为1
		BasicNameValuePair typeparam;
		// Type "99" asks for electronic-bill records when isAllowBill is "0"; any other value asks
		// for type "1".
		if (((selfLocation) getApplication()).isAllowBill.equals("0")) {
			typeparam = new BasicNameValuePair("type", "99");
		} else {
			typeparam = new BasicNameValuePair("type", "1");
		}
		params.add(typeparam);
		BasicNameValuePair statusparam = new BasicNameValuePair("status", "0");
		params.add(statusparam);
		// searchType picks how the time range is built; any other value sends no time range at
		// all.
		switch (searchType) {
		// Day search: start and end are the same day, with month and day padded to two digits;
		// e.g. month 3 gives "03" and day 15 stays "15".
		case 1:
			String startTime = selectYear
					+ "-"
					+ ((selectMonth + "").length() == 1 ? "0" + selectMonth
							: selectMonth)
					+ "-"
					+ ((selectDay + "").length() == 1 ? "0" + selectDay
							: selectDay);
			BasicNameValuePair startparam = new BasicNameValuePair("startime",
					startTime);
			params.add(startparam);

			String endTime = selectYear
					+ "-"
					+ ((selectMonth + "").length() == 1 ? "0" + selectMonth
							: selectMonth)
					+ "-"
					+ ((selectDay + "").length() == 1 ? "0" + selectDay
							: selectDay);
			BasicNameValuePair endparam = new BasicNameValuePair("endtime",
					endTime);
			params.add(endparam);
			break;
		// Month search: CalendarComm gives the first and last day of the month from a
		// "year-month-1" string.
		case 2:
			startTime = CalendarComm.firstDayOfMonth(selectYear + "-"
					+ selectMonth + "-" + 1);
			startparam = new BasicNameValuePair("startime", startTime);
			params.add(startparam);

			endTime = CalendarComm.lastDayOfMonth(selectYear + "-"
					+ selectMonth + "-" + 1);
			endparam = new BasicNameValuePair("endtime", endTime);
			params.add(endparam);
			break;
		default:
			break;
		}

		return params;
	}

	/**
	 * 以JSONArray的格式返回webservice的数据
	 * 
	 * @return
	 */
	@SuppressWarnings("unused")
	private JSONArray getDataFromUrl() {
		// Returns null when the response is null or when any exception is thrown; errors are only
		// printed.
		JSONArray jsonarr = null;
		try {
			String strresult = HttpComm.postUrlData(getResources().getString(
					R.string.url_context)
					+ methodURL, getParam("1"));

			KonkaLog.i("strResult", strresult);
			if (strresult != null) {
				jsonarr = new JSONArray(strresult);
			} else {
				jsonarr = null;
			}
			KonkaLog.i("strresult", strresult);

		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonarr;
	}

	/**
	 * 获取数据
	 * 
	 * @return
	 */
	private List<Map<String, Object>> getData(int page) {
		// Runs on a worker thread; it fetches the page given by the field page (through getParam)
		// and maps each JSON record to the column keys the adapter uses.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		JSONObject obj;
		try {
			String strresult = HttpComm.postUrlData(getResources().getString(
					R.string.url_context)
					+ methodURL, getParam("1"));
			KonkaLog.i("strResult", strresult);

			// A response that is not a JSON array throws here, which goes to the catch block below
			// with an empty list.
			JSONArray arr = new JSONArray(strresult);
			// A page shorter than pageSize marks the last page; e.g. with pageSize 10, 7 records
			// set hasMore to false and 10 records keep it true.
			if (arr.length() < pageSize) {
				hasMore = false;
			} else {
				hasMore = true;
			}

			for (int i = 0; i < arr.length(); i++) {
				obj = arr.getJSONObject(i);
				Map<String, Object> map1 = new HashMap<String, Object>();
				map1.put("txtsell_cpxh", JSonParser.getJSONObjectValueByKey(
						obj, "model_name"));
				map1.put("txtsell_mdmc",
						JSonParser.getJSONObjectValueByKey(obj, "dept_name"));
				map1.put("txtsell_sl",
						JSonParser.getJSONObjectValueByKey(obj, "num"));

				// 判断是否启用电子单据上传
				boolean isHaveAttachment = false;
				// Collects every bill number of the record, one per line.
				String bill_no = "";
				// optJSONObject gives null when "map" is absent, so the row is kept without bills.
				JSONObject mapObj = obj.optJSONObject("map");
				// The bill list is read only in electronic-bill mode and when the record has a
				// "map" object; otherwise the attachment check below decides "isupload".
				if (((selfLocation) getApplication()).isAllowBill.equals("0")
						&& mapObj != null) {
					new BillInfo();
					JSONArray obj_attachment;
					try {
						// A missing or malformed bill list throws inside this try, so the row is
						// kept with isupload "否" and no bill numbers.
						obj_attachment = new JSONArray(
								JSonParser.getJSONObjectValueByKey(mapObj,
										"konkaMobileSailDataBillList"));
						if (obj_attachment != null) {
							if (obj_attachment.length() > 0) {
								isHaveAttachment = true;
								for (int ii = 0; ii < obj_attachment
										.length(); ii++) {
									// A newline goes before each bill number except the first,
									// e.g. two bills give "A\nB".
									if (!"".equals(bill_no)) {
										bill_no = bill_no + "\n";
									}
									JSONObject billobj = obj_attachment
											.getJSONObject(ii);
									bill_no += JSonParser
											.getJSONObjectValueByKey(billobj,
													"bill_no");
									String success = JSonParser
											.getJSONObjectIntValueByKey(
													billobj, "success");
									// An empty or missing success value is stored as null; each
									// bill overwrites it, so the row keeps the value of its last
									// bill.
									if (success != null
											&& !"".equals(success)) {
										map1.put("success", success);
									} else {
										map1.put("success", null);
									}

									// State codes 2, 4, 6, 8 and 10 map to review labels (first
									// review passed, failed, passed and transferred; final review
									// passed, failed); any other value means uploaded and awaiting
									// review. As with success, the last bill sets the row's label.
									String state = JSonParser
											.getJSONObjectIntValueByKey(
													billobj, "state");

									// 添加电子上传历史单据状态
									if ("2".equals(state)) {
										map1.put("state", "初审通过");
									} else if ("4".equals(state)) {
										map1.put("state", "初审不通过");
									} else if ("6".equals(state)) {
										map1.put("state", "初审通过并转单");
									} else if ("8".equals(state)) {
										map1.put("state", "终审通过");
									} else if ("10".equals(state)) {
										map1.put("state", "终审不通过");
									} else {
										map1.put("state", "已上传待审");
									}
								}
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {

					// 判断是否存在上传图片
					JSONArray obj_attachment;
					// A missing attachment list throws here and is ignored, leaving the row marked
					// as not uploaded.
					try {
						obj_attachment = new JSONArray(
								JSonParser.getJSONObjectValueByKey(mapObj,
										"attachment"));
						if (obj_attachment != null) {
							if (obj_attachment.length() > 0) {
								isHaveAttachment = true;
							}

						}

					} catch (Exception e) {
					}
				}

				txtBill_no = (TextView) findviewbyid(R.id.txtbill_no);
				// "是" marks a record with bills or attachments, "否" one without; bill numbers are
				// filled only in the first case.
				if (isHaveAttachment) {
					map1.put("isupload", "是");
					// 把单据号加上
					map1.put("txtbill_no", bill_no);
				} else {
					map1.put("isupload", "否");
				}
				map1.put("txtsell_id",
						JSonParser.getJSONObjectValueByKey(obj, "id"));

				map1.put("txtsell_jg",
						JSonParser.getJSONObjectValueByKey(obj, "all_price"));
				KonkaLog.i("total_jg", total_jg + "");
				map1.put("txtsell_gmcmc",
						JSonParser.getJSONObjectValueByKey(obj, "realname"));
				map1.put("txtsell_date",
						JSonParser.getJSONObjectValueByKey(obj, "sale_date"));
				list.add(map1);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the progress dialog is closed, message 20 tells the user that the
			// load failed, and the rows built so far are still returned.
			dialog.dismiss();
			progressHandler.sendEmptyMessage(20);
		}
		return list;
	}

	/**
	 * Adds each row's quantity and price to the running totals; values that Validate.isDouble
	 * rejects, including the text "null" that String.valueOf gives for a missing key, are skipped.
	 */
	private void addTotals(List<Map<String, Object>> rows) {
		for (Map<String, Object> row : rows) {
			// BigDecimal keeps the sums exact; e.g. prices "19.9" and "0.1" add up to exactly
			// 20.0.
			String sl = String.valueOf(row.get("txtsell_sl"));
			if (Validate.isDouble(sl)) {
				total_sl = total_sl.add(new BigDecimal(sl));
			}
			String jg = String.valueOf(row.get("txtsell_jg"));
			if (Validate.isDouble(jg)) {
				total_jg = total_jg.add(new BigDecimal(jg));
			}
		}
	}

	/**
	 * True while an initial-load thread is running; initData starts no second thread until it is
	 * cleared.
	 */
	boolean isInitDating = false;
	/**
	 * Message 10 shows the first page, message 1 appends a scrolled page (arg1 is the load
	 * generation and obj the rows), and message 20 shows a load-failure toast.
	 */
	private Handler progressHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {

			// All the messages come from worker threads. Because this Handler is created with the
			// activity, the list and text views are only touched here on the UI thread.
			switch (msg.what) {
			// The totals are added here rather than in getData, so tmpData's rows are counted only
			// once, on the UI thread.
			case 10:
				addTotals(tmpData);
				refreshListView();
				try {
					if (dialog != null) {
						dialog.dismiss();
					}
					// After page 1 is shown, the next scroll load asks for page 2.
					page++;
					isLoading = false;
				} catch (Exception e) {
				}
				break;
			case 1: {
				// A page whose generation is older than the current one belongs to an earlier
				// month or day, so only the footer is removed and its rows are dropped.
				if (msg.arg1 != loadGeneration) {
					myList.removeFooterView(footer);
					break;
				}
				List<Map<String, Object>> rows = (List<Map<String, Object>>) msg.obj;
				// Appending to the list the adapter already wraps avoids rebuilding the adapter
				// and keeps the scroll position.
				tmpData.addAll(rows);
				addTotals(rows);
				adapter.notifyDataSetChanged();
				myList.removeFooterView(footer);
				page++;
				isLoading = false;
				txttotal_sl.setText("总数量:" + total_sl + "台");
				txttotal_jg.setText("总金额:" + total_jg + "元");
			}
				break;
			case 20:
				Toast.makeText(SellListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	// 初始化界面数据
	private void initData() {
		// isLoading is set first so that onScroll starts no page load while the first page is
		// being fetched.
		isLoading = true;
		total_sl = new BigDecimal("0");
		total_jg = new BigDecimal("0");
		page = 1;
		// Bumping the generation before the early return still drops any scroll page in flight,
		// even when no new load is started.
		loadGeneration++;
		// If a load thread is still running, only the counters are reset and no new request is
		// sent.
		if (isInitDating) {
			return;
		}
		isInitDating = true;
		// 初始化dialog
		dialog = ProgressDialog.show(this,
				getResources().getString(R.string.app_name), getResources()
						.getString(R.string.loading), true);
		dialog.show();
		// 获取网络接口,从服务器上请求数据（线程）
		if (dialog != null) {
			// The network call runs off the UI thread; the result reaches the views only through
			// progressHandler.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						tmpData = getData(page);
						progressHandler.sendEmptyMessage(10);
					} catch (Exception ex) {
						dialog.dismiss();
					}
					// Cleared after message 10 has been sent, so a later initData may start a new
					// thread.
					isInitDating = false;
				}
			}).start();
		}

	}

	/**
	 * 设置当前月份
	 */
	private void setMonthView() {
		// The else belongs to the inner if: month search shows year and month, and day search also
		// shows the day.
		if (txtMonth != null)
			if (searchType == 2)// 判断此时的查询类别
				txtMonth.setText("月份:" + selectYear + getStringFromRes(R.string.year)
						+ selectMonth + getStringFromRes(R.string.month));
			else
				txtMonth.setText("日期:" + selectYear + getStringFromRes(R.string.year)
						+ selectMonth + getStringFromRes(R.string.month)
						+ selectDay + getStringFromRes(R.string.day));

	}

	/**
	 * 时间Dialog
	 */
	static final int DATE_DIALOG_ID = 0;

	/**
	 * 创建时间控件对话框
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// The picker opens on day 1 of the selected month; DatePickerDialog counts months from 0,
		// hence selectMonth - 1.
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(SellListActivity.this,
					mDateSetListener, selectYear,
					selectMonth - 1, // 月份是从0开始
					1);
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		// A dialog created by showDialog is reused, so its date is reset to the selected month
		// each time before it is shown.
		if (id == DATE_DIALOG_ID) {
			((DatePickerDialog) dialog).updateDate(selectYear, selectMonth - 1, 1);
		}
	}

	/**
	 * 时间变更
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// 点击确定的逻辑
			selectYear = year;
			// The picker gives months from 0, so e.g. monthOfYear 0 is stored as month 1.
			selectMonth = monthOfYear + 1;
			selectDay = dayOfMonth;
			// 需要将查询条件设置为按天查
			searchType = 1;
			// The day search is set just above, before initData runs, so the reload asks for only
			// that day.
			initData();
			setMonthView();// 设置新定位的月份信息
		}
	};

	/**
	 * 重写返回消息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Activity.RESULT_CANCELED is 0, so the list reloads when SellActivity returns that code,
		// such as when it is closed with back.
		switch (resultCode) {
		case 0:
			initData();
			break;
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		System.out.println("onScrollStateChanged");

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		System.out.println("onScrollpage" + page);
		// A page load starts only when no load is running, the last row is visible and the list
		// holds at least one full page.
		if (!isLoading) {
			int lastItemid = myList.getLastVisiblePosition(); // 获取当前屏幕最后加载的Item序号
			// getLastVisiblePosition is zero-based; e.g. with 10 items the last row is at position
			// 9, and 9 + 1 equals 10.
			if ((lastItemid + 1) == totalItemCount) {
				if (totalItemCount >= pageSize) {
					// With no further pages, the toast is shown once; setting isLoading true stops
					// further toasts and loads until a reload clears it.
					if (!hasMore) {
						Toast.makeText(SellListActivity.this, "没有更多的数据了...",
								Toast.LENGTH_SHORT).show();
						// hasMore is set back to true, but isLoading stays true, so no load starts
						// until a reload clears it.
						hasMore = true;
						isLoading = true;
					} else {
						isLoading = true;
						if (totalItemCount > 0) {

							// Shows the loading footer; message 1 removes it whether its page is
							// kept or dropped.
							myList.addFooterView(footer);
							// The generation is saved now, so rows that come back after a month or
							// day change can be recognised and dropped.
							final int gen = loadGeneration;
							new Thread() {
								public void run() {
									try {
										List<Map<String, Object>> rows = getData(page);
										tmpData1 = rows;
										// obtainMessage carries the saved generation in arg1 and
										// the rows in obj to message 1 on the UI thread.
										progressHandler
												.sendMessage(progressHandler
														.obtainMessage(1, gen, 0,
																rows));
									} catch (Exception ex) {
										ex.printStackTrace();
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
