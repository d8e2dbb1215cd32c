package com.bravivan.konkamobilev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bravivan.konkamobilev2.activity.FullscreenActivity;
import com.bravivan.konkamobilev2.activity.LeaderEppMainActivity;
import com.bravivan.konkamobilev2.activity.LoginActivity;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.leader.activity.LeaderMainActivity;
import com.bravivan.konkamobilev2.leader.activity.LeaderMyActivity;
import com.bravivan.konkamobilev2.util.ConfigComm;

/** The splash and its routing, login with the base-data sync, the home dashboard. */
public class StartLoginTest extends AppTest {

	@Before
	public void loggedOut() {
		selfLocation.user = null; // a fresh start: nobody logged in
	}

	@Test
	public void splashShowsServerVersionAndRoutesHome() {
		FullscreenActivity splash = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
		TextView version = splash.findViewById(R.id.tv_version);
		String newest = newestVersion();
		assertTrue("version shown", waitUntil(() -> newest.equals(String.valueOf(version.getText())), 10000));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(next(splash) instanceof LeaderMainActivity);
		assertTrue(splash.isFinishing());

		// shop mode (isShop "0"): skipping the splash opens the online mall's home with its start page
		FullscreenActivity shop = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
		selfLocation.getInstance().isShop = "0";
		new ConfigComm(shop).SaveUserInfo("ecbuyer", "123456", "801", true); // the mall login saved earlier
		try {
			shop.findViewById(R.id.ImgSkip).performClick();
			Intent i = shadowOf(shop).getNextStartedActivity();
			assertEquals(LeaderEppMainActivity.class.getName(), i.getComponent().getClassName());
			assertEquals(shop.getString(R.string.url_context) + "/webservice/wap/Index.do", i.getStringExtra("access_url"));
			assertEquals("801", selfLocation.getInstance().ec_user_id);
			assertEquals("123456", selfLocation.getInstance().ec_userpass);
		} finally {
			selfLocation.getInstance().isShop = "1";
			selfLocation.getInstance().ec_user_name = selfLocation.getInstance().ec_user_id = selfLocation.getInstance().ec_userpass = null;
		}
	}

	@Test
	public void protectedScreenAsksLoginThenSyncsBaseData() {
		LeaderMyActivity my = Robolectric.buildActivity(LeaderMyActivity.class).setup().get();
		assertTrue("login required", my.isFinishing());
		LoginActivity login = next(my);
		type(login, R.id.edtUser, "seller");
		type(login, R.id.edtPwd, "123456");
		login.findViewById(R.id.btn_login).performClick();
		assertTrue("login finished", waitUntil(login::isFinishing, 20000));
		assertFalse("password remembered unasked", new ConfigComm(login).getUserInfo().isSavePass()); // "记住密码" left unticked

		Store.User u = Store.db.userByName("seller");
		assertEquals(u.real_name, selfLocation.realname);
		assertEquals(u.id, selfLocation.user_id);
		JSONObject log = last(Store.db.table("login"));
		assertEquals(u.id, log.getString("user_id"));
		assertEquals(log.getString("sid"), selfLocation.sid);

		// base data in SQLite: all models and product lines, the seller's own stores
		assertEquals(Store.db.list("models").size(), count(login, "select count(*) from base_pd_list where is_own=1"));
		assertEquals(Store.db.list("product_lines").size(), count(login, "select count(*) from base_pl_list"));
		int stores = 0;
		JSONArray all = Store.db.list("stores");
		for (int i = 0; i < all.size(); i++)
			if (all.getJSONObject(i).getJSONArray("user_ids").contains(u.id)) stores++;
		assertEquals(stores, count(login, "select count(*) from base_store_list"));

		// the seller's menu: office files are off, sales are on
		assertEquals("false", permission("待审文件"));
		assertEquals("false", permission("我的文件"));
		assertEquals("true", permission("销售上报"));
		assertEquals("true", permission("待审订单"));

		Activity home = next(login);
		assertTrue(home instanceof LeaderMainActivity);
		assertEquals(u.real_name, ((TextView) home.findViewById(R.id.tv_user)).getText().toString()); // sliding menu
		// home's first load ends within this test: nothing of it reaches the next one
		assertTrue(waitUntil(() -> selfLocation.getInstance().AnalysisThisYearData != null, 20000));
	}

	@Test
	public void loginRefusals() {
		waitUntil(() -> false, 1500); // the homes earlier tests opened have made their first poll (its toast is not this screen's)
		// wrong password: the server's message, still on the login screen
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.edtUser, "customer");
		type(login, R.id.edtPwd, "wrong-pass");
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("用户名或密码错误"), 20000));
		assertFalse(login.isFinishing());
		assertNull(selfLocation.user);

		// empty name: the screen's own check refuses it before any request
		int logins = Store.db.table("login").size();
		type(login, R.id.edtUser, "  ");
		type(login, R.id.edtPwd, "123456");
		login.findViewById(R.id.btn_login).performClick();
		waitUntil(() -> false, 500);
		assertEquals(login.getString(R.string.user_check_error), ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertEquals(logins, Store.db.table("login").size());
	}

	@Test
	public void homeDashboardShowsFeedsAndCounts() throws Exception {
		login("business", "123456");
		Store.User u = Store.db.userByName("business");
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		long day = 86400000L, now = System.currentTimeMillis();
		String today = f.format(new Date(now)), yesterday = f.format(new Date(now - day));
		sell(u, today, 60); // today sold more than yesterday
		sell(u, f.format(new Date(now - 2 * day)), 50); // the day before yesterday sold more than yesterday
		int todayNum = sold(u, today);

		LeaderMainActivity home = Robolectric.buildActivity(LeaderMainActivity.class).setup().get();
		selfLocation self = selfLocation.getInstance();
		assertTrue("figures loaded", waitUntil(() -> self.AnalysisThisYearData != null, 20000));
		String screen = shown(home.getWindow().getDecorView());
		assertTrue(screen.contains("新品上市：OLED65X1")); // news of type 1020
		assertFalse(screen.contains("门店陈列规范")); // news of another type
		assertTrue(screen.contains("LED55K1 4K电视")); // recommended product
		assertFalse(screen.contains("OLED65X1 旗舰电视")); // not recommended

		assertEquals(pending("oa_files", u), (int) self.AuditingOACount);
		assertEquals(pending("orders", u), (int) self.AuditingOrderCount);
		home.findViewById(R.id.ln_today).performClick();
		assertEquals(String.valueOf(todayNum), ((TextView) home.findViewById(R.id.tv_value_1)).getText().toString());
		// yesterday, against the day before: a fall shows as a negative percentage
		home.findViewById(R.id.ln_preday).performClick();
		assertEquals(String.valueOf(sold(u, yesterday)), ((TextView) home.findViewById(R.id.tv_value_1)).getText().toString());
		assertTrue(((TextView) home.findViewById(R.id.tv_per_1)).getText().toString().matches("-\\d+(\\.\\d+)?%"));
		// and back to today, a rise: its percentage replaces yesterday's
		home.findViewById(R.id.ln_today).performClick();
		assertTrue(((TextView) home.findViewById(R.id.tv_per_1)).getText().toString().matches("\\d+(\\.\\d+)?%"));

		// the carousel: the home's timer fills it on its first run, a second after the start
		ViewFlipper flipper = home.findViewById(R.id.flipperGuid);
		long slides = Store.db.list("carousel").stream().filter(c -> "1100".equals(((JSONObject) c).getString("type_id"))).count();
		assertTrue(waitUntil(() -> flipper.getChildCount() == slides, 5000));
		// polled twice more as the 10-minute timer does: the refresh replaces the slides
		java.lang.reflect.Field poll = LeaderMainActivity.class.getDeclaredField("newsTask");
		poll.setAccessible(true);
		((TimerTask) poll.get(home)).run();
		((TimerTask) poll.get(home)).run();
		assertTrue(waitUntil(() -> flipper.getChildCount() > 0, 5000));
		assertEquals(slides, flipper.getChildCount());

		// Back once: the exit hint, and home stays open; a second press goes to the phone's home screen, home still open
		for (int press = 0; press < 2; press++) {
			home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertEquals(home.getString(R.string.exit_title), ShadowToast.getTextOfLatestToast());
			assertFalse(home.isFinishing());
		}
	}

	static void sell(Store.User u, String date, int num) {
		JSONObject sale = new JSONObject();
		sale.put("id", Store.db.nextId());
		sale.put("user_id", u.id);
		sale.put("dept_id", u.dept_id);
		sale.put("sale_date", date);
		sale.put("num", String.valueOf(num));
		sale.put("all_price", String.valueOf(num * 1000));
		List<JSONObject> sales = Store.db.table("sale");
		synchronized (sales) {
			sales.add(sale);
		}
	}

	/** The pieces the server holds as sold by u on a day. */
	static int sold(Store.User u, String date) {
		int n = 0;
		List<JSONObject> sales = Store.db.table("sale");
		synchronized (sales) {
			for (JSONObject s : sales)
				if (u.id.equals(s.getString("user_id")) && date.equals(s.getString("sale_date"))) n += s.getIntValue("num");
		}
		return n;
	}

	static String newestVersion() {
		JSONArray vs = Store.db.list("versions");
		JSONObject best = vs.getJSONObject(0);
		for (int i = 1; i < vs.size(); i++)
			if (vs.getJSONObject(i).getIntValue("code") > best.getIntValue("code")) best = vs.getJSONObject(i);
		return best.getString("version");
	}

	static int pending(String key, Store.User u) {
		int n = 0;
		JSONArray a = Store.db.list(key);
		for (int i = 0; i < a.size(); i++)
			if (u.id.equals(a.getJSONObject(i).getString("audit_user_id")) && "0".equals(a.getJSONObject(i).getString("state"))) n++;
		return n;
	}

	static JSONObject last(List<JSONObject> t) {
		synchronized (t) {
			return t.get(t.size() - 1);
		}
	}

	static String permission(String title) {
		for (Map<String, Object> m : selfLocation.getInstance().getMenuData())
			if (title.equals(m.get("title"))) return (String) m.get("Permission");
		return null;
	}

	static int count(Activity a, String sql) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(a.getDatabasePath("konkamobilev2.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery(sql, null)) {
			c.moveToFirst();
			return c.getInt(0);
		} finally {
			db.close();
		}
	}
}
