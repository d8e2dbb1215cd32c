package com.bravivan.konkamobilev2.liuliang;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bravivan.konkamobilev2.R;

/**
 * Small overlay window (layout/traffic_view) in the top right corner that shows the network speed
 * while photos upload; tv_show holds the text.
 */
public class FloatView {

	public TextView tv_show;
	private final View view;
	private final WindowManager windowManager;
	private boolean added = false;

	public FloatView(Context context) {
		windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		view = LayoutInflater.from(context).inflate(R.layout.traffic_view, null);
		tv_show = (TextView) view.findViewById(R.id.mon_alltraffic);
	}

	/** Adds the overlay; without the permission to draw over other apps nothing is shown. */
	@SuppressWarnings("deprecation")
	public void show() {
		if (added) {
			return;
		}
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		params.format = PixelFormat.TRANSLUCENT;
		params.gravity = Gravity.RIGHT | Gravity.TOP;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		try {
			windowManager.addView(view, params);
			added = true;
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/** Removes the overlay. */
	public void Destory() {
		if (added) {
			windowManager.removeView(view);
			added = false;
		}
	}
}
