/*
 * Hosts three tabs that each launch SellAnalysisSizeActivity with a different static_type (2, then
 * 1, then 3), switched from a radio group rather than the tab widget. onCreate must request full
 * screen before setContentView, then build the views and radio listener, add the tabs, and
 * highlight the first radio button to match tab 0. The radio listener maps each checked id to a
 * tab index and repaints the buttons so only the checked one shows the highlight colour.
 */
package com.bravivan.konkamobilev2.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TabHost;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.util.StyleComm;

/**
 * 销售分析。分 尺寸分析，型号分析，月份分析.
 * 
 */
public class SellAnalysisActivity extends TabActivity {
	TabHost mTabHost;
	/**
	 * One Bundle is reused for all three tabs; Intent.putExtras copies its current entries, so
	 * each intent keeps the static_type set just before it.
	 */
	private Bundle bundle = new Bundle();
	static final int PROGRESS_DTALOG_ID = 0x0a;
	ProgressDialog dialog;
	RadioGroup radioGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullScreen();
		setContentView(R.layout.activity_sell_analysis);
		setupActionBar();
		initView();
		initTab();
		setRadioBackgroup(R.id.rdo_pie);
	}

	/**
	 * Returns an empty string when the resource lookup throws, so a missing string gives an empty
	 * tab tag and label instead of an exception.
	 */
	public String getStringFromRes( int resourcesId){
		String strShow = "";
		try {
			strShow = getResources().getString(resourcesId);
		} catch (Exception e) {
		}
		return strShow;
	}
	public void initTab() {
		try {
			mTabHost = getTabHost();

			// 尺寸分析.
			Intent mainIntent = new Intent(this,
					SellAnalysisSizeActivity.class);

			// The order tabs are added fixes the indices the radio listener uses: 0 for this tab,
			// 1 for the next, 2 for the last.
			bundle.putInt("static_type", 2);
			mainIntent.putExtras(bundle);
			mTabHost.addTab(mTabHost.newTabSpec(getStringFromRes(R.string.btntitle_size))
					.setIndicator(getStringFromRes(R.string.btntitle_size))
					.setContent(mainIntent));
			// 型号分析..
			Intent mainIntent1 = new Intent(this,
					SellAnalysisSizeActivity.class);
			bundle.putInt("static_type", 1);
			mainIntent1.putExtras(bundle);
			mTabHost.addTab(mTabHost
					.newTabSpec(getStringFromRes(R.string.btntitle_model))
					.setIndicator(getStringFromRes(R.string.btntitle_model))
					.setContent(mainIntent1));
			// 月份分析.
			Intent mainIntent2 = new Intent(this,
					SellAnalysisSizeActivity.class);
			bundle.putInt("static_type", 3);
			mainIntent2.putExtras(bundle);
			mTabHost.addTab(mTabHost.newTabSpec(getStringFromRes(R.string.btntitle_month))
					.setIndicator(getStringFromRes(R.string.btntitle_month))
					.setContent(mainIntent2));
			mTabHost.setCurrentTab(0);
		} catch (Exception e) {
			// Any failure while adding tabs is only logged, and onCreate goes on to the radio
			// highlight.
			e.printStackTrace();
		}

	}

	public void initView() {
		radioGroup = (RadioGroup) findViewById(R.id.tab_radiogroup);
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// An id not listed here changes neither the tab nor the highlight.
				switch (checkedId) {
				case R.id.rdo_pie:
					setRadioBackgroup(checkedId);
					mTabHost.setCurrentTab(0);
					break;
				case R.id.rdo_zhu:
					setRadioBackgroup(checkedId);
					mTabHost.setCurrentTab(1);
					break;
				case R.id.rdo_months:
					setRadioBackgroup(checkedId);
					mTabHost.setCurrentTab(2);
					break;
				}
			}
		});

		final Button button = (Button) findViewById(R.id.btnCustom);
		Button btnBack = (Button) findViewById(R.id.btnBack);
		Button btnSave = (Button) findViewById(R.id.btnCustom);
		// The custom button is hidden; only the back controls act in this screen.
		btnSave.setVisibility(View.GONE);
		StyleComm comm = new StyleComm(this);
		comm.setViewStyle(btnSave);
		comm.setViewStyle(btnBack);

		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		comm.setLogoStyle(mTitle);
		LinearLayout lntopbg = (LinearLayout) findViewById(R.id.lntopbg);
		comm.setLinerBGStyle(lntopbg);
		btnBack.setVisibility(View.VISIBLE);
		mTitle.setText(getResources().getString(
				R.string.title_activity_sell_analysis));
		// The back area and the back button both just close the activity.
		LinearLayout lnback = (LinearLayout) findViewById(R.id.lnback);
		lnback.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				SellAnalysisActivity.this.finish();
			}
		});
		btnBack.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				SellAnalysisActivity.this.finish();
			}
		});
	}

	/**
	 * Needs initView to have set radioGroup; every child first gets the default drawable, then the
	 * view with checkedId gets the highlight colour, so only that view stands out.
	 */
	public void setRadioBackgroup(int checkedId) {
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			radioGroup.getChildAt(i).setBackgroundDrawable(
					getResources().getDrawable(R.drawable.btn_bg));
		}
		findViewById(checkedId).setBackgroundColor(
				getResources().getColor(R.color.adsbar_text_color));
	}

	/**
	 * 设置全屏样式.
	 */
	public void setFullScreen() {
		// Window features must be requested before setContentView, which is why onCreate calls
		// this first; the flag also hides the status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar() {
		try {
			int sdkVersion = Build.VERSION.SDK_INT;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.basepdlist_manager, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// This ID represents the Home or Up button. Use NavUtils to
			// navigate up one level in the application structure.
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
