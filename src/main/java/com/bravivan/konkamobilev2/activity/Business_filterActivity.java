/*
 * Filter form that picks its layout from the "list_type" and "report_type" extras, fills its
 * spinners after a background customer load, and hands the entered criteria back to the caller as
 * a result. onCreate chooses the layout; init then wires the title bar, initControl looks up the
 * form fields, and initData starts a worker thread that posts runnableUi so initSpinner runs on
 * the UI thread. Pressing save shows a progress dialog and posts runnableUi2, which copies every
 * field the layout has into extras, sets the result code and finishes. The two date fields share
 * one date dialog, and its callback writes into whichever field rqClick last recorded.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.services.BusinessServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.DataComm;
import com.bravivan.util.KonkaLog;

public class Business_filterActivity extends BaseFullActivity {
	LinearLayout select_type;
	TextView mTitle;
	private Button btnSave;
	private Button btnBack;
	String list_type = "";
	String report_type = "";

	EditText edtbegin_date;
	Spinner spnstat;
	Spinner spnseller;
	Spinner spnshop;
	Spinner spncustomer;
	EditText edtywy_name;
	EditText edtcustomer_dev;
	EditText edtend_date;
	Button btnBusiSave;
	Button btnBusiClose;
	
	/**
	 * Posted from the worker thread once the customer load returns, so the spinners are filled on
	 * the UI thread; it then closes the loading dialog.
	 */
	Runnable runnableUi = new Runnable() {
		@Override
		public void run() {
			initSpinner();
			if(dialog!=null)
				dialog.dismiss();
		}
	};
	/**
	 * Maps a status code in msg.what to save-result text on the open dialog; 500 and 1000 show the
	 * same error text, and any other code changes nothing.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (dialog != null) {
				switch (msg.what) {
				case 200:
					dialog.setMessage(getResources().getString(
							R.string.save_success));
					break;
				case 404:
					dialog.setMessage(getResources().getString(
							R.string.save_fail)
							+ ":" + errMsg);
					break;
				case 500:
					dialog.setMessage(getResources().getString(
							R.string.save_error)
							+ ":" + errMsg);
					break;
				case 1000:
					dialog.setMessage(getResources().getString(
							R.string.save_error)
							+ ":" + errMsg);
					break;
				default:
					break;
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras can be absent, and getString can return null for a missing key, which is why each
		// type is checked for null below; with no extras both keep their empty defaults and the
		// generic layout is used.
		Bundle oldBundle = getIntent().getExtras();
		if (oldBundle != null)
			this.list_type = oldBundle.getString("list_type");

		if (oldBundle != null)
			this.report_type = oldBundle.getString("report_type");

		// With list_type "1", report_type "4" gives the day-report layout and any other
		// report_type gives the generic one. The checks for "2", "3" and "4" below call
		// setContentView again and replace that choice.
		if (list_type != null) {
			boolean is_day = this.list_type.equals("1");
			if (report_type != null & is_day) {
				if ("4".equals(report_type)) {
					setContentView(R.layout.activity_business_filter_dayreport);
				} else {
					setContentView(R.layout.activity_business_filter);
				}

			} else {
				setContentView(R.layout.activity_business_filter);
			}
		} else {
			setContentView(R.layout.activity_business_filter);
		}
		if (list_type != null && list_type.equals("2")) {
			setContentView(R.layout.activity_business_filter_dev);
		}
		if (list_type != null && list_type.equals("3")) {
			setContentView(R.layout.activity_business_filter_plan);
		}
		
		if (list_type != null && list_type.equals("4")) {
			setContentView(R.layout.activity_business_filter_dayreport);
		}
		setTheme(R.style.ThemeTranslucent);
		// These must run after setContentView because they look up views in the chosen layout, and
		// initData goes last because its callback fills spinners found by initControl.
		init();
		initControl();
		initData();
	}

	/**
	 * Layouts differ, so any field here may be null, and runnableUi2 and setMonthView check each
	 * one. Only lnback is used unchecked, so every layout must contain it. setMonthView calls this
	 * again, which re-registers the listeners.
	 */
	public void initControl() {
		edtbegin_date = (EditText) findViewById(R.id.edtbegin_date);
		edtend_date = (EditText) findViewById(R.id.edtend_date);
		edtcustomer_dev = (EditText) findViewById(R.id.edtcustomer);
		this.spnstat = (Spinner) findViewById(R.id.spnstat);
		spnseller = (Spinner) findViewById(R.id.spnseller);
		spnshop = (Spinner) findViewById(R.id.spnshop);
		spncustomer = (Spinner) findViewById(R.id.spncustomer);
		edtywy_name = (EditText)findViewById(R.id.edtywy_name);
		LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
		lnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		
		this.btnBusiSave = (Button)findViewById(R.id.btnBusiSave);
		if(btnBusiSave!=null)
		{
			btnBusiSave.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The in-form save button reuses the title-bar save handler, so both buttons
					// build the same result.
					btnSave.performClick();
				}
			});
				
		}
		this.btnBusiClose = (Button)findViewById(R.id.btnBusiClose);
		if(btnBusiClose!=null)
		{
			btnBusiClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
				
		}
	}
	

	@SuppressWarnings("deprecation")
	public void initData() {
		// 进度条
		dialog = getProgressDialog(getResources().getString(R.string.loading));
		dialog.setCancelable(true);// 设置进度条是否可以按退回键取消
		dialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {

				BusinessServices business = new BusinessServices(
						getBaseContext(), Business_filterActivity.this);
				// Defaults to "1". Only report_type "2" switches it to "2"; any other value,
				// including "10" or null, keeps "1".
				String cust_type = "1";
				if (report_type != null && report_type.equals("1")) {
					cust_type = "1";// 表示卖场
				}
				if (report_type != null && report_type.equals("2")) {
					cust_type = "2";// 表示KA
				}
				business.getCustomerData("", cust_type);
				// Posted only after getCustomerData returns, so initSpinner runs after the load.
				// The sleep delays only the end of this worker thread.
				handler.post(runnableUi);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * One catch covers every step, so an exception at one spinner skips all the spinners after it
	 * instead of crashing.
	 */
	public void initSpinner() {
		try {

			if (spnstat != null) {
				spnstat = (Spinner) this.findViewById(R.id.spnstat);
			}
			// Built from a comma-separated string with three entries; the first is the
			// placeholder, and runnableUi2 turns the selected position into "stat".
			spnstat.setAdapter(getAdapterByStr("请选择,需跟踪,已关闭"));
			if (spnseller != null) {
				spnseller = (Spinner) this.findViewById(R.id.spnseller);
			}
			spnseller.setAdapter(getAdapterByStr("请选择"));
			// spnshop and spncustomer are looked up again here only when initControl left them
			// null.
			if (spnshop == null) {
				spnshop = (Spinner) findViewById(R.id.spnshop);
			}
			// 商圈
			spnshop.setAdapter(DataComm
					.getStoreListforbusiness(
							(selfLocation) Business_filterActivity.this
									.getApplication(),
							Business_filterActivity.this));
			if (spncustomer == null) {
				spncustomer = (Spinner) findViewById(R.id.spncustomer);
			}
			spncustomer.setAdapter(DataComm.getKonkaR3List(
					(selfLocation) Business_filterActivity.this
							.getApplication(), Business_filterActivity.this));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sets up the shared title bar. The back button finishes, and the save button becomes the
	 * form's submit action.
	 */
	public void init() {
		select_type = (LinearLayout) findViewById(R.id.selectreport_type);
		mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(
				R.string.title_activity_business_filter));
		btnSave = (Button) findViewById(R.id.btnCustom);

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
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnSave.setVisibility(View.VISIBLE);
		btnSave.setText(R.string.save);
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog = getProgressDialog(getResources().getString(
						R.string.saving));
				dialog.show();
				// This thread only posts runnableUi2 back to the handler, so the bundle is still
				// built on the UI thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						handler.post(runnableUi2);
					}
				}).start();
			}
		});
	}

	/**
	 * Builds the result extras. A key is added only for a field the current layout has, so the
	 * caller must allow any key to be missing. Because the intent goes to setResult rather than
	 * startActivity, its target class only labels the data.
	 */
	Runnable runnableUi2 = new Runnable() {
		@Override
		public void run() {
			Intent intent = new Intent(Business_filterActivity.this,
					Busines_listActivity.class);
			Bundle bundle = new Bundle();

			if (edtbegin_date != null && edtbegin_date.getText() != null) {
				bundle.putString("begin_date", edtbegin_date.getText()
						.toString());
			}

			if (edtend_date != null && edtend_date.getText() != null) {
				bundle.putString("end_date", edtend_date.getText().toString());
			}
			
			if (spnstat != null && spnstat.getSelectedItem() != null) {
				int idx = spnstat.getSelectedItemPosition();
				// Shifts the position down by one. The placeholder at 0 gives "-1", the second
				// entry "0", and the third "1".
				bundle.putString("stat", (idx-1)+"");
			}

			if (spncustomer != null && spncustomer.getSelectedItem() != null) {
				bundle.putString("customer", spncustomer.getSelectedItem()
						.toString());
			}

			if (spnshop != null && spnshop.getSelectedItem() != null) {
				bundle.putString("shop",
						spnshop.getSelectedItem().toString());
			}

			if (spnseller != null && spnseller.getSelectedItem() != null) {
				bundle.putString("spnseller",
						spnseller.getSelectedItem().toString());
			}

			if (edtcustomer_dev != null && edtcustomer_dev.getText() != null) {// 客户名称
				bundle.putString("customer_dev", edtcustomer_dev.getText()
						.toString());
			}

			if (edtywy_name != null && edtywy_name.getText() != null) {
				bundle.putString("ywy_name", edtywy_name.getText()
						.toString());
			}
			intent.putExtras(bundle);
			// report_type "10" returns code 10000 instead of RESULT_OK, so the caller can tell
			// this request apart.
			if (report_type != null && report_type.equals("10")) {
				setResult(10000, intent);
			} else {
				setResult(RESULT_OK, intent);
			}

			dialog.dismiss();
			finish();
		}
	};

	// =======以下是时间选择=============
	int selectDatePicker = 0;
	/**
	 * The id passed to showDialog and matched in onCreateDialog for the shared date dialog.
	 */
	static final int DATE_DIALOG_ID = 0;

	// 选择日期
	public void rqClick(View v) {
		// Records the target field (0 for begin, 1 for end) before showing the dialog, because
		// both fields share one dialog and one callback.
		switch (v.getId()) {
		case R.id.edtbegin_date:
			selectDatePicker = 0;
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.edtend_date:
			selectDatePicker = 1;
			showDialog(DATE_DIALOG_ID);
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// showDialog builds this once per id and reuses it afterwards. DatePicker months are
			// zero-based, so the stored one-based month is reduced by one, and the day always
			// starts at 1.
			return new DatePickerDialog(this, mDateSetListener, selectYear,
					selectMonth - 1, 1);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			selectYear = year;
			// Converts back to a one-based month: a picked monthOfYear of 2 is stored as 3, and
			// the field reads year-3-day with no zero padding.
			selectMonth = monthOfYear + 1;
			selectDay = dayOfMonth;
			setMonthView();
		}
	};

	public void setMonthView() {
		KonkaLog.i("run this setMonthView" + selectDatePicker);
		// Refreshes the field references before writing, so the field that rqClick chose is found
		// in the current layout.
		initControl();
		switch (selectDatePicker) {
		case 0:
			if (edtbegin_date != null)
				edtbegin_date.setText(selectYear + "-" + selectMonth + "-"
						+ selectDay);
			break;
		case 1:
			if (edtend_date != null)
				edtend_date.setText(selectYear + "-" + selectMonth + "-"
						+ selectDay);
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.business_filter, menu);
		return true;
	}

}
