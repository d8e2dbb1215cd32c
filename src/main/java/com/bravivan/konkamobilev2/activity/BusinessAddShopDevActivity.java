/*
 * Shows a form for recording a shop development plan and saves it through a background service
 * call. onCreate reads the cust_id extra, then init wires the title bar and the save and back
 * buttons, and starts a loading thread whose posted runnableUi2 fills the r3 spinner through
 * initData. initControl binds the form fields and the fixed-option spinners. Saving collects the
 * fields into a KonkaRShopDev on a worker thread, calls BusinessShopDev.add and reports the
 * outcome through handler messages, finishing the screen on success. Both date fields share one
 * date dialog, and selectDatePicker decides which field receives the chosen date.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.KonkaMobileVisitPlan;
import com.bravivan.konkamobilev2.model.KonkaRShopDev;
import com.bravivan.konkamobilev2.model.KuituoService;
import com.bravivan.konkamobilev2.services.BusinessShopDev;
import com.bravivan.konkamobilev2.services.BusinessVisitPlanServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.KonkaLog;
import com.bravivan.view.selfSpinnerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//业务管理之拓展计划-商圈客户开拓计划
public class BusinessAddShopDevActivity extends BaseFullActivity {
	LinearLayout select_type;

	private Button btnBack;
	TextView mTitle;
	private Button btnSave;

	TextView txtadd_date;
	EditText edtcust_id, edtcustomer_name, edtcustomer_addr;
	EditText edtend_date;
	EditText edtlink_man;
	EditText edtlink_man_phone;
	EditText edtbegin_date;

	EditText edttotal_area;
	EditText edttotal_sell;
	Spinner spndev_state;
	Spinner spnstate;

	Spinner spnr3_total_sell;
	AutoCompleteTextView autocompr3_total_sell;
	AutoCompleteTextView autocompr3_total_index;
	/**
	 * Customer id taken from the launching intent; it stays empty when the intent carries no
	 * extras, and init sends it as the plan id of the visit-plan query.
	 */
	String str_cust_id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_add_shop_dev);

		// The extras are read before init because init's loading thread uses str_cust_id.
		Bundle buddle = getIntent().getExtras();
		if (buddle != null) {
			str_cust_id = buddle.getString("cust_id");
		}
		// init's loading thread posts initData, which needs spnr3_total_sell from initControl; the
		// post runs on the main thread after onCreate returns, so initControl has already bound
		// the spinner by then.
		init();
		initControl();
	}

	/**
	 * Looks up the form widgets and fills the two fixed spinners; save stores a position from each
	 * spinner, so the order of options in these comma strings is data.
	 */
	public void initControl() {
		txtadd_date = (TextView) findViewById(R.id.txtadd_date);
		edtcust_id = (EditText) findViewById(R.id.edtcust_id);

		edtbegin_date = (EditText) findViewById(R.id.edtbegin_date);
		edtend_date = (EditText) findViewById(R.id.edtend_date);
		edtcustomer_name = (EditText) findViewById(R.id.edtcustomer_name);
		edtlink_man = (EditText) findViewById(R.id.edtlink_man);
		edtlink_man_phone = (EditText) findViewById(R.id.edtlink_man_phone);
		edttotal_area = (EditText) findViewById(R.id.edttotal_area);
		edttotal_sell = (EditText) findViewById(R.id.edttotal_sell);
		spndev_state = (Spinner) findViewById(R.id.spndev_state);
		spnstate = (Spinner) findViewById(R.id.spnstate);
		spnr3_total_sell = (Spinner) findviewbyid(R.id.spnr3_total_sell);
		autocompr3_total_sell = (AutoCompleteTextView) findviewbyid(R.id.autocompr3_total_sell);
		autocompr3_total_index = (AutoCompleteTextView) findviewbyid(R.id.autocompr3_total_index);
		// The null checks let layouts without these spinners still open.
		if (spndev_state != null) {
			spndev_state.setAdapter(getAdapterByStr("请选择,开拓中,已关闭,开拓成功"));
		}
		if (spnstate != null) {
			spnstate.setAdapter(getAdapterByStr("请选择,意向一般,意向强烈"));
		}

		// Save sends txtadd_date only when it is non-empty, so whatever setDefaultDate writes here
		// is what gets saved if the user leaves it.
		setDefaultDate((TextView) findViewById(R.id.txtadd_date));
	}

	/**
	 * Posted by the loading thread so that the spinner binding runs on the main thread; it then
	 * dismisses the loading dialog.
	 */
	Runnable runnableUi2 = new Runnable() {

		@Override
		public void run() {
			initData();
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	};
	/**
	 * Posted after a successful save; it closes the screen and the saving dialog.
	 */
	Runnable runnableUi = new Runnable() {

		@Override
		public void run() {
			finish();
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	};

	/**
	 * Turns status codes into the dialog text: 404 shows save_fail, 200 shows save_success, and
	 * 500 and 1000 show save_error, with errMsg appended to the failure and error texts. Any other
	 * code leaves the text unchanged, and nothing happens when there is no dialog.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (dialog != null) {
				switch (msg.what) {
				case 404:
					dialog.setMessage(getResources().getString(R.string.save_fail)
							+ ":" + errMsg);
					break;
				case 200:
					dialog.setMessage(getResources().getString(R.string.save_success));
					break;
				case 1000:
					dialog.setMessage(getResources().getString(R.string.save_error)
							+ ":" + errMsg);
					break;
				case 500:
					dialog.setMessage(getResources().getString(R.string.save_error)
							+ ":" + errMsg);
					break;
				default:
					break;
				}
			}
		}
	};

	/**
	 * Sets up the title bar, starts the initial load and attaches the save logic; onCreate calls
	 * it before initControl.
	 */
	public void init() {
		select_type = (LinearLayout) findViewById(R.id.selectreport_type);
		mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(
				R.string.title_activity_busines_add_shop_dev));

		btnSave = (Button) findViewById(R.id.btnCustom);
		btnBack = (Button) findViewById(R.id.btnBack);

		btnSave = (Button) findViewById(R.id.btnCustom);

		StyleComm styleComm = new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);

		LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
		lnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		styleComm.setLogoStyle(mTitle);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The loading dialog stays up until runnableUi2 dismisses it; it is cancelable so the user
		// can close it if the query stalls.
		dialog = getProgressDialog(getResources().getString(R.string.loading));

		dialog.setCancelable(true);
		dialog.show();
		// The service calls run off the main thread; UI work goes back through handler.post.
		new Thread(new Runnable() {
			@Override
			public void run() {
				KonkaMobileVisitPlan vpl = new KonkaMobileVisitPlan();
				BusinessVisitPlanServices planService = new BusinessVisitPlanServices(
						getBaseContext(), BusinessAddShopDevActivity.this); // 业务service
				vpl.setPlan_id(str_cust_id);
				List<KonkaMobileVisitPlan> list = planService
						.ListCustVisitPlan(vpl);

				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						KonkaMobileVisitPlan pl = list.get(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("year", pl.getYear());
						map.put("month", pl.getMonth());
						map.put("plan_id", pl.getPlan_id());
						map.put("plan_of_access", pl.getPlan_of_access());
						map.put("plan_of_access_cust",
								pl.getPlan_of_access_cust());
						map.put("plan_of_dev_cust", pl.getPlan_of_dev_cust());
						map.put("add_date", pl.getAdd_date());

					}

				}
				nselist = planService.getNSE();
				handler.post(runnableUi2);
			}
		}).start();
		btnSave.setVisibility(View.VISIBLE);
		btnSave.setText(R.string.save);
		// Each click replaces dialog with a new saving dialog and builds the record on a worker
		// thread.
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog = getProgressDialog(getResources().getString(
						R.string.saving));
				dialog.show();
				new Thread(new Runnable() {
					@Override
					public void run() {
						KonkaRShopDev shopdev = new KonkaRShopDev();
						// The end date is built from the picked month as its first day, without
						// zero padding; selectMonth is 1-based, so year Y and month 3 give
						// "Y-3-1".
						if (edtbegin_date != null
								&& edtbegin_date.getText() != null
								) {
							shopdev.setBegin_date(edtbegin_date.getText().toString());
							shopdev.setEnd_date(selectYear+"-"+selectMonth+"-1");
						}
						
						// Optional text fields are copied only when their text is non-empty, so an
						// empty input leaves that property of the record unset.
						if (txtadd_date != null
								&&!"".equals("" + txtadd_date.getText())
								) {
							shopdev.setAdd_date(txtadd_date.getText()
									.toString());
						}

						if (edtcustomer_name != null
								&& !"".equals("" + edtcustomer_name.getText())) {
							shopdev.setCust_name(edtcustomer_name.getText()
									.toString());
						}

						if (edtcustomer_addr != null
								&& !"".equals("" + edtcustomer_addr.getText())) {
							shopdev.setLink_man_addr(edtcustomer_addr
									.getText().toString());
						}

						if (edtlink_man != null
								&& !"".equals("" + edtlink_man.getText())) {
							shopdev.setLink_man_name(edtlink_man.getText()
									.toString());
						}
						if (edtlink_man_phone != null
								&& !"".equals("" + edtlink_man_phone.getText())) {
							shopdev.setLink_man_mobile(edtlink_man_phone
									.getText().toString());
						}
						if (edttotal_area != null
								&& !"".equals("" + edttotal_area.getText())) {
							shopdev.setTotal_area(edttotal_area.getText()
									.toString());
						}
						// The saved total is the c_index that initData's spinner listener wrote
						// into autocompr3_total_index, not the name shown in the spinner.
						if (autocompr3_total_index != null
								&& spnr3_total_sell != null
								&& !""
										.equals(""
												+ spnr3_total_sell
														.getSelectedItemPosition())) {
							shopdev.setTotal_sale(autocompr3_total_index
									.getText().toString());
						}
						// Dev state is saved as the raw position, so the first (placeholder) entry
						// gives "0" and the third option gives "2".
						if (spndev_state != null
								&& spndev_state.getSelectedItem() != null) {
							shopdev.setDev_state(""
									+ spndev_state.getSelectedItemPosition());
						}
						if (spnstate != null
								&& spnstate.getSelectedItem() != null) {
							// State is saved as the position minus one: the placeholder gives
							// "-1", the first real option "0" and the second "1".
							shopdev.setState(""
									+ (spnstate.getSelectedItemPosition() - 1));
						}
						BusinessShopDev business = new BusinessShopDev(
								getBaseContext(), BusinessAddShopDevActivity.this);
						// add runs on this worker thread, and errorDesc holds the service's
						// message whether or not the call succeeds.
						boolean result = business.add(shopdev);
						errMsg = business.errorDesc;
						if (result) {
							// When the description contains "success" and a colon, the piece after
							// the first colon becomes link_id; for example "success:123" gives
							// "123".
							if (errMsg.trim().indexOf("success") >= 0) {
								if (errMsg.split(":").length >= 2) {
									link_id = errMsg.split(":")[1];
									link_tab = "KONKA_MOBILE_CUST_VISIT";
								}
							}
							handler.sendEmptyMessage(POST_SUCCESS);
							errMsg = "保存成功！";
							handler.post(runnableUi);
						} else {
							errMsg = business.errorDesc;
							// Code 1000 makes the handler show save_error followed by the
							// service's description.
							handler.sendEmptyMessage(1000);
						}
						// Keeps the status text on screen for about one second before the dialog
						// is dismissed.
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						dialog.dismiss();
					}
				}).start();
			}
		});
		
		// These optional layout buttons forward to the title-bar buttons, so both paths run the
		// same save and close logic.
		Button btnBusiSave = (Button) findViewById(R.id.btnBusiSave);
		if (btnBusiSave != null) {
			btnBusiSave.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					btnSave.performClick();
				}
			});
		}
		Button btnBusiClose = (Button) findViewById(R.id.btnBusiClose);
		if (btnBusiClose != null) {
			btnBusiClose.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					btnBack.performClick();
				}
			});
		}
	}

	List<Map<String, Object>> nselist;

	/**
	 * 绑定下拉列表
	 */
	public void initData() {// 绑定UI表格实现动态数据初始化。
		// Builds two parallel arrays: row 1 holds the names shown in the spinner and row 0 holds
		// the matching c_index values. Slot 0 holds the placeholder with an empty index, so
		// spinner position p maps to listSource[0][p]; three entries give arrays of length 4.
		KuituoService business = new KuituoService(getBaseContext(),
				BusinessAddShopDevActivity.this);
		List<Map<String, Object>> list = business.getNSE();

		final String[][] listSource = new String[2][list.size() + 1];
		listSource[1][0] = "请选择";

		listSource[0][0] = "";
		KonkaLog.i("1----------------------------------" + list.size());
		for (int i = 0; i < list.size(); i++) {
			Map<String, Object> map = list.get(i);
			String c_index = "", c_name = "";
			// If a value is not a String, the cast throws and the copy stops at that key, so the
			// remaining strings for that entry stay empty.
			try {
				c_index = (String) map.get("c_index");
				c_name = (String) map.get("c_name");
			} catch (Exception e) {
				e.printStackTrace();
			}
			listSource[1][(i + 1)] = c_name;
			listSource[0][(i + 1)] = c_index;
		}

		String[] list_at = listSource[1];
		selfSpinnerAdapter adapter2 = new selfSpinnerAdapter(this, list_at);

		if (spnr3_total_sell != null) {
			spnr3_total_sell.setAdapter(adapter2);

			spnr3_total_sell
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							if (autocompr3_total_sell != null) {
								autocompr3_total_sell
										.setText(spnr3_total_sell
												.getSelectedItem().toString());
							}
							if (autocompr3_total_index != null) {
								// arg2 is the selected position, so choosing the placeholder
								// writes an empty index.
								autocompr3_total_index.setText(listSource[0][arg2]);

							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {

						}
					});
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.business_add_shop_dev, menu);
		return true;
	}
	/**
	 * Holds 0 for the begin date and 1 for the end date; rqClick sets it before opening the
	 * dialog, and setMonthView reads it.
	 */
	int selectDatePicker = 0; 

	/**
	 * Writes the picked date as year-month-day, without zero padding, into the field chosen by
	 * selectDatePicker.
	 */
	public void setMonthView() {
		KonkaLog.i("run this setMonthView" + selectDatePicker);
		switch (selectDatePicker) {
		case 0:

			if (edtbegin_date != null)
				edtbegin_date.setText(selectYear + "-" + selectMonth + "-" + selectDay);
			break;
		case 1:
			if (edtend_date != null)
				edtend_date.setText(selectYear + "-" + selectMonth + "-" + selectDay);
			break;

		}
	}

	/**
	 * Both date fields open the same dialog id, and only selectDatePicker records which field
	 * asked.
	 */
	public void rqClick(View v) {
		switch (v.getId()) {
		case R.id.edtbegin_date:
			selectDatePicker = 0;
			showDialog(BusinessAddShopDevActivity.DATE_DIALOG_ID);
			break;
		case R.id.edtend_date:
			selectDatePicker = 1;

			showDialog(BusinessAddShopDevActivity.DATE_DIALOG_ID);
			break;

		}

	}

	static final int DATE_DIALOG_ID = 0;

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:

			// DatePickerDialog months are zero-based, hence the minus one; the dialog opens on day
			// 1. Android creates a dialog only on the first showDialog call for an id, so this
			// starting date applies only to that first opening.
			dialog = new DatePickerDialog(this, mDateSetListener, selectYear,
					selectMonth - 1, 1);

			break;
		default:
			break;
		}
		return dialog;
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			selectYear = year;
			// Stores the month 1-based; for example monthOfYear 0 becomes 1, which setMonthView
			// and the save code both expect.
			selectMonth = monthOfYear + 1;
			selectDay = dayOfMonth;
			setMonthView();
		}
	};
}
