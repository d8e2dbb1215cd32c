/*
 * Shows a list of sales records for one month or one day, with quantity and amount totals, and
 * lets the user step between months or pick a date. Each change of period updates the selection
 * fields, then calls initData, which loads rows from OtherProServices on a worker thread into
 * tmpData. The worker posts message 10 to progressHandler, and the main thread then rebuilds the
 * list and totals in refreshListView and closes the progress dialog. Tapping a row opens
 * OtherProActivity for that record's id.
 */
package com.bravivan.konkamobilev2.activity;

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

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.services.OtherProServices;
import com.bravivan.konkamobilev2.services.SellOtherProListServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.CalendarComm;
import com.bravivan.util.KonkaLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtherProListActivity extends BaseFullActivity {

	private Button btnBack;
	private Button btnSave;
	private ListView myList;
	private Button btnNextMonth;
	private Button btnPreMonth;
	private TextView txtMonth;
	private TextView txttotal_sl ; //数量总计
	private TextView txttotal_jg ; //金额总计
	private String methodURL = "/MobileList.do";
	/**
	 * The selected year, month and day together define the query period; selectMonth is 1-based,
	 * from 1 to 12.
	 */
	private int selectMonth = CalendarComm.getNowMonth();// 默认当前月
	private int selectYear = CalendarComm.getNowYear();// 默认今年
	private int selectDay = CalendarComm.getNowDay();

	/**
	 * Rows written by the loading thread and read on the main thread by refreshListView; each row
	 * must hold the keys bound in refreshListView.
	 */
	private List<Map<String, Object>> tmpData;

	BigDecimal total_sl = new BigDecimal(0); //数量总计
	BigDecimal total_jg = new BigDecimal(0); //金额总计

	/**
	 * 1 queries a single day (selectYear/selectMonth/selectDay); 2 queries the whole selected
	 * month.
	 */
	int searchType = 2; //默认为月查询

	/**
	 * Set while a load runs so that initData called again in the meantime (for example onCreate
	 * followed at once by onResume) does not start a second load.
	 */
	boolean isInitDating = false;

	// 日期对话框
	static final int DATE_DIALOG_ID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ohter_pro_list);
		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(R.string.title_activity_ohter_pro_list));

		// init must run before setMonthView and before the list listener is bound, because it
		// looks up txtMonth and myList.
		init();
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		txttotal_sl =(TextView) findViewById(R.id.txttotal_sl); //数量总计
		txttotal_jg =(TextView) findViewById(R.id.Txttotal_jg); //金额总计
		
		StyleComm styleComm = new StyleComm(this);		
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
	 	styleComm.setLinerBGStyle(lntopbg);
 		styleComm.setLogoStyle(mTitle);
 		
		btnBack.setVisibility(View.VISIBLE);
		txtMonth = (TextView) findViewById(R.id.txtMonth);
		txtMonth.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});

		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				return;
			}
		});

		btnSave.setVisibility(View.INVISIBLE);
		LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
		LinearLayout lncustom = (LinearLayout) findViewById(R.id.lncustom);
		lnback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				return;
			}
		});

		lncustom.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnSave.performClick();
			}
		});

		// 设置查询月份
		setMonthView();

		initData();

		// 给listView绑定监听事件
		myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				onItemClick(parent, view, position, id);
			}
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ListView listView = (ListView) parent;
				// 得到这个listview在某个位置上的对象
				HashMap<String, Object> map = (HashMap<String, Object>) listView.getItemAtPosition(position);
				String strid = (String) map.get("txtsell_id"); 
				KonkaLog.i("strid=", strid);

				// The object built here is not kept; the row's id is passed to OtherProActivity,
				// with iscommons set to true.
				new SellOtherProListServices(OtherProListActivity.this, getBaseContext());
				Bundle buddle = new Bundle();
				buddle.putString("sell_id", strid);
				// 是否通过切换视图到OtherProActivity 页面
				buddle.putBoolean("iscommons", true);
				Intent mainIntent = new Intent(OtherProListActivity.this,OtherProActivity.class);
				mainIntent.putExtras(buddle);
		 
				OtherProListActivity.this.startActivityForResult(mainIntent, 0);

			}

			public void onNothingSelected(AdapterView<?> parent) {
				KonkaLog.i("", "nothing");
			}
		});
	}

	/**
	 * Binds tmpData to the row layout and sums the quantity and amount columns with BigDecimal.
	 * Each row's txtsell_sl and txtsell_jg must be present and parse as decimals, or the loop
	 * throws. For example, rows with quantities "2" and "3" show a total of 5.
	 */
	public void refreshListView() {
		
		// 显示品类，型号，数量，金额等字段
		SimpleAdapter adapter = new SimpleAdapter(this, tmpData,
				R.layout.layout_other_pro_list,
				new String[] { "txtsell_cpxh", "txtsell_sl",
						"txtsell_jg", "txtsell_date","txtsell_mdmc", "txtsell_id", "txttype_name","txtbrand_name"  },
				new int[] { R.id.Txtsell_cpxh, R.id.Txtsell_sl,
						R.id.Txtsell_jg, R.id.txtsell_date,
						R.id.txtsell_mdmc, R.id.edtid, R.id.Txttype_name, R.id.Txtbrand_name });
		
		//合计
		total_sl =(new BigDecimal("0"));
		 total_jg =(new BigDecimal("0"));
		// When no load has finished yet, tmpData is null: the adapter gets no rows and both totals
		// stay 0.
		if(tmpData!=null)
		{
			for (int i = 0; i < tmpData.size(); i++) {
	
				Map<String, Object> map1 = tmpData.get(i);
	
				total_sl = total_sl.add(new BigDecimal(map1.get("txtsell_sl")
						.toString())); // 求数量总计
				total_jg = total_jg.add(new BigDecimal(map1.get("txtsell_jg")
						.toString())); // 求价格总计
			}
		}
		myList.setAdapter(adapter);
		txttotal_sl.setText("总数量:"+ total_sl + "台"); //数量总计
		txttotal_jg.setText("总金额:"+ total_jg + "元"); //金额总计
	}

	/**
	 * Looks up the views and wires the month buttons; each button is disabled while addMonth runs
	 * so a second tap does not register mid-update.
	 */
	private void init() {
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		txtMonth = (TextView) findViewById(R.id.txtMonth);
		myList = (ListView) findViewById(R.id.lstbasepdlist);
		btnNextMonth = (Button) findViewById(R.id.btnNextMonth);
		btnPreMonth = (Button) findViewById(R.id.btnPreMonth);
		btnNextMonth.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.setEnabled(false);
				addMonth(1);
				v.setEnabled(true);
			}
		});
		btnPreMonth.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.setEnabled(false);
				addMonth(-1);
				v.setEnabled(true);
			}
		});
	}

	/**
	 * Only -1 and 1 change the period; any other value reloads the current one. Going back from
	 * month 1 wraps to month 12 of the previous year, and going forward from month 12 wraps to
	 * month 1 of the next year. Stepping always returns to month mode.
	 */
	public void addMonth(int addvalue) {
		searchType = 2;
		switch (addvalue) {
		case -1: // 上一月的代码逻辑
			if (selectMonth > 1) {
				selectMonth--;
			} else {
				selectMonth = 12;
				selectYear--;
			}
			break;
		case 1: // 下一月的代码逻辑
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
		refreshListView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.sell_list, menu);
		return true;
	}

	/**
	 * Returns at once if a load is already running. Otherwise it shows a progress dialog and
	 * fetches on a new thread, so the network call stays off the main thread.
	 */
	private void initData() {

		if (isInitDating == false) {
			isInitDating = true;
		} else {
			return;
		}
		dialog = ProgressDialog.show(this, getResources().getString(
				R.string.app_name), getResources().getString(R.string.loading),
				true);
		dialog.show();
		new Thread(new Runnable() {
			public void run() {
				try {
					OtherProServices services = new OtherProServices(
							getApplicationContext(), OtherProListActivity.this);

					// Day mode passes the same unpadded "year-month-day" text as both start and
					// end, for example 7 March as "...-3-7". Month mode passes day 1 of the month
					// to CalendarComm to get the first and last days.
					switch (searchType) {
					case 1:
						tmpData = services.getData(
								"",
								selectYear + "-" + selectMonth + "-"
										+ selectDay,
								selectYear + "-" + selectMonth + "-"
										+ selectDay); // 根据日期查询数据
										
						break;
					case 2:
						tmpData = services.getData(
								"",
								CalendarComm.firstDayOfMonth(selectYear + "-"
										+ selectMonth + "-1"),
								CalendarComm.lastDayOfMonth(selectYear + "-"
										+ selectMonth + "-1"));   // 根据月份查询数据
										
						break;
					}
					progressHandler.sendEmptyMessage(10);
				} catch (Exception ex) {
					// On failure the error is logged and an empty list is posted, so rows of the
					// previous period are not shown; the handler closes the dialog.
					KonkaLog.i("OtherProListActivity", "load error: " + ex);
					tmpData = new ArrayList<Map<String, Object>>();
					progressHandler.sendEmptyMessage(10);
				}

				// Cleared only after the message is posted, so a new load can start once this one
				// has finished or failed.
				isInitDating = false;
			}
		}).start();
	}

	/**
	 * 显示查询条件：月查询显示月份，日查询显示日期
	 */
	private void setMonthView() {
		if (this.txtMonth != null) {
			if (searchType == 2) {
				this.txtMonth.setText("月份:" + this.selectYear
						+ getStringFromRes(R.string.year) + this.selectMonth
						+ getStringFromRes(R.string.month));
			} else {
				this.txtMonth.setText("日期:" + this.selectYear
						+ getStringFromRes(R.string.year) + this.selectMonth
						+ getStringFromRes(R.string.month) + this.selectDay
						+ getStringFromRes(R.string.day));
			}
		}
	}

	/**
	 * This handler is created on the main thread, so message 10 from the worker runs
	 * refreshListView there, where views may be touched.
	 */
	private Handler progressHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				refreshListView();
				dialog.dismiss();
				break;
			}
		}
	};

	/**
	 * Reloads whenever the screen returns to the front, for example after OtherProActivity closes.
	 */
	public void onResume() {
		initData();
		super.onResume();
	}
	
	/**
	 * DatePicker months are 0-based, so monthOfYear 0 becomes selectMonth 1. Picking a date
	 * switches to day mode for that exact day.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view,
				int year, int monthOfYear, int dayOfMonth) {
			selectYear = year;
			selectMonth = monthOfYear + 1;
			selectDay = dayOfMonth;
			searchType = 1; // 日查询
			initData();
			setMonthView();
			refreshListView(); 
		}
	};
	
	/**
	 * Called only the first time DATE_DIALOG_ID is shown; the picker opens on day 1 of the
	 * selected month.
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
		// showDialog reuses the dialog it created, so it is re-synced to the current selection
		// each time it opens; this keeps it in step after month stepping.
		if (id == DATE_DIALOG_ID) {
			((DatePickerDialog) dialog).updateDate(selectYear, selectMonth - 1, 1);
		}
	}
}
