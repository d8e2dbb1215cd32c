/*
 * Starts the stock report screen directly as a seller, scans a code into it, fills in the count
 * and the memo, saves, and checks the stock row that the save writes.
 */
package com.bravivan.konkamobilev2;

import static com.bravivan.konkamobilev2.SampleTest.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;


import com.alibaba.fastjson.JSONObject;
import com.bravivan.konkamobilev2.activity.StockActivity;

/** The legacy reports nothing reachable starts, started by an Intent. */
public class LegacyReportTest extends AppTest {

	@Test
	public void reportStock() {
		login("seller", "123456");
		StockActivity form = Robolectric.buildActivity(StockActivity.class).setup().get();
		form.findViewById(R.id.btnQr).performClick();
		scan(form, "ST40A");
		type(form, R.id.edtstock_cksl, "5");
		type(form, R.id.edtstock_bz, "库存40");
		form.findViewById(R.id.btnCustom).performClick();
		assertTrue(waitUntil(form::isFinishing, 10000));
		// The memo identifies the row, which holds the scanned code as goodscode and the typed
		// count as sales_count.
		JSONObject s = row("stock", "memo", "库存40");
		assertEquals("ST40A", s.getString("goodscode"));
		assertEquals("5", s.getString("sales_count"));
		assertEquals("201", s.getString("store_id"));
	}
}
