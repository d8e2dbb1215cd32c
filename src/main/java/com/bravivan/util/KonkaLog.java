/*
 * Wraps android.util.Log; each method writes only while the static isShowPrintLog flag is true, so
 * setting it false silences them all.
 */
package com.bravivan.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class KonkaLog {
	static boolean isShowPrintLog = true;

	/**
	 * Writes through Log.e, just as e(String, String) does.
	 */
	public static void i(String logtitle, String logstr) {
		if (isShowPrintLog == true) {
			Log.e(logtitle, logstr);
		}
	}

	public static void printDate(String title) {
		Calendar cal = Calendar.getInstance();
		// Prefixes the message with the current time in this pattern plus the weekday, then logs
		// it through i(String) under the "info" tag.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss E");
		i(format.format(cal.getTime()) + ":" + title);
	}

	public static void loading(String logstr) {
		if (isShowPrintLog == true) {
			Log.i("", logstr + "is loading"
					+ CalendarComm.getDateFromDefaultFromat());
		}
	}

	public static void i(String logstr) {
		if (isShowPrintLog == true) {
			Log.i("info", logstr);
		}
	}

	public static void e(String logtitle, String logstr) {
		if (isShowPrintLog == true) {
			Log.e(logtitle, logstr);
		}
	}

	public static void e(String logstr) {
		if (isShowPrintLog == true) {
			Log.e("error", logstr);
		}
	}
}
