/*
 * Tests the retail and wholesale report screens against rows the tests add to the in-process
 * server's store. The helpers sale, order and target append rows to Store.db tables, each under
 * that table's lock, and order and target also carry the seed's rows. Each test logs in as the
 * manager, opens a screen through the menu and waits for its list to fill. It then checks the
 * shown figures against sums taken from the same tables, so rows added by other tests in the same
 * run are counted too.
 */
package com.bravivan.konkamobilev2;

import static com.bravivan.konkamobilev2.WebJobsTest.rows;
import static com.bravivan.konkamobilev2.WebJobsTest.viaMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.alibaba.fastjson.JSONObject;
import com.bravivan.konkamobilev2.activity.CustomerAnalysisActivity;
import com.bravivan.konkamobilev2.activity.GlobalFilterActivity;
import com.bravivan.konkamobilev2.activity.R3OrderActivity;
import com.bravivan.konkamobilev2.services.DarAnalysisServices;
import com.bravivan.util.CalendarComm;

import backend.Store;

/** Rankings & retail detail and customer info & margin, on what the server holds. */
public class AnalysisReportTest extends AppTest {
	/**
	 * M is used as a 1-based month. It is formatted as the month of a date, and passed as M - 1 to
	 * the 0-based date picker.
	 */
	static final int Y = CalendarComm.getNowYear(), M = CalendarComm.getNowMonth();

	/** A retail sale the server holds, in the month the screens open on. */
	static void sale(String store, String model, int num, double amount) {
		JSONObject s = new JSONObject();
		// The sale is dated the 10th of month M and belongs to user 3. The count and amount are
		// stored as strings, and nextId gives every sale its own id.
		s.fluentPut("id", Store.db.nextId()).fluentPut("user_id", "3").fluentPut("store_id", store).fluentPut("model_id", model)
				.fluentPut("sale_date", String.format("%d-%02d-10", Y, M)).fluentPut("num", "" + num).fluentPut("all_price", "" + amount);
		List<JSONObject> t = Store.db.table("sale");
		// The list is shared with the server that answers the app's calls, so it is changed only
		// under its lock.
		synchronized (t) {
			t.add(s);
		}
	}

	/** A wholesale order of a customer the server holds (the seed's orders kept). */
	static void order(int year, String code, String category, int num, int money, int cost) {
		List<JSONObject> t = Store.db.table("r3_orders");
		synchronized (t) {
			// An empty table is first filled with clones of the seed list's rows, so the new order
			// joins the seed's orders. Later calls find the table non-empty and only append.
			if (t.isEmpty()) for (int i = 0; i < Store.db.list("r3_orders").size(); i++) t.add((JSONObject) Store.db.list("r3_orders").getJSONObject(i).clone());
			// Every added order is in department 11 and dated the 5th of month M of the given
			// year.
			t.add(new JSONObject().fluentPut("r3_code", code).fluentPut("dept_id", "11").fluentPut("category_name", category)
					.fluentPut("date", String.format("%d-%02d-05", year, M)).fluentPut("num", "" + num).fluentPut("money", "" + money)
					.fluentPut("cost", "" + cost).fluentPut("back_money", "0"));
		}
	}

	/** A department's target for the month the screens open on (the seed's targets kept). */
	static void target(String dept, int money) {
		List<JSONObject> t = Store.db.table("dept_targets");
		synchronized (t) {
			if (t.isEmpty()) for (int i = 0; i < Store.db.list("dept_targets").size(); i++) t.add((JSONObject) Store.db.list("dept_targets").getJSONObject(i).clone());
			// The target is for the current Y and M, the month the task-completion screens open
			// on.
			t.add(new JSONObject().fluentPut("dept_id", dept).fluentPut("year", "" + Y).fluentPut("month", "" + M).fluentPut("rw_money", "" + money));
		}
	}

	static ListView loadedList(Activity a, int id) {
		ListView list = (ListView) a.findViewById(id);
		// This waits up to 10 s for the list to have an adapter with at least one row. Without the
		// wait, the background load would not have filled the list yet.
		assertTrue("list not loaded", waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000));
		return list;
	}

	@Test
	public void retailDetailListsTheMonthsSalesWithTotalsAndFiltersByStore() {
		// With only these two sales in the month, the totals below would be 3 + 1 = 4 units and
		// 26997 + 1299 = 28296.
		sale("202", "3", 3, 26997);
		sale("203", "1", 1, 1299);
		login("manager", "123456");
		R3OrderActivity r3 = (R3OrderActivity) viaMenu(R.id.my_jcfx, "零售明细查询");
		String shown = rows(loadedList(r3, R.id.lstpdOrder));
		assertTrue(shown, shown.contains("OLED65X1") && shown.contains("南山苏宁店") && shown.contains("26997"));
		// the totals are the sums of the rows shown
		ListView list = (ListView) r3.findViewById(R.id.lstpdOrder);
		// The expected totals are summed over whatever rows the adapter holds, which also covers
		// sales that other tests added this month.
		double n = 0, amount = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			java.util.Map<?, ?> row = (java.util.Map<?, ?>) list.getAdapter().getItem(i);
			n += Double.parseDouble("" + row.get("all_num"));
			amount += Double.parseDouble("" + row.get("all_price"));
		}
		assertEquals("销售数量(台):" + (int) n, ((TextView) r3.findViewById(R.id.Txtsl)).getText().toString());
		// The amount label reads as "label:number", so the part after the colon is compared as a
		// double.
		assertEquals(amount, Double.parseDouble(((TextView) r3.findViewById(R.id.Txtje)).getText().toString().split(":")[1]), 0.001);

		r3.findViewById(R.id.btnCustom).performClick();
		GlobalFilterActivity filter = next(r3);
		type(filter, R.id.editsell_md, "苏宁");
		filter.findViewById(R.id.btnsearch).performClick();
		// Robolectric does not return a finished activity's result by itself, so the filter's
		// result intent is handed to r3 here.
		shadowOf(r3).receiveResult(filter.getIntent(), Activity.RESULT_OK, shadowOf(filter).getResultIntent());
		// The other store's row disappearing shows the store filter was applied.
		assertTrue(waitUntil(() -> !rows(list).contains("罗湖天虹店"), 10000));
		assertTrue(rows(list).contains("26997"));
		// the filter button: a day after the sales shows none of them
		r3.findViewById(R.id.btnfilter).performClick();
		Activity days = next(r3);
		// Both begin and end are the 11th, one day after every sale() date. This leaves no added
		// sale inside the range.
		type(days, R.id.edtbegin_date, String.format("%d-%02d-11", Y, M));
		type(days, R.id.edtend_date, String.format("%d-%02d-11", Y, M));
		days.findViewById(R.id.btnBusiSave).performClick();
		// The result intent is read only after the date screen has finished, which happens after
		// save.
		assertTrue(waitUntil(days::isFinishing, 10000));
		shadowOf(r3).receiveResult(days.getIntent(), 10000, shadowOf(days).getResultIntent());
		assertTrue(rows(list), waitUntil(() -> !rows(list).contains("26997"), 10000));
	}

	@Test
	public void taskCompletionShowsTheBranchAndItsOfficesAgainstTheirTargets() {
		order(Y, "R3201", "LED", 3, 30000, 25000);
		target("10", 120000);
		target("11", 60000);
		login("manager", "123456");
		double money = 0; // the month's orders, with those other tests add
		// The expected amount is the sum of every order dated in month Y-M. That includes the
		// seed's orders and orders from other tests, not just the 30000 added here.
		for (JSONObject o : Store.db.table("r3_orders")) if (o.getString("date").startsWith(String.format("%d-%02d", Y, M))) money += o.getDoubleValue("money");
		String[][] screens = { { "任务完成情况", "华南分公司", "120000" }, { "经办任务完成情况", "华南分公司-深圳办事处", "60000" } };
		for (String[] s : screens) {
			R3OrderActivity r3 = (R3OrderActivity) viaMenu(R.id.my_jcfx, s[0]);
			java.util.Map<?, ?> row = (java.util.Map<?, ?>) loadedList(r3, R.id.lstpdOrder).getAdapter().getItem(0);
			assertEquals(s[0], ((TextView) r3.findViewById(R.id.tvTitle)).getText().toString());
			assertEquals(s[1], row.get("dept_name"));
			// The target is shown with grouping and two decimals, so 120000 is expected as
			// "120,000.00".
			assertEquals(String.format("%,.2f", Double.parseDouble(s[2])), row.get("rw_money"));
			assertEquals(String.format("%,.2f", money), row.get("all_price"));
			// The ratio is a percentage of the target. For example, 30000 of orders against 120000
			// would give 25.
			assertEquals(money / Double.parseDouble(s[2]) * 100, Double.parseDouble("" + row.get("fgs_ratio")), 0.01);
		}
	}

	@Test
	public void bestSellingModelsRankByAmountOrByQuantity() {
		// Each sale tops one ranking. Model 3 is first by amount and model 1 is first by units.
		sale("201", "3", 1, 9000000); // the most money
		sale("201", "1", 5000, 5000); // the most units
		login("manager", "123456");
		R3OrderActivity r3 = (R3OrderActivity) viaMenu(R.id.my_jcfx, "零售畅销型号");
		ListView list = loadedList(r3, R.id.lstpdOrder);
		assertEquals("OLED65X1", ((java.util.Map<?, ?>) list.getAdapter().getItem(0)).get("model_name"));
		// The quantity button re-ranks the list, after which model LED32F1 is expected first.
		r3.findViewById(R.id.sales_num).performClick();
		assertTrue(rows(list), waitUntil(() -> "LED32F1".equals(((java.util.Map<?, ?>) list.getAdapter().getItem(0)).get("model_name")), 10000));
		// a department's ranking counts its users' sales: the manager's own (department 10) is not in office 11's
		List<JSONObject> t = Store.db.table("sale");
		synchronized (t) {
			// A sale of 7 units by user 1, the manager, whose department the comment above gives
			// as 10.
			t.add(new JSONObject().fluentPut("id", Store.db.nextId()).fluentPut("user_id", "1").fluentPut("store_id", "201").fluentPut("model_id", "2")
					.fluentPut("sale_date", String.format("%d-%02d-10", Y, M)).fluentPut("num", "7").fluentPut("all_price", "7"));
		}
		DarAnalysisServices services = new DarAnalysisServices(r3, r3);
		String begin = CalendarComm.firstDayOfMonth(Y + "-" + M + "-1"), end = CalendarComm.lastDayOfMonth(Y + "-" + M + "-1");
		java.util.function.Function<String, Double> led55 = dept -> services.getTopPD("2", dept, begin, end).stream()
				.filter(p -> "LED55K1".equals(p.getModel_name())).mapToDouble(p -> Double.parseDouble(p.getNum())).sum();
		// The query with an empty department includes the manager's 7 units, while office 11's
		// query does not. The two LED55K1 totals therefore differ by exactly 7.
		assertEquals(led55.apply("") - 7, led55.apply("11"), 0.001);
		// The OLED65X1 sale that sale() records for user 3 still counts under office 11.
		assertTrue(services.getTopPD("2", "11", begin, end).stream().anyMatch(p -> "OLED65X1".equals(p.getModel_name())));
	}

	@Test
	public void customerInfoShowsTheMonthsBuyingAndDrillsIntoTheCustomer() {
		order(Y, "R3203", "LED", 7, 7777, 7000);
		login("manager", "123456");
		CustomerAnalysisActivity ca = (CustomerAnalysisActivity) viaMenu(R.id.my_dbsx, "R3客户信息查询");
		ListView list = loadedList(ca, R.id.lstbasepdlist);
		String shown = rows(list);
		assertTrue(shown, shown.contains("天虹商场罗湖店") && shown.contains("7777"));
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if ("R3203".equals(((java.util.Map<?, ?>) list.getAdapter().getItem(i)).get("r3_code"))) list.performItemClick(null, i, i);
		Intent drill = shadowOf(ca).getNextStartedActivity();
		// The drill-down intent is started by hand, as AppTest.next does, to get the customer's
		// detail screen.
		CustomerAnalysisActivity detail = org.robolectric.Robolectric.buildActivity(CustomerAnalysisActivity.class, drill).setup().get();
		String info = rows(loadedList(detail, R.id.lstbasepdlist));
		assertTrue(info, info.contains("天虹商场罗湖店") && !info.contains("苏宁"));
		// Each contact field of the seed's R3203 customer row must appear somewhere in the detail
		// list.
		JSONObject c = row("customers", "customer_code", "R3203");
		for (String k : new String[] { "link_man_name", "link_man_tel", "link_man_mobile", "link_man_addr", "link_man_post", "host_name" })
			assertTrue(k + ": " + info, info.contains(c.getString(k)));
	}

	@Test
	public void customerMarginComparesWithTheSameMonthLastYear() {
		order(Y, "R3202", "激光", 4, 40000, 30000);
		// The expected 2500 and 1000 match (40000 - 30000) / 4 for this year and (18000 - 16000) /
		// 2 for last year.
		order(Y - 1, "R3202", "激光", 2, 18000, 16000);
		login("manager", "123456");
		CustomerAnalysisActivity ca = (CustomerAnalysisActivity) viaMenu(R.id.my_dbsx, "客户毛利分析");
		ListView list = loadedList(ca, R.id.lstbasepdlist);
		String shown = rows(list);
		assertTrue(shown, shown.contains("苏宁电器南山分部") && shown.contains("激光") && shown.contains("2500") && shown.contains("1000"));
		// a month picked on the label: last year's month, against the year before it
		ca.findViewById(R.id.txtMonth).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are 0-based, so M - 1 picks month M of last year.
		picker.updateDate(Y - 1, M - 1, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After the pick, last year's figure (shown as 1000.00) must appear and this year's 2500
		// must be gone.
		assertTrue(rows(list), waitUntil(() -> rows(list).contains("1000.00") && !rows(list).contains("2500"), 10000));
	}
}
