/*
 * Tests the attendance and leave screens against the in-process server's tables. Each test logs in
 * as one seed user and opens a screen, either from the leader home by its action label or by
 * building it directly with an Intent. It then checks both what the screen shows and the rows the
 * server stored in "signs" or "rest". The location test feeds a GPS fix through Robolectric's
 * LocationManager before login, while the first test leaves the position unknown.
 */
package com.bravivan.konkamobilev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.bravivan.konkamobilev2.activity.RestActivity;
import com.bravivan.konkamobilev2.activity.SignInfoActivity;
import com.bravivan.konkamobilev2.activity.SininActivity;
import com.bravivan.konkamobilev2.leader.activity.LeaderMainActivity;

import backend.Store;

/** Attendance sign-in 考勤签到 and my records 我的记录, and the leave request 休息, started by Intent. */
public class AttendanceTest extends AppTest {

	/**
	 * Counts a user's rows in the server's signs table, which is how the tests see whether a
	 * sign-in was stored.
	 */
	static int signs(String userId) {
		int n = 0;
		for (JSONObject s : Store.db.table("signs")) if (userId.equals(s.getString("user_id"))) n++;
		return n;
	}

	@Test
	public void signInWithoutLocationThenMyRecords() {
		login("customer", "123456");
		LeaderMainActivity home = Robolectric.buildActivity(LeaderMainActivity.class).setup().get();
		// The count is taken before signing, since earlier tests may already have stored rows for
		// user 2.
		int before = signs("2");
		home.systemActionClick("考勤签到");
		SininActivity sign = next(home);
		// The condition is never true, so this only runs the looper and background threads for
		// about 300 ms.
		waitUntil(() -> false, 300);
		// no position known: the app asks before it signs with an empty location
		assertEquals("定位中...", ((TextView) sign.findViewById(R.id.txtcust_addr)).getText().toString());
		sign.findViewById(R.id.btn_sign).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shown(ask.getWindow().getDecorView()).contains("没有定位信息,是否继续签到?"));
		// Confirming the prompt makes the screen sign with an empty location.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
		// Either success text is accepted, since the test does not fix which kind of entry the
		// screen records.
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("签到成功") || ShadowToast.getTextOfLatestToast().endsWith("签退成功"));
		// The server must have stored exactly one new row for this user.
		assertEquals(before + 1, signs("2"));
		ListView day = (ListView) sign.findViewById(R.id.lstsininlist);
		assertTrue(day.getAdapter().getCount() >= 1);

		home.systemActionClick("我的记录");
		Activity mine = next(home);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		ListView month = (ListView) mine.findViewById(R.id.lstsininlist);
		assertTrue(waitUntil(() -> month.getAdapter() != null && month.getAdapter().getCount() > 0, 10000));
		// Today's date may be in the row's item value or only in its rendered view, so both are
		// checked.
		assertTrue(String.valueOf(month.getAdapter().getItem(0)), String.valueOf(month.getAdapter().getItem(0)).contains(today)
				|| shown(month.getAdapter().getView(0, null, month)).contains(today));
	}

	@Test
	public void signInAtAKnownPlaceRecordsItsAddress() {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(22.5431);
		here.setLongitude(114.0579);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// The fix is set before the screen opens, so its location lookup finds a position.
		shadowOf(lm).simulateLocation(here);
		login("manager", "123456");
		LeaderMainActivity home = Robolectric.buildActivity(LeaderMainActivity.class).setup().get();
		home.systemActionClick("考勤签到");
		SininActivity sign = next(home);
		TextView addr = (TextView) sign.findViewById(R.id.txtcust_addr);
		// the position is turned into the address of the map service (the server's nearest known place)
		assertTrue(waitUntil(() -> addr.getText().toString().startsWith("深圳市福田区深南大道1001号"), 10000));
		int before = signs("1");
		sign.findViewById(R.id.btn_sign).performClick();
		assertTrue(waitUntil(() -> signs("1") == before + 1, 10000));
		// The newest row is taken to be the sign-in just made, at the end of the table.
		JSONObject last = Store.db.table("signs").get(Store.db.table("signs").size() - 1);
		assertTrue(last.getString("sign_addr"), last.getString("sign_addr").startsWith("深圳市福田区深南大道1001号福田国美店附近"));
		// The position is stored as "latitude,longitude" with the values as simulated.
		assertEquals("22.5431,114.0579", last.getString("sign_latlng"));
	}

	@Test
	public void leaveRequest() {
		login("seller", "123456");
		RestActivity rest = Robolectric.buildActivity(RestActivity.class).setup().get();
		// The nanoTime suffix makes the reason unique, so the lookup below finds this run's row.
		String reason = "调休" + System.nanoTime();
		type(rest, R.id.edtReason, reason);
		rest.findViewById(R.id.btnCustom).performClick();
		assertTrue(waitUntil(rest::isFinishing, 10000));
		JSONObject saved = null;
		for (JSONObject o : Store.db.table("rest")) if (reason.equals(o.getString("retail_desc"))) saved = o;
		// The date shown on the screen is the one the server must have saved with the request.
		assertEquals(((TextView) rest.findViewById(R.id.edtdate)).getText().toString(), saved.getString("date"));
	}

	@Test
	public void dayOfSignInsShowsEachSlot() {
		// Two rows for user 4 on a fixed past date: type 1 at 08:55 and type 2 at 12:05.
		for (String[] x : new String[][] { { "1", "08:55:00", "罗湖天虹店附近" }, { "2", "12:05:00", "南山苏宁店附近" } })
			synchronized (Store.db.table("signs")) {
				Store.db.table("signs").add(new JSONObject().fluentPut("id", Store.db.nextId()).fluentPut("user_id", "4").fluentPut("sign_type", x[0])
						.fluentPut("sign_date", "2003-04-07 " + x[1]).fluentPut("sign_addr", x[2]).fluentPut("sign_state", "1"));
			}
		login("business", "123456");
		// Day, month and year are passed as separate string extras, here 7, 4 and 2003.
		Intent day = new Intent(RuntimeEnvironment.getApplication(), SignInfoActivity.class).putExtra("date", "7").putExtra("month", "4")
				.putExtra("year", "2003");
		SignInfoActivity info = Robolectric.buildActivity(SignInfoActivity.class, day).setup().get();
		ListView rows = (ListView) info.findViewById(R.id.lstsininlist);
		assertTrue(waitUntil(() -> rows.getAdapter() != null, 10000));
		// Exactly two rows are expected, since only these two exist for user 4 on that date.
		assertEquals(2, rows.getAdapter().getCount());
		String am = shown(rows.getAdapter().getView(0, null, rows)), out = shown(rows.getAdapter().getView(1, null, rows));
		assertTrue(am, am.contains("上午签到:") && am.contains("2003-04-07 08:55:00") && am.contains("罗湖天虹店附近"));
		// The second row must show the label for type 2, distinct from the first row's type 1
		// label.
		assertTrue(out, out.contains("上午签退:") && out.contains("2003-04-07 12:05:00") && out.contains("南山苏宁店附近"));
	}
}
