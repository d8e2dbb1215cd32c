/*
 * Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics), an outside service that no
 * registry serves in a form that runs here: the calls are accepted and nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
