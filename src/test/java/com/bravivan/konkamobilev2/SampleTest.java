/*
 * Drives the sample screens end to end under Robolectric and checks what the backend Store
 * recorded. A test logs in, builds a screen or taps into it, types into fields, answers the
 * screen's scanner and camera requests through the helpers, submits, and then reads the Store's
 * rows. A scan or photo can only be answered after the click that requests it, because asked
 * drains the screen's started-for-result intents and hands the chosen one to receiveResult. Row
 * and dialog text is read by rendering views through shown.
 */
package com.bravivan.konkamobilev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import com.alibaba.fastjson.JSONObject;
import com.bravivan.konkamobilev2.activity.CaptureImageActivity;
import com.bravivan.konkamobilev2.activity.KJFSA_lst_jpctivity;
import com.bravivan.konkamobilev2.activity.MachineManageActivity;
import com.bravivan.konkamobilev2.activity.OffTheShelfActivity;
import com.bravivan.konkamobilev2.activity.PandianActivity;
import com.bravivan.konkamobilev2.activity.PandianChayiActivity;
import com.bravivan.konkamobilev2.activity.ShowMachineActivity;
import com.bravivan.konkamobilev2.activity.ShowMachineActivity1;
import com.bravivan.konkamobilev2.activity.ShowMachineListActivity;
import com.bravivan.view.HorizontalListView;

/** Display samples (report, list) and sample serials (up, stock-take, differences, down). */
public class SampleTest extends AppTest {

	/** The Catalogue page of one menu group (我的 › tile), with its rows loaded. */
	static KJFSA_lst_jpctivity catalogue(int classType, int child) {
		// Both extras choose which menu group the page lists, and the activity reads them at
		// creation, so they must be on the intent before buildActivity.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), KJFSA_lst_jpctivity.class).putExtra("class_type", classType)
				.putExtra("child_class_type", child);
		KJFSA_lst_jpctivity c = Robolectric.buildActivity(KJFSA_lst_jpctivity.class, i).setup().get();
		// setup() returns before the rows arrive, so the helper polls up to five seconds for the
		// list adapter and fails the test if it never appears.
		assertTrue(waitUntil(() -> ((ListView) c.findViewById(R.id.list_select)).getAdapter() != null, 5000));
		return c;
	}

	/** Taps the Catalogue row with the title and builds the screen it opens. */
	static <T extends Activity> T tap(KJFSA_lst_jpctivity c, String title) {
		ListView l = (ListView) c.findViewById(R.id.list_select);
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			if (shown(l.getAdapter().getView(i, null, l)).contains(title)) {
				// Rows are matched by rendering each one fresh through getView, so a title found
				// in several rows picks the first; the clicked view is null and the id is the
				// position.
				l.performItemClick(null, i, i);
				return next(c);
			}
		throw new AssertionError("no row " + title);
	}

	/** Returns a code from the scanner stand-in the screen has just started, as the scanner would. */
	static void scan(Activity a, String code) {
		// Only requests aimed at a class name ending in .CaptureActivity count; a camera request
		// started by the same screen is drained and ignored.
		Intent req = asked(a, i -> i.getComponent() != null && i.getComponent().getClassName().endsWith(".CaptureActivity"));
		// Answering the exact requested intent lets Robolectric route the result to the screen
		// with its request code; the code travels in the SCAN_RESULT extra.
		shadowOf(a).receiveResult(req, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
	}

	/** The last intent the screen started for a result that matches (the started list is the app's). */
	static Intent asked(Activity a, Predicate<Intent> p) {
		Intent found = null;
		// The loop empties the queue and keeps the last match, so a later call only sees requests
		// started after this one.
		for (ShadowActivity.IntentForResult i; (i = shadowOf(a).getNextStartedActivityForResult()) != null;)
			if (p.test(i.intent)) found = i.intent;
		assertNotNull("nothing asked", found);
		return found;
	}

	/** What a list's rows show. */
	static String rowsText(AdapterView<?> l) {
		StringBuilder b = new StringBuilder();
		// Each row ends with a pipe and newline, so callers can split the text back into rows, as
		// the first test does to find a row's position.
		for (int i = 0; i < l.getAdapter().getCount(); i++) b.append(shown(l.getAdapter().getView(i, null, l))).append("|\n");
		return b.toString();
	}

	/**
	 * Tests add rows to the returned list and expect the server to see them, and they read back
	 * rows the server wrote.
	 */
	static List<JSONObject> rows(String kind) {
		return Store.db.table(kind);
	}

	/**
	 * Reports a sample as the seller, attaches a photo, then checks the sample list, reopening a
	 * stored sample, a failing load and the header's add button.
	 */
	@Test
	public void reportSampleThenListIt() throws Exception {
		login("seller", "123456");
		// the seller's sample of this month, taken down yesterday: the list of all samples shows it too
		java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
		// The add runs while holding the list's monitor, so code that also synchronizes on this
		// list never sees it half-changed.
		synchronized (rows("sample")) {
			// down_date is 86,400,000 ms (24 hours) before now and report_date is today; its price
			// 4598 is later expected among the list rows next to the new 4599 sample.
			rows("sample").add(new JSONObject().fluentPut("id", Store.db.nextId()).fluentPut("user_id", "3").fluentPut("dept_id", "11")
					.fluentPut("pd_id", "2").fluentPut("store_id", "202").fluentPut("num", "1").fluentPut("price", "4598")
					.fluentPut("report_date", day.format(new java.util.Date())).fluentPut("down_date", day.format(new java.util.Date(System.currentTimeMillis() - 86400000L))));
		}
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("konkamobilev2.db", 0, null);
		// The local database is changed directly before the form loads it; with is_own cleared for
		// LED55K1, the form must still accept the typed model and store pd_id 2.
		db.execSQL("update base_pd_list set is_own=0 where base_name=?", new Object[] { "LED55K1" });
		KJFSA_lst_jpctivity cat = catalogue(1, 2);
		ShowMachineActivity form = tap(cat, "样机上报");
		// The predicate never holds, so this only lets the form's background loading run for 500
		// ms.
		waitUntil(() -> false, 500);
		type(form, R.id.autocpxh, "LED55K1");
		type(form, R.id.edtshow_sl, "2");
		type(form, R.id.edt_gpj, "4599");
		type(form, R.id.edtshow_bz, "样机16");
		CompetitorStoreTest.select((Spinner) form.findViewById(R.id.Spndshow_md), "南山苏宁店");
		((CheckBox) form.findViewById(R.id.chkisUpload)).setChecked(true);
		form.findViewById(R.id.btnQr).performClick();
		scan(form, "SM16A");
		form.findViewById(R.id.btnCustom).performClick();
		// The row is looked up only after the form has finished following the submit.
		assertTrue(waitUntil(form::isFinishing, 10000));
		JSONObject s = null;
		// The memo is the field unique to this run, so the saved row is found by it; the last
		// match wins.
		for (JSONObject r : rows("sample")) if ("样机16".equals(r.getString("memo"))) s = r;
		assertEquals("SM16A", s.getString("code"));
		assertEquals("2", s.getString("pd_id"));
		assertEquals("4599", s.getString("price"));
		assertEquals("202", s.getString("store_id"));
		assertEquals("2", s.getString("num"));
		// the sample's photo screen takes a photo and stores it with the sample
		CaptureImageActivity cap = next(form);
		SalesTest.takePhoto(cap);
		cap.findViewById(R.id.upload1).performClick();
		assertTrue(waitUntil(cap::isFinishing, 10000));
		// The photo counts only if its attachment row has link_id equal to this sample's id.
		assertEquals("KONKA_MOBILE_TEST_DATA", row("attachment", "link_id", s.getString("id")).getString("link_tab"));

		ShowMachineActivity again = tap(cat, "样机上报");
		again.findViewById(R.id.txtSellList).performClick();
		ShowMachineListActivity list = next(again);
		// The list loads asynchronously, and seeing 4599 means the new sample has arrived, so the
		// whole window text is checked only after that.
		assertTrue(waitUntil(() -> shown(list.getWindow().getDecorView()).contains("4599"), 8000));
		String t = shown(list.getWindow().getDecorView());
		assertTrue(t, t.contains("LED55K1") && t.contains("临时上样") && t.contains("修改") && t.contains("南山苏宁店"));
		ListView rows = (ListView) list.findViewById(R.id.lstbasepdlist);
		assertTrue(rowsText(rows).contains("4598"));
		// Splitting on rowsText's separator gives one entry per row, so the index of the 4599 row
		// can be clicked; at keeps the last matching index.
		String[] parts = rowsText(rows).split("\\|\n");
		int at = -1;
		for (int i = 0; i < parts.length; i++) if (parts[i].contains("4599")) at = i;
		rows.performItemClick(null, at, at);
		// The explicit type witness is needed because next is generic and its result is used
		// directly.
		Spinner store = (Spinner) AppTest.<ShowMachineActivity>next(list).findViewById(R.id.Spndshow_md);
		assertTrue(waitUntil(() -> "南山苏宁店".equals(String.valueOf(store.getSelectedItem())), 8000));
		// while the server fails, the form opened for the stored sample says that it did not load
		String id = s.getString("id");
		SalesTest.whileListFails(() -> {
			// The form is given only the id, so it has to load everything else itself, and that
			// load is what the failure toast reports on.
			Robolectric.buildActivity(ShowMachineActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShowMachineActivity.class).putExtra("id", id)).setup();
			assertTrue(waitUntil(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()), 8000));
		});
		// the header's 新增 opens a new sample form in place of the list
		list.findViewById(R.id.lncustom).performClick();
		// The list finishes at once on the click, and the new form is the activity it started.
		assertTrue(list.isFinishing());
		assertTrue(AppTest.next(list) instanceof ShowMachineActivity);
	}

	/** A serial number the server maps to a model (prefix KK55K1 = LED55K1), 20 characters, unique per call. */
	static String serial(String prefix) {
		// The remainder has at most fourteen digits and %014d pads it with zeros: nanoTime
		// 123456789 gives 00000123456789, so KK55K1 plus that makes 20 characters.
		return prefix + String.format("%014d", System.nanoTime() % 100000000000000L);
	}

	/** Takes a photo: the screen asks the camera for one, the camera writes it where asked and answers OK. */
	static void photo(Activity a) throws Exception {
		Intent req = asked(a, i -> MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction()));
		File f = new File(((Uri) req.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// A 40 by 30 solid blue bitmap saved as JPEG at quality 90 puts a real, decodable image at
		// the path taken from EXTRA_OUTPUT.
		Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bm.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(f)) {
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The reply carries no data because the image is already in the output file.
		shadowOf(a).receiveResult(req, Activity.RESULT_OK, new Intent());
	}

	/**
	 * Returns the Store's own row object, so a later server change to that row shows through it,
	 * as the take-down check relies on.
	 */
	static JSONObject placed(String sn) {
		for (JSONObject p : rows("sn_positions")) if (sn.equals(p.getString("sn"))) return p;
		return null;
	}

	static String dialogText() {
		// Only the most recent dialog is read, so tests dismiss an old one before expecting a new
		// message.
		return shown(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	/**
	 * Puts a sample up by serial with two photos, checks the stored position, the management count
	 * and rows, then takes it down with reason index 2.
	 */
	@Test
	public void putSampleUpQueryItAndTakeItDown() throws Exception {
		login("business", "123456");
		String sn = serial("KK55K1");
		ShowMachineActivity1 up = Robolectric.buildActivity(ShowMachineActivity1.class).setup().get();
		up.findViewById(R.id.btnQr).performClick();
		// The server resolves the serial's KK55K1 prefix to the model LED55K1 shown in the model
		// box.
		scan(up, sn);
		TextView model = (TextView) up.findViewById(R.id.jx_auto_complete_tv);
		assertTrue(waitUntil(() -> "LED55K1".equals(model.getText().toString()), 5000));
		type(up, R.id.yjzrr_et, "赵十七");
		type(up, R.id.guapaijia_et, "3999");
		HorizontalListView pics = (HorizontalListView) up.findViewById(R.id.select_pic_listview);
		cameraReady();
		for (int i = 0; i < 2; i++) {
			// Each pass clicks the strip's last position, picks the camera in the dialog and
			// answers the camera request, so two photos are attached.
			pics.performItemClick(null, pics.getAdapter().getCount() - 1, 0);
			ShadowDialog.getLatestDialog().findViewById(R.id.use_camera).performClick();
			photo(up);
		}
		up.findViewById(R.id.btnCustom).performClick();
		assertTrue(waitUntil(up::isFinishing, 10000));
		JSONObject p = placed(sn);
		assertEquals("R3201", p.getString("store_r3"));
		assertEquals("LED55K1", p.getString("sku"));
		assertEquals("赵十七", p.getString("person_liable"));
		assertEquals(2, p.getJSONArray("photos").size());

		MachineManageActivity query = Robolectric.buildActivity(MachineManageActivity.class).setup().get();
		TextView total = (TextView) query.findViewById(R.id.pro_couts_tv);
		assertTrue(waitUntil(() -> total.getText().length() > 0, 5000));
		int inStore = 0;
		// The expected total is recounted from the Store: rows in R3201 whose modify_type is IN,
		// including the one just placed.
		for (JSONObject x : rows("sn_positions")) if ("R3201".equals(x.getString("store_r3")) && "IN".equals(x.getString("modify_type"))) inStore++;
		assertEquals(String.valueOf(inStore), total.getText().toString());
		assertTrue(rowsText((ListView) query.findViewById(R.id.listview)).contains("赵十七"));

		OffTheShelfActivity down = Robolectric.buildActivity(OffTheShelfActivity.class).setup().get();
		Spinner reason = (Spinner) down.findViewById(R.id.xiajia_spinner);
		// The spinner fills asynchronously, and four entries must exist before index 2 can be
		// selected; that index is stored as modify_reason 2.
		assertTrue(waitUntil(() -> reason.getAdapter() != null && reason.getAdapter().getCount() == 4, 5000));
		reason.setSelection(2);
		down.findViewById(R.id.btnQr).performClick();
		scan(down, sn);
		type(down, R.id.bz_et, "调去别店");
		down.findViewById(R.id.btnCustom).performClick();
		assertTrue(waitUntil(down::isFinishing, 10000));
		// p was fetched before the take-down, so its new values show the server updated that row
		// in place.
		assertEquals("OUT", p.getString("modify_type"));
		assertEquals("2", p.getString("modify_reason"));
	}

	/** Picks a store in a screen's store box (the list under it), as a user taps it. */
	static void pickStore(Activity a, String name) {
		AutoCompleteTextView box = (AutoCompleteTextView) a.findViewById(R.id.Spndshow_md);
		for (int i = 0; i < box.getAdapter().getCount(); i++) {
			// Rows are rendered with the box's parent as their parent, and every row whose text
			// contains the name is clicked; the assert then needs the box to show exactly the
			// name.
			View row = box.getAdapter().getView(i, null, (ViewGroup) box.getParent());
			if (shown(row).contains(name)) row.performClick();
		}
		assertEquals(name, box.getText().toString());
	}

	/**
	 * Places serials a and c in R3203, counts a and b, and expects the differences to show b and
	 * c; then checks a date picker across rotation, and the search after it.
	 */
	@Test
	public void stockTakeShowsDifferences() {
		login("business", "123456");
		String a = serial("KK55K1"), b = serial("KK32F1"), c = serial("KK65X1");
		// b is left unplaced so that it is counted without being in the store, while c is placed
		// but never counted.
		for (String sn : new String[] { a, c }) // placed in 罗湖天虹店 before the stock-take
			Store.db.table("sn_positions").add(new JSONObject().fluentPut("id", Store.db.nextId()).fluentPut("sn", sn).fluentPut("store_r3", "R3203")
					.fluentPut("sku", "X").fluentPut("type", "0").fluentPut("modify_type", "IN"));
		PandianActivity pd = Robolectric.buildActivity(PandianActivity.class).setup().get();
		pickStore(pd, "罗湖天虹店");
		// qd_count 2 is the two serials placed in the store, a and c.
		assertTrue(waitUntil(() -> "2".equals(((TextView) pd.findViewById(R.id.qd_count)).getText().toString()), 5000));
		pd.findViewById(R.id.btnQr).performClick();
		scan(pd, b);
		// a is typed before b's scan has been answered, so both must still land in the list.
		type(pd, R.id.snByHand, a); // a salesman may type a serial, before the scanned one is answered
		pd.findViewById(R.id.okBtn).performClick();
		assertTrue(waitUntil(() -> rowsText((ListView) pd.findViewById(R.id.listview)).contains("LED32F1"), 5000));
		assertTrue(waitUntil(() -> rowsText((ListView) pd.findViewById(R.id.listview)).contains(a), 5000));
		pd.findViewById(R.id.btnCustom).performClick();
		assertTrue(waitUntil(pd::isFinishing, 10000));
		JSONObject check = null;
		for (JSONObject x : rows("checks")) if ("R3203".equals(x.getString("store_r3"))) check = x;
		// sns is compared as a set, so the order in which the two serials were saved does not
		// matter.
		assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(a, b)), new java.util.HashSet<>(java.util.Arrays.asList(check.getString("sns").split(","))));
		JSONObject closed = check;
		// The state is polled on the same row object, so the server's later update to 1 is seen.
		assertTrue(waitUntil(() -> "1".equals(closed.getString("state")), 5000));

		PandianChayiActivity diff = next(pd);
		assertEquals("罗湖天虹店", ((TextView) diff.findViewById(R.id.Spndshow_md)).getText().toString());
		diff.findViewById(R.id.btnSearchPandianChayi).performClick();
		ListView list = (ListView) diff.findViewById(R.id.listView);
		// Three rows come back, and they show b and c but not a, which was both placed and
		// counted.
		assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3, 5000));
		String t = rowsText(list);
		assertTrue(t, t.contains(b) && t.contains(c) && !t.contains(a));
		// the start-date picker, open while the phone is turned, still sets the start date
		org.robolectric.android.controller.ActivityController<PandianChayiActivity> turned = Robolectric.buildActivity(PandianChayiActivity.class).setup();
		pickStore(turned.get(), "罗湖天虹店");
		// Idling the main looper shows the picker dialog before recreate rebuilds the activity.
		turned.get().setDateClick(turned.get().findViewById(R.id.beginDate));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		turned.recreate();
		android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months count from zero, so the month argument appears one higher in the
		// field, with no zero padding.
		picker.updateDate(2024, 2, 5);
		picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("2024-3-5", ((TextView) turned.get().findViewById(R.id.beginDate)).getText().toString());
		// and the search still asks for the store picked before the turn
		turned.get().findViewById(R.id.btnSearchPandianChayi).performClick();
		ListView again = (ListView) turned.get().findViewById(R.id.listView);
		assertTrue(waitUntil(() -> again.getAdapter() != null && again.getAdapter().getCount() == 3, 5000));
		// The rebuilt screen's rows must equal those from before the turn, which shows the store
		// picked earlier survived recreation.
		assertEquals(t, rowsText(again));
	}

	/**
	 * Every serial job must reject bad input: an unknown serial, one photo, a serial edited after
	 * checking, taking down a sample never put up, an unknown typed serial, and typing by a
	 * promoter.
	 */
	@Test
	public void serialJobsRefuseUnknownSerialsTooFewPhotosAbsentSamplesAndPromotersTyping() throws Exception {
		login("business", "123456");
		ShowMachineActivity1 up = Robolectric.buildActivity(ShowMachineActivity1.class).setup().get();
		up.findViewById(R.id.btnQr).performClick();
		scan(up, serial("ZZ00X9")); // no model has this prefix
		assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains("串码不存在"), 5000));
		assertEquals("", ((TextView) up.findViewById(R.id.jx_auto_complete_tv)).getText().toString());
		ShadowDialog.getLatestDialog().dismiss();
		String sn = serial("KK55K1");
		up.findViewById(R.id.btnQr).performClick();
		scan(up, sn);
		assertTrue(waitUntil(() -> "LED55K1".equals(((TextView) up.findViewById(R.id.jx_auto_complete_tv)).getText().toString()), 5000));
		HorizontalListView pics = (HorizontalListView) up.findViewById(R.id.select_pic_listview);
		cameraReady();
		pics.performItemClick(null, pics.getAdapter().getCount() - 1, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.use_camera).performClick();
		photo(up);
		// With only one photo the refusal is synchronous, so the dialog is read right after the
		// click.
		up.findViewById(R.id.btnCustom).performClick();
		assertTrue(dialogText().contains("最少需要传两张照片"));
		ShadowDialog.getLatestDialog().dismiss();
		pics.performItemClick(null, pics.getAdapter().getCount() - 1, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.use_camera).performClick();
		photo(up);
		// Cutting the last character leaves a 19-character serial the screen never looked up.
		type(up, R.id.cm_et, sn.substring(0, 19)); // the checked serial edited to one never checked
		up.findViewById(R.id.btnCustom).performClick();
		assertTrue(dialogText().contains("请重新输入串码"));

		OffTheShelfActivity down = Robolectric.buildActivity(OffTheShelfActivity.class).setup().get();
		Spinner reason = (Spinner) down.findViewById(R.id.xiajia_spinner);
		assertTrue(waitUntil(() -> reason.getAdapter() != null && reason.getAdapter().getCount() == 4, 5000));
		down.findViewById(R.id.btnQr).performClick();
		scan(down, sn); // never put up
		down.findViewById(R.id.btnCustom).performClick();
		assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains("该门店没有此样机"), 10000));
		assertTrue(!down.isFinishing() && placed(sn) == null);

		PandianActivity pd = Robolectric.buildActivity(PandianActivity.class).setup().get();
		type(pd, R.id.snByHand, serial("ZZ00X9"));
		pd.findViewById(R.id.okBtn).performClick();
		assertTrue(waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("不存在!"), 5000));
		assertEquals(0, ((ListView) pd.findViewById(R.id.listview)).getAdapter().getCount());

		// Logging in again as the seller switches the role before the next screen is built, and
		// that role hides the typing controls.
		login("seller", "123456"); // a promoter may only scan
		PandianActivity byScan = Robolectric.buildActivity(PandianActivity.class).setup().get();
		assertEquals(View.INVISIBLE, byScan.findViewById(R.id.snByHand).getVisibility());
		assertEquals(View.INVISIBLE, byScan.findViewById(R.id.okBtn).getVisibility());
	}
}
