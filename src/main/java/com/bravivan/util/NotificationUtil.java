/*
 * Builds a Notification from an icon, ticker, title, text, content intent and timestamp; the
 * second overload also applies the given defaults flags.
 */
package com.bravivan.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationUtil
{

	public static Notification getNotification(Context context,
			boolean autoCancel, boolean onGoing, int smallIcon,
			String tickerText, PendingIntent intent, String title,
			String content, long setWhen)
	{
		Notification.Builder builder = new Notification.Builder(context)
				.setSmallIcon(smallIcon)
			.setTicker(tickerText).setContentTitle(title)
				.setContentText(content).setContentIntent(intent)
				.setWhen(setWhen);
		
		// Applied only when true, so passing false leaves the builder's default rather than
		// forcing it off.
		if (autoCancel)
		{
			
			builder.setAutoCancel(autoCancel);
		}
		if (onGoing)
		{
			builder.setOngoing(onGoing);
		}
		return builder.getNotification();
	}

	public static Notification getNotification(Context context,
			boolean autoCancel, boolean onGoing, int smallIcon,
			String tickerText, PendingIntent intent, String title,
			String content, long setWhen, int defaults)
	{
		// setDefaults takes Notification.DEFAULT_* bit flags, for example DEFAULT_SOUND |
		// DEFAULT_VIBRATE.
		Notification.Builder builder = new Notification.Builder(context)
				.setSmallIcon(smallIcon)
			.setTicker(tickerText).setContentTitle(title)
				.setContentText(content).setContentIntent(intent)
				.setWhen(setWhen).setDefaults(defaults);
		

		if (autoCancel)
		{

			builder.setAutoCancel(autoCancel);
		}
		// Same rule as in the first overload: false is never passed to setAutoCancel or
		// setOngoing.
		if (onGoing)
		{
			builder.setOngoing(onGoing);
		}
		return builder.getNotification();
	}
}
