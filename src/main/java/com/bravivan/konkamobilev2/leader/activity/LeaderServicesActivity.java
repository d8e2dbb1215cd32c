package com.bravivan.konkamobilev2.leader.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;
import com.bravivan.konkamobilev2.activity.BaseFullActivity;

/**
 * The 服务 tab of the home bottom bar: its title, the sliding menu and the bottom bar with this tab
 * selected.
 */
public class LeaderServicesActivity extends BaseFullActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leader_services);
		TextView mTitle = (TextView) findViewById(R.id.tvTitle);
		if (mTitle != null) {
			mTitle.setText(R.string.title_activity_leader_services);
		}
		initActivity(this);
	}
}
