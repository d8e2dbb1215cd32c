/*
 * Checks the sales analysis, commission query and commission estimate screens against rows added
 * to the shared Store tables. Other tests write sales into the same store, so the analysis test
 * first reads the figures already shown, then adds sales and asserts how much they grew. Helpers
 * read list rows as maps from the adapter and parse totals out of the screen text with a regex.
 * They also wait for the latest dialog to close before any figure is read.
 */
package com.bravivan.konkamobilev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bravivan.konkamobilev2.activity.DeductionSetActivity;
import com.bravivan.konkamobilev2.activity.PayCalcActivity;
import com.bravivan.konkamobilev2.activity.PayCalcBillActivity;
import com.bravivan.konkamobilev2.activity.SellActivity;
import com.bravivan.konkamobilev2.activity.SellAnalysisSizeActivity;
import com.bravivan.konkamobilev2.baseactivity.BasePdListActivity;

/** 销售分析, 提成查询, and 提成测算 with its rules. */
public class SalesAnalysisTest extends AppTest {

	/**
	 * Uses the default time zone; substring(5, 7) of the result gives the two-digit month and
	 * substring(0, 4) the year.
	 */
	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** The row of a list whose value under key equals value. */
	static Map<?, ?> row(ListView list, String key, String value) {
		ListAdapter a = list.getAdapter();
		// Returns the first matching row, or null when no row matches or the list has no adapter;
		// every item is cast to a Map.
		for (int i = 0; a != null && i < a.getCount(); i++)
			if (value.equals(((Map<?, ?>) a.getItem(i)).get(key))) return (Map<?, ?>) a.getItem(i);
		return null;
	}

	/** The analysis screen once the rows it asked the server for are shown. */
	static SellAnalysisSizeActivity loaded(SellAnalysisSizeActivity a) {
		// A dialog must already have been shown, since getLatestDialog is dereferenced. The check
		// waits up to 20 s for it to close, then pauses about 100 ms so the rows can be bound.
		assertTrue(waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 20000));
		waitUntil(() -> false, 100);
		return a;
	}

	static double num(Map<?, ?> row, String key) {
		// A missing row counts as 0, so a size or month without earlier sales still gives a
		// starting figure; a value that is not a number makes parseDouble throw.
		return row == null ? 0 : Double.parseDouble(String.valueOf(row.get(key)));
	}

	/** The figure shown after label, e.g. 总数量: in "总数量:4台". */
	static double total(Activity a, String label) {
		// The label is put into the pattern unquoted, so it must hold no regex metacharacters.
		// Group 1 is the first number after it, with an optional decimal part: for 总数量:4台 it is 4.
		Matcher m = Pattern.compile(label + "(\\d+(\\.\\d+)?)").matcher(shown(a.getWindow().getDecorView()));
		assertTrue(m.find());
		return Double.parseDouble(m.group(1));
	}

	@Test
	public void salesAnalysisBySizeAndByMonth() {
		SalesTest.loginAs("business");
		// A two-digit month such as 03, the form the month view's rows are keyed by.
		String month = today().substring(5, 7);
		// what the user's month showed before these sales (other tests may have sold this month too)
		SellAnalysisSizeActivity before = loaded(Robolectric.buildActivity(SellAnalysisSizeActivity.class).setup().get());
		ListView old = (ListView) before.findViewById(R.id.lstbasepdlist);
		double sl55 = num(row(old, "Txtstatic_type", "55寸"), "Txtstatic_sl"), je55 = num(row(old, "Txtstatic_type", "55寸"), "Txtstatic_je");
		double sl = total(before, "总数量:"), je = total(before, "总金额:");
		before.findViewById(R.id.rdo_months).performClick();
		loaded(before);
		// old is the same list view, which now holds the month rows after the reload.
		double jeMonth = num(row(old, "Txtstatic_type", month), "Txtstatic_je");

		// User 4 sells today 2 × LED32F1 for 2598 and two single LED55K1 for 3999 and 3800. 55寸
		// therefore grows by 2 units and 3999 + 3800 = 7799, and all sizes by 4 units and 2598 +
		// 7799 = 10397.
		SalesTest.sale("4", "1", "LED32F1", "2", "2598", today()).put("size_id", "32");
		SalesTest.sale("4", "2", "LED55K1", "1", "3999", today()).put("size_id", "55");
		SalesTest.sale("4", "2", "LED55K1", "1", "3800", today()).put("size_id", "55");

		SellAnalysisSizeActivity a = loaded(SampleTest.tap(SampleTest.catalogue(1, 1), "销售分析"));
		ListView list = (ListView) a.findViewById(R.id.lstbasepdlist);
		Map<?, ?> r55 = row(list, "Txtstatic_type", "55寸");
		assertEquals(sl55 + 2, num(r55, "Txtstatic_sl"), 0);
		assertEquals(je55 + 7799, num(r55, "Txtstatic_je"), 0);
		assertEquals(sl + 4, total(a, "总数量:"), 0);
		assertEquals(je + 10397, total(a, "总金额:"), 0);
		// what the chart page reads through the JavaScript interface: a bar per size, with the row's amount
		JSONArray bars = JSONArray.parseArray(a.getContacts());
		assertEquals(list.getAdapter().getCount(), bars.size());
		boolean bar55 = false;
		for (int i = 0; i < bars.size(); i++)
			bar55 |= "55寸".equals(bars.getJSONObject(i).getString("name")) && r55.get("Txtstatic_je").equals(bars.getJSONObject(i).getString("value"));
		assertTrue(bars.toJSONString(), bar55);

		a.findViewById(R.id.rdo_months).performClick();
		loaded(a);
		assertEquals(jeMonth + 10397, num(row(list, "Txtstatic_type", month), "Txtstatic_je"), 0);
		assertTrue(shown(a.getWindow().getDecorView()).contains("年度:"));
		// The year view gives 12 line values, one per month.
		assertEquals(12, JSONArray.parseArray(a.getLineValues()).size());

		// a year picked in the year view is counted to its end, whatever month the picker held
		int last = Integer.parseInt(today().substring(0, 4)) - 1;
		SalesTest.sale("4", "2", "LED55K1", "1", "3999", last + "-12-15").put("size_id", "55");
		a.findViewById(R.id.txtMonth).performClick();
		DatePickerDialog pick = (DatePickerDialog) ShadowDialog.getLatestDialog();
		pick.updateDate(last, 5, 1);
		pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		loaded(a);
		assertTrue(num(row(list, "Txtstatic_type", "12"), "Txtstatic_je") >= 3999);
	}

	@Test
	public void commissionQueryShowsAuditedInvoices() {
		SalesTest.loginAs("customer");
		JSONObject s = SalesTest.sale("2", "2", "LED55K1", "3", "11997", today());
		// Two invoices on one sale: state 8 with audited money 50 and a claim of 60, and state 2
		// with no audited money and a claim of 40. The row shows the claims summed to 100元, and
		// the month's audited commission shows only the 50.
		for (String[] v : new String[][] { { "8", "50", "60" }, { "2", "", "40" } }) {
			JSONObject b = new JSONObject();
			b.put("id", Store.db.nextId());
			b.put("bill_id", b.getString("id"));
			b.put("sail_id", s.getString("id"));
			b.put("bill_no", "FPQ" + System.nanoTime());
			b.put("state", v[0]);
			b.put("final_audit_money", v[1]);
			b.put("dec_money", v[2]);
			Store.db.table("bill").add(b);
		}

		PayCalcBillActivity a = Robolectric.buildActivity(PayCalcBillActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.lstbasepdlist);
		// The row is found by its claim total of 100元, which also proves both invoices were added
		// up.
		assertTrue(waitUntil(() -> row(list, "dec_money", "100元") != null, 20000));
		Map<?, ?> r = row(list, "dec_money", "100元");
		assertEquals("LED55K1", r.get("txtsell_cpxh"));
		assertEquals("50元", r.get("txtsell_tj"));
		assertEquals("审核中", r.get("state"));
		String screen = shown(a.getWindow().getDecorView());
		assertTrue(screen, screen.contains("当月审核提成：50元") && screen.contains("提成申请金额：100元"));
	}

	@Test
	public void commissionRulesAndEstimate() {
		SalesTest.loginAs("customer");
		BasePdListActivity pd = SalesTest.selectModel("OLED65X1");
		pd.systemActionClick("销售上报");
		SellActivity sell = next(pd);
		type(sell, R.id.autocpxh, "OLED65X1");
		type(sell, R.id.edtsell_gmsl, "2");
		type(sell, R.id.edtsell_gmjg, "17998");
		sell.findViewById(R.id.btnCustom).performClick();
		assertTrue(waitUntil(sell::isFinishing, 20000));

		// The sale was saved through the sell screen first, so the estimate has an OLED65X1 row
		// with 2 units.
		PayCalcActivity calc = Robolectric.buildActivity(PayCalcActivity.class).setup().get();
		calc.findViewById(R.id.btnDeduSet).performClick();
		DeductionSetActivity set = AppTest.<DeductionSetActivity>next(calc);
		ListView rules = (ListView) set.findViewById(R.id.lstbasepdlist);
		// An unknown model is refused first. A ratio of 150 is refused next because a ratio cannot
		// exceed 100%. Neither saves a rule, so the rule list stays empty.
		type(set, R.id.autocpxh, "OLED99");
		type(set, R.id.edtvalue, "5");
		set.findViewById(R.id.btnSaveDedu).performClick();
		assertEquals("请检查你输入的产品型号，该产品型号在产品库中未找到", ShadowToast.getTextOfLatestToast());
		type(set, R.id.autocpxh, "OLED65X1");
		type(set, R.id.edtvalue, "150");
		set.findViewById(R.id.radiobl).performClick();
		set.findViewById(R.id.btnSaveDedu).performClick();
		assertEquals("提成比例不能超过100%", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rules.getAdapter().getCount());

		// Switching to a fixed amount lets 120 save, and the rule is listed as 固定提成 with 120元.
		set.findViewById(R.id.radiogd).performClick();
		type(set, R.id.edtvalue, "120");
		set.findViewById(R.id.btnSaveDedu).performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		Map<?, ?> rule = row(rules, "base_name", "OLED65X1");
		assertEquals("固定提成", rule.get("deduction_type"));
		assertEquals("120元", rule.get("deduction_value"));

		// the estimate uses the local rule where the server names no commission: 120 x 2
		PayCalcActivity again = Robolectric.buildActivity(PayCalcActivity.class).setup().get();
		ListView list = (ListView) again.findViewById(R.id.lstbasepdlist);
		assertTrue(waitUntil(() -> row(list, "txtsell_tj", "240元") != null, 20000));
		assertEquals("OLED65X1", row(list, "txtsell_tj", "240元").get("txtsell_cpxh"));
	}
}
