/*
 * Lists after-sales registration records and lets the user filter them. On create and on every
 * resume, initData loads the selected month's records on a worker thread through SalesServices and
 * posts them to progressHandler, which copies them into tmpData and rebuilds the list in refresh.
 * The query button turns the chosen processing state into task_state and runs initData1, which
 * filters by date range, flow number, model and category instead. The category spinner is filled
 * in the background by getGoodsSort. The shared isInitDating flag stops a second load from
 * starting while one runs, and tapping a row opens SalesReportActivity with that row's id.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources.NotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.InputType;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.SalesMode;
import com.bravivan.konkamobilev2.services.SalesServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.CalendarComm;
import com.bravivan.util.DataComm;
import com.bravivan.util.KonkaLog;
import com.bravivan.util.ListViewUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 售后登记
 */
public class SalesRegistorActivity extends BaseFullActivity {

	private Button btnBack;
	private Button btnSave;
	static final int DATE_DIALOG_ID = 0;
	/**
	 * Set by rqClick before the date dialog opens and read by mDateSetListener to choose which
	 * EditText receives the picked date.
	 */
	private int selectDatePicker = 0;// 0代表选择的起始日期。1代表的终止日期
	private TextView txtMonth;
	private Button btnPreMonth;
	private Button btnNextMonth;

	private Spinner sp_machie_type;
	private Spinner sp_sort_type;
	private Spinner ed_deal_state;
	private TextView txt_kaituo_state;
	private Button btn_new_kaituo;
	private EditText et_flow_account;

	private EditText edtbegin_date;
	private EditText edtfinish_date;
	/**
	 * State code sent with the filtered query: "0", "1" or "2", or "" for no state filter. Message
	 * 10 resets it to "" after each filtered load.
	 */
	String task_state = "";

	/**
	 * Rows of type_name/type_id pairs, assigned by the getGoodsSort thread before message 30 is
	 * sent; getTypeIdByName searches it.
	 */
	private List<Map<String, Object>> goodsSort;

	private ListView myList;
	Bundle buddle;
	/**
	 * Months here run from 1 to 12; addMonth wraps them and carries into selectYear, and the date
	 * dialogs subtract 1 for the 0-based picker.
	 */
	private int selectMonth = CalendarComm.getNowMonth();// 当前时间的月份
	private int selectYear = CalendarComm.getNowYear();// 当前时间的年份
	/**
	 * Chooses the label format in setMonthView; every path in this class sets it to 2, the month
	 * format.
	 */
	private int searchType = 2;// 1代表根据日期查询，2代表根据月份查询
	/**
	 * Backing list of the SimpleAdapter built in refresh; the handler replaces its contents with
	 * each load's rows.
	 */
	List<Map<String, Object>> tmpData = new ArrayList<Map<String, Object>>();
	AlertDialog dialog;
	/**
	 * Shared by initData and initData1: set before the worker thread starts and cleared at the end
	 * of run(), after a failure as well as after success.
	 */
	boolean isInitDating = false;

	/**
	 * Result of the last query; each load overwrites it.
	 */
	List<SalesMode> plist;

	/**
	 * Message codes: 10 ends a filtered query and resets task_state, 20 only closes the progress
	 * dialog, 30 installs the category adapter, and 40 ends a plain list load. 10 and 40 put the
	 * loaded rows (msg.obj) into tmpData. Views and tmpData are only touched here on the UI thread.
	 */
	private Handler progressHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				// A state label that matches none of the four names checked by the query button
				// leaves task_state unchanged, so this reset means it is then sent as "".
				task_state = "";
				tmpData.clear();
				tmpData.addAll((List<Map<String, Object>>) msg.obj);
				refresh();
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			case 20:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			case 30:
				sp_sort_type.setAdapter(adapter2);
				break;
			case 40:
				tmpData.clear();
				tmpData.addAll((List<Map<String, Object>>) msg.obj);
				refresh();
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			}
		}
	};

	/**
	 * inits must bind the views before setMonthView and initData use them. onResume calls initData
	 * again afterwards; if the load started here is still running, isInitDating makes that call
	 * return without a second query.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sales_registor);

		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText("售后登记");

		// 初始化控件
		inits();

		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		// 设置样式
		StyleComm styleComm = new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		styleComm.setLogoStyle(mTitle);

		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				finish();
			}
		});

		setMonthView();
		// 初始化列表数据
		initData();

		LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
		LinearLayout lncustom = (LinearLayout) findViewById(R.id.lncustom);

		lnback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				finish();
			}
		});

		lncustom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Taps on the wider custom area are forwarded to btnSave, so whatever listener
				// btnSave holds runs for both.
				btnSave.performClick();
			}
		});

	}

	/**
	 * init binds sp_sort_type before getGoodsSort starts, because message 30 sets its adapter. The
	 * call then blocks the calling thread for 1000 ms before returning.
	 */
	private void inits() {
		init();
		getGoodsSort();
		SystemClock.sleep(1000);
	}

	/**
	 * Written by the category thread and read in handler case 30, which runs only after that
	 * thread has assigned it.
	 */
	ArrayAdapter<String> adapter2;

	// 获取商品分类
	private void getGoodsSort() {
		// The service call runs off the UI thread. If it throws, the stack trace is printed and no
		// message is sent, so the category spinner stays without an adapter.
		new Thread() {
			public void run() {
				SalesServices services;
				try {
					services = new SalesServices(getApplicationContext(), SalesRegistorActivity.this);
					goodsSort = services.getGoodsSort("list", "100026", SalesRegistorActivity.this);

					adapter2 = DataComm.getTypeName(goodsSort, SalesRegistorActivity.this);
					if (adapter2 != null) {
						progressHandler.sendEmptyMessage(30);
					}
				} catch (NotFoundException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * The date fields start as the first day of the current month and today. hideSoftWare stops
	 * them from opening a keyboard, so they are changed only through the picker. The model adapter
	 * is set only when DataComm returns one.
	 */
	private void init() {
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		btn_new_kaituo = (Button) findviewbyid(R.id.btn_new_kaituo);
		et_flow_account = (EditText) findviewbyid(R.id.et_flow_account);
		sp_machie_type = (Spinner) findviewbyid(R.id.ed_machie_type);
		sp_sort_type = (Spinner) findviewbyid(R.id.ed_sort_type);
		ed_deal_state = (Spinner) findviewbyid(R.id.ed_deal_state);
		txt_kaituo_state = (TextView) findviewbyid(R.id.txt_kaituo_state);
		edtbegin_date = (EditText) findviewbyid(R.id.edtbegin_date);
		edtfinish_date = (EditText) findviewbyid(R.id.edtfinish_date);

		getTime(false, edtbegin_date);
		getTime(true, edtfinish_date);
		hideSoftWare(edtbegin_date);
		hideSoftWare(edtfinish_date);

		// 初始化机型
		ArrayAdapter<String> productionList = DataComm.getMyProductionList((selfLocation) getApplication(), this, ((selfLocation) getApplication()).isFirsToSalesRegistor);
		if (productionList != null) {
			sp_machie_type.setAdapter(productionList);
		}
		// 初始化处理结果
		ed_deal_state.setAdapter(DataComm.getSalesState((selfLocation) getApplication(), this)); 

		txtMonth = (TextView) findviewbyid(R.id.txtMonth);
		txtMonth = (TextView) findViewById(R.id.txtMonth);
		// 添加监听事件
		txtMonth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showDialog(DATE_DIALOG_ID);
			}
		});
		btnPreMonth = (Button) findViewById(R.id.btnPreMonth);
		btnNextMonth = (Button) findviewbyid(R.id.btnNextMonth);
		btnNextMonth.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// searchType is set back to 2 so that setMonthView, called inside addMonth, shows
				// the month label.
				searchType = 2;
				arg0.setEnabled(false);
				addMonth(+1);
				arg0.setEnabled(true);
			}
		});

		btnPreMonth.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				searchType = 2;
				arg0.setEnabled(false);
				addMonth(-1);
				arg0.setEnabled(true);
			}
		});

		// 点击查询。按机型查询
		btn_new_kaituo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Maps the state label to the code the service expects, for example "处理中" gives
				// "1" and "全部" gives "", meaning no filter. The comparisons need the exact strings
				// that DataComm.getSalesState puts in the spinner.
				String state = ed_deal_state.getSelectedItem().toString();
				// 处理状态（0 : 未处理 1：处理中 2：已完成）

				if (state != null && state.equals("未处理")) {
					task_state = "0";
				}
				if (state != null && state.equals("处理中")) {
					task_state = "1";
				}
				if (state != null && state.equals("已完成")) {
					task_state = "2";
				}
				if (state != null && state.equals("全部")) {
					task_state = "";
				}

				initData1();
			}
		});
	}

	/**
	 * 切换月份
	 */
	public void addMonth(int addvalue) {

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
		default:
			break;
		}
		setMonthView();

		// 根据月份搜索数据
		initData();
	}

	/**
	 * 设置月份显示
	 */
	private void setMonthView() {
		if (txtMonth != null) {
			if (searchType == 2) {
				txtMonth.setText("月份:" + selectYear + getStringFromRes(R.string.year) + selectMonth + getStringFromRes(R.string.month));
			} else {
				txtMonth.setText("日期:" + selectYear + getStringFromRes(R.string.year) + selectMonth + getStringFromRes(R.string.month) + selectDay + getStringFromRes(R.string.day));
			}
		}
	}

	/**
	 * 查询到以后刷新控件
	 */
	public void refresh() {

		KonkaLog.i(tmpData.size() + "");
		LinearLayout layout = (LinearLayout) findviewbyid(R.id.ln_kaituo);
		myList = (ListView) findviewbyid(R.id.task_look_list);

		SimpleAdapter adapter = new SimpleAdapter(this, tmpData, R.layout.item_sales_look, new String[] { "id", "goodName", "link_name", "deal_state", "create_time", "type_name", "num", "sh_sn" }, new int[] { R.id.ids,
				R.id.tv_machine_type, R.id.tv_sales_people, R.id.tv_deal_state, R.id.tv_account_time, R.id.tv_sort_type, R.id.tv_number, R.id.tv_flow_account });
		if (adapter != null && myList != null) {
			myList.setAdapter(adapter);
			ListViewUtil.setListViewHeightBasedOnChildren(myList);
			myList.setOnItemClickListener(new OnItemClickListener() {

				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				}

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ListView listView = (ListView) parent;

					buddle = new Bundle();
					@SuppressWarnings("unchecked")
					String txtid = (String) ((HashMap<String, Object>) listView.getItemAtPosition(position)).get("id");
					buddle.putString("id", txtid);
					// 创建Intent对象
					buddle.putString("sale_type", "2");
					Intent mainIntent = new Intent(SalesRegistorActivity.this, SalesReportActivity.class);
					mainIntent.putExtras(buddle);
					startActivity(mainIntent);

				}

				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.sell_list, menu);
		return true;
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		if (!isInitDating) {
			isInitDating = true;
			dialog = ProgressDialog.show(SalesRegistorActivity.this, getResources().getString(R.string.app_name), getResources().getString(R.string.loading), true);
			dialog.setCancelable(true);
			dialog.show();
			if (dialog != null) {
				new Thread(new Runnable() {

					@Override
					public void run() {

						try {

							// The rows are filled on this worker thread in a list of their own,
							// and message 40 puts them into tmpData on the UI thread.
							List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
							SalesServices services = new SalesServices(getApplicationContext(), SalesRegistorActivity.this);
							// The records of the month that the month label shows.
							String month = selectYear + "-" + selectMonth + "-1";
							// With selectMonth 3 the string ends in "-3-1"; CalendarComm turns it
							// into the first and last day of that month, and the other filters are
							// passed as null.
							plist = services.getData(null, CalendarComm.firstDayOfMonth(month), CalendarComm.lastDayOfMonth(month), null, null, null, null);
							if (plist != null && plist.size() > 0) {
								Map<String, Object> map;
								SalesMode d;
								for (int i = 0; i < plist.size(); i++) {
									map = new HashMap<String, Object>();
									d = plist.get(i);
									if (d != null) {
										getSalesModel(map, d);
										rows.add(map);
									}

								}
							}
							progressHandler.obtainMessage(40, rows).sendToTarget();
						} catch (Exception e) {
							// On failure no message is posted, so tmpData and the list keep their
							// previous rows and only the progress dialog is closed.
							dialog.dismiss();
						}
						isInitDating = false;
					}
				}).start();
			}

		}
	}

	/**
	 * 初始化数据
	 */
	private void initData1() {
		if (!isInitDating) {
			isInitDating = true;
			dialog = ProgressDialog.show(SalesRegistorActivity.this, getResources().getString(R.string.app_name), getResources().getString(R.string.loading), true);
			dialog.setCancelable(true);
			dialog.show();
			if (dialog != null) {
				new Thread(new Runnable() {

					@Override
					public void run() {

						try {

							List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

							if (plist != null) {
								plist.clear();
							}

							SalesServices tsServices = new SalesServices(getApplicationContext(), SalesRegistorActivity.this);
							// 型号名称
							String good_name = sp_machie_type.getSelectedItem().toString();
							if (good_name.equals("全部")) {
								good_name = "";
							}
							// 维修类别id
							String type_id = "";
							Object sort_name = sp_sort_type.getSelectedItem();

							// For "全部", or when the category list has not loaded and nothing is
							// selected, type_id stays empty. An unknown name makes it null.
							if (sort_name != null && !sort_name.equals("全部")) {
								type_id = getTypeIdByName(sort_name.toString());
							}

							// Arguments are, in order, begin date, end date, flow number, model
							// name, category id and state. The date text is "yyyy-MM-dd " with a
							// trailing space from getTime, or unpadded year-month-day once the
							// picker has set it.
							plist = tsServices.getData(null, edtbegin_date.getText().toString(), edtfinish_date.getText().toString(), et_flow_account.getText().toString(), good_name, type_id, task_state);
							if (plist != null && plist.size() > 0) {
								Map<String, Object> map;
								SalesMode d;
								for (int i = 0; i < plist.size(); i++) {
									map = new HashMap<String, Object>();
									d = plist.get(i);
									if (d != null) {
										getSalesModel(map, d);
										rows.add(map);
									}
								}
							}

							progressHandler.obtainMessage(10, rows).sendToTarget();

						} catch (Exception e) {
							dialog.dismiss();
						}
						isInitDating = false;
					}
				}).start();

			}
		}
	}

	/**
	 * 日期点击事件
	 * 
	 * @param v
	 */
	public void rqClick(View v) {
		switch (v.getId()) {
		case R.id.edtbegin_date:
			selectDatePicker = 0;
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.edtfinish_date:
			selectDatePicker = 1;
			showDialog(DATE_DIALOG_ID);
			break;

		default:
			break;
		}
	}

	/**
	 * monthOfYear is 0-based, so picking index 4 on day 7 writes "<year>-5-7". selectYear and
	 * selectMonth follow the picked date, so the month label and the next month load use it, but
	 * no reload starts here.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			selectYear = year;
			selectMonth = monthOfYear + 1;
			searchType = 2;
			String date_p = selectYear + "-" + selectMonth + "-" + dayOfMonth;
			if (selectDatePicker == 0) {
				edtbegin_date.setText(date_p);
			} else if (selectDatePicker == 1) {
				edtfinish_date.setText(date_p);
			}

		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// DatePickerDialog months are 0-based, so month 3 is passed as 2, and the day always
			// starts at 1. showDialog builds the dialog once and then reuses it; onPrepareDialog
			// sets it to the selected month on each opening.
			DatePickerDialog dialog = new DatePickerDialog(this, mDateSetListener, selectYear, selectMonth - 1, 1);
			return dialog;
		}
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		if (id == DATE_DIALOG_ID) {
			((DatePickerDialog) dialog).updateDate(selectYear, selectMonth - 1, 1);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		setMonthView();
		initData();
	}

	/**
	 * 根据商品分类名称到集合获的typeid
	 * 
	 * @param name
	 * @return
	 */
	public String getTypeIdByName(String name) {
		String id = null;
		for (int i = 0; i < goodsSort.size(); i++) {
			Map<String, Object> td = goodsSort.get(i);
			String type_name = (String) td.get("type_name");
			if (name.equals(type_name)) {
				id = (String) td.get("type_id");
				break;
			}
		}

		return id;
	}

	/**
	 * 将SalesMode的数据填入map
	 * 
	 * @param map
	 * @param d
	 */
	private void getSalesModel(Map<String, Object> map, SalesMode d) {
		map.put("id", d.getId());
		map.put("goodName", d.getGoodName());
		map.put("link_name", d.getPeople());
		map.put("create_time", d.getDate());
		map.put("type_name", d.getTypeName());
		map.put("num", d.getNum());
		map.put("sh_sn", d.getFlow_account());
		if ("0".equals(d.getDeal_state()) && d.getDeal_state() != null) {
			map.put("deal_state", "未处理");
		}
		if ("1".equals(d.getDeal_state()) && d.getDeal_state() != null) {
			map.put("deal_state", "进行中");
		}
		if ("2".equals(d.getDeal_state()) && d.getDeal_state() != null) {
			map.put("deal_state", "已完成");
		}
	}

	/**
	 * 初始化时初始化日期，本月第一天，和当前日期
	 * 
	 * @param isNowTime
	 * @param tv_time
	 */
	public void getTime(boolean isNowTime, TextView tv_time) {

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd ");

		if (isNowTime) {
			Calendar ca = Calendar.getInstance();// 得到当前日期和时间
			String last = format.format(ca.getTime());

			if (tv_time != null) {
				tv_time.setText(last);
			}
			System.out.println("===============last:" + last);
		} else {
			Calendar c = Calendar.getInstance();
			c.add(Calendar.MONTH, 0);
			c.set(Calendar.DAY_OF_MONTH, 1);// 设置为1号,当前日期既为本月第一天
			String first = format.format(c.getTime());

			if (tv_time != null) {
				tv_time.setText(first);
			}
			System.out.println("===============first:" + first);

		}
	}

	/**
	 * Hides any open keyboard, and TYPE_NULL stops a tap on the field from opening it again, so
	 * the date fields can only be changed through the picker.
	 */
	private void hideSoftWare(EditText et) {
		// 获得Android输入法管理器
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 隐藏软键盘
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
		// EditText禁止键盘弹出
		et.setInputType(InputType.TYPE_NULL);
	}

}
