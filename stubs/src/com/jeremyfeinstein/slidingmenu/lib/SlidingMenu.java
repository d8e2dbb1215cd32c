/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no registry
 * serves. A small working sliding menu: attachToActivity() moves the activity's content into this
 * view, setMenu() inflates the menu layout behind it (so the activity finds the menu's views), and
 * showMenu()/toggle() slide the content aside to uncover the menu. Tapping the uncovered content
 * closes the menu; in TOUCHMODE_MARGIN a swipe from the left edge opens it.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_CONTENT = 1;

	/** Draws the menu through the transformer, given how far the menu is open (0..1). */
	public interface CanvasTransformer {
		void transformCanvas(Canvas canvas, float percentOpen);
	}

	private final FrameLayout behind;
	private final FrameLayout above;
	private CanvasTransformer transformer;
	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffset;
	private int shadowWidth;
	private float fadeDegree;
	private boolean showing;
	private float downX = -1;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context) {
			@Override
			protected void dispatchDraw(Canvas canvas) {
				canvas.save();
				if (transformer != null) {
					transformer.transformCanvas(canvas, showing ? 1f : 0f);
				}
				super.dispatchDraw(canvas);
				canvas.restore();
			}
		};
		above = new FrameLayout(context);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		behind.setVisibility(View.INVISIBLE);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	/** The width of content that stays in view while the menu is open. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		behind.setPadding(0, 0, behindOffset, 0);
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setBehindCanvasTransformer(CanvasTransformer transformer) {
		this.transformer = transformer;
	}

	/** Puts the activity's content view inside this menu, in its place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		View content = parent.getChildCount() > 0 ? parent.getChildAt(0) : null;
		if (content != null) {
			parent.removeView(content);
			above.addView(content);
		}
		parent.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutResId) {
		behind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, behind, true);
	}

	public boolean isMenuShowing() {
		return showing;
	}

	public void showMenu() {
		showing = true;
		behind.setVisibility(View.VISIBLE);
		above.setTranslationX(Math.max(0, getWidth() - behindOffset));
		invalidate();
	}

	public void showContent() {
		showing = false;
		above.setTranslationX(0);
		behind.setVisibility(View.INVISIBLE);
		invalidate();
	}

	public void toggle() {
		if (showing) {
			showContent();
		} else {
			showMenu();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = -1;
			if (showing && ev.getX() >= above.getTranslationX()) {
				return true;
			}
			if (!showing && touchModeAbove == TOUCHMODE_MARGIN && ev.getX() <= getWidth() / 10f) {
				downX = ev.getX();
			}
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && downX >= 0 && ev.getX() - downX > getWidth() / 8f) {
			downX = -1;
			showMenu();
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (showing && ev.getAction() == MotionEvent.ACTION_UP && ev.getX() >= above.getTranslationX()) {
			showContent();
		}
		return showing;
	}
}
