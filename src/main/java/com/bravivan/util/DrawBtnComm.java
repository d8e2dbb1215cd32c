/*
 * Darkens a view while a finger is down and restores it on release or cancel. The touch listener
 * returns false, so the view's own click handling still runs.
 */
package com.bravivan.util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 按钮点击效果：按下时变暗，松开或取消时恢复。点击事件照常传给控件。
 */
public class DrawBtnComm {
	/**
	 * Black at alpha 80 of 255, drawn SRC_ATOP, so it only darkens pixels that are already drawn.
	 */
	private static final int PRESSED_COLOR = Color.argb(80, 0, 0, 0);

	public static void setButtonFocusChanged(View view) {
		if (view == null) {
			return;
		}
		// A view keeps a single touch listener, so this replaces any touch listener set earlier.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					setPressedLook(v, true);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					setPressedLook(v, false);
					break;
				}
				return false;
			}
		});
	}

	/**
	 * Both the background and an ImageView's image are filtered, because either may be what shows;
	 * invalidate redraws at once.
	 */
	private static void setPressedLook(View v, boolean pressed) {
		Drawable bg = v.getBackground();
		if (bg != null) {
			if (pressed) {
				bg.setColorFilter(PRESSED_COLOR, PorterDuff.Mode.SRC_ATOP);
			} else {
				bg.clearColorFilter();
			}
		}
		if (v instanceof ImageView) {
			if (pressed) {
				((ImageView) v).setColorFilter(PRESSED_COLOR, PorterDuff.Mode.SRC_ATOP);
			} else {
				((ImageView) v).clearColorFilter();
			}
		}
		v.invalidate();
	}
}
