/*
 * Tests drive the business group's screens, opened by entry label through VisitTest.open. They
 * fill and submit forms, then check the rows the back-end Store saved (via row()) and what the
 * list and detail screens display. A picker started for a result is built by hand from the
 * recorded intent, and its result is passed back with receiveResult. The statistics and home-count
 * tests write rows straight into Store tables before the screens query them. The home test
 * compares counts before and after, so visits already present don't affect it.
 */
package com.bravivan.konkamobilev2;

import static com.bravivan.konkamobilev2.VisitTest.click;
import static com.bravivan.konkamobilev2.VisitTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bravivan.konkamobilev2.activity.BusinessActivity;
import com.bravivan.util.CalendarComm;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import backend.Store;

/** The work log 日志, visit plans 计划 and plan-vs-actual statistics 统计 of the 业务通 group. */
public class WorkLogPlanTest extends AppTest {

	@Test
	public void workLogIsReportedListedAndShown() {
		login("business", "123456");
		Activity report = open("日志上报");
		CheckBox type = (CheckBox) report.findViewById(R.id.check_01);
		// the layout shows all boxes until the types load; the one type hides the others
		assertTrue(waitUntil(() -> report.findViewById(R.id.check_02).getVisibility() == View.GONE, 10000));
		assertEquals(View.VISIBLE, type.getVisibility());
		assertEquals("日常事务", type.getText().toString());
		type(report, R.id.edtmemo, "今日工作-WL1");
		type.setChecked(true);
		report.findViewById(R.id.chkstate_0).performClick();
		report.findViewById(R.id.btnCustom).performClick();
		assertTrue(waitUntil(report::isFinishing, 10000));
		// row() finds the visit the submit stored by its description. The asserts that follow
		// check the fields the form produced.
		JSONObject v = row("visits", "visit_desc", "今日工作-WL1");
		assertNotNull(v);
		assertEquals("4", v.getString("report_type"));
		assertEquals("4", v.getString("visit_type_ids"));
		assertEquals("0", v.getString("state"));
		assertEquals("business", v.getString("report_name"));

		Activity list = open("日志查询");
		ListView rows = (ListView) list.findViewById(R.id.business_list);
		assertTrue(waitUntil(() -> shown(rows).contains("今日工作-WL1"), 10000));
		click(rows, "今日工作-WL1");
		Activity see = next(list);
		assertTrue(waitUntil(() -> shown(see.getWindow().getDecorView()).contains("今日工作-WL1"), 10000));
	}

	@Test
	public void planWithPickedCustomersIsSavedAndListed() {
		login("business", "123456");
		Activity plan = open("新增计划");
		plan.findViewById(R.id.edtcustomer_name).performClick();
		// Robolectric only records the picker's start, so the test creates SelectListActivity from
		// that intent.
		ShadowActivity.IntentForResult pick = shadowOf(plan).getNextStartedActivityForResult();
		Activity select = org.robolectric.Robolectric.buildActivity(com.bravivan.konkamobilev2.activity.SelectListActivity.class, pick.intent).setup().get();
		ListView choices = (ListView) select.findViewById(R.id.list_select);
		assertTrue(waitUntil(() -> choices.getCount() >= 2, 10000));
		// The condition never holds, so this only pauses for its full bound before the rows are
		// tapped.
		waitUntil(() -> false, 100);
		// The first two rows are tapped, so two customers end up chosen.
		choices.performItemClick(choices.getChildAt(0), 0, 0);
		choices.performItemClick(choices.getChildAt(1), 1, 1);
		select.findViewById(R.id.btnCustom).performClick();
		assertTrue(waitUntil(select::isFinishing, 10000));
		// The picker's result code and intent are delivered to the plan screen as if the picker
		// had returned.
		shadowOf(plan).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		// The picked names come back comma-joined, and the count field is filled with how many
		// there are.
		assertEquals("国美电器深圳分部,苏宁电器南山分部", ((TextView) plan.findViewById(R.id.edtcustomer_name)).getText().toString());
		assertEquals("2", ((TextView) plan.findViewById(R.id.edtplan_cust_count)).getText().toString());
		type(plan, R.id.edtplan_access_acount, "7");
		type(plan, R.id.edt_plan_dev_account, "3");
		type(plan, R.id.edtplan_memo, "计划说明-WL2");
		plan.findViewById(R.id.btnCustom).performClick();
		assertTrue(waitUntil(plan::isFinishing, 10000));
		// The saved plan is found by its visit count of "7", typed above.
		JSONObject p = row("plans", "plan_of_access", "7");
		assertNotNull(p);
		// These are the codes of the two picked customers, in pick order.
		assertEquals("R3201,R3202", p.getString("r3_code"));
		assertEquals("2", p.getString("plan_of_access_cust"));
		assertEquals("3", p.getString("plan_of_dev_cust"));
		assertEquals("计划说明-WL2", p.getString("plan_desc"));

		Activity list = open("计划查询");
		ListView rows = (ListView) list.findViewById(R.id.business_list);
		assertTrue(waitUntil(() -> shown(rows).contains("国美电器深圳分部,苏宁电器南山分部"), 10000));
		assertTrue(shown(rows).contains("R3201,R3202"));
		// The row showing the plan's id opens that plan's detail screen.
		click(rows, p.getString("plan_id"));
		Activity view = next(list);
		String text = shown(view.getWindow().getDecorView());
		assertTrue(text, text.contains("国美电器深圳分部,苏宁电器南山分部") && text.contains("R3201,R3202") && text.contains("计划说明-WL2"));
	}

	@Test
	public void statisticsComparePlannedAndActualForTheFilteredPeriod() {
		// A month of its own for user business (id 4): planned 3 customers / 4 developments; visited 2 customers, developed 1.
		Store.db.table("plans").add(new JSONObject().fluentPut("plan_id", "9101").fluentPut("user_id", "4").fluentPut("plan_begin_date", "2001-3-1")
				.fluentPut("plan_of_access_cust", "3").fluentPut("plan_of_dev_cust", "4"));
		// R3201 appears twice: three visits but two distinct customers, which the statistics show
		// as 实际拜访：2.
		for (String code : new String[] {"R3201", "R3202", "R3201"})
			Store.db.table("visits").add(new JSONObject().fluentPut("visit_id", "91" + code).fluentPut("user_id", "4").fluentPut("report_type", "1")
					.fluentPut("begin_date", "2001-3-9").fluentPut("r3_code", code));
		Store.db.table("shopdevs").add(new JSONObject().fluentPut("cust_id", "9102").fluentPut("user_id", "4").fluentPut("add_String", "2001-03-10 09:00:00"));
		login("business", "123456");
		Activity stats = open("统计");
		ListView rows = (ListView) stats.findViewById(R.id.business_list);
		assertTrue(waitUntil(() -> shown(rows).contains("赵业务"), 10000));
		stats.findViewById(R.id.btnfilter).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(stats).getNextStartedActivityForResult();
		Activity filter = org.robolectric.Robolectric.buildActivity(com.bravivan.konkamobilev2.activity.Business_filterActivity.class, pick.intent).setup().get();
		// The filter limits the statistics to March 2001 and to this user's name.
		type(filter, R.id.edtbegin_date, "2001-3-01");
		type(filter, R.id.edtend_date, "2001-3-31");
		type(filter, R.id.edtywy_name, "赵业务");
		filter.findViewById(R.id.btnCustom).performClick();
		assertTrue(waitUntil(filter::isFinishing, 10000));
		shadowOf(stats).receiveResult(pick.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		// The screen first shows unfiltered figures. This waits until the filtered ones arrive.
		assertTrue(waitUntil(() -> shown(rows).contains("计划拜访：3"), 10000));
		String text = shown(rows);
		// 2 of 3 planned visits is 66.7%, shown as 67%; 1 of 4 planned developments is 25%.
		assertTrue(text, text.contains("实际拜访：2") && text.contains("完成率：67%") && text.contains("计划开拓：4") && text.contains("实际开拓：1")
				&& text.contains("完成率：25%"));
	}

	/** The business bar's home (拜访查询 → 首页). */
	static BusinessActivity home() {
		Activity list = open("拜访查询");
		// menu_main on the visit list opens the business home.
		list.findViewById(R.id.menu_main).performClick();
		return next(list);
	}

	/** The home's visit counts of today, this week and this month. */
	static int[] visitCounts() {
		BusinessActivity home = home();
		int[] n = new int[3], ids = { R.id.txtdetail_day, R.id.txtdetail_week, R.id.txtdetail_month };
		for (int i = 0; i < 3; i++) {
			TextView t = (TextView) home.findViewById(ids[i]);
			assertTrue(waitUntil(() -> t.getText().toString().startsWith("客户拜访:"), 10000));
			// Example: "客户拜访:12/30" splits to "12/30", and removing everything from the first
			// non-digit leaves 12.
			n[i] = Integer.parseInt(t.getText().toString().split("客户拜访:")[1].replaceAll("\\D.*", ""));
		}
		return n;
	}

	@Test
	public void businessHomeCountsVisitsOfDayWeekAndMonth() throws Exception {
		login("business", "123456");
		int[] before = visitCounts();
		String today = CalendarComm.getDateFromDefaultFromat(), mon = (String) CalendarComm.getWeekDay().get("mon");
		String first = CalendarComm.firstDayOfMonth(today);
		java.util.Calendar c = java.util.Calendar.getInstance(); // the day before both the week and the month began
		// The earlier of Monday and the month's first day is taken, and one day before it lies
		// outside both the week and the month. String comparison orders these dates only while
		// they share a zero-padded yyyy-MM-dd form.
		c.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd").parse(mon.compareTo(first) < 0 ? mon : first));
		c.add(java.util.Calendar.DATE, -1);
		String[] days = { today, mon, first, new java.text.SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) };
		// All four rows are added while this thread holds the table's monitor. Code that
		// synchronizes on the same table sees either none of them or all of them.
		synchronized (Store.db.table("visits")) {
			for (String d : days)
				Store.db.table("visits").add(new JSONObject().fluentPut("visit_id", Store.db.nextId()).fluentPut("user_id", "4")
						.fluentPut("report_type", "1").fluentPut("begin_date", d).fluentPut("r3_code", "R3201"));
		}
		int[] after = visitCounts();
		// Today always counts; Monday and the first add one each when they are today. On a Monday
		// that is the 1st, the day count rises by 3.
		assertEquals(1 + (mon.equals(today) ? 1 : 0) + (first.equals(today) ? 1 : 0), after[0] - before[0]);
		// Today and Monday are in the week; the first joins them unless it falls before Monday. If
		// the month began last Thursday, the week count rises by 2.
		assertEquals(2 + (first.compareTo(mon) >= 0 ? 1 : 0), after[1] - before[1]);
		// Month: today and the first always count, and Monday counts when it is not before the
		// first.
		assertEquals(2 + (mon.compareTo(first) >= 0 ? 1 : 0), after[2] - before[2]);

		// its 任务交办 entry opens the task assignment page for the user
		BusinessActivity home = home();
		java.util.ArrayList<View> entry = new java.util.ArrayList<View>();
		// The entry must be found exactly once by its text. The click goes to the label's parent,
		// the clickable entry.
		home.getWindow().getDecorView().findViewsWithText(entry, "任务交办", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, entry.size());
		((View) entry.get(0).getParent()).performClick();
		// The task page is a bundled asset, opened with the current user's name in its form.
		String url = WebJobsTest.loaded(next(home));
		assertTrue(url, url.startsWith("file:///android_asset/task/manager/ywt/wapAdd.html?username=business&") && url.contains("&method=add"));
	}
}
