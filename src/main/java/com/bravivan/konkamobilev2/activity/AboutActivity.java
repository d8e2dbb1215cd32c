/*
 * Shows the about screen: onCreate inflates activity_about, sets the title, hides the custom
 * button and styles the back button, top bar and title through StyleComm. It then writes the
 * build's version name into tvCurrentVersion. Back only finishes the activity.
 */
package com.bravivan.konkamobilev2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivan.konkamobilev2.BuildConfig;
import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.util.StyleComm;

/**
 * 关于: the app's name, its version and the copyright line; back closes it.
 */
public class AboutActivity extends BaseFullActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		mTitle.setText(R.string.title_activity_about);
		Button btnBack = (Button) findViewById(R.id.btnBack);
		// The header's custom button is hidden, which leaves back as the header's only button.
		Button btnSave = (Button) findViewById(R.id.btnCustom);
		btnSave.setVisibility(View.GONE);
		StyleComm styleComm = new StyleComm(this);
		styleComm.setViewStyle(btnBack);
		styleComm.setLinerBGStyle((LinearLayout) findViewById(R.id.lntopbg));
		styleComm.setLogoStyle(mTitle);
		btnBack.setVisibility(View.VISIBLE);
		// Finishing returns to whichever screen launched this one and sets no result.
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.tvCurrentVersion)).setText(BuildConfig.VERSION_NAME);
	}
}
