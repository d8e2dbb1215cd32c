package com.bravivan.konkamobilev2.activity;

import android.os.Bundle;
import android.view.Menu;

import com.bravivan.konkamobilev2.R;

/**
 * Shows only the sell analysis type layout and menu; it has no data or click handling of its own.
 */
public class SellAnalysisTypeActivity extends BaseFullActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sell_analysis_type);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sell_analysis_type, menu);
		return true;
	}

}
