package com.bravivan.view;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.bravivan.konkamobilev2.R;

/**
 * String spinner adapter that shows its items in the app's own spinner row (layout/spinner_item)
 * instead of the stock spinner layouts.
 */
public class selfSpinnerAdapter extends ArrayAdapter<String> {

	public selfSpinnerAdapter(Context context, String[] objects) {
		super(context, R.layout.spinner_item, objects);
		setDropDownViewResource(R.layout.spinner_item);
	}
}
