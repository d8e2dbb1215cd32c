/*
 * Shows a filter screen with a begin date, an end date and a store name field, starting from the
 * filter conditions passed in the launching intent's extras. Tapping either date label opens one
 * shared date picker, and SelectType records which label the chosen date is written back to. The
 * search button copies the current field values into that same intent's extras and returns it with
 * RESULT_OK. The back button and finish(View) close the screen without those values.
 */
package com.bravivan.konkamobilev2.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.model.searchInfo;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.CalendarComm;
import com.bravivan.util.DataComm;
import com.bravivan.util.KonkaLog;

public class GlobalFilterActivity extends BaseFullActivity {

	private AutoCompleteTextView autocpxh;
	private EditText edit_shop;
	private Button btnBack;
	private Button btnSave;
	private Spinner spnsell_md;
	private TextView gmrq_begin;
	private EditText gmzdh;
	private EditText gmzmc;
	private Button searchButton;
	private TextView gmrq_end;
	private EditText editsell_md;
	private TextView txt_md;
	/**
	 * Picker state holds a one-based month. It starts at today and is overwritten by each chosen
	 * date, so the next picker opens on the last pick.
	 */
	private int selectMonth = CalendarComm.getNowMonth();
	private int selectYear = CalendarComm.getNowYear();
	private int selectDay = CalendarComm.getNowDay();
	static final int DATE_DIALOG_ID = 0;
	/**
	 * 1 sends the picked date to the begin label and 2 to the end label; any other value drops the
	 * pick.
	 */
	private int SelectType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_global_filter);
		init();
		initSpinner();
	}

	public searchInfo getSearchInfo() {
		searchInfo si = new searchInfo();
		return si;
	}

	/**
	 * Result code 0 is RESULT_CANCELED, and the new intent carries no extras, so the caller gets
	 * none of the filter values the search button would return.
	 */
	public void finish(View view) {
		Intent intent = new Intent(this, R3OrderActivity.class);
		setResult(0, intent);
		finish();
	}

	public void init() {
		spnsell_md = (Spinner) findViewById(R.id.Spnsell_md);
		autocpxh = (AutoCompleteTextView) findViewById(R.id.autocpxh);
		btnSave = (Button) this.findViewById(R.id.btnCustom);
		btnBack = (Button) this.findViewById(R.id.btnBack);
		btnSave = (Button) this.findViewById(R.id.btnCustom);
		// Hands the launching intent's extras to the base class before the date labels below are
		// given their starting text.
		super.getFilterCond(this.getIntent().getExtras());
		final StyleComm sc = new StyleComm(this);
		gmzmc = (EditText) findViewById(R.id.edtsell_gmzmc);
		gmzdh = (EditText) findViewById(R.id.edtsell_gmzdh);
		gmrq_begin = (TextView) findViewById(R.id.Txtsell_gmrq);
		gmrq_begin.setText(_in_begin_date);
		txt_md = (TextView) findViewById(R.id.txtsell_md);
		gmrq_end = (TextView) findViewById(R.id.Txtsell_gmrq_end);
		gmrq_end.setText(_in_end_date);
		editsell_md = (EditText) findviewbyid(R.id.editsell_md);

		searchButton = (Button) this.findViewById(R.id.btnsearch);
		searchButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selfLocation.getInstance();
				getSearchInfo();
				// Reuses the launching intent and its extras, so every key passed in comes back
				// unchanged except the five written here. This needs the activity to have been
				// started with extras, since getExtras returns null otherwise.
				Intent intent = getIntent();
				Bundle bundle = intent.getExtras();
				bundle.putString("begin_date", gmrq_begin.getText().toString());
				bundle.putString("end_date", gmrq_end.getText().toString());
				bundle.putString("store_name_like", editsell_md.getText().toString());
				KonkaLog.i("----------1-----------------" + editsell_md.getText().toString());
				// store_id is always reset, so the returned filter carries the store only as typed
				// text, under both store_name_like and store_name.
				bundle.putString("store_id", "");
				if (editsell_md != null) {
					bundle.putString("store_name", editsell_md.getText().toString());
				}
				intent.putExtras(bundle);
				GlobalFilterActivity.this.setResult(RESULT_OK, intent);
				GlobalFilterActivity.this.finish();
			}
		});
		gmrq_begin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Marks the begin label as the target before the shared dialog opens; the end
				// label's handler sets 2 instead.
				SelectType = 1;
				showDialog(DATE_DIALOG_ID);
			}
		});
		gmrq_end.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SelectType = 2;
				showDialog(DATE_DIALOG_ID);
			}
		});

		sc.setViewStyle(btnSave);
		sc.setViewStyle(btnBack);

		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(R.string.title_activity_global_filter));
		sc.setLogoStyle(mTitle);
		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		sc.setLinerBGStyle(lntopbg);
		// The custom button is styled above but kept hidden, leaving only back and search.
		btnSave.setVisibility(View.GONE);

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishes without calling setResult, so the caller gets the default canceled
				// result.
				GlobalFilterActivity.this.finish();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.global_filter, menu);
		return true;
	}

	private void initSpinner() {
		try {
			// The store spinner and the autocomplete field each get an adapter built from the same
			// store list. A failure is printed and leaves any view not yet reached without an
			// adapter.
			spnsell_md.setAdapter(DataComm.getStoreList(((selfLocation) getApplication()), this));
			if (autocpxh != null) {
				autocpxh.setAdapter(DataComm.getStoreList(((selfLocation) getApplication()), this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			// DatePickerDialog takes a zero-based month, hence selectMonth - 1. Dialogs shown
			// through showDialog are created once per id and then reused, so this runs only on the
			// first open.
			dialog = new DatePickerDialog(this, mDateSetListener, selectYear, selectMonth - 1, selectDay);
			break;
		}
		return dialog;
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker arg0, int selyear, int monthOfYear, int dayOfMonth) {
			selectYear = selyear;
			// Converts back to a one-based month. Picking the fifth day of the third month gives
			// monthOfYear 2, selectMonth 3 and the text year-3-5, with no zero padding.
			selectMonth = monthOfYear + 1;
			selectDay = dayOfMonth;
			switch (SelectType) {
			case 1:
				gmrq_begin.setText(selectYear + "-" + selectMonth + "-" + selectDay);
				break;
			case 2:
				gmrq_end.setText(selectYear + "-" + selectMonth + "-" + selectDay);
				break;
			}
		}
	};
}
