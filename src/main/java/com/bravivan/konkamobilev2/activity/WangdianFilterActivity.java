/*
 * Search screen that lets the user type an outlet name and hands it back to the activity that
 * started it. The search button puts the typed text into the result under "wangdian_name" with
 * RESULT_OK and closes the screen. The back button and finish(View) both close the screen without
 * that extra. init must run after setContentView, because it looks up the layout's views.
 */
package com.bravivan.konkamobilev2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.leader.activity.LeaderShopActivity;
import com.bravivan.konkamobilev2.util.StyleComm;

/**
 * 过滤页面
 */
public class WangdianFilterActivity extends BaseFullActivity {
	private Button btnBack, btnSave;
	private EditText edt_wangdian_name;
	private Button searchButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wangdiansearch);
		getIntent().getExtras();

		init();

	}

	/**
	 * Returns RESULT_CANCELED with an intent that carries no extras, so the caller receives no
	 * name.
	 */
	public void finish(View v) {
		Intent data = new Intent(this, R3OrderActivity.class);
		this.setResult(RESULT_CANCELED, data);
		finish();
	}

	/**
	 * Finds the header and search views, styles them, and wires the two listeners that end this
	 * screen.
	 */
	public void init() {
		btnSave = (Button) findViewById(R.id.btnCustom);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		StyleComm styleComm = new StyleComm(this);
		edt_wangdian_name = (EditText) findViewById(R.id.edt_wangdian_name);
		searchButton = (Button) findViewById(R.id.btnsearch);
		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The result intent is passed to the caller only through setResult, so its target
				// class is never started from here.
				Intent data = new Intent(WangdianFilterActivity.this,
						LeaderShopActivity.class);
				Bundle b1 = new Bundle();
				String wangdian_name = edt_wangdian_name.getText().toString();
				// The text is always stored, even when it is empty, so the caller receives ""
				// rather than a missing key.
				b1.putString("wangdian_name", wangdian_name + "");
				data.putExtras(b1);
				WangdianFilterActivity.this.setResult(RESULT_OK, data);
				finish();
			}

		});
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(getResources().getString(
				R.string.title_activity_global_filter));
		styleComm.setLogoStyle(mTitle);

		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);

		// The save button is hidden, which leaves the search button as the only way to return a
		// name.
		btnSave.setVisibility(View.GONE);

		btnBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				// No result is set here, so the caller gets Android's default RESULT_CANCELED and
				// no data.
				finish();

			}

		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.global_filter, menu);
		return true;
	}
}
