/*
 * Shows a paged list of the user's sales records for one month or one day, with running totals of
 * quantity and amount. initData resets the paging state and totals, then fetches page 1 on a
 * worker thread; the Handler rebuilds the adapter when message 10 arrives. Scrolling to the bottom
 * fetches the next page on another thread, and message 1 appends those rows. A loadGeneration
 * counter is bumped on each reload, so a page or a total that arrives from an older load is
 * discarded. Picking a date, or stepping the month, changes the query window and reloads.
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

public class SellTotalListActivity extends BaseFullActivity implements AbsListView.OnScrollListener {
	private Button btnBack;
	private Button btnSave;
	private boolean isCommon;
	private TextView txttotal_sl, txttotal_jg, txtMonth;
	private Button btnNextMonth;
	private Button btnPreMonth;
	private RadioGroup radioGroup;
	private ListView myList;
	private String methodURL = "/MobileList.do";
	/**
	 * Running sums of every loaded row's quantity and amount; getData adds each page's sums on the
	 * UI thread, and each reload resets them to zero.
	 */
	BigDecimal total_sl = new BigDecimal(0);
	BigDecimal total_jg = new BigDecimal(0);
	SimpleAdapter SimpleAdapter;

	private boolean hasMore = true; // 默认值有更多的数据

	private int searchType = 2; // 1-日期查询，2月份查询

	private int selectMonth = CalendarComm.getNowMonth();
	private int selectYear = CalendarComm.getNowYear();
	private int selectDay = CalendarComm.getNowDay();

	int maxPage = 5;
	int page = 1;
	int pageSize = 10; // 每页加载数据大小
	boolean isLoading = false;
	boolean isToast = false;
	static final int DATE_DIALOG_ID = 0;

	/**
	 * Rows backing the adapter: replaced as a whole by initData's worker, then grown page by page
	 * by message 1 from the Handler.
	 */
	private List<Map<String, Object>> tmpData;
	private List<Map<String, Object>> tmpData1;
	View footer;
	/**
	 * True while initData's worker thread runs; a second initData in that time resets the state
	 * but starts no new fetch.
	 */
	boolean isInitDating = false;
	/**
	 * Bumped by every initData; page results and total updates carry the value seen when their
	 * fetch began and are ignored if it has changed since.
	 */
	volatile int loadGeneration = 0;
	/**
	 * Runs on the UI thread and is the only place fetched rows reach the adapter. Message 1
	 * carries a scroll page, with the load's generation in arg1; message 10 follows a full reload,
	 * with arg1 0 on success and 1 on failure.
	 */
	private Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A stale page or a failed fetch only removes the footer; isLoading is cleared and
				// the failure shown only when the message belongs to the current load, because a
				// newer reload owns isLoading.
				if (msg.arg1 != loadGeneration || msg.obj == null) {
					myList.removeFooterView(footer);
					if (msg.arg1 == loadGeneration) {
						isLoading = false;
						Toast.makeText(SellTotalListActivity.this, "加载数据失败", Toast.LENGTH_SHORT).show();
					}
					break;
				}
				// Appending to tmpData, which the adapter already wraps, and notifying is enough
				// here; a rebuild is only needed after a full reload.
				tmpData.addAll((List<Map<String, Object>>) msg.obj);
				SimpleAdapter.notifyDataSetChanged();
				myList.removeFooterView(footer);
				page++;
				isLoading = false;
				// Totals already include this page, because getData queued their update on this
				// Handler before this message was sent.
				txttotal_sl.setText("总数量:" + total_sl + "台");
				txttotal_jg.setText("总金额:" + total_jg + "元");
				break;
			// Message 10 follows a full reload. It rebuilds the adapter on tmpData, and page
			// becomes 2 because page 1 is already shown; a failed fetch leaves page 1.
			case 10:
				refreshListView();
				if (dialog != null) {
					dialog.dismiss();
				}
				if (msg.arg1 == 0) {
					page++;
				} else {
					Toast.makeText(SellTotalListActivity.this, "加载数据失败", Toast.LENGTH_SHORT).show();
				}
				isLoading = false;
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// iscommon defaults to false when the extra is missing; it affects both the request type
		// and whether bill data is parsed.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			isCommon = bundle.getBoolean("iscommon", false);
		}
		setContentView(R.layout.activity_sell_list);
		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(R.string.title_activity_sell_total_list));
		init();
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		txttotal_sl = (TextView) findViewById(R.id.txttotal_sl);
		txttotal_jg = (TextView) findViewById(R.id.Txttotal_jg);

		StyleComm styleComm = new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		styleComm.setLogoStyle(mTitle);
		btnBack.setVisibility(View.VISIBLE);
		radioGroup = (RadioGroup) findViewById(R.id.tab_radiogroup);
		setRadioBackgroup(R.id.rdo_xssb);
		// Choosing the other tab opens SellListActivity and finishes this one, so the two lists
		// replace each other rather than stacking.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				switch (checkedId) {
				case R.id.rdo_xsdj:
					Intent mainIntent = new Intent(SellTotalListActivity.this, SellListActivity.class);
					SellTotalListActivity.this.startActivity(mainIntent);
					SellTotalListActivity.this.finish();
					break;
				}

			}
		});
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SellTotalListActivity.this.finish();

			}
		});
		txtMonth = (TextView) findViewById(R.id.txtMonth);
		txtMonth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showDialog(DATE_DIALOG_ID);

			}
		});

		btnSave.setVisibility(View.INVISIBLE);
		btnSave.setText(R.string.newXiaoShou);
		LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
		LinearLayout lnSave = (LinearLayout) findViewById(R.id.lncustom);

		lnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SellTotalListActivity.this.finish();

			}
		});

		myList = (ListView) findViewById(R.id.lstbasepdlist);
		// Opens the tapped record in SellActivity, passing its txtsell_id and sell_type "3";
		// onActivityResult reloads the list when that screen returns RESULT_CANCELED.
		myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListView listView = (ListView) parent;
				HashMap<String, Object> data = (HashMap<String, Object>) listView.getItemAtPosition(position);
				String strid = (String) data.get("txtsell_id");
				KonkaLog.i("strid=", strid);
				new SellListServices(SellTotalListActivity.this, getBaseContext());
				Bundle buddle = new Bundle();
				buddle.putString("sell_type", "3");
				buddle.putString("sell_id", strid);
				buddle.putBoolean("iscommon", false);
				Intent mainIntent = new Intent(SellTotalListActivity.this, SellActivity.class);
				mainIntent.putExtras(buddle);
				SellTotalListActivity.this.startActivityForResult(mainIntent, 0);

			}

			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

			}

			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		initData();

	}

	/**
	 * Resets every tab to the unselected drawable, then marks the given tab and the group itself
	 * red.
	 */
	public void setRadioBackgroup(int CheckedId) {
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			radioGroup.getChildAt(i).setBackgroundDrawable(
					this.getResources().getDrawable(R.drawable.btn_bg_unselect));
		}
		findViewById(CheckedId).setBackgroundColor(Color.RED);
		radioGroup.setBackgroundColor(Color.RED);
	}

	public void refreshListView() {
		try {
			SimpleAdapter = null;
			// When isAllowBill is "0" the bill layout shows bill numbers; otherwise the layout has
			// a state column. Both bind the same tmpData maps, and keys missing from a row leave
			// their view empty.
			if (((selfLocation) getApplication()).isAllowBill.equals("0")) {
				SimpleAdapter = new SimpleAdapter(this,
						tmpData, // -- 数据源
						R.layout.layout_sell_total_list_bill, new String[] { "txtsell_cpxh", "txtsell_sl",
								"txtsell_jg", "txtsell_gmcmc", "txtsell_date", "txtsell_mdmc", "txtsell_id",
								"txtbill_no", "isupload" },
						new int[] { R.id.Txtsell_cpxh, R.id.Txtsell_sl, R.id.Txtsell_jg, R.id.Txtsell_gmzmc,
								R.id.txtsell_date, R.id.txtsell_mdmc, R.id.edtid, R.id.txtbill_no, R.id.txtis_upload });
			} else {
				SimpleAdapter = new SimpleAdapter(this,
						tmpData, // -- 数据源
						R.layout.layout_sell_total_list, new String[] { "state", "txtsell_cpxh", "txtsell_sl",
								"txtsell_jg", "txtsell_gmcmc", "txtsell_date", "txtsell_mdmc", "txtsell_id",
								"isupload" }, new int[] { R.id.txtsell_state, R.id.Txtsell_cpxh, R.id.Txtsell_sl,
								R.id.Txtsell_jg, R.id.Txtsell_gmzmc, R.id.txtsell_date, R.id.txtsell_mdmc,
								R.id.edtid, R.id.txtis_upload });
			}

			// Adding the footer before setAdapter makes the ListView wrap the adapter so footers
			// can be added later while paging, on platform versions that only allow that; it is
			// removed at once and stays hidden until a page load.
			myList.addFooterView(footer);
			myList.setAdapter(SimpleAdapter);
			txttotal_sl.setText("总数量:" + total_sl + "台");
			txttotal_jg.setText("总金额:" + total_jg + "元");
			myList.removeFooterView(footer);
			// The scroll listener is attached only after an adapter exists, so onScroll never runs
			// against a null adapter.
			myList.setOnScrollListener(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	private void init() {
		// One footer view is inflated and then reused; paging adds it to the list and the Handler
		// removes it.
		footer = LayoutInflater.from(this).inflate(R.layout.listview_footer, null);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		myList = (ListView) findViewById(R.id.lstbasepdlist);
		btnNextMonth = (Button) findViewById(R.id.btnNextMonth);
		btnPreMonth = (Button) findViewById(R.id.btnPreMonth);
		txtMonth = (TextView) findViewById(R.id.txtMonth);
		setMonthView();
		txtMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showDialog(DATE_DIALOG_ID);
			}
		});
		// Both month buttons switch back to month mode before stepping, so a date picked earlier
		// no longer narrows the query.
		btnNextMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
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

	}

	/**
	 * Clears totals and paging, steps selectMonth by addvalue with a year carry, updates the label
	 * and starts a reload. Values other than -1 and 1 change no date but still reload.
	 */
	public void addMonth(int addvalue) {
		total_sl = new BigDecimal("0");
		total_jg = new BigDecimal("0");
		isLoading = false;
		hasMore = true;
		page = 1;
		// Example: month 1 with -1 becomes month 12 of the previous year; month 12 with +1 becomes
		// month 1 of the next year.
		switch (addvalue) {
		case -1:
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
		setMonthView();
		initData();

		// Rebinds the adapter right away to whatever tmpData holds at this moment; message 10
		// rebuilds it again when the new fetch finishes.
		refreshListView();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sell_list, menu);
		return true;
	}

	/**
	 * Builds the POST form: credentials from the application object, page and pageSize from the
	 * fields, method GetHis, a type code and the startime/endtime window. The type argument is not
	 * read; the page sent is always the current field.
	 */
	private ArrayList<NameValuePair> getParam(String type) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		selfLocation application = (selfLocation) getApplication();
		String secret_username = application.secret_username;
		BasicNameValuePair loginname = new BasicNameValuePair("username", secret_username);
		params.add(loginname);
		String strpage = page + "";
		BasicNameValuePair param_page = new BasicNameValuePair("page", strpage);
		params.add(param_page);
		String strpageSize = pageSize + "";
		BasicNameValuePair param_pageSize = new BasicNameValuePair("pageSize", strpageSize);
		params.add(param_pageSize);
		selfLocation application1 = (selfLocation) getApplication();
		String secret_pwd = application1.secret_pwd;
		BasicNameValuePair userpassword = new BasicNameValuePair("userpass", secret_pwd);
		params.add(userpassword);
		String strandroid_version = ((selfLocation) getApplication()).version.getVersion() + "";
		BasicNameValuePair param_androidversion = new BasicNameValuePair("android_version", strandroid_version);
		params.add(param_androidversion);
		String strmethod = "GetHis";
		BasicNameValuePair params_method = new BasicNameValuePair("method", strmethod);
		params.add(params_method);

		BasicNameValuePair type_method;

		// Type "99" is requested only when bills are allowed and the screen was not opened as
		// common; getData parses bill lists under the same condition.
		if (((selfLocation) getApplication()).isAllowBill.equals("0") && !isCommon) {
			type_method = new BasicNameValuePair("type", "99");
		} else {
			type_method = new BasicNameValuePair("type", "1");
		}
		params.add(type_method);
		switch (searchType) {
		case 1:
			// 日期查询
			String begins = selectYear + "-" + (((selectMonth + "").length() == 1) ? ("0" + selectMonth) : selectMonth)
					+ "-" + (((selectDay + "").length() == 1) ? ("0" + selectDay) : selectDay);
			BasicNameValuePair beginTime = new BasicNameValuePair("startime", begins);
			params.add(beginTime);
			String ends = selectYear + "-" + (((selectMonth + "").length() == 1) ? ("0" + selectMonth) : selectMonth)
					+ "-" + (((selectDay + "").length() == 1) ? ("0" + selectDay) : selectDay);
			BasicNameValuePair endTime = new BasicNameValuePair("endtime", ends);
			params.add(endTime);
			break;
		case 2:
			// Month mode passes an unpadded date on day 1 of the month to CalendarComm, which
			// gives the first and last day of that month as the range.
			String firstDayOfMonth = CalendarComm.firstDayOfMonth(selectYear + "-" + selectMonth + "-" + 1);
			BasicNameValuePair beginTime2 = new BasicNameValuePair("startime", firstDayOfMonth);
			params.add(beginTime2);

			String lastDayOfMonth = CalendarComm.lastDayOfMonth(selectYear + "-" + selectMonth + "-" + 1);
			BasicNameValuePair endTime2 = new BasicNameValuePair("endtime", lastDayOfMonth);
			params.add(endTime2);
			break;
		default:
			break;
		}

		return params;
	}

	/**
	 * Posts the same request and parses the whole reply as a JSONArray; it returns null on a null
	 * reply or on any exception, and callers must handle that.
	 */
	private JSONArray getDataFromUrl() {
		JSONArray jsonarr = null;

		try {
			String strresult = HttpComm.postUrlData(
					getResources().getString(R.string.url_context) + methodURL, getParam("9"));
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
	 * Fetches the page named by the page field, maps each JSON row to the adapter keys and sums
	 * quantity and amount. It returns null only when the request or the top-level parse fails; a
	 * failure on a later row keeps the rows read before it.
	 */
	private List<Map<String, Object>> getData(int page) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// Captured before the request, so a reload that starts during this fetch makes its totals
		// be dropped.
		final int generation = loadGeneration;
		boolean fetched = false;
		BigDecimal sum_sl = new BigDecimal(0);
		BigDecimal sum_jg = new BigDecimal(0);

		try {
			String strresult = HttpComm.postUrlData(
					getResources().getString(R.string.url_context) + methodURL, getParam("99"));
			KonkaLog.i("strResult", strresult);
			JSONArray arr = new JSONArray(strresult);
			fetched = true;
			// A page shorter than pageSize means the server has nothing further; a full page
			// assumes there may be more.
			if (arr.length() < pageSize) {
				hasMore = false;
			} else {
				hasMore = true;
			}
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				Map<String, Object> map1 = new HashMap<String, Object>();

				map1.put("txtsell_cpxh", JSonParser.getJSONObjectValueByKey(obj, "model_name"));
				map1.put("txtsell_mdmc", JSonParser.getJSONObjectValueByKey(obj, "dept_name"));
				map1.put("txtsell_sl", JSonParser.getJSONObjectValueByKey(obj, "num"));

				boolean isHaveAttachment = false;
				String bill_no = "";
				// optJSONObject gives null when "map" is absent, so the row is kept without bills.
				JSONObject saleMap = obj.optJSONObject("map");
				// Bill lists are read only when isAllowBill is "0", the row has a map object and
				// the screen is not common; otherwise only the attachment list decides whether the
				// row shows as uploaded.
				if (((selfLocation) getApplication()).isAllowBill.equals("0") && saleMap != null && !isCommon) {
					try {
						JSONArray billListArray = new JSONArray(JSonParser.getJSONObjectValueByKey(saleMap,
								"konkaMobileSailDataBillList"));
						if (billListArray != null && billListArray.length() > 0) {
							isHaveAttachment = true;
							for (int ii = 0; ii < billListArray.length(); ii++) {
								// Bill numbers are joined with newlines, e.g. two bills give
								// "first\nsecond", so each shows on its own line.
								if (!"".equals(bill_no)) {
									bill_no += "\n";
								}
								JSONObject billObj = billListArray.getJSONObject(ii);
								bill_no += JSonParser.getJSONObjectValueByKey(billObj, "bill_no");
								// Each bill overwrites state, so the row shows the state of the
								// last bill in the list; any code not listed maps to the
								// awaiting-review text.
								String state = JSonParser.getJSONObjectIntValueByKey(billObj, "state");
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
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// A failure here, such as a missing or unparsable attachment list, is
					// swallowed, and the row is marked not uploaded.
					try {
						JSONArray attachmentArray = new JSONArray(JSonParser.getJSONObjectValueByKey(saleMap,
								"attachment"));
						if (attachmentArray != null && attachmentArray.length() > 0) {
							isHaveAttachment = true;
						}
					} catch (Exception e) {

					}
				}
				if (isHaveAttachment) {
					map1.put("isupload", "是");
					map1.put("txtbill_no", bill_no);
				} else {
					map1.put("isupload", "否");
				}
				map1.put("txtsell_id", JSonParser.getJSONObjectValueByKey(obj, "id"));
				// Non-numeric quantities and amounts still appear in the row but add zero to the
				// sums, e.g. nums "2", "x" and "3" sum to 5.
				if (Validate.isDouble(JSonParser.getJSONObjectValueByKey(obj, "num"))) {
					sum_sl = sum_sl.add(new BigDecimal(JSonParser.getJSONObjectValueByKey(obj, "num")));
				} else {
					sum_sl = sum_sl.add(new BigDecimal("0"));
				}

				map1.put("txtsell_jg", JSonParser.getJSONObjectValueByKey(obj, "all_price"));

				if (Validate.isDouble(JSonParser.getJSONObjectValueByKey(obj, "all_price"))) {
					sum_jg = sum_jg.add(new BigDecimal(JSonParser.getJSONObjectValueByKey(obj, "all_price")));
				} else {
					sum_jg = sum_jg.add(new BigDecimal("0"));
				}
				KonkaLog.i("total_jg", total_jg + "");
				map1.put("txtsell_gmcmc", JSonParser.getJSONObjectValueByKey(obj, "realname"));
				map1.put("txtsell_date", JSonParser.getJSONObjectValueByKey(obj, "sale_date"));
				list.add(map1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			dialog.dismiss();
			// A parse failure after the reply arrived keeps the rows collected so far rather than
			// failing the whole page.
			if (!fetched) {
				return null;
			}
		}
		final BigDecimal add_sl = sum_sl;
		final BigDecimal add_jg = sum_jg;
		// Totals are changed only on the UI thread. This runnable is queued before the caller
		// sends its message, so it runs first, and the labels updated from that message show the
		// new sums.
		progressHandler.post(new Runnable() {
			@Override
			public void run() {
				if (generation == loadGeneration) {
					total_sl = total_sl.add(add_sl);
					total_jg = total_jg.add(add_jg);
				}
			}
		});

		return list;

	}

	/**
	 * Starts a full reload: bumps loadGeneration so in-flight pages are dropped, resets totals and
	 * page, and blocks scroll loads through isLoading until message 10 clears it.
	 */
	private void initData() {
		isLoading = true;
		loadGeneration++;
		total_sl = new BigDecimal("0");
		total_jg = new BigDecimal("0");
		page = 1;
		// Only one initial fetch runs at a time; the dialog and worker are created only when none
		// is active.
		if (!isInitDating) {
			isInitDating = true;
			dialog = ProgressDialog.show(this, getResources().getString(R.string.app_name), getResources()
					.getString(R.string.loading), true);
			dialog.show();
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						List<Map<String, Object>> data = getData(page);
						// A failed fetch leaves an empty list, so message 10 still rebuilds the
						// adapter and then reports the failure.
						tmpData = (data != null) ? data : new ArrayList<Map<String, Object>>();
						progressHandler.sendMessage(progressHandler.obtainMessage(10, (data != null) ? 0 : 1, 0));
					} catch (Exception e) {
						dialog.dismiss();
					}
					isInitDating = false;
				}
			}).start();
		}
	}

	private void setMonthView() {
		if (txtMonth != null) {
			// Month mode shows year and month only; day mode adds the picked day, matching what
			// getParam sends.
			if (searchType == 2) {
				txtMonth.setText("月份:" + selectYear + getStringFromRes(R.string.year) + selectMonth
						+ getStringFromRes(R.string.month));
			} else {
				txtMonth.setText("日期:" + selectYear + getStringFromRes(R.string.year) + selectMonth
						+ getStringFromRes(R.string.month) + selectDay + getStringFromRes(R.string.day));
			}
		}
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			selectYear = year;
			// DatePicker months are zero-based, so 1 is added to get the 1–12 value used
			// elsewhere.
			selectMonth = monthOfYear + 1;
			selectDay = dayOfMonth;
			// Picking a date switches to single-day queries until a month button is pressed.
			searchType = 1;
			initData();
			setMonthView();
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			// The picker opens on day 1 of the selected month, with the month converted back to
			// zero-based; onPrepareDialog resets it each time it is shown.
			dialog = new DatePickerDialog(this, mDateSetListener, selectYear, selectMonth - 1, 1);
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_CANCELED:
			initData();
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		System.out.println("onScrollpage" + page);
		// Runs on each scroll event; isLoading keeps a second page fetch from starting while one
		// is in flight or a reload is running.
		if (!isLoading) {
			int lastItemid = myList.getLastVisiblePosition();
			// 判断是否滚动到底部
			if ((lastItemid + 1) == totalItemCount) {
				// Fewer than pageSize items means the first page was short, so paging never
				// starts.
				if (totalItemCount >= pageSize) {
					// The toast shows once: hasMore is set back to true, but isLoading stays true,
					// so no further page loads start until a reload clears it.
					if (!hasMore) {
						Toast.makeText(this, "没有更多的数据了...", Toast.LENGTH_SHORT).show();
						hasMore = true;
						isLoading = true;
						return;
					}
					isLoading = true;

					if (totalItemCount > 0) {
						myList.addFooterView(footer);
						// The generation is sent with the result so the Handler can drop this page
						// if a reload starts before it returns.
						final int generation = loadGeneration;
						new Thread() {
							public void run() {
								try {
									tmpData1 = getData(page);
									progressHandler.sendMessage(progressHandler.obtainMessage(1, generation, 0, tmpData1));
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
