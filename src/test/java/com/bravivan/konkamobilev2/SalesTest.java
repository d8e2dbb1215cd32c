/*
 * Exercises model selection, the sales report with a scanned code and an invoice upload, refusal
 * of a reused invoice number, and the sales records of one day. Static helpers are shared with
 * other tests. sale appends a row straight to the Store's sale table, takePhoto answers the upload
 * screen's camera request with a small JPEG, and selectModel moves a model onto the selected page.
 * Tests follow each screen to the activity it starts next, then check both what the screens show
 * and the rows stored on the server. whileListFails swaps the MobileList.do route for one that
 * throws, and puts the previous handler back in a finally block.
 */
package com.bravivan.konkamobilev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import com.alibaba.fastjson.JSONObject;
import com.bravivan.konkamobilev2.activity.CaptureActivity;
import com.bravivan.konkamobilev2.activity.CaptureImageActivity;
import com.bravivan.konkamobilev2.activity.SellActivity;
import com.bravivan.konkamobilev2.activity.SellListActivity;
import com.bravivan.konkamobilev2.baseactivity.BasePdListActivity;
import com.bravivan.konkamobilev2.services.SellOtherProListServices;
import com.bravivan.konkamobilev2.util.BaseDataComm;

/** 型号设定, 销售上报 (invoice mode) and 销售登记. */
public class SalesTest extends AppTest {

	/** Logs in and drops the screens the login started (the home screen). */
	static void loginAs(String name) {
		// Every test account here uses the same password, 123456.
		login(name, "123456");
	}

	/** 型号设定: taps the model's row on the 未选 page, so it moves to the selected page; returns the screen. */
	static BasePdListActivity selectModel(String name) {
		// Builds a new product screen each call, clicks the model's row on the first list that
		// holds it, and then requires the model to be gone from that list.
		BasePdListActivity pd = Robolectric.buildActivity(BasePdListActivity.class).setup().get();
		ListView from = listWith(pd.getWindow().getDecorView(), name);
		int pos = rowOf(from, name);
		// getChildAt(pos) expects the row to be laid out at child index pos, that is, the list is
		// not scrolled.
		from.performItemClick(from.getChildAt(pos), pos, pos);
		assertTrue("model still unselected", rowOf(from, name) < 0);
		return pd;
	}

	static int rowOf(ListView list, String name) {
		ListAdapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++)
			if (name.equals(((Map<?, ?>) a.getItem(i)).get("txtpd_name"))) return i;
		return -1;
	}

	static ListView listWith(View v, String name) {
		// Returns the first list in depth-first order that holds the named model, whichever page
		// that is.
		if (v instanceof ListView && rowOf((ListView) v, name) >= 0) return (ListView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = listWith(((ViewGroup) v).getChildAt(i), name);
				if (l != null) return l;
			}
		return null;
	}

	static View button(View v, String text) {
		// contentEquals compares the full text, so "拍照" matches only a button labelled exactly
		// that.
		if (v instanceof Button && text.contentEquals(((Button) v).getText())) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View b = button(((ViewGroup) v).getChildAt(i), text);
				if (b != null) return b;
			}
		return null;
	}

	/**
	 * Builds a sale with a fresh id, dept 11, store 202, status 0 and deduct 0, and appends it
	 * while holding the table list's lock. Callers may put more keys, such as size_id, on the
	 * returned object.
	 */
	static JSONObject sale(String userId, String model, String modelName, String num, String price, String date) {
		JSONObject s = new JSONObject();
		s.put("id", Store.db.nextId());
		s.put("user_id", userId);
		s.put("dept_id", "11");
		s.put("model_id", model);
		s.put("model_name", modelName);
		s.put("num", num);
		s.put("all_price", price);
		s.put("sale_date", date);
		s.put("store_id", "202");
		s.put("status", "0");
		s.put("deduct", "0");
		List<JSONObject> t = Store.db.table("sale");
		synchronized (t) {
			t.add(s);
		}
		return s;
	}

	/** Takes a photo on the upload screen: the camera writes a JPEG where the screen asked. */
	static void takePhoto(Activity cap) throws Exception {
		// The camera request must be ACTION_IMAGE_CAPTURE with an EXTRA_OUTPUT uri. A 40×30 JPEG
		// at quality 80 is written to that path, with parent folders created, and RESULT_OK is
		// returned with no data intent.
		cameraReady();
		button(cap.getWindow().getDecorView(), "拍照").performClick();
		Intent cam = shadowOf(cap).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
		File f = new File(((Uri) cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		shadowOf(cap).receiveResult(cam, Activity.RESULT_OK, null);
	}

	@Test
	public void modelSelectionGatesSalesReport() {
		loginAs("seller");
		BasePdListActivity pd = Robolectric.buildActivity(BasePdListActivity.class).setup().get();
		pd.systemActionClick("销售上报");
		// With no model selected, no screen is started and an alert says no model has been chosen.
		assertNull(shadowOf(pd).getNextStartedActivity());
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shown(alert.getWindow().getDecorView()).contains("您还没有选择产品型号"));

		pd = selectModel("OLED65X1");
		assertTrue(rowOf(listWith(pd.getWindow().getDecorView(), "OLED65X1"), "OLED65X1") >= 0);
		assertEquals(1, BaseDataComm.getSelectProductionAmount(pd));
		pd.systemActionClick("销售上报");
		Intent sell = shadowOf(pd).getNextStartedActivity();
		assertEquals(SellActivity.class.getName(), sell.getComponent().getClassName());
		// The report screen is started with sell_type "1".
		assertEquals("1", sell.getStringExtra("sell_type"));

		// a model tapped on the selected page is no longer offered by 销售上报
		pd = selectModel("LED32F1");
		ListView chosen = listWith(pd.getWindow().getDecorView(), "OLED65X1");
		int pos = rowOf(chosen, "OLED65X1");
		// Tapping OLED65X1 on the selected page unselects it, so the report's model spinner offers
		// only LED32F1.
		chosen.performItemClick(chosen.getChildAt(pos), pos, pos);
		pd.systemActionClick("销售上报");
		Spinner models = (Spinner) AppTest.<SellActivity>next(pd).findViewById(R.id.Spnsell_cpxh);
		assertEquals(1, models.getAdapter().getCount());
		assertEquals("LED32F1", models.getAdapter().getItem(0));
	}

	@Test
	public void salesReportWithScanPriceAndInvoice() throws Exception {
		loginAs("seller");
		BasePdListActivity pd = selectModel("LED55K1");
		pd.systemActionClick("销售上报");
		SellActivity sell = next(pd);

		String code = "69" + System.nanoTime();
		sell.findViewById(R.id.btnQr).performClick();
		Intent scan = shadowOf(sell).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// The scan result is a comma-separated string. Its second, fourth and sixth fields end up
		// on the stored sale as model_id 2, size_id 55 and pl_id 1.
		shadowOf(sell).receiveResult(scan, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", code + ",2,LED55K1,55,55寸,1,LED"));
		assertEquals("LED55K1", ((TextView) sell.findViewById(R.id.edtsell_cpxh)).getText().toString());
		assertEquals(code, ((TextView) sell.findViewById(R.id.edtsell_sptm)).getText().toString());

		type(sell, R.id.edtsell_gmsl, "3");
		type(sell, R.id.edtsell_gmjg, "1000");
		// Focus is moved to the total price before saving, so the unit price is worked out from
		// the total: 1000 / 3 to two places is 333.33.
		sell.findViewById(R.id.edtsell_gmjg).requestFocus();
		type(sell, R.id.edtsell_gmzmc, "赵顾客");
		((CheckBox) sell.findViewById(R.id.chkisUpload)).setChecked(true);
		sell.findViewById(R.id.btnCustom).performClick();
		// the unit price follows from the total while the total has focus
		assertEquals("333.33", ((TextView) sell.findViewById(R.id.edtsell_gmdj)).getText().toString());
		assertTrue("save did not finish", waitUntil(sell::isFinishing, 20000));

		JSONObject s = row("sale", "barcode", code);
		assertEquals("2", s.getString("model_id"));
		assertEquals("1", s.getString("pl_id"));
		assertEquals("55", s.getString("size_id"));
		assertEquals("3", s.getString("num"));
		assertEquals("1000", s.getString("all_price"));
		assertEquals("333.33", s.getString("single_price"));
		assertEquals("赵顾客", s.getString("realname"));
		// user_id 3 is the seller account logged in above.
		assertEquals("3", s.getString("user_id"));

		// invoice mode: the upload screen asks for the invoice, checked by CheckBillNo first
		CaptureImageActivity cap = next(sell);
		// A bill number field that exists shows the upload screen opened in invoice mode.
		assertTrue(cap.findViewById(R.id.edtbill_no) != null);
		takePhoto(cap);
		String billNo = "FP" + System.nanoTime();
		type(cap, R.id.edtbill_no, billNo);
		type(cap, R.id.edtdec_money, "120");
		cap.findViewById(R.id.upload1).performClick();
		assertTrue("upload did not finish", waitUntil(cap::isFinishing, 20000));
		JSONObject bill = row("bill", "bill_no", billNo);
		assertEquals(s.getString("id"), bill.getString("sail_id"));
		assertEquals("120", bill.getString("dec_money"));
		// The new invoice is linked to the sale through sail_id and stored with state 0.
		assertEquals("0", bill.getString("state"));
	}

	@Test
	public void invoiceNumberIsRefusedTwice() throws Exception {
		loginAs("seller");
		String billNo = "FPD" + System.nanoTime();
		List<String> saleIds = new ArrayList<String>();
		// Two sales share one invoice number. The first upload finishes. The second is refused
		// with a toast and its screen stays open. Exactly one bill row with that number remains,
		// and it belongs to the first sale.
		for (int i = 0; i < 2; i++) {
			String id = sale("3", "1", "LED32F1", "1", "1299", "2017-11-20").getString("id");
			saleIds.add(id);
			// link_tab and link_id tie the photo to the sale record, sell_id names the same sale,
			// and ismulit is 0.
			Intent in = new Intent().putExtra("link_tab", "KONKA_MOBILE_SAIL_DATA").putExtra("link_id", id)
					.putExtra("capture", "").putExtra("sell_id", id).putExtra("ismulit", 0);
			in.setClassName("com.bravivan.konkamobilev2", CaptureImageActivity.class.getName());
			CaptureImageActivity cap = Robolectric.buildActivity(CaptureImageActivity.class, in).setup().get();
			takePhoto(cap);
			type(cap, R.id.edtbill_no, billNo);
			cap.findViewById(R.id.upload1).performClick();
			if (i == 0) {
				assertTrue(waitUntil(cap::isFinishing, 20000));
			} else {
				assertTrue(waitUntil(() -> "发票号已存在,请重新输入!".equals(ShadowToast.getTextOfLatestToast()), 20000));
				assertTrue(!cap.isFinishing());
			}
		}
		int n = 0;
		for (JSONObject b : Store.db.table("bill"))
			if (billNo.equals(b.getString("bill_no"))) n++;
		assertEquals(1, n);
		assertEquals(saleIds.get(0), row("bill", "bill_no", billNo).getString("sail_id"));
	}

	/** Runs job while the server answers every MobileList.do call with an error, then serves them again. */
	static void whileListFails(Runnable job) throws Exception {
		// Kept so the finally block can restore it even when job throws.
		backend.Handler served = handler("MobileList.do");
		backend.Server.route("MobileList.do", r -> {
			throw new IllegalStateException("the server fails");
		});
		try {
			job.run();
		} finally {
			backend.Server.route("MobileList.do", served);
		}
	}

	@Test
	public void salesRecordsOfADayWithTotalsAndDetail() throws Exception {
		loginAs("seller");
		// Two sales by user 3 on 29 Feb 2016: 2 units for 2598 and 1 unit for 8999, giving totals
		// of 3 units and 2598 + 8999 = 11597. Only the first sale gets an invoice, with state 8.
		JSONObject a = sale("3", "1", "LED32F1", "2", "2598", "2016-02-29");
		sale("3", "3", "OLED65X1", "1", "8999", "2016-02-29");
		JSONObject b = new JSONObject();
		b.put("id", Store.db.nextId());
		b.put("bill_id", b.getString("id"));
		b.put("sail_id", a.getString("id"));
		b.put("bill_no", "FPR" + System.nanoTime());
		b.put("state", "8");
		Store.db.table("bill").add(b);

		SellListActivity list = Robolectric.buildActivity(SellListActivity.class).setup().get();
		// Pauses on a condition that never holds, letting the screen's first load finish before
		// the date is changed.
		waitUntil(() -> false, 1500);
		list.findViewById(R.id.txtMonth).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so 1 is February; 2016 is a leap year, so the 29th
		// exists.
		picker.updateDate(2016, 1, 29);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ListView rows = (ListView) list.findViewById(R.id.lstbasepdlist);
		assertTrue(waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2, 20000));
		String screen = shown(list.getWindow().getDecorView());
		assertTrue(screen, screen.contains("总数量:3台"));
		assertTrue(screen, screen.contains("总金额:11597元"));
		assertTrue(screen, screen.contains("日期:2016年2月29日"));
		// The order of the two rows is not fixed, so the first sale's position is looked up by
		// txtsell_id and the other row is 1 - row.
		int row = -1;
		for (int i = 0; i < 2; i++)
			if (a.getString("id").equals(((Map<?, ?>) rows.getAdapter().getItem(i)).get("txtsell_id"))) row = i;
		Map<?, ?> r = (Map<?, ?>) rows.getAdapter().getItem(row);
		assertEquals(b.getString("bill_no"), r.get("txtbill_no"));
		assertEquals("是", r.get("isupload"));
		assertEquals("否", ((Map<?, ?>) rows.getAdapter().getItem(1 - row)).get("isupload"));
		assertEquals("南山苏宁店", r.get("txtsell_mdmc"));

		rows.performItemClick(rows.getChildAt(row), row, row);
		SellActivity detail = next(list);
		assertEquals("LED32F1", ((TextView) detail.findViewById(R.id.edtsell_cpxh)).getText().toString());
		assertEquals("2", ((TextView) detail.findViewById(R.id.edtsell_gmsl)).getText().toString());
		// The unit price is 2598 / 2, shown with two decimals as 1299.00.
		assertEquals("1299.00", ((TextView) detail.findViewById(R.id.edtsell_gmdj)).getText().toString());
		assertEquals("南山苏宁店", ((TextView) detail.findViewById(R.id.txtsell_mdmc)).getText().toString());

		// the month's records fail to load: the list says so, instead of showing the month as one without sales
		SellOtherProListServices record = new SellOtherProListServices(list, list);
		assertEquals(a.getString("id"), record.getData(a.getString("id")).getId());
		whileListFails(() -> {
			// Moving to the previous month starts a list load that now fails.
			list.findViewById(R.id.btnPreMonth).performClick();
			assertTrue(waitUntil(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()), 20000));
			// a record that fails to load comes back without an id, not as the record read before
			assertNull(record.getData(a.getString("id")).getId());
		});
	}
}
