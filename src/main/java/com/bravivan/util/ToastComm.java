package com.bravivan.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息。
 */
public class ToastComm {
	public static void ToastShort(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void ToastShort(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void ToastLong(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}

	/** For a worker thread: the toast is shown on the activity's UI thread. */
	public static void ToastShortOnUiThread(Activity activity, int resId) {
		ToastShortOnUiThread(activity, activity.getString(resId));
	}

	/** For a worker thread: the toast is shown on the activity's UI thread. */
	public static void ToastShortOnUiThread(final Activity activity, final String text) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastShort(activity, text);
			}
		});
	}
}
