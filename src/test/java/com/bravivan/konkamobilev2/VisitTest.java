package com.bravivan.konkamobilev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Store;

import com.bravivan.konkamobilev2.activity.BaseFullActivity;
import com.bravivan.konkamobilev2.activity.KJFSA_lst_jpctivity;

/** Jobs 21 (customer visits 拜访) and 22 (customer development 开拓) of the 业务通 group. */
public class VisitTest extends AppTest {

	/** Opens a 业务通 catalogue entry as the user does: 我的 → 业务通 tile → row (systemActionClick). */
	static <T extends Activity> T open(String title) {
		Intent i = new Intent().putExtra("class_type", 2).putExtra("child_class_type", 1);
		i.setClassName("com.bravivan.konkamobilev2", KJFSA_lst_jpctivity.class.getName());
		BaseFullActivity catalogue = Robolectric.buildActivity(KJFSA_lst_jpctivity.class, i).setup().get();
		catalogue.systemActionClick(title);
		return next(catalogue);
	}

	static JSONObject row(String table, String key, String value) {
		for (JSONObject o : Store.db.table(table)) if (value.equals(o.getString(key))) return o;
		return null;
	}

	static void select(Spinner s, String item) {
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
		assertTrue(waitUntil(() -> type2.getVisibility() == View.VISIBLE && customers.getCount() > 1 && shops.getCount() > 1, 10000));
		assertEquals("订单跟进", type2.getText().toString());
		select(customers, "国美电器深圳分部");
		select(shops, "南山苏宁店");
		waitUntil(() -> false, 200);
		type(report, R.id.edtmemo, "拜访说明-VT1");
		type2.setChecked(true);
		report.findViewById(R.id.btnCustom).performClick();
		assertTrue(waitUntil(report::isFinishing, 10000));

		JSONObject v = row("visits", "visit_desc", "拜访说明-VT1");
		assertNotNull(v);
		assertEquals("1", v.getString("report_type"));
		assertEquals("R3201", v.getString("r3_code"));
		assertEquals("202", v.getString("shop_id"));
		assertEquals("2", v.getString("visit_type_ids"));

		Activity list = open("拜访查询");
		ListView rows = (ListView) list.findViewById(R.id.business_list);
		assertTrue(waitUntil(() -> shown(rows).contains("拜访说明-VT1"), 10000));
		String text = shown(rows);
		assertTrue(text, text.contains("国美电器深圳分部") && text.contains("南山苏宁店"));
		int pos = -1;
		for (int i = 0; i < rows.getCount(); i++)
			if (shown(rows.getChildAt(i)).contains("拜访说明-VT1")) pos = i;
		rows.performItemClick(rows.getChildAt(pos), pos, pos);
		Activity see = next(list);
		assertTrue(waitUntil(() -> shown(see.getWindow().getDecorView()).contains("拜访说明-VT1"), 10000));
		System.out.println(shown(see.getWindow().getDecorView()));
	}
}
