/*
 * Screen skeleton that loads the customer-manager layout, sets its title, and styles and wires the
 * shared top bar. The back button and its surrounding layout finish the activity, while the custom
 * layout forwards its taps to the save button. Its onClick, required by the OnClickListener
 * interface, is empty, and no view is given this activity as its listener.
 */
package com.bravivan.konkamobilev2.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.util.DrawBtnComm;

public class ManagerActivity_example extends BaseFullActivity implements
		OnClickListener {

	private Button btnSave;

	private Button btnset;

	long exitTime;

	private Button btnBack;

	private Button btncutom;

	private TextView mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_manager);
		initControl();

	}

	private void initControl() {
		this.mTitle = (TextView) findViewById(R.id.tvTitle);
		if (mTitle != null) {
			// The width is in pixels.
			mTitle.setWidth(331);
			mTitle.setText(getResources().getString(
					R.string.title_activity_customer_manager));
		}

		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnCustom);
		// btnSave gets a background and styling here, but no click listener is set on it in this
		// class.
		btnSave.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.btn_save_blue));
		btnBack.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.btn_back_blue));
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setText(R.string.back);

		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ManagerActivity_example.this.finish();

			}
		});

		// 美观
		DrawBtnComm.setButtonFocusChanged(btnSave);
		DrawBtnComm.setButtonFocusChanged(btnBack);

		StyleComm styleComm = new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);

		LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
		LinearLayout lncustom = (LinearLayout) findViewById(R.id.lncustom);

		lnback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ManagerActivity_example.this.finish();
			}
		});
		// Taps on lncustom are passed on as a click on btnSave.
		lncustom.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				btnSave.performClick();
			}
		});

	}

	@Override
	public void onClick(View v) {

	}

}
