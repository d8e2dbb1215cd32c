/*
 * Appends common client fields to the caller's parameter list and returns that same list. The
 * fields are a fixed data_source of 0, the app version, the Android release, and the screen height
 * and width when an Activity is given.
 */
package com.bravivan.konkamobilev2.services;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;

import com.bravivan.konkamobilev2.activity.selfLocation;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GlobalServices {

	/**
	 * params is changed in place and returned, so the caller's list grows with every call.
	 */
	public static ArrayList<NameValuePair> AddGlobalValuePair(Activity act,
			ArrayList<NameValuePair> params) {
		selfLocation app = selfLocation.getInstance();

		// ~~~调用服务器数据源
		NameValuePair pDataSource = new BasicNameValuePair("data_source", 0
				+ "");
		params.add(pDataSource);

		NameValuePair pSoftVersion = new BasicNameValuePair("SoftVersion", ""
				+ app.version.getVersion());
		params.add(pSoftVersion);

		// 获取分辨率
		if (act != null) {
			DisplayMetrics dm = new DisplayMetrics();
			act.getWindowManager().getDefaultDisplay().getMetrics(dm);
			NameValuePair heightPixels = new BasicNameValuePair("heightPixels",
					dm.heightPixels + "");
			params.add(heightPixels);

			NameValuePair widthPixels = new BasicNameValuePair("widthPixels",
					dm.widthPixels + "");
			params.add(widthPixels);
		}

		NameValuePair android_version = new BasicNameValuePair(
				"AndroidVersion", Build.VERSION.RELEASE + "");
		params.add(android_version);

		return params;
	}
}
