/*
 * Month calendar made of TextViews. The constructor builds the header and a fixed 6x7 grid once;
 * after that, any change to the month, selection, marks or backgrounds repaints every cell through
 * render. render places day 1 under its weekday and stores each day number as the cell's tag, so
 * clicks can tell days from blanks. It then applies, in order, the selection color, the mark, the
 * day background and bold for today. Selection, marks and backgrounds are kept in fields and maps
 * keyed by date string, so they survive month changes.
 */
package com.bravivan.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Month calendar: a weekday header and a grid of 6 weeks by 7 days (Sunday first). Days are keyed
 * by "year-month-day" strings without leading zeros, e.g. "2015-3-7". A day can get its own
 * background (setCalendarDayBgColor) or a mark (addMarks: orange text, or the given drawable as
 * background when the id is not 0). Tapping a day selects it and reports it to the
 * OnCalendarClickListener; lastMonth/nextMonth report the new month to the
 * OnCalendarDateChangedListener.
 */
public class KCalendar extends LinearLayout {

	public interface OnCalendarClickListener {
		public void onCalendarClick(int row, int col, String dateFormat);
	}

	public interface OnCalendarDateChangedListener {
		public void onCalendarDateChanged(int year, int month);
	}

	/**
	 * Sunday first, so a column index equals Calendar.DAY_OF_WEEK minus 1.
	 */
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	/**
	 * Six rows always suffice: a 31-day month starting on Saturday ends at cell 36, in row 5.
	 */
	private static final int ROWS = 6;
	private static final int COLS = 7;

	private final TextView[][] cells = new TextView[ROWS][COLS];
	/**
	 * Applied after marks in render, so this background wins when a day has both.
	 */
	private final Map<String, Integer> dayBgs = new HashMap<String, Integer>();
	/**
	 * Id 0 turns the text orange; any other id is used as a background resource.
	 */
	private final Map<String, Integer> marks = new HashMap<String, Integer>();
	private int calendarYear;
	/**
	 * 1-12, whereas Calendar.MONTH counts from 0.
	 */
	private int calendarMonth;
	/**
	 * Starts at today; the highlight shows only while its month is displayed.
	 */
	private int selYear, selMonth, selDay;
	private OnCalendarClickListener onCalendarClickListener;
	private OnCalendarDateChangedListener onCalendarDateChangedListener;

	public KCalendar(Context context) {
		this(context, null);
	}

	public KCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LinearLayout header = new LinearLayout(context);
		for (String w : WEEK) {
			TextView tv = newCell(context);
			tv.setText(w);
			tv.setTextColor(Color.GRAY);
			header.addView(tv);
		}
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		for (int r = 0; r < ROWS; r++) {
			LinearLayout row = new LinearLayout(context);
			for (int c = 0; c < COLS; c++) {
				final TextView tv = newCell(context);
				final int fr = r, fc = c;
				// The listener fixes only row and column; the day is read from the tag at click
				// time, because render moves days between cells on every month change.
				tv.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						onDayClick(fr, fc, tv);
					}
				});
				cells[r][c] = tv;
				row.addView(tv);
			}
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		Calendar today = Calendar.getInstance();
		selYear = calendarYear = today.get(Calendar.YEAR);
		// Adds 1 to keep the 1-12 convention used throughout.
		selMonth = calendarMonth = today.get(Calendar.MONTH) + 1;
		selDay = today.get(Calendar.DAY_OF_MONTH);
		render();
	}

	private TextView newCell(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.BLACK);
		// 8 dp converted to pixels, e.g. 16 px at density 2.
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(0, pad, 0, pad);
		// Width 0 with weight 1 gives all seven cells in a row equal width.
		tv.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return tv;
	}

	private void onDayClick(int row, int col, TextView tv) {
		Object day = tv.getTag();
		// Blank cells before day 1 and after the last day carry no tag, so tapping them does
		// nothing.
		if (day == null) {
			return;
		}
		selYear = calendarYear;
		selMonth = calendarMonth;
		selDay = (Integer) day;
		// The grid is repainted before the listener runs, so the new highlight is already set.
		render();
		if (onCalendarClickListener != null) {
			// The key has no leading zeros, e.g. "2015-3-7".
			onCalendarClickListener.onCalendarClick(row, col, key(selYear, selMonth, selDay));
		}
	}

	private static String key(int year, int month, int day) {
		return year + "-" + month + "-" + day;
	}

	/** Redraws the grid for the month shown. */
	private void render() {
		Calendar cal = Calendar.getInstance();
		// clear unsets every field, so the set below leaves only year, month and day 1.
		cal.clear();
		cal.set(calendarYear, calendarMonth - 1, 1);
		// Blank cells before day 1, 0 for Sunday to 6 for Saturday; e.g. a month starting on
		// Wednesday gives 3, so cell 3 holds day 1 and cells 0 to 2 get days below 1 and stay
		// blank.
		int first = cal.get(Calendar.DAY_OF_WEEK) - 1;
		int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		Calendar now = Calendar.getInstance();
		for (int i = 0; i < ROWS * COLS; i++) {
			TextView tv = cells[i / COLS][i % COLS];
			int day = i - first + 1;
			// Cells are reused across months, so each is reset first or it would keep last month's
			// color or bold.
			tv.setBackgroundColor(Color.TRANSPARENT);
			tv.setTypeface(Typeface.DEFAULT);
			if (day < 1 || day > days) {
				tv.setText("");
				tv.setTag(null);
				continue;
			}
			String k = key(calendarYear, calendarMonth, day);
			tv.setText(String.valueOf(day));
			tv.setTag(day);
			tv.setTextColor(Color.BLACK);
			// Set first, so a mark or day background below replaces the highlight.
			if (calendarYear == selYear && calendarMonth == selMonth && day == selDay) {
				tv.setBackgroundColor(0xFF99CCFF);
			}
			Integer mark = marks.get(k);
			if (mark != null) {
				// The Integer is unboxed here, so this compares values, not references.
				if (mark != 0) {
					tv.setBackgroundResource(mark);
				} else {
					tv.setTextColor(0xFFFF8800);
				}
			}
			Integer bg = dayBgs.get(k);
			if (bg != null) {
				tv.setBackgroundResource(bg);
			}
			// Today is bold regardless of any other styling on that day.
			if (calendarYear == now.get(Calendar.YEAR) && calendarMonth == now.get(Calendar.MONTH) + 1
					&& day == now.get(Calendar.DAY_OF_MONTH)) {
				tv.setTypeface(Typeface.DEFAULT_BOLD);
			}
		}
	}

	/** Shows the given month (1-12). */
	public void showCalendar(int year, int month) {
		calendarYear = year;
		calendarMonth = month;
		render();
	}

	public void lastMonth() {
		// January steps back to December of the year before, e.g. 2015-1 becomes 2014-12.
		if (calendarMonth == 1) {
			showCalendar(calendarYear - 1, 12);
		} else {
			showCalendar(calendarYear, calendarMonth - 1);
		}
		// The listener hears after the grid is redrawn, with the new year and month.
		dateChanged();
	}

	public void nextMonth() {
		if (calendarMonth == 12) {
			showCalendar(calendarYear + 1, 1);
		} else {
			showCalendar(calendarYear, calendarMonth + 1);
		}
		dateChanged();
	}

	private void dateChanged() {
		if (onCalendarDateChangedListener != null) {
			onCalendarDateChangedListener.onCalendarDateChanged(calendarYear, calendarMonth);
		}
	}

	/** Gives the day "year-month-day" the drawable resource as background. */
	public void setCalendarDayBgColor(String date, int bgResource) {
		// A later call for the same date replaces the earlier drawable; the date must use the
		// no-leading-zero key form, or it never matches.
		dayBgs.put(date, bgResource);
		render();
	}

	/** Marks the days "year-month-day"; id 0 is the default mark, any other id a drawable. */
	public void addMarks(List<String> dates, int id) {
		for (String date : dates) {
			// Marks build up across calls and nothing in this class removes them; a date marked
			// again takes the new id.
			marks.put(date, id);
		}
		render();
	}

	public int getCalendarYear() {
		return calendarYear;
	}

	/** The month shown, 1-12. */
	public int getCalendarMonth() {
		return calendarMonth;
	}

	/** The day of month of the selected date (today until a day is tapped). */
	public String getCalendarDate() {
		// Only the day number, e.g. "7"; after paging, the selected year and month can differ from
		// the month shown.
		return String.valueOf(selDay);
	}

	public void setOnCalendarClickListener(OnCalendarClickListener l) {
		onCalendarClickListener = l;
	}

	public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener l) {
		onCalendarDateChangedListener = l;
	}
}
