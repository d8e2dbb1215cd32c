/*
 * Adds lazy lookup of one more text view to the base row cache. The first call finds it by id and
 * later calls reuse the stored reference, so the search runs once per row view.
 */
package com.bravivan.konkamobilev2.util;

import android.view.View;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;

/**
 * com.bravivan.view.ViewCache 加上地址文本（txtUrl），供 LazyAdapter 复用行视图。
 */
public class ViewCache extends com.bravivan.view.ViewCache {
	private final View baseView;
	private TextView textView;

	public ViewCache(View baseView) {
		super(baseView);
		this.baseView = baseView;
	}

	public TextView getTextView() {
		if (textView == null) {
			textView = (TextView) baseView.findViewById(R.id.txtUrl);
		}
		return textView;
	}
}
