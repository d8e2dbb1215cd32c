/*
 * Lists day reports for one calendar month, or for a date range and name returned by a filter
 * screen, and opens a detail screen when a row is tapped. A month change from the arrow buttons,
 * the month label's date picker or onResume goes through setMonthView, which derives begin_date
 * and end_date, and then through initData, which fetches reports from KuituoService on a worker
 * thread. The worker turns each report into a string-keyed row and posts the rows to
 * progressHandler, which swaps them into tmpData and rebuilds the list adapter on the UI thread.
 * The isInitDating flag is shared by initData and onActivityResult so that only one fetch runs at
 * a time; a request made while a fetch is running is dropped, not queued.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.KonkaRShopDev;
import com.bravivan.konkamobilev2.model.KuituoService;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.konkamobilev2.util.overridePendingTransitionComm;
import com.bravivan.util.CalendarComm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的日报
 * 
 * */
public class DayReportListActivity extends BaseFullActivity {
	/**
	 * Id passed to showDialog and matched in onCreateDialog and onPrepareDialog for the month
	 * picker.
	 */
	static final int DATE_DIALOG_ID = 0;
	private Button btnBack;
	private Button btnNextMonth;
	private Button btnPreMonth;
	private Button btnSave;
	Bundle buddle;
	AlertDialog dialog;
	private ListView myList;
	/**
	 * Last report list fetched by a worker thread; the list view shows the rows built from it in
	 * tmpData, not this list itself.
	 */
	List<KonkaRShopDev> plist;
	private TextView txtMonth;

	/**
	 * Selected month runs from 1 to 12; addMonth keeps it in that range by carrying into
	 * selectYear.
	 */
	private int selectMonth = CalendarComm.getNowMonth();

	private int selectYear = CalendarComm.getNowYear();

	/**
	 * Chooses the label format in setMonthView, where 2 shows year and month only; every
	 * assignment in this class sets 2.
	 */
	private int searchType = 2;

	/**
	 * Inclusive report range sent to getDayReportList; setMonthView sets it from the selected
	 * month, and onActivityResult replaces it with the filter screen's dates.
	 */
	private String begin_date = "";

	private String end_date = "";

	/**
	 * Rows the list adapter reads; message 10 clears and refills this list in place.
	 */
	List<Map<String, Object>> tmpData = new ArrayList<Map<String, Object>>();

	String cust_name = "";
	String link_name = "";
	String link_tel = "";
	/**
	 * Read from the launching intent and copied into every row and into the detail screen's
	 * bundle.
	 */
	String cust_id = "";
	String state = "";

	/**
	 * Forwarded unchanged to the filter screen.
	 */
	String list_type = "";
	String report_type = "";

	/**
	 * True while a fetch is running; set on the UI thread before the worker starts, and cleared by
	 * the worker after it has posted its result.
	 */
	boolean isInitDating = false;

	/**
	 * The handler is created with the activity on the main thread, so worker results are handled
	 * on the UI thread: 10 carries the new rows, 30 reports a failed fetch, and 10, 20 and 30 all
	 * dismiss the progress dialog.
	 */
	private Handler progressHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				if (msg.obj != null) {
					tmpData.clear();
					tmpData.addAll((List<Map<String, Object>>) msg.obj);
				}
				// Runs even when msg.obj is null, which redraws the previous rows.
				refresh();
				if (dialog != null) {
					dialog.dismiss();
				}
				break;

			case 20:
				if (dialog != null) {
					dialog.dismiss();
				}
				break;

			case 30:
				if (dialog != null) {
					dialog.dismiss();
				}
				// The toast reads "load failed"; tmpData is not touched, so the previous list
				// stays visible.
				Toast.makeText(DayReportListActivity.this, "加载失败",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * Picker months are zero-based: choosing the fourth month gives monthOfYear 3 and selectMonth
	 * 4. The picked day is ignored and the whole month is reloaded.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			selectYear = year;
			selectMonth = monthOfYear + 1;
			searchType = 2;
			setMonthView();
			initData();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_busines_list);

		// Extras must be present here: cust_id goes into rows and the detail bundle, and list_type
		// and report_type go to the filter screen.
		Bundle bud = getIntent().getExtras();
		cust_name = bud.getString("cust_name");
		link_name = bud.getString("link_name");
		link_tel = bud.getString("link_tel");
		cust_id = bud.getString("cust_id");
		state = bud.getString("state");
		list_type = bud.getString("list_type");
		report_type = bud.getString("report_type");

		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(
				R.string.title_activity_busines_list_22));
		init();
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		StyleComm styleComm = new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		styleComm.setLogoStyle(mTitle);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});

		// The button stays hidden, but the lncustom area below forwards taps to its listener,
		// which opens YWTtaskActivity and closes this screen.
		btnSave.setVisibility(View.INVISIBLE);
		btnSave.setText(R.string.newXiaoShou);
		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				try {
					startActivity(new Intent(DayReportListActivity.this,
							YWTtaskActivity.class));
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

		// First load. onResume runs right after and calls initData again, which is skipped while
		// this load is still running because isInitDating is true.
		setMonthView();
		initData();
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
	}

	private void init() {

		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);

		txtMonth = (TextView) findviewbyid(R.id.txtMonth);

		txtMonth = (TextView) findViewById(R.id.txtMonth);
		txtMonth.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Opens the month picker; onPrepareDialog moves it to the current selection each
				// time it opens.
				showDialog(DATE_DIALOG_ID);
			}
		});

		btnPreMonth = (Button) findViewById(R.id.btnPreMonth);
		btnNextMonth = (Button) findviewbyid(R.id.btnNextMonth);
		btnNextMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchType = 2;
				// addMonth only starts the background fetch and then returns, so the button is
				// usable again as soon as the fetch has started, not when it ends.
				v.setEnabled(false);
				addMonth(1);
				// 以下设置控件可用
				v.setEnabled(true);

			}
		});

		btnPreMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchType = 2;

				v.setEnabled(false);
				addMonth(-1);
				// 以下设置控件可用
				v.setEnabled(true);

			}
		});
	}

	/**
	 * Steps the selection by one month and carries into the year: month 12 of year Y plus 1 gives
	 * month 1 of Y+1, and month 1 minus 1 gives month 12 of Y-1. Any other value leaves the
	 * selection unchanged but still resets the range and reloads.
	 */
	public void addMonth(int addvalue) {

		switch (addvalue) {
		case -1: {
			if (selectMonth > 1) {
				selectMonth--;
			} else {
				selectMonth = 12;
				selectYear--;
			}
			break;
		}
		case 1: {
			if (selectMonth < 12) {
				selectMonth++;
			} else {
				selectMonth = 1;
				selectYear++;
			}
			break;
		}
		default: {

			break;
		}

		}

		setMonthView();
		initData();
	}

	/**
	 * Rebuilds the label and the query range from selectYear and selectMonth; the new range
	 * overwrites any dates set by the filter screen.
	 */
	private void setMonthView() {
		if (txtMonth != null) {
			if (searchType == 2) {
				txtMonth.setText("月份:" + selectYear
						+ getStringFromRes(R.string.year) + selectMonth
						+ getStringFromRes(R.string.month));
			} else {
				txtMonth.setText("日期:" + selectYear
						+ getStringFromRes(R.string.year) + selectMonth
						+ getStringFromRes(R.string.month) + selectDay
						+ getStringFromRes(R.string.day));
			}
		}
		// The month is not zero-padded: for month 3 of year Y, begin_date is "Y-3-01", and
		// end_date takes its day part from day(selectYear, selectMonth).
		begin_date = selectYear + "-" + selectMonth + "-01";
		end_date = selectYear + "-" + selectMonth + "-"
				+ day(selectYear, selectMonth);
	}

	/**
	 * Binds tmpData to the list through a new SimpleAdapter on each call. The four keys map, in
	 * order, to the time, name, memo and state views, and a row lacking a key shows empty text in
	 * that view.
	 */
	public void refresh() {

		myList = (ListView) findviewbyid(R.id.business_list);

		SimpleAdapter adapter = new SimpleAdapter(this, tmpData,
				R.layout.include_day_repot_list, new String[] {
						"txtchuanj_time", "txtreport_nae", "txtkait_memo",
						"txtkait_result" }, new int[] { R.id.txtdayreport_time,
						R.id.txtdayreport_name, R.id.txtdayreport_memo,
						R.id.txtstate });
		if (adapter != null && myList != null) {
			myList.setAdapter(adapter);// 为ListView绑定适配器
			// Reads the tapped row's map back and hands its fields to BusinessReportSeeActivity;
			// report_type is always "4" here, whatever the intent brought in.
			myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
				}

				public void onNothingSelected(AdapterView<?> parent) {

				}

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					ListView listView = (ListView) parent;

					buddle = new Bundle();

					String fj_paths;
					String report_nae;
					// This local shadows the begin_date field, so filling it from txtkait_time
					// leaves the query range untouched.
					String begin_date;
					String state;
					String visit_desc;
					String add_date;
					String addr;
					String visit_id;

					@SuppressWarnings("unchecked")
					HashMap<String, String> map = (HashMap<String, String>) listView
							.getItemAtPosition(position);
					fj_paths = map.get("fj_paths");
					report_nae = map.get("txtreport_nae");
					begin_date = map.get("txtkait_time");
					// Null when the report's result code was neither "0" nor "1", because no
					// txtkait_result key is put in that case.
					state = map.get("txtkait_result");
					visit_desc = map.get("txtkait_memo");
					add_date = map.get("txtchuanj_time");
					addr = map.get("txtkait_addr");
					visit_id = map.get("visit_id");

					buddle.putString("addr", addr);

					buddle.putString("cust_id", cust_id);
					buddle.putString("add_date", add_date);
					buddle.putString("begin_date", begin_date);
					buddle.putString("report_nae", report_nae);
					buddle.putString("state", state);
					buddle.putString("visit_desc", visit_desc);
					buddle.putString("fj_paths", fj_paths);
					buddle.putString("visit_id", visit_id);
					buddle.putString("report_type", "4");

					Intent mainIntent = new Intent(DayReportListActivity.this,
							BusinessReportSeeActivity.class);
					mainIntent.putExtras(buddle);
					DayReportListActivity.this.startActivity(mainIntent);

				}

			});
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sell_list, menu);
		return true;
	}

	/**
	 * 初始化
	 * 
	 */
	private void initData() {

		// Drops the call when a fetch is already running. Otherwise it shows a cancelable progress
		// dialog and, on a new thread, fetches reports from begin_date to end_date with empty
		// first two arguments (no name filter); the outcome comes back as message 10 or 30.
		if (!isInitDating) {
			isInitDating = true;
			dialog = ProgressDialog.show(this,
					getResources().getString(R.string.app_name), getResources()
							.getString(R.string.loading), true);
			dialog.setCancelable(true);
			dialog.show();
			if (dialog != null) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// The rows start empty, so an empty or null result
							// still ends in message 10 and shows an empty list.
							List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
							// 获取日报列表
							KuituoService kservice = new KuituoService(
									getBaseContext(),
									DayReportListActivity.this);
							plist = kservice.getDayReportList("", "",
									begin_date, end_date);

							if (plist != null && plist.size() > 0) {
								for (int i = 0; i < plist.size(); i++) {
									Map<String, Object> map = new HashMap<String, Object>();
									KonkaRShopDev d = plist.get(i);
									// Null entries are skipped, so there can be fewer rows than
									// reports.
									if (d != null) {
										map.put("txtcust_id", cust_id);
										map.put("fj_paths", d.getFj_paths());
										map.put("txtchuanj_time",
												d.getAdd_date());
										map.put("txtkait_time",
												d.getBegin_String());
										map.put("txtkait_memo",
												d.getKaituo_memo());
										map.put("txtkait_addr", d.getAddr());
										map.put("txtreport_nae",
												d.getReport_nae());

										// Result code "0" is shown as "needs follow-up" and "1" as
										// "closed"; any other code leaves the state column empty.
										if ("0".equals(d.getKaituo_result())
												&& d.getKaituo_result() != null)
											map.put("txtkait_result", "需跟踪");
										if ("1".equals(d.getKaituo_result())
												&& d.getKaituo_result() != null)
											map.put("txtkait_result", "已关闭");
										map.put("visit_id", d.getVisit_id());
										rows.add(map);
									}

								}
							}
							progressHandler.obtainMessage(10, rows).sendToTarget();
						} catch (Exception e) {

							progressHandler.sendEmptyMessage(30);
						}
						// Cleared on success and on failure alike, so the next initData or filter
						// request can start a fetch.
						isInitDating = false;
					}
				}).start();
			}

		}
	}

	/**
	 * The activity builds this dialog once per id and keeps it. The picker opens on day 1 of the
	 * selected month, with the month converted to the zero-based form the picker expects.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;

		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener, selectYear,
					selectMonth - 1, 1);
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		// Without this, the kept picker would reopen on the month it was created with; after
		// stepping from month 3 to month 4, it now opens at index 3.
		if (id == DATE_DIALOG_ID) {
			((DatePickerDialog) dialog).updateDate(selectYear, selectMonth - 1, 1);
		}
	}

	/**
	 * Reloads the selected month each time the screen comes back to the front, for example on
	 * returning from the detail screen.
	 */
	@Override
	public void onResume() {
		super.onResume();

		setMonthView();
		initData();
	}

	// 过滤
	public void btnFiliterClick(View v) {

		if (v != null) {
			Intent mainIntent = new Intent();
			new overridePendingTransitionComm(this);
			mainIntent.setClass(this, Business_filterActivity.class);
			Bundle buddle = new Bundle();

			buddle.putString("list_type", list_type);
			buddle.putString("report_type", report_type);

			mainIntent.putExtras(buddle);
			startActivityForResult(mainIntent, 0);

		}

	}

	/**
	 * Name filter from the filter screen. Only the filtered fetch passes it; initData sends an
	 * empty name.
	 */
	String ywy_name = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bundle b;
		// Only RESULT_OK with extras is handled, for any request code. The filter's dates replace
		// begin_date and end_date, and then a fetch runs as in initData, but with ywy_name as the
		// second argument.
		switch (resultCode) {
		case RESULT_OK: {
			b = data.getExtras(); // data为B中回传的Intent
			if (b != null) {
				begin_date = b.getString("begin_date");

				end_date = b.getString("end_date");

				ywy_name = b.getString("ywy_name");
				if (!isInitDating) {

					isInitDating = true;
					dialog = ProgressDialog.show(DayReportListActivity.this,
							getResources().getString(R.string.app_name),
							getResources().getString(R.string.loading), true);
					dialog.setCancelable(true);
					dialog.show();
					// These copies keep the filter range. onResume runs after this method, and its
					// setMonthView resets the fields to the selected month while its own reload is
					// skipped by isInitDating, so without the copies the worker could read the
					// month range instead.
					final String filterBegin = begin_date;
					final String filterEnd = end_date;
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
								// 获取日报列表
								KuituoService kservice = new KuituoService(
										getBaseContext(),
										DayReportListActivity.this);
								plist = kservice.getDayReportList("", ywy_name,
										filterBegin, filterEnd);

								if (plist != null && plist.size() > 0) {
									for (int i = 0; i < plist.size(); i++) {
										Map<String, Object> map = new HashMap<String, Object>();
										KonkaRShopDev d = plist.get(i);
										if (d != null) {
											map.put("txtcust_id", cust_id);
											map.put("fj_paths", d.getFj_paths());
											map.put("txtchuanj_time",
													d.getAdd_date());
											map.put("txtkait_time",
													d.getBegin_String());
											map.put("txtkait_memo",
													d.getKaituo_memo());
											map.put("txtkait_addr", d.getAddr());
											map.put("txtreport_nae",
													d.getReport_nae());

											// Same result-code mapping as in initData.
											if ("0".equals(d.getKaituo_result())
													&& d.getKaituo_result() != null)
												map.put("txtkait_result", "需跟踪");
											if ("1".equals(d.getKaituo_result())
													&& d.getKaituo_result() != null)
												map.put("txtkait_result", "已关闭");
											map.put("visit_id", d.getVisit_id());
											rows.add(map);
										}

									}
								}
								progressHandler.obtainMessage(10, rows).sendToTarget();
							} catch (Exception e) {

								progressHandler.sendEmptyMessage(30);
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
}
