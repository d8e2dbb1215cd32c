/*
 * Lists show-machine records for one month, loaded off the main thread into a ListView that the
 * radio tabs switch between two list types. onCreate reads plan_flag and yj from the launching
 * intent, binds views through init, then calls setMonthView and initData. initData fetches rows
 * from ShowMachineServices on a worker thread and posts message 10 to progressHandler, which on
 * the UI thread calls refreshListView and dismisses the progress dialog. Every load reads the
 * month, year and listtype fields, so the month buttons, the date picker, the radio tabs and a
 * returning child activity each change them and then reload. Tapping a row opens
 * ShowMachineActivity for that record.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.DaishangyangInfo;
import com.bravivan.konkamobilev2.services.ShowMachineServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.CalendarComm;
import com.bravivan.util.KonkaLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowMachineListActivity extends BaseFullActivity {

	private Button btnBack;
	private RadioGroup radioGroup;
	private Button btnSave;

	private TextView txtMonth;

	private ListView lstAttachment;
	TextView mTitle;
	private ListView myList;
	// 月份变量
	private int selectMonth = CalendarComm.getNowMonth();
	private int selectYear = CalendarComm.getNowYear();
	private int selectDay = CalendarComm.getNowDay();
	private Button btnNextMonth;
	private Button btnPreMonth;
	/**
	 * Set while a load is running so that overlapping calls to initData return at once; the worker
	 * thread clears it when it ends, whether or not the load succeeded.
	 */
	boolean isInitDating;
	/**
	 * "1" selects the editable row layout and "2" the read-only one; it is also passed to the
	 * service on every load.
	 */
	String listtype = "1";
	int searchType;
	String plan_flag = "";
	/**
	 * Total quantity from the last completed load, taken from the service after each fetch and
	 * shown in txttotal_sl.
	 */
	BigDecimal total_sl = new BigDecimal(0);
	BigDecimal total_jg = new BigDecimal(0);
	int sy_num = 0;
	int xy_num = 0;
	int num = 0;
	/**
	 * Stays null unless the intent carries no plan_flag or an empty one, in which case it is
	 * "true"; it is passed to the service alongside plan_flag.
	 */
	String temp_flag;
	/**
	 * When non-zero, a tapped row passes its store, product and date fields to
	 * ShowMachineActivity; when zero, it passes only the record id.
	 */
	int yj;
	/**
	 * Rows for the current month as returned by the service; each load replaces the whole list,
	 * and refreshListView binds it to the adapter.
	 */
	private List<Map<String, Object>> tmpData;

	private TextView txttotal_sl;
	private TextView txttotal_jg;

	static final int DATE_DIALOG_ID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bud = this.getIntent().getExtras();
		// getExtras is dereferenced without a check, so this activity must be started with an
		// extras bundle.
		plan_flag = bud.getString("plan_flag");
		if(plan_flag==null||"".equals(plan_flag)){
			temp_flag = "true";
		}
		yj = bud.getInt("yj");
		setContentView(R.layout.activity_show_machine_list);
		// 初始标题名称
		mTitle = (TextView) findViewById(R.id.tvTitle);
		// 读取string资源
		mTitle.setText(getResources().getString(R.string.title_activity_show_machine_list));
		// init must run before the listeners below and before setMonthView and initData, because
		// it binds myList, txtMonth and the month buttons they use.
		init();
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		txttotal_sl = (TextView) findViewById(R.id.txttotal_sl);
		txttotal_jg = (TextView) findViewById(R.id.Txttotal_jg);
		// 设置字体
		StyleComm styleComm = new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		// 设置分栏背景颜色
		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		// 设置Logo
		styleComm.setLogoStyle(mTitle);
		btnBack.setVisibility(View.VISIBLE);
		txtMonth = (TextView) findViewById(R.id.txtMonth);
		// Opens the month picker built in onCreateDialog; onPrepareDialog resets it to the
		// selected month each time it is shown.
		txtMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showDialog(DATE_DIALOG_ID);
			}
		});
		btnBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				ShowMachineListActivity.this.finish();

			}
		});
		// 新增设备录入
		btnSave.setVisibility(View.INVISIBLE);
		btnSave.setText(R.string.newXiaoShou);
		btnSave.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				try {

					startActivity(new Intent(ShowMachineListActivity.this,ShowMachineActivity.class));
					ShowMachineListActivity.this.finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		radioGroup = (RadioGroup) findViewById(R.id.tab_radiogroup);
		// Marks the first tab as selected, matching the initial listtype of "1".
		setRadioBackgroup(R.id.rdo_xsdj);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup radioGroup,
							int checkedId) {
						// Each tab sets listtype before reloading, so the service call and
						// refreshListView both see the new type.
						switch (checkedId) {
						case R.id.rdo_xsdj:

							setRadioBackgroup(R.id.rdo_xsdj);
							listtype = "1";
							initData();

							break;

						case R.id.rdo_xssb:
							setRadioBackgroup(R.id.rdo_xssb);
							listtype = "2";
							initData();
							break;
						default:

							break;

						}
					}

				});

		LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);

		LinearLayout lncustom = (LinearLayout) findViewById(R.id.lncustom);

		lnback.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				ShowMachineListActivity.this.finish();
			}
		});

		lncustom.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				ShowMachineListActivity.this.btnSave.performClick();

			}
		});
		// Shows the starting month, which defaults to the current month and year, and then loads
		// it.
		setMonthView();
		initData();
		
		myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				ListView listView = (ListView) parent;
				// The row map comes from tmpData, so the keys read below must be ones the service
				// puts into each row.
				HashMap<String, String> map = (HashMap<String, String>) listView
						.getItemAtPosition(position);
				String strid = map.get("txtshow_id");
				String s = map.get("plan_fp_id");
				KonkaLog.i("strid=", strid);
				
				String txtshow_mdmc = map.get("txtshow_mdmc");//门店名称
				String txtshow_cpxh = map.get("txtshow_cpxh");
				String txtshow_sjrq = map.get("txtshow_sjrq");
				
				String store_id = map.get("store_id");//门店ID
				String pd_id = map.get("pd_id");
				String txtshow_gpj = map.get("txtshow_gpj");
				
				Bundle buddle = new Bundle();
				KonkaLog.i("strid="+pd_id);
				
				
				// With yj non-zero the edit screen also gets the store, product, listing date and
				// price fields.
				if(yj!=0){
					buddle.putString("id", strid);
					buddle.putString("store_name", txtshow_mdmc);
					buddle.putString("pd_name", txtshow_cpxh);
					buddle.putString("store_id", store_id);
					buddle.putString("sy_date", txtshow_sjrq);
					buddle.putString("pd_id", pd_id);
					buddle.putString("txtshow_gpj", txtshow_gpj);
				}else{
					buddle.putString("id", strid);
				}
				Intent mainIntent = new Intent(ShowMachineListActivity.this,ShowMachineActivity.class);
				mainIntent.putExtras(buddle);
				// Uses request code 0; onActivityResult reloads the month when the child returns
				// with result code 0.
				ShowMachineListActivity.this.startActivityForResult(
						mainIntent, 0);
			}

			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
			}

			public void onNothingSelected(AdapterView<?> arg0) {
				// 默认
				KonkaLog.i("", "nothing");

			}
		});
	}

	// Radio设置背景
	public void setRadioBackgroup(int checkedId) {

		// Resets every tab to the unselected drawable first, so only the checked tab ends up red.
		for (int i = 0; i < radioGroup.getChildCount(); i++) {

			radioGroup.getChildAt(i).setBackgroundDrawable(
					getResources().getDrawable(R.drawable.btn_bg_unselect));
		}

		findViewById(checkedId).setBackgroundColor(Color.RED);

		radioGroup.setBackgroundColor(Color.RED);
	}

	private List<DaishangyangInfo> plist = new ArrayList<DaishangyangInfo>();
	private List<Map<String, Object>> tmpData1 = new ArrayList<Map<String, Object>>();

	public void refreshListView() {
		SimpleAdapter adapter;
		// The editable layout binds one extra key, txt_sylx. In both layouts keys and view ids
		// pair by position, so each pair of arrays must keep the same length and order.
		if("1".equals(listtype)){//可编辑
			adapter = new SimpleAdapter(this, tmpData,
					R.layout.layout_show_list, new String[] { "txtshow_cpxh",
							"txtshow_sl", "txtshow_gpj", "txtshow_sjrq",
							"txtshow_mdmc", "txtshow_id", "txtshow_xjrq", "txtshow_gpj",
							"txtshow_id", "but_text", "txtshow_sbyh",
							"txtshow_sbsj", "txt_sylx" }, new int[] {
							R.id.show_cpxh, R.id.show_sl, R.id.show_gpj,
							R.id.show_sjrq, R.id.show_mdmc, R.id.edtid,
							R.id.show_xjrq, R.id.show_gpj, R.id.edtid,
							R.id.txtBut, R.id.Txtshow_sbyh, R.id.Txtshow_sbsj,
							R.id.show_sylx });
		}else{//不可编辑
			adapter = new SimpleAdapter(this, tmpData,
					R.layout.layout_show_list_view, new String[] { "txtshow_cpxh",
							"txtshow_sl", "txtshow_gpj", "txtshow_sjrq",
							"txtshow_mdmc", "txtshow_id", "txtshow_xjrq", "txtshow_gpj",
							"txtshow_id", "but_text", "txtshow_sbyh",
							"txtshow_sbsj" }, new int[] {
							R.id.show_cpxh, R.id.show_sl, R.id.show_gpj,
							R.id.show_sjrq, R.id.show_mdmc, R.id.edtid,
							R.id.show_xjrq, R.id.show_gpj, R.id.edtid,
							R.id.txtBut, R.id.Txtshow_sbyh, R.id.Txtshow_sbsj});
		}
		myList.setAdapter(adapter);
		txttotal_sl.setText("总数量:" + total_sl + "台");
	}

	// 加载数据
	private void initData() {
		// A call made while a load is running is dropped, not queued.
		if (isInitDating) {
			return;
		}
		isInitDating = true;
		dialog = ProgressDialog.show(ShowMachineListActivity.this,
				getResources().getString(R.string.app_name), getResources()
						.getString(R.string.loading), true);

		dialog.show();

		new Thread(new Runnable() {

			public void run() {

				try {

					ShowMachineServices services = new ShowMachineServices(
							getApplicationContext(),
							ShowMachineListActivity.this);
					// The month goes to the CalendarComm helpers as the unpadded string
					// year-month-1 (month 2 gives "…-2-1"), and their results bound the query.
					tmpData = services.getData(plan_flag,temp_flag,listtype,CalendarComm.firstDayOfMonth(selectYear
							+ "-" + selectMonth + "-" + "1"),CalendarComm.lastDayOfMonth(selectYear
									+ "-" + selectMonth + "-" + "1"));
					total_sl = services.total_sl;
					// Only the UI thread touches the list: the worker posts message 10, and
					// progressHandler does the redraw.
					progressHandler.sendEmptyMessage(10);
				} catch (Exception e) {

					// On failure the dialog is dismissed and the list keeps its previous rows; the
					// flag below is still cleared, so a later call can retry.
					dialog.dismiss();
				}

				// The flag is cleared on the worker thread after the message is posted, so a
				// reload requested before this line runs is ignored.
				isInitDating = false;

			}
		}).start();

	}
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			// DatePickerDialog months are zero-based, so selectMonth 3 is passed as 2; the day is
			// fixed at 1 because loads depend only on year and month.
			dialog = new DatePickerDialog(this, mDateSetListener, selectYear,
					selectMonth - 1, 1);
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
	// 接管异步线程
	private Handler progressHandler = new Handler() {

		// The handler is built in a field initializer while the activity is constructed on the
		// main thread, so this runs on the UI thread; message 10 means tmpData and total_sl are
		// ready.
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// 处理异步线程中refresh()
			case 10:
				// 1.刷新界面
				refreshListView();
				// 2.取消dialog
				dialog.dismiss();
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Activity.RESULT_CANCELED is 0, so leaving the child with Back, or any other result code
		// 0, reloads the current month.
		switch (resultCode) {
		case 0:
			initData();

			break;
		}
	}

	private void init() {
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		txtMonth = (TextView) findViewById(R.id.txtMonth);
		myList = (ListView) findViewById(R.id.lstbasepdlist);
		btnNextMonth = (Button) findViewById(R.id.btnNextMonth);
		btnPreMonth = (Button) findViewById(R.id.btnPreMonth);
		btnNextMonth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The button is disabled only during the synchronous addMonth call; the load
				// continues in the background after it is re-enabled.
				searchType = 2;
				arg0.setEnabled(false);
				ShowMachineListActivity.this.addMonth(1);
				arg0.setEnabled(true);
			}
		});
		btnPreMonth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				searchType = 2;
				arg0.setEnabled(false);

				ShowMachineListActivity.this.addMonth(-1);
				arg0.setEnabled(true);
			}
		});

	}


	/**
	 * 按月份前后切换
	 * 
	 * @param addvalue
	 */
	public void addMonth(int addvalue) {

		// Wraps across year ends: month 1 with -1 becomes month 12 of the previous year, and month
		// 12 with +1 becomes month 1 of the next. Any other value leaves the month unchanged but
		// still reloads.
		switch (addvalue) {
		case -1:
			if (selectMonth > 1) {
				selectMonth = selectMonth - 1;
			} else {
				selectMonth = 12;
				selectYear = selectYear - 1;
			}
			break;
		case 1:
			if (selectMonth < 12) {
				selectMonth = selectMonth + 1;
			} else {
				selectMonth = 1;
				selectYear = selectYear + 1;
			}
			break;
		}

		setMonthView();
		initData();
		// This runs right after initData starts its thread, so it redraws with the rows already
		// held; the new month's rows appear when progressHandler handles message 10.
		refreshListView();

	}
	/**
	 * 设置month显示
	 */
	private void setMonthView() {

		// The label shows 月份: followed by the year, the year string resource, the month number and
		// the month string resource.
		if (txtMonth != null) {

			txtMonth.setText("月份:" + selectYear + getStringFromRes(R.string.year)
					+ selectMonth + getStringFromRes(R.string.month));
		}

	}
	
	

	// 日期设置监听
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			selectYear = year + 0;
			// monthOfYear is zero-based, so picking March gives 2 and selectMonth 3. selectDay is
			// stored, but loads use only year and month.
			selectMonth = monthOfYear + 1;
			selectDay = dayOfMonth;
			initData();
			setMonthView();

		}
	};
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		case android.R.id.home:
			// Navigates to the parent activity declared for this one instead of just finishing.
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
