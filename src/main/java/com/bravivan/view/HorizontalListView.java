/*
 * Builds one child per adapter item whenever the adapter is set or reports a change. Each child is
 * measured at its own width and laid edge to edge from a scroll offset. A GestureDetector sees
 * every touch first: a drag moves the offset within the content width found during layout, and a
 * tap hit-tests the children to fire the item click. No views are recycled, so each data change
 * inflates every item again.
 */
package com.bravivan.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out in one row from left to right. It scrolls sideways by dragging, and a tap on a
 * child reports that position to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * Pixels the content is shifted left; scrollByX keeps it between 0 and mContentWidth minus the
	 * view width.
	 */
	private int mScrollX = 0;
	/**
	 * Width of all children plus horizontal padding, set in each layout pass and used by scrollByX
	 * as the limit.
	 */
	private int mContentWidth = 0;
	private final GestureDetector mGesture;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillChildren();
		}

		@Override
		public void onInvalidated() {
			fillChildren();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down makes dispatchTouchEvent return true, so this view keeps
				// receiving the rest of the gesture.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// dx is the distance since the last event, positive when the finger moves left,
				// which raises the offset and moves the content left.
				scrollByX((int) dx);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// A child's index equals its adapter position, because fillChildren adds one child
				// per item in order.
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
							&& e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
						// Goes to the listener set through AdapterView's setOnItemClickListener,
						// with the adapter's id for that position.
						performItemClick(child, i, mAdapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		// The offset is reset so a new adapter starts at its first item.
		mScrollX = 0;
		fillChildren();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	private void fillChildren() {
		// All children are dropped and rebuilt from the adapter.
		removeAllViewsInLayout();
		if (mAdapter != null) {
			for (int i = 0; i < mAdapter.getCount(); i++) {
				View child = mAdapter.getView(i, null, this);
				LayoutParams params = child.getLayoutParams();
				if (params == null) {
					// Items without layout params get their content's width and the full height.
					params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(child, -1, params, true);
			}
		}
		// Children were added without each one requesting layout; this single request measures and
		// places them all.
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			// An explicit width is kept; otherwise the width is unlimited, so each item takes its
			// natural size and the row can be wider than the view.
			int childWidth = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			// Heights are capped by the list's height when the parent gives one.
			int childHeight = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(height, height > 0 ? MeasureSpec.AT_MOST : MeasureSpec.UNSPECIFIED);
			child.measure(childWidth, childHeight);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// If the parent fixes the height it stays; otherwise it is the tallest item plus padding,
		// e.g. items of 60 and 80 px with 4 px top and bottom give 88.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			setMeasuredDimension(getMeasuredWidth(), maxHeight + getPaddingTop() + getPaddingBottom());
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Example: offset 50 with left padding 10 puts the first child at -40, partly off screen.
		int x = getPaddingLeft() - mScrollX;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// Adding the offset back gives a width that does not depend on scrolling; e.g. three 100
		// px children, padding 10 on each side, offset 50: x ends at 260, and 260 + 50 + 10 = 320.
		mContentWidth = x + mScrollX + getPaddingRight();
	}

	private void scrollByX(int dx) {
		// With content 320 and view width 200, the offset stays within 0 to 120; content narrower
		// than the view gives a limit of 0, so it cannot scroll.
		int max = Math.max(0, mContentWidth - getWidth());
		int newX = Math.max(0, Math.min(max, mScrollX + dx));
		if (newX != mScrollX) {
			mScrollX = newX;
			// Scrolling works by laying the children out again at the new offset.
			requestLayout();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Because onDown claims every down, the down is never passed to the children, and taps
		// reach items only through onSingleTapUp.
		return mGesture.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
	}
}
