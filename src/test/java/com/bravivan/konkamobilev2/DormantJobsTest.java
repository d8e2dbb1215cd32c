package com.bravivan.konkamobilev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;
import java.util.Map;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Handler;
import backend.Server;
import backend.Store;

import com.bravivan.konkamobilev2.activity.DaySalesAlayasActivity;
import com.bravivan.konkamobilev2.activity.OrderWuliuActivity;
import com.bravivan.konkamobilev2.activity.OrderWuliuDetailActivity;
import com.bravivan.konkamobilev2.activity.SalesAlayasActivity;
import com.bravivan.konkamobilev2.activity.SalesRegistorActivity;
import com.bravivan.konkamobilev2.activity.SalesReportActivity;
import com.bravivan.konkamobilev2.activity.WeekSalesAlayasActivity;
import com.bravivan.konkamobilev2.util.BaseDataComm;
import com.bravivan.sqllite.DataBaseHelper;

/** Jobs that nothing in the app starts: their screens, started by an Intent, against the server. */
public class DormantJobsTest extends AppTest {

	/** The in-transit orders list → a shipment's lines → the user signs one for a date with a remark. */
	@Test
	public void orderLogisticsSignOff() {
		login("business", "123456");
		OrderWuliuActivity list = Robolectric.buildActivity(OrderWuliuActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.lstbasepdlist);
		assertTrue(waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0, 15000));
		int pos = -1;
		ListAdapter a = rows.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			if (shown(a.getView(i, null, rows)).contains("DD201711150001")) pos = i;
		}
		assertTrue("trade DD201711150001 listed", pos >= 0);
		rows.performItemClick(null, a.getCount(), a.getCount()); // the loading row under the last order opens nothing
		rows.performItemClick(a.getView(pos, null, rows), pos, pos);

		OrderWuliuDetailActivity detail = next(list);
		LinearLayout lines = (LinearLayout) detail.findViewById(R.id.ll_orderconcent);
		assertTrue(waitUntil(() -> lines.getChildCount() == 2, 15000));
		View line = null;
		for (int i = 0; i < lines.getChildCount(); i++) {
			if (shown(lines.getChildAt(i)).contains("CK20171116002")) line = lines.getChildAt(i);
		}
		assertTrue(shown(line).contains("LED55K1"));
		((EditText) line.findViewById(R.id.txt_qiansho_mark)).setText("外箱完好");
		line.findViewById(R.id.txt_qianshou_time).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2017, 10, 20);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		EditText time = (EditText) line.findViewById(R.id.txt_qianshou_time);
		assertTrue(waitUntil(() -> "2017-11-20".equals(time.getText().toString()), 5000));
		// the other order line is filled in too, but only this one is submitted
		View other = lines.getChildAt(lines.getChildAt(0) == line ? 1 : 0);
		((EditText) other.findViewById(R.id.txt_qiansho_mark)).setText("另一行");
		other.findViewById(R.id.txt_qianshou_time).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2017, 10, 21);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitUntil(() -> "2017-11-21".equals(((EditText) other.findViewById(R.id.txt_qianshou_time)).getText().toString()), 5000));
		line.findViewById(R.id.bt_submit).performClick();
		assertTrue(waitUntil(detail::isFinishing, 15000));

		JSONObject signed = row("deliveries", "id", "402");
		assertNotNull(signed);
		assertEquals("2017-11-20", signed.getString("qsTime"));
		assertEquals("外箱完好", signed.getString("qsRemark"));
	}

	/** A new after-sales record is saved, then listed on the registration screen and opened for editing. */
	@Test
	public void afterSalesRecordSavedListedAndOpened() throws Exception {
		login("business", "123456");
		selectFirstProductModel();
		// while the category list fails to load, the form still saves, without a category
		Handler types = handler("KonkaBaseTypeData.do");
		Server.route("KonkaBaseTypeData.do", r -> {
			if ("100026".equals(r.p("_par_type_id"))) throw new IllegalStateException("categories down");
			return types.handle(r);
		});
		try {
			SalesReportActivity plain = Robolectric.buildActivity(SalesReportActivity.class).setup().get();
			assertTrue(waitUntil(() -> ((android.widget.Spinner) plain.findViewById(R.id.Spndsizes)).getAdapter() != null, 10000));
			type(plain, R.id.et_people, "无类别顾客");
			((CheckBox) plain.findViewById(R.id.chkisUpload)).setChecked(false);
			plain.findViewById(R.id.btnCustom).performClick();
			assertTrue(waitUntil(plain::isFinishing, 15000));
			assertEquals("", row("sh_info", "customer_people", "无类别顾客").getString("sort_type"));
		} finally {
			Server.route("KonkaBaseTypeData.do", types);
		}
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SalesReportActivity.class).putExtra("sell_type", "1");
		SalesReportActivity report = Robolectric.buildActivity(SalesReportActivity.class, intent).setup().get();
		assertTrue(waitUntil(() -> ((android.widget.Spinner) report.findViewById(R.id.Spndsizes)).getAdapter() != null, 10000));
		String flow = ((TextView) report.findViewById(R.id.ed_flow_accout)).getText().toString();
		assertTrue(flow, flow.startsWith("SHFK-"));
		// opened with no extras at all, it is the form for a new record too
		SalesReportActivity bare = Robolectric.buildActivity(SalesReportActivity.class).setup().get();
		assertTrue(((TextView) bare.findViewById(R.id.ed_flow_accout)).getText().toString().startsWith("SHFK-"));
		type(report, R.id.edtother_sl, "2");
		type(report, R.id.et_people, "售后顾客甲");
		type(report, R.id.et_phone, "13712345678");
		type(report, R.id.edtother_address, "深圳市福田区一路1号");
		type(report, R.id.edtother_bz, "屏幕有竖线");
		((android.widget.Spinner) report.findViewById(R.id.Spndsizes)).setSelection(1); // 冰箱
		((CheckBox) report.findViewById(R.id.chkisUpload)).setChecked(false);
		report.findViewById(R.id.btnCustom).performClick();
		assertTrue(waitUntil(report::isFinishing, 15000));
		JSONObject saved = row("sh_info", "customer_people", "售后顾客甲");
		assertNotNull(saved);
		assertEquals("2", saved.getString("sales_count"));
		assertEquals(flow, saved.getString("flow_account"));
		assertTrue(saved.getString("sort_type").length() > 0);
		assertEquals("100202", saved.getString("sort_type"));

		SalesRegistorActivity registor = Robolectric.buildActivity(SalesRegistorActivity.class).setup().get();
		// the model list shows 全部 before every product, the first one included
		assertEquals(((com.bravivan.konkamobilev2.activity.selfLocation) registor.getApplication()).productArray.length() + 1,
				((android.widget.Spinner) registor.findViewById(R.id.ed_machie_type)).getAdapter().getCount());
		ListView rows = (ListView) registor.findViewById(R.id.task_look_list);
		assertTrue(waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0, 15000));
		int pos = -1;
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if (saved.getString("id").equals(((Map<?, ?>) rows.getAdapter().getItem(i)).get("id"))) pos = i;
		}
		assertTrue("saved record listed", pos >= 0);
		String row = shown(rows.getAdapter().getView(pos, null, rows));
		assertTrue(row, row.contains("售后顾客甲") && row.contains("未处理"));
		rows.performItemClick(rows.getAdapter().getView(pos, null, rows), pos, pos);

		// the category list arrives after the record: the stored category is still the one selected
		Server.route("KonkaBaseTypeData.do", r -> {
			if ("100026".equals(r.p("_par_type_id"))) Thread.sleep(3000);
			return types.handle(r);
		});
		try {
			SalesReportActivity edit = next(registor);
			assertTrue(waitUntil(() -> "售后顾客甲".equals(((EditText) edit.findViewById(R.id.et_people)).getText().toString()), 15000));
			assertEquals("13712345678", ((EditText) edit.findViewById(R.id.et_phone)).getText().toString());
			assertEquals("屏幕有竖线", ((EditText) edit.findViewById(R.id.edtother_bz)).getText().toString());
			android.widget.Spinner sizes = (android.widget.Spinner) edit.findViewById(R.id.Spndsizes);
			assertTrue(waitUntil(() -> sizes.getAdapter() != null, 15000));
			assertTrue(waitUntil(() -> "冰箱".equals(sizes.getSelectedItem()), 2000));
		} finally {
			Server.route("KonkaBaseTypeData.do", types);
		}
		// while the record's call fails, the form opened for it says that it did not load
		Handler records = handler("KonkaShInfo.do");
		Server.route("KonkaShInfo.do", r -> {
			throw new IllegalStateException("records down");
		});
		try {
			Robolectric.buildActivity(SalesReportActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SalesReportActivity.class).putExtra("id", saved.getString("id"))).setup();
			assertTrue(waitUntil(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
		} finally {
			Server.route("KonkaShInfo.do", records);
		}

		// the month buttons load that month's records: today's record is not in last month's list, and is in this month's again
		java.util.function.BooleanSupplier listed = () -> {
			for (int i = 0; i < rows.getAdapter().getCount(); i++)
				if (saved.getString("id").equals(((Map<?, ?>) rows.getAdapter().getItem(i)).get("id"))) return true;
			return false;
		};
		registor.findViewById(R.id.btnPreMonth).performClick();
		assertTrue(waitUntil(() -> !listed.getAsBoolean(), 15000));
		registor.findViewById(R.id.btnNextMonth).performClick();
		assertTrue(waitUntil(listed, 15000));

		// while the category list fails to load, the query still runs: a flow number of no record empties the list
		Server.route("KonkaBaseTypeData.do", r -> {
			if ("100026".equals(r.p("_par_type_id"))) throw new IllegalStateException("categories down");
			return types.handle(r);
		});
		try {
			SalesRegistorActivity down = Robolectric.buildActivity(SalesRegistorActivity.class).setup().get();
			ListView found = (ListView) down.findViewById(R.id.task_look_list);
			assertTrue(waitUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0, 15000));
			type(down, R.id.et_flow_account, "SH-无此单号");
			down.findViewById(R.id.btn_new_kaituo).performClick();
			assertTrue(waitUntil(() -> found.getAdapter().getCount() == 0, 15000));
		} finally {
			Server.route("KonkaBaseTypeData.do", types);
		}
	}

	/** The month, week and day sales-trend charts draw the server's totals (wholesale orders) for this year. */
	@Test
	public void salesTrendChartsDrawServerTotals() {
		login("manager", "123456");
		GraphicalView week = chart(Robolectric.buildActivity(WeekSalesAlayasActivity.class).setup().get());
		assertEquals(52, series(week).getSeriesAt(0).getItemCount());

		Calendar now = Calendar.getInstance();
		String today = String.format("%tF", now);
		JSONObject order = new JSONObject().fluentPut("r3_code", "R3201").fluentPut("dept_id", "11").fluentPut("category_name", "LED")
				.fluentPut("model_name", "LED32F1").fluentPut("date", today).fluentPut("num", "3").fluentPut("money", "12000").fluentPut("cost", "9000")
				.fluentPut("back_money", "6000");
		synchronized (Store.db.table("r3_orders")) {
			Store.db.table("r3_orders").add(order);
		}
		try {
			XYMultipleSeriesDataset month = series(chart(Robolectric.buildActivity(SalesAlayasActivity.class).setup().get()));
			assertEquals(12, month.getSeriesAt(0).getItemCount());
			// month chart in units of 10000: 出货额 and 回款额 of this month hold at least the order above
			assertTrue(month.getSeriesAt(0).getY(now.get(Calendar.MONTH)) >= 1.2);
			XYMultipleSeriesDataset day = series(chart(Robolectric.buildActivity(DaySalesAlayasActivity.class).setup().get()));
			int d = now.get(Calendar.DAY_OF_MONTH) - 1;
			assertEquals(12.0, day.getSeriesAt(0).getY(d), 1e-9); // units of 1000
			assertEquals(6.0, day.getSeriesAt(1).getY(d), 1e-9);
		} finally {
			synchronized (Store.db.table("r3_orders")) {
				Store.db.table("r3_orders").remove(order);
			}
		}
	}

	private static GraphicalView chart(android.app.Activity screen) {
		LinearLayout box = (LinearLayout) screen.findViewById(R.id.ll_sales_alayas);
		assertTrue(waitUntil(() -> box.getChildCount() > 0, 15000));
		return (GraphicalView) box.getChildAt(0);
	}

	/** The dataset the chart view draws (the stand-in keeps it in a field, as the library does). */
	private static XYMultipleSeriesDataset series(GraphicalView v) {
		try {
			java.lang.reflect.Field f = GraphicalView.class.getDeclaredField("dataset");
			f.setAccessible(true);
			return (XYMultipleSeriesDataset) f.get(v);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The user's 型号设定 choice: the first synced model is marked as one of his. */
	static void selectFirstProductModel() {
		android.content.Context c = org.robolectric.RuntimeEnvironment.getApplication();
		DataBaseHelper db = new DataBaseHelper(c, "");
		ContentValues v = new ContentValues();
		v.put("is_own", 0);
		db.update(c, "base_pd_list", v, "rowid=(select min(rowid) from base_pd_list)", null);
		db.close();
		new BaseDataComm(c, null); // as BasePdListActivity does after a change
	}

}
