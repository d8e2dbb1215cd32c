package com.bravivan.konkamobilev2.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.KonkaRShopDev;
import com.bravivan.konkamobilev2.services.BusinessServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.KonkaLog;

/**
 * Fields marked with no modifier are package-visible, unlike the private view fields.
 */
public class AlertKaituoActivity extends BaseFullActivity {

	private Button btnBack;
	private Button btnSave;
	Button btnBusiSave;
	Button btnBusiClose;
	private TextView txtadd_date;
	private EditText edtbegin_date;
	private EditText edtend_date;
	private TextView txtcust_addr;
	private EditText edtmemo;
	private CheckBox chkstate_0;
	private CheckBox chkstate_1;
	private CheckBox chkis_upload;

	/**
	 * Filled from the intent extras in onCreate; Bundle.getString gives null for any key that is
	 * missing.
	 */
	String kait_addr = "";
	String cust_id = "";
	String chuanj_time = "";
	String kait_time = "";
	String customer_name = "";
	String kait_result = "";
	String kait_memo = "";
	String kait_todo = "";
	String fj_paths = "";
	String visit_id = "";

	/**
	 * 0 sends the picked date to the begin field and 1 to the end field; rqClick sets it and
	 * setMonthView reads it.
	 */
	private int selectDatePicker = 0;

	boolean isInitDating = false;

	/**
	 * Posted to the handler, so it runs on the UI thread; when upload is checked it opens the
	 * photo capture screen with the link values set by the save thread, then closes this screen.
	 */
	Runnable runnableUi = new Runnable() {

		@Override
		public void run() {
			// 更新界面
			if (chkis_upload != null && chkis_upload.isChecked()) {
				upload(chkis_upload);
				finish();
			} else
				finish();
			dialog.dismiss();
		}

	};

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			selectYear = year;
			// DatePicker months count from 0, so the value is stored 1-based; onCreateDialog
			// subtracts 1 again when it reopens the picker.
			selectMonth = monthOfYear + 1;
			selectDay = dayOfMonth;
			setMonthView();

		}
	};

	/**
	 * Code 1000 marks an addKaituo failure and shows the same error text as 500, followed by
	 * errMsg.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (dialog != null)
				switch (msg.what) {
				case 200:
					dialog.setMessage(AlertKaituoActivity.this.getResources()
							.getString(R.string.save_success));
					// The success message also schedules runnableUi, which decides between upload
					// and finish.
					handler.post(runnableUi);
					break;
				case 404:
					dialog.setMessage(AlertKaituoActivity.this.getResources()
							.getString(R.string.save_fail) + ":" + errMsg);
					break;
				case 500:
					dialog.setMessage(AlertKaituoActivity.this.getResources()
							.getString(R.string.save_error) + ":" + errMsg);
					break;
				case 1000:
					dialog.setMessage(AlertKaituoActivity.this.getResources()
							.getString(R.string.save_error) + ":" + errMsg);
					break;
				default:
					break;
				}
		}
	};

	/**
	 * Each view is null-checked before it is filled; setEditDefaultDate is applied to both date
	 * fields after the texts are set.
	 */
	private void initData() {
		if (txtadd_date != null) {
			txtadd_date.setText(chuanj_time);
		}
		if (edtbegin_date != null) {
			edtbegin_date.setText(kait_time);
		}
		if (txtcust_addr != null) {
			txtcust_addr.setText(kait_addr);
		}
		if (edtmemo != null) {
			edtmemo.setText(kait_memo);
		}
		setEditDefaultDate(edtbegin_date);
		setEditDefaultDate(edtend_date);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_report_devlog);

		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(this.getResources().getString(
				R.string.title_activity_task_son));
		// 取得传来的参数
		Bundle buddle = this.getIntent().getExtras();
		kait_addr = buddle.getString("kait_addr");
		cust_id = buddle.getString("cust_id");
		chuanj_time = buddle.getString("chuanj_time");
		kait_time = buddle.getString("kait_time");
		customer_name = buddle.getString("customer_name");
		kait_result = buddle.getString("kait_result");
		kait_memo = buddle.getString("kait_memo");
		kait_todo = buddle.getString("kait_todo");
		fj_paths = buddle.getString("fj_paths");
		visit_id = buddle.getString("visit_id");
		// init already calls initData; the call after it writes the same values a second time.
		init();
		initData();

		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		StyleComm styleComm = new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		styleComm.setLogoStyle(mTitle);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		btnSave.setVisibility(View.VISIBLE);
		btnSave.setText(R.string.save);
		btnSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Stored in the shared dialog field so the handler and runnableUi can update and
				// dismiss it.
				dialog = getProgressDialog(getResources().getString(
						R.string.saving));
				dialog.show();
				new Thread(new Runnable() {
					@Override
					public void run() {

						KonkaRShopDev dev = new KonkaRShopDev();
						if (txtadd_date != null) {
							dev.setAdd_date(txtadd_date.getText().toString());
						}
						if (edtbegin_date != null) {
							dev.setBegin_date(edtbegin_date.getText()
									.toString());
						}
						if (txtcust_addr != null) {
							String addrText = txtcust_addr.getText().toString();

							// The address text is split on commas; for "A,B,C", position_x gets
							// "C" and position_y gets "B". With fewer than three parts both
							// positions are empty, and the full text is always kept as the
							// address.
							String[] parts = addrText.split(",");
							if (parts != null && parts.length > 2) {
								dev.setPosition_x(parts[2]);
								dev.setPosition_y(parts[1]);
								dev.setAddr(addrText);
							} else {
								dev.setPosition_x("");
								dev.setPosition_y("");
								dev.setAddr(addrText);
							}

						}

						if (edtmemo != null) {
							dev.setKaituo_memo(edtmemo.getText().toString());
						}
						// If both boxes are checked, "1" wins because it is set last; if neither
						// is checked, no state is set.
						if (chkstate_0 != null && chkstate_0.isChecked()) {
							dev.setState("0");
						}
						if (chkstate_1 != null && chkstate_1.isChecked()) {
							dev.setState("1");
						}

						dev.setCust_id(cust_id);
						dev.setVisit_id(visit_id);

						BusinessServices tss = new BusinessServices(
								getBaseContext(), AlertKaituoActivity.this);

						boolean status = tss.addKaituo(dev);
						// errorDesc carries the service's reply on both paths; on success it may
						// hold the new record's link id.
						errMsg = tss.errorDesc;

						KonkaLog.i(errMsg);

						if (status) {
							
							// For a reply such as "success:123", link_id becomes "123" and
							// link_tab is set for the capture screen; otherwise both keep their
							// earlier values.
							if(errMsg.trim().indexOf("success")>=0&&errMsg.split(":").length>=2)
		                    {
		                     link_id=errMsg.split(":")[1];
		                     link_tab="KONKA_MOBILE_CUST_VISIT";
		                    }
							handler.sendEmptyMessage(POST_SUCCESS);
							// errMsg is replaced with a fixed success text only after the link id
							// has been read from it.
							errMsg = "保存成功！";
							handler.post(runnableUi);
						} else {
							errMsg = tss.errorDesc;
							handler.sendEmptyMessage(1000);
						}
						// The pause leaves the final message visible before the dialog is
						// dismissed.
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

		LinearLayout lnback = (LinearLayout) this.findViewById(R.id.lnback);
		LinearLayout lncustom = (LinearLayout) this.findViewById(R.id.lncustom);

		lnback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 返回
				AlertKaituoActivity.this.finish();
			}
		});
		lncustom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 保存
				btnSave.performClick();
			}
		});

	}

	/**
	 * Passes link_tab and link_id, capture mode "old" and ismulit 0 so the capture screen can
	 * attach images to the saved record.
	 */
	public void upload(View v) {
		Intent mainIntent = new Intent(this, CaptureImageActivity.class);
		Bundle budd = new Bundle();
		budd.putString("link_tab", link_tab);
		budd.putString("link_id", link_id);
		budd.putString("capture", "old");
		budd.putInt("ismulit", 0);
		mainIntent.putExtras(budd);
		startActivity(mainIntent);
	}

	/**
	 * Binds every form view; a view absent from the layout stays null, which is why later code
	 * checks each one.
	 */
	private void init() {

		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		txtadd_date = (TextView) findviewbyid(R.id.txtadd_date);
		edtbegin_date = (EditText) findviewbyid(R.id.edtbegin_date);
		edtend_date = (EditText) findviewbyid(R.id.edtend_date);
		txtcust_addr = (TextView) findviewbyid(R.id.txtcust_addr);
		edtmemo = (EditText) findviewbyid(R.id.edtmemo);
		chkstate_0 = (CheckBox) findviewbyid(R.id.chkstate_0);
		chkstate_1 = (CheckBox) findviewbyid(R.id.chkstate_1);
		chkis_upload = (CheckBox) findviewbyid(R.id.chkis_upload);

		TextView txtResult = (TextView) findviewbyid(R.id.txtresult);

		LinearLayout kaitFj = (LinearLayout) findviewbyid(R.id.kait_fj);
		Button button = (Button) findviewbyid(R.id.but);
		initData();
		btnBusiSave=(Button)findViewById(R.id.btnBusiSave);
		// These optional buttons only forward to the save and back buttons, so all paths share one
		// set of handlers.
		if(btnBusiSave != null) btnBusiSave.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				//补单保存直接调用保存
				btnSave.performClick();
			}
		});
		btnBusiClose=(Button)findViewById(R.id.btnBusiClose);
		if(btnBusiClose != null) btnBusiClose.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				btnBack.performClick();
			}
		});
	}

	/**
	 * The view id decides the target field: edtend_taskdate and edtend_date fill the end date,
	 * and edtbegin_taskdate fills the begin date.
	 */
	public void rqClick(View v) {
		switch (v.getId()) {
		case R.id.edtend_taskdate:
		case R.id.edtend_date:
			selectDatePicker = 1;
			AlertKaituoActivity.this.showDialog(DATE_DIALOG_ID);
			break;
		case R.id.edtbegin_taskdate:
			selectDatePicker = 0;
			AlertKaituoActivity.this.showDialog(DATE_DIALOG_ID);
			break;

		default:
			break;
		}
	}

	/**
	 * Writes the picked date without zero padding; for example, month index 0 and day 5 become the
	 * text "Y-1-5", where Y is the picked year.
	 */
	public void setMonthView() {
		com.bravivan.util.KonkaLog.i("run this setMonthView" + selectDatePicker);

		switch (selectDatePicker) {
		case 0:
			if (edtbegin_date != null) {
				edtbegin_date.setText(selectYear + "-" + selectMonth + "-"
						+ selectDay);
			}

			break;
		case 1:
			if (edtend_date != null) {
				edtend_date.setText(selectYear + "-" + selectMonth + "-"
						+ selectDay);
			}
			break;
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sell_list, menu);
		return true;
	}

	static final int DATE_DIALOG_ID = 0;

	@Override
	protected Dialog onCreateDialog(int id) {
		// Any id other than DATE_DIALOG_ID returns null, so no dialog is shown.
		DatePickerDialog dialog = null;

		switch (id) {
		case DATE_DIALOG_ID:
			// The picker always opens on day 1 of the stored year and month, not on the field's
			// current date.
			dialog = new DatePickerDialog(this, mDateSetListener, selectYear,
					selectMonth - 1, 1);

			break;
		}
		return dialog;
	}

}
