/*
 * Schedules a repeating alarm that starts MyKCYJService once a day around 08:00 local time. Any
 * earlier schedule is cancelled first. Both methods build an identical Intent (same component,
 * same action, request code 0), so the PendingIntent used for cancelling matches the one that was
 * scheduled.
 */
package com.bravivan.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bravivan.konkamobilev2.kqtx.MyKCYJService;

import java.util.Calendar;

/**
 * 定时任务管理类
 *
 */
public class AlarmUtil {
	private long extraTime;
	/**
	 * Holds the context passed to the most recent invokeTimerPOIService call.
	 */
	private Context mContext;
	
	public void invokeTimerPOIService(Context context) {
		mContext = context;

		// Clearing the previous alarm first means repeated calls leave a single daily schedule
		// instead of piling up alarms.
		cancleAlarmManager(mContext);

		Log.i("-AlarmManager", "invokeTimerPOIService wac called..");

		PendingIntent alarmSender = null;
		Intent startIntent = new Intent(context, MyKCYJService.class);
		startIntent.setAction("com.bravivan.konkamobilev2.MYKCYJ");
		try {
			alarmSender = PendingIntent.getService(context, 0, startIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);
		} catch (Exception e) {
			Log.i("AlarmUtil", "failed to start " + e.toString());
		}
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// fire daily at 08:00
		calendar.set(year, month, day, 8, 0, 0);
		// If 08:00 has already passed today, the first run moves to tomorrow; at 09:15, for
		// example, the first alarm fires at 08:00 the next day.
		if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		long starttime = calendar.getTimeInMillis();
		
		// Inexact repeating lets the system batch the wake-up, so delivery may drift from 08:00;
		// it recurs every INTERVAL_DAY, and RTC_WAKEUP wakes the device.
		am.setInexactRepeating(AlarmManager.RTC_WAKEUP, starttime,
				AlarmManager.INTERVAL_DAY, alarmSender);
	}

	public void cancleAlarmManager(Context context) {
		Log.i("ServiceUtil-AlarmManager", "cancleAlarmManager to start ");
        Intent intent= new Intent(context,MyKCYJService.class);
        intent.setAction("com.bravivan.konkamobilev2.MYKCYJ");
        // Must match the scheduling Intent exactly, or cancel would not find the alarm.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarm=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(pendingIntent);
	}
}
