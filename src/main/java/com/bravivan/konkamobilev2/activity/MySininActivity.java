/*
 * Shows the signed-in user's sign-in records for one month and lets them move between months or
 * pick a month from a date dialog. The shared fields selectYear and selectMonth hold the month on
 * screen, with selectMonth kept in 1..12. Each change of month refreshes the label through
 * setMonthView and calls initData. initData queries InitSininServices on a worker thread, stores
 * the result in signList, and posts message 10. progressHandler handles that message on the main
 * thread by rebuilding the list adapter and closing the progress dialog. isInitDating makes a
 * request arriving during a load do nothing.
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.SignInfo;
import com.bravivan.konkamobilev2.services.InitSininServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.CalendarComm;
import com.bravivan.view.MySignImageAndTextListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MySininActivity extends BaseFullActivity {

	private Button btnBack;
	private Button btnNextMonth;
	private Button btnSave;
	private ListView listview;
	private Button btnPreMonth;
	private TextView txtMonth;
	int thisDate;

	String date = null;
	static final int DATE_DIALOG_ID = 0;
	InitSininServices iss = null;
	List<Map<String, Object>> temData = new ArrayList<Map<String, Object>>();
	List<SignInfo> signList = null;
	SignInfo signInfo = null;
	private int selectMonth = CalendarComm.getNowMonth() ;
	private int selectYear =CalendarComm.getNowYear() ;
	/**
	 * Every path in this file sets the value to 2, which selects the month-only label in
	 * setMonthView.
	 */
	private int searchType = 2;
	/**
	 * True from the start of a load until its worker thread ends; initData ignores calls while it
	 * is set.
	 */
	boolean isInitDating = false;
	// 触发更新
	private Handler progressHandler = new Handler() {
		// This handler is created with the activity on the main thread, so the view work below
		// runs there; only message 10, posted by the initData worker after signList is filled, is
		// acted on.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				// 获取数据
				refreshView();
				if(dialog!=null){
					dialog.dismiss();
				}
				
				break;
			}
		}
	};

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		
		

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			selectYear = year;
			// DatePicker months are 0-based, so picking March gives monthOfYear 2 and selectMonth
			// 3.
			selectMonth = monthOfYear+1;
			searchType = 2 ;
			initData();
			setMonthView();
			
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mysin);
		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(R.string.title_activity_mysin));
		// init must run before setMonthView, because setMonthView leaves the label blank while
		// txtMonth is still null.
		init();
		
		btnBack = (Button) findViewById(R.id.btnBack);

		btnSave = (Button) findViewById(R.id.btnCustom);

		StyleComm styleComm = new StyleComm(this);

		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);

		styleComm.setLinerBGStyle(lntopbg);
		styleComm.setLogoStyle(mTitle);

		btnBack.setVisibility(Button.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MySininActivity.this.finish();
			}
		});
		
		initData();
		setMonthView();

		btnSave.setVisibility(Button.GONE);
		
		
		final LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback); 
		final LinearLayout lncustom = (LinearLayout) findViewById(R.id.lncustom); 
		
		lnback.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				MySininActivity.this.finish();
				
			}
			
		});
		lncustom.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				btnSave.performClick();
				
			}
			
		});
	}

	/**
	 * Looks up the month label and the previous/next buttons and attaches their listeners; tapping
	 * the label opens the date dialog built in onCreateDialog.
	 */
	private void init() {

		btnBack = (Button) findViewById(R.id.btnBack);

		btnSave = (Button) findViewById(R.id.btnCustom);

		txtMonth = (TextView) findviewbyid(R.id.txtMonth);

		txtMonth = (TextView) findViewById(R.id.txtMonth);
		txtMonth.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});

		btnPreMonth = (Button) findViewById(R.id.btnPreMonth);

		btnNextMonth = (Button) findviewbyid(R.id.btnNextMonth);

		btnNextMonth.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v2) {
				searchType = 2 ;
				// addMonth only starts a background load, so the button is enabled again as soon
				// as it returns.
				v2.setEnabled(false);
				addMonth(1);
				v2.setEnabled(true);
			}
		});

		btnPreMonth.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v2) {
				searchType = 2;
				v2.setEnabled(false);
				addMonth(-1);
				v2.setEnabled(true);
			}
		});

	}

	

	/**
	 * Steps the month with year wrap-around: month 1 with -1 becomes month 12 of the previous
	 * year, and month 12 with +1 becomes month 1 of the next year. Any other value leaves the
	 * month unchanged, but the label and data are still refreshed.
	 */
	public void addMonth(int addvalue) {

		switch (addvalue) {
		case -1:
			if (selectMonth > 1) {
				selectMonth = selectMonth - 1;
			} else {
				selectMonth = 12;
				selectYear = selectYear -1 ;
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

		default:
			break;

		}
		setMonthView();
		initData();

	}

	// 更新年月显示
	private void setMonthView() {
		if (this.txtMonth != null) {
					if(searchType ==2 ){
						this.txtMonth.setText("月份:" + selectYear + getStringFromRes(R.string.year)
								+ selectMonth + getStringFromRes(R.string.month));
					}else{
						this.txtMonth.setText("日期:" + selectYear + getStringFromRes(R.string.year)
								+ selectMonth + getStringFromRes(R.string.month) + selectDay + getStringFromRes(R.string.day));
					}
			
		}
	}

	/**
	 * Builds a fresh adapter from the current signList each time, so the list shows whatever the
	 * latest completed load stored.
	 */
	public void refreshView() {
		this.listview = (ListView) findviewbyid(R.id.lstsininlist);
		MySignImageAndTextListAdapter sim = new MySignImageAndTextListAdapter(
				this, signList, listview, "1");
		listview.setAdapter(sim);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Reads selectYear and selectMonth on the worker thread, so a change made during a load is
	 * fetched only by the next call. The month is not zero-padded, so month 3 gives a range from
	 * day 01 to maxDay in the form year-3-01.
	 */
	private void initData() {
		if (!isInitDating) {
			isInitDating = true;
			dialog = ProgressDialog.show(this, this.getResources().getString(
					R.string.app_name), this.getResources().getString(R.string.loading), true);
			dialog.show();
			if (dialog != null) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						
						try {
							
							InitSininServices s = new InitSininServices(
									MySininActivity.this, getBaseContext());
							String maxDay = s.selectMaxDayByMonth(selectMonth + "",selectYear+"");
							// 所有签到记录
							signList = s.LookMySignInfo( selectYear+"-"+selectMonth+ "-01",  selectYear+"-"+selectMonth+ "-" + maxDay);
							progressHandler.sendEmptyMessage(10);
						} catch (Exception e) {

							// On failure no message is posted, so the list keeps its previous
							// contents and only the dialog is closed.
							dialog.dismiss();
						}
						// Cleared on both success and failure, so later month changes can start a
						// new load.
						isInitDating = false;
					}
				}).start();
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			// The dialog opens on day 1 of the shown month, converted back to the 0-based month
			// DatePicker expects.
			dialog = new DatePickerDialog(this, mDateSetListener, selectYear,
					selectMonth - 1, 1);
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Android reuses a dialog after it is first created by showDialog, so the date is synced
		// to the current month on every opening.
		super.onPrepareDialog(id, dialog);
		if (id == DATE_DIALOG_ID) {
			((DatePickerDialog) dialog).updateDate(selectYear, selectMonth - 1, 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any started activity that returns RESULT_CANCELED reloads the month, whatever its
		// requestCode.
		switch (resultCode) {
		
		case RESULT_CANCELED:
			initData();
			break;
		default:
			break;
		}
	}

}
