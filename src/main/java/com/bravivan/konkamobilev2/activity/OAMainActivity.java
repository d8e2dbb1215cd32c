/*
 * Shows a menu of OA document lists and opens each one in WebViewActivity. Every entry builds a
 * Bundle with "access_url" (the url_context string resource followed by a path from OAServices), a
 * screen title in "model_name" and, for some entries, a "method_name". It then starts the activity
 * and constructs overridePendingTransitionComm with this activity right after. Two handlers do
 * this. onClick serves the three image views registered in initControl. txtonClick takes views by
 * the ids of four layout rows, and nothing in this class registers it as a listener.
 */
package com.bravivan.konkamobilev2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.services.OAServices;
import com.bravivan.konkamobilev2.util.StyleComm;
import com.bravivan.konkamobilev2.util.overridePendingTransitionComm;
import com.bravivan.util.DrawBtnComm;
import com.bravivan.util.KonkaLog;

public class OAMainActivity extends BaseFullActivity implements OnClickListener{
	private TextView mTitle;
	private Button btnBack, btnSave, btncutom,btnset;
	long exitTime = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oamain);
		initControl();
	}

	/**
	 * Each case builds and starts its own intent, so an id outside the switch starts nothing.
	 * lnoawdwj uses the same URL getter as lnoawjcx and differs only in its title and in
	 * "method_name" being "list3" rather than "list1". lnoawjsp sends no "method_name" at all.
	 */
	public void txtonClick(View v) {
		Bundle buddle = new Bundle();
		KonkaLog.i(""+v.getId());
			switch (v.getId()) {
			case R.id.lnoawjcx:
				buddle.putString("access_url",getResources().getString(R.string.url_context) + OAServices.getOAWJCXFileURL());
				buddle.putString("model_name", "已审文件");
				buddle.putString("method_name", "list1");
				Intent mainIntent = new Intent(OAMainActivity.this,WebViewActivity.class);
				mainIntent.putExtras(buddle);
				startActivity(mainIntent);
				new overridePendingTransitionComm(this);
				break;
			case R.id.lnoawjsp:
				buddle.putString("access_url",getResources().getString(R.string.url_context) + OAServices.getOAFileURL());
				buddle.putString("model_name", "待审文件");
				Intent mainIntent2 = new Intent(OAMainActivity.this,WebViewActivity.class);
				mainIntent2.putExtras(buddle);
				startActivity(mainIntent2);
				new overridePendingTransitionComm(this);
				break;
			case R.id.lnoaxfcx:
				buddle.putString("access_url",getResources().getString(R.string.url_context) + OAServices.getOAXFFileURL());
				buddle.putString("model_name", "下发文件");
				buddle.putString("method_name", "list2");
				Intent mainIntent3 = new Intent(OAMainActivity.this,WebViewActivity.class);
				mainIntent3.putExtras(buddle);
				startActivity(mainIntent3);
				new overridePendingTransitionComm(this);
				break;
			case R.id.lnoawdwj:
				buddle.putString("access_url",getResources().getString(R.string.url_context) + OAServices.getOAWJCXFileURL());
				buddle.putString("model_name", "我的文件");
				buddle.putString("method_name", "list3");
				Intent mainIntent4 = new Intent(OAMainActivity.this,WebViewActivity.class);
				mainIntent4.putExtras(buddle);
				startActivity(mainIntent4);
				new overridePendingTransitionComm(this);
				break;
			}
		
	}

	/**
	 * Wires the image shortcuts to onClick and styles the blue header. Later steps dereference
	 * btnBack, btnSave, lnback and lncustom without null checks, so the layout must contain all of
	 * them.
	 */
	private void initControl() {
		ImageView imgwjsp=(ImageView)findViewById(R.id.Imgwjsp);
		ImageView imgwjcx=(ImageView)findViewById(R.id.Imgwjcx);
		ImageView imgxfcx=(ImageView)findViewById(R.id.Imgxfcx);
		imgwjcx.setOnClickListener(this);
		imgxfcx.setOnClickListener(this);
		imgwjsp.setOnClickListener(this);
		
		mTitle = (TextView) findViewById(R.id.tvTitle);
		if (mTitle != null) {
			// setWidth takes pixels, so the title is fixed at 331 px whatever the screen density.
			mTitle.setWidth(331);
			mTitle.setText(getResources().getString(R.string.title_activity_oamain));
		}
		
		btnBack = (Button) findViewById(R.id.btnBack);
		// btnSave is the header view with id btnCustom; the field name does not match the id.
		btnSave = (Button) findViewById(R.id.btnCustom);
		btnSave.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_save_blue));
		btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_blue));
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setText(R.string.back);
		btnBack.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		DrawBtnComm.setButtonFocusChanged(btnSave);
		DrawBtnComm.setButtonFocusChanged(btnBack);
		StyleComm styleComm =new StyleComm(this);
		styleComm.setViewStyle(btnSave);
		styleComm.setViewStyle(btnBack);
		LinearLayout lntopbg =(LinearLayout)findViewById(R.id.lntopbg);
		styleComm.setLinerBGStyle(lntopbg);
		
		// The whole back area finishes the activity, the same as tapping btnBack itself.
		LinearLayout lnback=(LinearLayout)findViewById(R.id.lnback);
		LinearLayout lncustom=(LinearLayout)findViewById(R.id.lncustom);
		lnback.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Taps on the custom area are forwarded with performClick, which runs whatever listener
		// btnSave has; this class sets none on it.
		lncustom.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnSave.performClick();
				
			}
		});
	
	}
	/**
	 * Handles the three image views with the same bundles as the matching txtonClick rows.
	 * Imgwjsp, like lnoawjsp, sends no "method_name".
	 */
	@Override
	public void onClick(View v) {
		Bundle buddle = new Bundle();
			switch (v.getId()) {
			case R.id.Imgwjsp:
				buddle.putString("access_url",getResources().getString(R.string.url_context) + OAServices.getOAFileURL());
				buddle.putString("model_name", "待审文件");
				Intent mainIntent1 = new Intent(OAMainActivity.this,WebViewActivity.class);
				mainIntent1.putExtras(buddle);
				startActivity(mainIntent1);
				new overridePendingTransitionComm(this);
				break;
			case R.id.Imgwjcx:
				buddle.putString("access_url",getResources().getString(R.string.url_context) + OAServices.getOAWJCXFileURL());
				buddle.putString("model_name", "已审文件");
				buddle.putString("method_name", "list1");
				Intent mainIntent2 = new Intent(OAMainActivity.this,WebViewActivity.class);
				mainIntent2.putExtras(buddle);
				startActivity(mainIntent2);
				new overridePendingTransitionComm(this);
				break;
			case R.id.Imgxfcx:
				buddle.putString("access_url",getResources().getString(R.string.url_context) + OAServices.getOAXFFileURL());
				buddle.putString("model_name", "下发文件");
				buddle.putString("method_name", "list2");
				Intent mainIntent3 = new Intent(OAMainActivity.this,WebViewActivity.class);
				mainIntent3.putExtras(buddle);
				startActivity(mainIntent3);
				new overridePendingTransitionComm(this);
				break;
			}
	}
}
