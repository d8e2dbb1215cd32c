/*
 * Reads and writes string settings in one private preferences file.
 */
package com.bravivan.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的键值设置（SharedPreferences）。
 */
public class SPUtil {
	private static final String NAME = "user_settings";
	private SharedPreferences sp;

	public SPUtil(Context context) {
		sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/** 未保存过该键时返回 defValue */
	public String getValue(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void setValue(String key, String value) {
		// commit writes synchronously and blocks the calling thread until the value is stored.
		sp.edit().putString(key, value).commit();
	}
}
