/*
 * Runs the competitor-report and store-management screens as a seller or business user and checks
 * the records they write to the Store.db tables, found by row lookups. saveCompetitor fills the
 * form through select, which picks a spinner entry by its text, then waits for the form to close.
 * One test covers new competitor reports, including a blank record id, a user linked to no store
 * and the month list. The other edits a store, follows the capture intent the edit screen starts
 * and checks the photo's attachment row.
 */
package com.bravivan.konkamobilev2;

import static com.bravivan.konkamobilev2.SampleTest.catalogue;
import static com.bravivan.konkamobilev2.SampleTest.rowsText;
import static com.bravivan.konkamobilev2.SampleTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Store;

import com.alibaba.fastjson.JSONObject;
import com.bravivan.konkamobilev2.activity.AlertShopManagertActivity;
import com.bravivan.konkamobilev2.activity.CaptureImageActivity;
import com.bravivan.konkamobilev2.activity.KJFSA_lst_jpctivity;
import com.bravivan.konkamobilev2.activity.ShopManagertActivity;
import com.bravivan.konkamobilev2.activity.OtherProActivity;
import com.bravivan.konkamobilev2.activity.OtherProListActivity;

/** Competitor reports (entry, month list) and store management (list, edit, photo). */
public class CompetitorStoreTest extends AppTest {

	/**
	 * Compares every entry's String.valueOf with the text, so with duplicates the last match is
	 * selected; if nothing matches, the selection stays where it was and the assertion fails.
	 */
	static void select(Spinner s, String text) {
		for (int i = 0; i < s.getAdapter().getCount(); i++)
			if (text.equals(String.valueOf(s.getAdapter().getItem(i)))) s.setSelection(i);
		assertEquals(text, String.valueOf(s.getSelectedItem()));
	}

	/** The user fills the competitor form for 甲牌 甲-50A at 南山苏宁店 and saves it. */
	static void saveCompetitor(OtherProActivity form, String num, String price, String memo) {
		select((Spinner) form.findViewById(R.id.Spndfamus), "甲牌");
		select((Spinner) form.findViewById(R.id.Spndsizes), "39-50寸");
		select((Spinner) form.findViewById(R.id.Spnother_md), "南山苏宁店");
		type(form, R.id.autocpxh, "甲-50A");
		type(form, R.id.edtother_sl, num);
		type(form, R.id.edtother_je, price);
		type(form, R.id.edtother_bz, memo);
		form.findViewById(R.id.btnCustom).performClick();
		// Saving is asynchronous, so the helper waits up to 10000 ms for the form to finish.
		assertTrue(waitUntil(form::isFinishing, 10000));
	}

	@Test
	public void reportCompetitorThenListIt() {
		login("seller", "123456");
		KJFSA_lst_jpctivity cat = catalogue(1, 3);
		OtherProActivity form = tap(cat, "竞品信息");
		saveCompetitor(form, "3", "7497", "竞品18");
		// The memo is unique to this save, so it identifies the row; the text choices made in the
		// form come back as ids, for example brand_id 31 for 甲牌.
		JSONObject f = row("fight", "memo", "竞品18");
		assertEquals("91", f.getString("model"));
		assertEquals("31", f.getString("brand_id"));
		assertEquals("100102", f.getString("par_type_id"));
		assertEquals("202", f.getString("store_id"));
		assertEquals("3", f.getString("num"));
		assertEquals("7497", f.getString("price"));
		// opened with an empty record id, the form makes a new record just as without one
		OtherProActivity blank = Robolectric.buildActivity(OtherProActivity.class, new Intent(cat, OtherProActivity.class).putExtra("sell_id", "")).setup().get();
		saveCompetitor(blank, "1", "2499", "竞品18b");
		assertEquals("91", row("fight", "memo", "竞品18b").getString("model"));
		// a seller linked to no store is told that the save failed
		((com.bravivan.konkamobilev2.activity.selfLocation) form.getApplication()).storeArray = new org.json.JSONArray();
		OtherProActivity none = tap(cat, "竞品信息");
		none.findViewById(R.id.btnCustom).performClick();
		// The save is clicked with nothing filled in, and the toast only has to begin with 保存出错.
		assertTrue(waitUntil(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).startsWith("保存出错"), 5000));

		OtherProListActivity list = tap(cat, "竞品查询");
		ListView rows = (ListView) list.findViewById(R.id.lstbasepdlist);
		// Waits until the list has an adapter and some row's text shows the saved price 7497.
		assertTrue(waitUntil(() -> rows.getAdapter() != null && rowsText(rows).contains("7497"), 8000));
		String t = rowsText(rows);
		assertTrue(t, t.contains("甲牌") && t.contains("39-50寸") && t.contains("91") && t.contains("南山苏宁店"));
	}

	@Test
	public void editStoreThenAddItsPhoto() throws Exception {
		login("business", "123456");
		ShopManagertActivity shops = tap(catalogue(1, 4), "门店管理");
		ListView rows = (ListView) shops.findViewById(R.id.lstmdgl);
		assertTrue(waitUntil(() -> rows.getAdapter() != null && rowsText(rows).contains("罗湖天虹店"), 8000));
		// a store added since is loaded by a scroll to the list's top
		JSONObject added = new JSONObject().fluentPut("TERMINAL_ID", Store.db.nextId()).fluentPut("TERMINAL_NAME", "新开店").fluentPut("user_id", "4");
		synchronized (Store.db.table("terminals")) { Store.db.table("terminals").add(added); }
		scrollTo(rows, 0);
		// Polls isLoading every 20 ms, at most 500 times (about 10 s), and goes on even if loading
		// has not ended.
		for (int i = 0; shops.isLoading && i < 500; i++) Thread.sleep(20);
		// its rows reach the adapter's list on the UI thread only, so a touch still lays out the rows
		rows.onTouchModeChanged(true);
		assertTrue(waitUntil(() -> rowsText(rows).startsWith("TextView: 新开店"), 8000));
		// The added store is taken out of the table again once the list has shown it.
		synchronized (Store.db.table("terminals")) { Store.db.table("terminals").remove(added); }
		int at = -1;
		// Rows in rowsText's output are separated by "|\n"; at becomes the index of the last row
		// naming 罗湖天虹店, and stays -1 if no row names it.
		String[] parts = rowsText(rows).split("\\|\n");
		for (int i = 0; i < parts.length; i++) if (parts[i].contains("罗湖天虹店")) at = i;
		rows.performItemClick(null, at, at);
		AlertShopManagertActivity edit = next(shops);
		assertTrue(waitUntil(() -> "罗湖天虹店".equals(((TextView) edit.findViewById(R.id.txtshop_name)).getText().toString()), 5000));
		type(edit, R.id.edtshop_jj, "门店20");
		((CheckBox) edit.findViewById(R.id.chkisUpload)).setChecked(true);
		edit.findViewById(R.id.btnCustom).performClick();
		assertTrue(waitUntil(edit::isFinishing, 10000));
		JSONObject t = null;
		for (JSONObject x : Store.db.table("terminals")) if ("203".equals(x.getString("TERMINAL_ID"))) t = x;
		assertEquals("门店20", t.getString("TERMINAL_MEMO"));
		assertEquals("罗湖天虹店", t.getString("TERMINAL_NAME"));
		Intent capture = shadowOf(edit).getNextStartedActivity();
		assertEquals(CaptureImageActivity.class.getName(), capture.getComponent().getClassName());
		assertEquals("203", capture.getStringExtra("TERMINAL_ID"));
		// The capture intent carries the store's id, 203, and MDSC set to "1".
		assertEquals("1", capture.getStringExtra("MDSC"));
		// the store's photo screen takes a photo and stores it with the store
		CaptureImageActivity cap = Robolectric.buildActivity(CaptureImageActivity.class, capture).setup().get();
		SalesTest.takePhoto(cap);
		cap.findViewById(R.id.upload1).performClick();
		assertTrue(waitUntil(cap::isFinishing, 10000));
		// The photo's attachment row is found by link_id 203 and names the terminal table in
		// link_tab.
		assertEquals("KONKA_R3_TERMINAL", row("attachment", "link_id", "203").getString("link_tab"));
	}
}
