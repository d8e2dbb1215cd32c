/*
 * Checks the 业务通 visit and customer-development flows, reaching each screen through open(), which
 * builds the catalogue and clicks an entry by title. A visit is reported, found in 拜访查询, filtered
 * by its day, opened and edited in place. A new customer is added, found in 开拓日志 and given a
 * development log, whose count then shows on its history. Saved data is read back from the Store
 * tables with row() and compared with the choices made on screen.
 */
package com.bravivan.konkamobilev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

import com.bravivan.konkamobilev2.activity.BaseFullActivity;
import com.bravivan.konkamobilev2.activity.Business_filterActivity;
import com.bravivan.konkamobilev2.activity.KJFSA_lst_jpctivity;

/** Customer visits 拜访 and customer development 开拓 of the 业务通 group. */
public class VisitTest extends AppTest {

	/** Opens a 业务通 catalogue entry as the user does: 我的 → 业务通 tile → row (systemActionClick). */
	static <T extends Activity> T open(String title) {
		// The catalogue is started with its class_type and child_class_type extras and an explicit
		// class name. systemActionClick then picks the entry with the given title, and next()
		// returns the screen it started.
		Intent i = new Intent().putExtra("class_type", 2).putExtra("child_class_type", 1);
		i.setClassName("com.bravivan.konkamobilev2", KJFSA_lst_jpctivity.class.getName());
		BaseFullActivity catalogue = Robolectric.buildActivity(KJFSA_lst_jpctivity.class, i).setup().get();
		catalogue.systemActionClick(title);
		return next(catalogue);
	}

	static void select(Spinner s, String item) {
		// Compares each item with equals, so the spinner's items must be the plain strings shown;
		// an item that is not offered fails the test.
		for (int i = 0; i < s.getCount(); i++)
			if (item.equals(s.getItemAtPosition(i))) {
				s.setSelection(i);
				return;
			}
		throw new AssertionError(item + " not offered");
	}

	@Test
	public void visitIsReportedListedAndShown() {
		login("business", "123456");
		Activity report = open("新增拜访");
		CheckBox type2 = (CheckBox) report.findViewById(R.id.check_02);
		Spinner customers = (Spinner) report.findViewById(R.id.spnr3_customer), shops = (Spinner) report.findViewById(R.id.spnr3_shop);
		// The form is ready once the second visit type is visible and both the customer and shop
		// spinners hold more than one entry.
		assertTrue(waitUntil(() -> type2.getVisibility() == View.VISIBLE && customers.getCount() > 1 && shops.getCount() > 1, 10000));
		assertEquals("订单跟进", type2.getText().toString());
		select(customers, "国美电器深圳分部");
		select(shops, "南山苏宁店");
		// The condition never holds, so this is only a pause of that length after the selections.
		waitUntil(() -> false, 200);
		select((Spinner) report.findViewById(R.id.spn_order), "3");
		type(report, R.id.edtmemo, "拜访说明-VT1");
		type2.setChecked(true);
		report.findViewById(R.id.chkstate_0).performClick();
		report.findViewById(R.id.btnCustom).performClick();
		assertTrue(waitUntil(report::isFinishing, 10000));

		JSONObject v = row("visits", "visit_desc", "拜访说明-VT1");
		assertNotNull(v);
		// The choices made on screen are stored as codes: the customer and shop picked above are
		// expected as R3201 and 202, the second type box as 2, and the ranking as the 3 that was
		// chosen.
		assertEquals("1", v.getString("report_type"));
		assertEquals("R3201", v.getString("r3_code"));
		assertEquals("202", v.getString("shop_id"));
		assertEquals("2", v.getString("visit_type_ids"));
		assertEquals("0", v.getString("state"));
		assertEquals("3", v.getString("domestic_ranking"));

		Activity list = open("拜访查询");
		ListView rows = (ListView) list.findViewById(R.id.business_list);
		assertTrue(waitUntil(() -> shown(rows).contains("拜访说明-VT1"), 10000));
		String text = shown(rows);
		assertTrue(text, text.contains("国美电器深圳分部") && text.contains("南山苏宁店"));
		// filtered by the visit's day, the list keeps to visits: a work log of that day stays out
		synchronized (Store.db.table("visits")) {
			// A row with report_type 4 on the same begin_date is added straight to the table, so
			// the filter has something to leave out.
			Store.db.table("visits").add(new JSONObject().fluentPut("visit_id", Store.db.nextId()).fluentPut("user_id", "4").fluentPut("report_type", "4")
					.fluentPut("begin_date", v.getString("begin_date")).fluentPut("visit_desc", "日志-VT1"));
		}
		list.findViewById(R.id.btnfilter).performClick();
		// The filter screen is built from the intent the list started for a result, and its result
		// is handed back to the list by hand afterwards.
		ShadowActivity.IntentForResult pick = shadowOf(list).getNextStartedActivityForResult();
		Activity filter = Robolectric.buildActivity(Business_filterActivity.class, pick.intent).setup().get();
		type(filter, R.id.edtbegin_date, v.getString("begin_date"));
		type(filter, R.id.edtend_date, v.getString("begin_date"));
		filter.findViewById(R.id.btnCustom).performClick();
		assertTrue(waitUntil(filter::isFinishing, 10000));
		// Keeping the old adapter lets the wait below detect the reload: the list counts as
		// refreshed once a different adapter is set.
		Object unfiltered = rows.getAdapter();
		shadowOf(list).receiveResult(pick.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		assertTrue(waitUntil(() -> rows.getAdapter() != unfiltered, 10000));
		text = shown(rows);
		assertTrue(text, text.contains("拜访说明-VT1") && !text.contains("日志-VT1"));
		click(rows, "拜访说明-VT1");
		Activity see = next(list);
		assertTrue(waitUntil(() -> shown(see.getWindow().getDecorView()).contains("拜访说明-VT1"), 10000));
		// the record has loaded once its button reads 修改 (the listener is wired then)
		assertTrue(waitUntil(() -> "修改".equals(((TextView) see.findViewById(R.id.btnBusiSave)).getText().toString()), 10000));

		// 修改: the edit form comes back with the saved choices, and saving updates the same visit
		see.findViewById(R.id.btnBusiSave).performClick();
		Activity edit = next(see);
		EditText memo = (EditText) edit.findViewById(R.id.edtmemo);
		assertTrue(waitUntil(() -> "拜访说明-VT1".equals(memo.getText().toString()), 10000));
		waitUntil(() -> false, 200);
		assertEquals("国美电器深圳分部", ((Spinner) edit.findViewById(R.id.spnr3_customer)).getSelectedItem());
		assertEquals("南山苏宁店", ((Spinner) edit.findViewById(R.id.spnr3_shop)).getSelectedItem());
		assertEquals("3", ((Spinner) edit.findViewById(R.id.spn_order)).getSelectedItem());
		assertTrue(((CheckBox) edit.findViewById(R.id.check_02)).isChecked() && !((CheckBox) edit.findViewById(R.id.check_01)).isChecked());
		assertTrue(((CheckBox) edit.findViewById(R.id.chkstate_0)).isChecked());
		// The row count is taken before saving, so an unchanged count shows that the save updated
		// the visit rather than adding a new one.
		int visits = Store.db.table("visits").size();
		memo.setText("拜访说明-VT1改");
		edit.findViewById(R.id.btnCustom).performClick();
		assertTrue(waitUntil(edit::isFinishing, 10000));
		assertEquals(visits, Store.db.table("visits").size());
		assertEquals("拜访说明-VT1改", row("visits", "visit_id", v.getString("visit_id")).getString("visit_desc"));
		assertEquals("3", row("visits", "visit_id", v.getString("visit_id")).getString("domestic_ranking"));
	}

	/** Clicks the list row whose texts contain the given text. */
	static void click(ListView rows, String text) {
		// Looks only at the row views currently laid out as children and matches their shown
		// texts; the position is passed as the row id too.
		for (int i = 0; i < rows.getChildCount(); i++)
			if (shown(rows.getChildAt(i)).contains(text)) {
				rows.performItemClick(rows.getChildAt(i), i, i);
				return;
			}
		throw new AssertionError(text + " not listed");
	}

	@Test
	public void customerIsDevelopedAndItsDevelopmentLogged() {
		login("business", "123456");
		Activity add = open("新增客户");
		Spinner scale = (Spinner) add.findViewById(R.id.spnr3_total_sell);
		assertTrue(waitUntil(() -> scale.getCount() > 1, 10000));
		type(add, R.id.edtcustomer_name, "开拓客户-VT2");
		type(add, R.id.edtlink_man, "孙先生");
		type(add, R.id.edtlink_man_phone, "13700000022");
		type(add, R.id.edttotal_area, "120");
		select(scale, "100-500万");
		select((Spinner) add.findViewById(R.id.spndev_state), "开拓中");
		select((Spinner) add.findViewById(R.id.spnstate), "意向强烈");
		waitUntil(() -> false, 200);
		// a begin date picked after the states keeps them
		add.findViewById(R.id.edtbegin_date).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> false, 200);
		add.findViewById(R.id.btnCustom).performClick();
		assertTrue(waitUntil(add::isFinishing, 10000));
		JSONObject dev = row("shopdevs", "cust_name", "开拓客户-VT2");
		assertNotNull(dev);
		// The stored fields hold codes for the choices: 100-500万 as 2, and 开拓中 and 意向强烈 each as 1.
		assertEquals("2", dev.getString("total_sale"));
		assertEquals("1", dev.getString("dev_state"));
		assertEquals("1", dev.getString("state"));
		assertEquals("13700000022", dev.getString("link_man_tel"));

		Activity list = open("开拓日志");
		ListView rows = (ListView) list.findViewById(R.id.business_list);
		assertTrue(waitUntil(() -> shown(rows).contains("开拓客户-VT2"), 10000));
		click(rows, "开拓客户-VT2");
		Activity history = next(list);
		// A new development starts with no log entries, so its history shows 0次 until the log
		// below is saved.
		assertTrue(waitUntil(() -> "0次".equals(((TextView) history.findViewById(R.id.txt_num)).getText().toString()), 10000));
		assertEquals("开拓中", ((Spinner) history.findViewById(R.id.spndev_state)).getSelectedItem());
		assertEquals("意向强烈", ((Spinner) history.findViewById(R.id.spnstate)).getSelectedItem());
		history.findViewById(R.id.btn_new_kaituo).performClick();
		Activity log = next(history);
		type(log, R.id.edtmemo, "开拓记录-VT2");
		log.findViewById(R.id.chkstate_0).performClick();
		log.findViewById(R.id.btnCustom).performClick();
		assertTrue(waitUntil(log::isFinishing, 10000));
		JSONObject v = row("visits", "visit_desc", "开拓记录-VT2");
		assertEquals("3", v.getString("report_type"));
		// The log is tied to the development through r3_code, which must equal the development's
		// cust_id.
		assertEquals(dev.getString("cust_id"), v.getString("r3_code"));
		assertEquals("0", v.getString("state"));

		// Reopening the same row builds a fresh history screen, which must now list the entry with
		// 需跟踪 and show a count of 1次.
		click(rows, "开拓客户-VT2");
		Activity again = next(list);
		ListView logs = (ListView) again.findViewById(R.id.kaituo_list);
		assertTrue(waitUntil(() -> shown(logs).contains("开拓记录-VT2"), 10000));
		assertTrue(shown(logs).contains("需跟踪"));
		assertEquals("1次", ((TextView) again.findViewById(R.id.txt_num)).getText().toString());
	}
}
