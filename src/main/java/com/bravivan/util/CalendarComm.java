/*
 * Builds yyyy-MM-dd strings from the current clock and from caller dates. A new SimpleDateFormat
 * is made on each call, so the static methods share no formatter between threads. Each method
 * handles unparsable input in its own way: compareDate returns 0, diffDate returns Long.MAX_VALUE,
 * and the month helpers return the input unchanged.
 */
package com.bravivan.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 日期工具：日期均为 yyyy-MM-dd 文本，月份从 1 开始；输入可不补零（如 2014-3-1），也可带时间。
 */
public class CalendarComm {
	private static final String DEFAULT_FORMAT = "yyyy-MM-dd";

	private static Date parse(String date) throws ParseException {
		String d = date.trim();
		// For example, "2014-03-01 08:30:00" uses the time pattern, while "2014-3-1" has only 8
		// characters and uses the date pattern, which accepts unpadded fields.
		if (d.length() > 10 && d.indexOf(':') > 0) {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(d);
		}
		return new SimpleDateFormat(DEFAULT_FORMAT).parse(d);
	}

	private static String format(Date date) {
		return new SimpleDateFormat(DEFAULT_FORMAT).format(date);
	}

	/** 今天（yyyy-MM-dd） */
	public static String getDateFromDefaultFromat() {
		return format(new Date());
	}

	/** 今天加 days 天，年月日之间用 separator 分隔，如 ("/", -1) 为昨天 yyyy/MM/dd */
	public static String getDateFromFromat(String separator, int days) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, days);
		return new SimpleDateFormat("yyyy" + separator + "MM" + separator + "dd").format(cal.getTime());
	}

	/** 比较两个日期：a 晚于 b 返回 1，早于返回 -1，相同或无法解析返回 0 */
	public static int compareDate(String a, String b) {
		try {
			Date da = parse(a);
			Date db = parse(b);
			if (da.getTime() > db.getTime()) {
				return 1;
			} else if (da.getTime() < db.getTime()) {
				return -1;
			}
		} catch (Exception e) {
			KonkaLog.i("compareDate", a + " / " + b);
		}
		return 0;
	}

	/** 从该日期到今天相隔的天数（过去的日期为正）；无法解析时返回 Long.MAX_VALUE */
	public static long diffDate(String date) {
		try {
			Calendar from = Calendar.getInstance();
			// Formatting and then parsing again drops the time of day, so both ends sit at
			// midnight and only calendar days are counted.
			from.setTime(new SimpleDateFormat(DEFAULT_FORMAT).parse(format(parse(date))));
			Calendar today = Calendar.getInstance();
			today.setTime(new SimpleDateFormat(DEFAULT_FORMAT).parse(getDateFromDefaultFromat()));
			long diff = today.getTimeInMillis() - from.getTimeInMillis();
			// Rounding absorbs a daylight-saving hour: a 23-hour gap of 82800000 ms gives 0.958,
			// which rounds to 1.
			return Math.round(diff / (24d * 60 * 60 * 1000));
		} catch (Exception e) {
			return Long.MAX_VALUE;
		}
	}

	/** 该日期所在月的第一天 */
	public static String firstDayOfMonth(String date) {
		try {
			Calendar cal = Calendar.getInstance();
			cal.setTime(parse(date));
			cal.set(Calendar.DAY_OF_MONTH, 1);
			return format(cal.getTime());
		} catch (ParseException e) {
			return date;
		}
	}

	/** 该日期所在月的最后一天 */
	public static String lastDayOfMonth(String date) {
		try {
			Calendar cal = Calendar.getInstance();
			cal.setTime(parse(date));
			// getActualMaximum follows month length and leap years, so 2016-02-10 gives
			// 2016-02-29.
			cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
			return format(cal.getTime());
		} catch (ParseException e) {
			return date;
		}
	}

	/** 本季度第一天 00:00:00 */
	public static String getCurrentQuarterStartTime() {
		Calendar cal = Calendar.getInstance();
		// Integer division maps a 0-based month to the first month of its quarter: August is 7,
		// and 7/3*3 = 6, which is July.
		cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) / 3 * 3);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		return format(cal.getTime()) + " 00:00:00";
	}

	/** 本季度最后一天 23:59:59 */
	public static String getCurrentQuarterEndTime() {
		Calendar cal = Calendar.getInstance();
		// The day is set to 1 first so that moving the month cannot roll over; from May 31,
		// setting the month to June would otherwise land on July 1.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) / 3 * 3 + 2);
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		return format(cal.getTime()) + " 23:59:59";
	}

	/** 取前一日（AnalysisServices.getBeforeData 用它取昨日数据） */
	public static String getNextDay(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Example: 2014-03-01 yields 2014-02-28.
		cal.add(Calendar.DATE, -1);
		return format(cal.getTime());
	}

	public static int getNowYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/** 当前月份，1 到 12 */
	public static int getNowMonth() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	public static int getNowDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	/** 本周周一到周日的日期，键为 mon tue wed thu fri sat sun */
	public static Map<String, Object> getWeekDay() {
		String[] keys = { "mon", "tue", "wed", "thu", "fri", "sat", "sun" };
		Map<String, Object> map = new HashMap<String, Object>();
		Calendar cal = Calendar.getInstance();
		// 周日算作本周的最后一天
		int offset = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so (d+5)%7 is the number of days since
		// Monday: Monday (2) gives 0 and Sunday (1) gives 6.
		cal.add(Calendar.DATE, -offset);
		for (int i = 0; i < keys.length; i++) {
			map.put(keys[i], format(cal.getTime()));
			cal.add(Calendar.DATE, 1);
		}
		return map;
	}
}
