package com.bravivan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;

import com.bravivan.konkamobilev2.adpter.AutoCompleteAdapter;

/**
 * Store picker text field. Unlike the plain AutoCompleteTextView it accepts a threshold of 0, in
 * which case the whole list drops down on a tap before anything is typed. setText(String) sets the
 * chosen text without opening the list again.
 */
public class AdvancedAutoCompleteTextView extends AutoCompleteTextView {

	private int threshold = 1;

	public AdvancedAutoCompleteTextView(Context context) {
		super(context);
	}

	public AdvancedAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdvancedAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAdapter(AutoCompleteAdapter adapter) {
		super.setAdapter(adapter);
	}

	@Override
	public void setThreshold(int threshold) {
		super.setThreshold(threshold);
		this.threshold = Math.max(threshold, 0);
	}

	@Override
	public boolean enoughToFilter() {
		return getText().length() >= threshold;
	}

	public void setText(String text) {
		setText(text, false);
	}

	public void hideList() {
		dismissDropDown();
	}

	@Override
	public boolean performClick() {
		boolean handled = super.performClick();
		if (threshold == 0 && getAdapter() != null && !isPopupShowing()) {
			performFiltering(getText(), KeyEvent.KEYCODE_UNKNOWN);
		}
		return handled;
	}
}
