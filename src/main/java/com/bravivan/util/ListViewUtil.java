/*
 * Sizes a ListView to its whole content so an enclosing scroll view can scroll it. Each row is
 * built from the adapter and measured without limits. The heights are then summed with the
 * dividers and the vertical padding into the layout height.
 */
package com.bravivan.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 解决 ScrollView 中不能完整显示 ListView 的问题：把 ListView 的高度设为全部行的高度之和。
 */
public class ListViewUtil {
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		if (listView == null) {
			return;
		}
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// No recycled view is passed, so every row is inflated again on each call.
			View item = adapter.getView(i, null, listView);
			// Width is unspecified, so rows whose height depends on width may measure differently
			// than when laid out.
			item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		}
		// n rows have n - 1 dividers; e.g. 4 rows of 100 px, 2 px dividers and 8 px padding on
		// each side give 400 + 6 + 16 = 422.
		int dividers = adapter.getCount() > 0 ? listView.getDividerHeight() * (adapter.getCount() - 1) : 0;
		params.height = totalHeight + dividers + listView.getPaddingTop() + listView.getPaddingBottom();
		listView.setLayoutParams(params);
	}
}
