package com.bravivan.konkamobilev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import backend.Store;

import com.bravivan.konkamobilev2.activity.AttachViewActivity;
import com.bravivan.konkamobilev2.activity.CaptureImageActivity;
import com.bravivan.konkamobilev2.activity.ConfigActivity;
import com.bravivan.konkamobilev2.activity.MainActivity;
import com.bravivan.konkamobilev2.kqtx.MyKCYJService;
import com.bravivan.konkamobilev2.leader.activity.LeaderMainActivity;
import com.bravivan.konkamobilev2.services.KonkaServices;

/** The background jobs, each from the screen that starts it. */
public class BackgroundTest extends AppTest {

	private static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static Notification notification(int id) {
		return shadowOf(notifications()).getNotification(id);
	}

	private static String text(Notification n, String key) {
		return String.valueOf(n.extras.getCharSequence(key));
	}

	/** The extras of the page a tap on the notification opens. */
	private static android.os.Bundle opens(int id) {
		return shadowOf(notification(id).contentIntent).getSavedIntent().getExtras();
	}

	/** Home polls news and order reminders, and the service it starts polls news and OA files awaiting the manager's approval. */
	@Test
	public void homeAndServicePollAndNotify() {
		waitUntil(() -> false, 1500); // the homes earlier tests opened have made their first poll (a second after opening)
		login("manager", "123456");
		// news published after the login: home's poll pushes the first, the service's the next
		JSONArray articles = Store.db.list("articles");
		JSONObject first = article("首条推送资讯", 60000L), next = article("第二条推送资讯", 120000L), last = article("第三条推送资讯", 180000L);
		synchronized (articles) {
			articles.add(first);
		}
		try {
			LeaderMainActivity home = Robolectric.buildActivity(LeaderMainActivity.class).setup().get();
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			assertEquals(KonkaServices.class.getName(), started.getComponent().getClassName());
			// home's first poll (a second after it opens): each notification opens its own page
			assertTrue(waitUntil(() -> notification(1212) != null && notification(1214) != null, 20000));
			assertEquals("资讯平台", opens(1212).getString("model_name"));
			String url = opens(1212).getString("access_url");
			assertTrue(url, url.endsWith("/ArticleView.do?id=" + first.getString("id")));
			assertEquals("催办订单", opens(1214).getString("model_name"));
			// the poll keeps the pushed article's date, so its next poll does not notify the same article again
			SharedPreferences prefs = home.getSharedPreferences("konka_mobile", Context.MODE_PRIVATE);
			assertTrue(waitUntil(() -> first.getString("pub_date").equals(prefs.getString("last_news_date", "")), 5000));
			synchronized (articles) {
				articles.add(next);
			}
			ServiceController<KonkaServices> service = Robolectric.buildService(KonkaServices.class, started).create().startCommand(0, 1);

			int newsId = Integer.parseInt(next.getString("id")); // the service posts news under the article's id
			assertTrue(waitUntil(() -> notification(newsId) != null && notification(12333333) != null, 20000));
			assertEquals("第二条推送资讯", text(notification(newsId), Notification.EXTRA_TITLE));
			Notification urge = notification(1214);
			assertEquals("您还有 1个催报事项需要处理", text(urge, Notification.EXTRA_TITLE));
			assertTrue(text(urge, Notification.EXTRA_TEXT).contains("福田国美店的订单DD201711200001"));
			Notification oa = notification(12333333);
			assertEquals("发现有2个待审文件", text(oa, Notification.EXTRA_TITLE));
			assertEquals("1、关于年终促销费用的请示;2、办事处办公用品采购申请;", text(oa, Notification.EXTRA_TEXT));
			// the service's next poll pushes another article; the older notification still opens its own
			synchronized (articles) {
				articles.add(last);
			}
			service.startCommand(0, 2);
			int lastId = Integer.parseInt(last.getString("id"));
			assertTrue(waitUntil(() -> notification(lastId) != null, 20000));
			url = opens(newsId).getString("access_url");
			assertTrue(url, url.endsWith("/ArticleView.do?id=" + newsId));
			home.finish();
		} finally {
			synchronized (articles) {
				articles.remove(first);
				articles.remove(next);
				articles.remove(last);
			}
		}
	}

	private static JSONObject article(String title, long later) {
		return new JSONObject().fluentPut("id", Store.db.nextId()).fluentPut("article_type_id", "1020").fluentPut("title", title)
				.fluentPut("summary", title).fluentPut("pub_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + later)));
	}

	/** Home sets the daily 08:00 alarm; when it fires, the service lists the user's new stock warnings in one notification. */
	@Test
	public void dailyStockWarningAlarm() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		JSONArray messages = Store.db.list("stock_messages");
		JSONObject fresh = message("LED55K1 库存仅剩3台", f.format(new Date())), old = message("OLED65X1 库存不足", f.format(new Date(System.currentTimeMillis() - 3600000L)));
		synchronized (messages) {
			messages.add(fresh);
			messages.add(old);
		}
		try {
			login("customer", "123456");
			Robolectric.buildActivity(LeaderMainActivity.class).setup();
			Application app = RuntimeEnvironment.getApplication();
			ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
			assertEquals(1, alarms.getScheduledAlarms().size());
			ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
			assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
			assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
			Calendar at = Calendar.getInstance();
			at.setTimeInMillis(alarm.getTriggerAtMs());
			assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
			assertEquals(0, at.get(Calendar.MINUTE));

			Intent fired = shadowOf(alarm.operation).getSavedIntent();
			Robolectric.buildService(MyKCYJService.class, fired).create().startCommand(0, 1);
			Notification n = notification(1216);
			assertNotNull(n);
			assertEquals("您有 1条库存预警信息", text(n, Notification.EXTRA_TITLE));
			assertEquals("1、LED55K1 库存仅剩3台；\n", text(n, Notification.EXTRA_TEXT));
		} finally {
			synchronized (messages) {
				messages.remove(fresh);
				messages.remove(old);
			}
		}
	}

	private static JSONObject message(String remark, String date) {
		return new JSONObject().fluentPut("id", Store.db.nextId()).fluentPut("bc_user_id", "2").fluentPut("message_type", "4").fluentPut("state", "0")
				.fluentPut("link_tab", "").fluentPut("title", "库存预警").fluentPut("remark", remark).fluentPut("add_date", date);
	}

	/** The photo screen starts the speed overlay, which shows the measured speed, and removes it when the screen closes. */
	@Test
	public void uploadSpeedOverlay() throws Exception {
		login("seller", "123456");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CaptureImageActivity.class).putExtra("link_tab", "KONKA_SH_INFO")
				.putExtra("link_id", "1").putExtra("capture", "").putExtra("iscommoms", true).putExtra("ismulit", 0);
		org.robolectric.android.controller.ActivityController<CaptureImageActivity> screen = Robolectric.buildActivity(CaptureImageActivity.class, i).setup();
		Application app = RuntimeEnvironment.getApplication();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(AttachViewActivity.Traffic_Service.class.getName(), started.getComponent().getClassName());
		ShadowWindowManagerImpl wm = (ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
		int before = wm.getViews().size();
		ServiceController<AttachViewActivity.Traffic_Service> overlay = Robolectric.buildService(AttachViewActivity.Traffic_Service.class, started).create();
		assertEquals(before + 1, wm.getViews().size());
		android.view.View shownOverlay = wm.getViews().get(before);
		TextView speed = (TextView) shownOverlay.findViewById(R.id.mon_alltraffic);
		overlay.startCommand(0, 1);
		assertTrue(waitUntil(() -> speed.getText().toString().matches(".*[0-9.]+[km]/s"), 5000));
		// a wifi send counter past 2 GB, as /proc/net/dev shows it after long use, is read too
		java.lang.reflect.Field wifi = AttachViewActivity.Traffic_Service.class.getDeclaredField("wifiData");
		wifi.setAccessible(true);
		((String[]) wifi.get(overlay.get()))[9] = "3000000000";
		overlay.get().refresh();

		screen.pause().stop().destroy();
		Intent stopped = shadowOf(app).getNextStoppedService();
		assertEquals(AttachViewActivity.Traffic_Service.class.getName(), stopped.getComponent().getClassName());
		overlay.destroy();
		assertTrue(!wm.getViews().contains(shownOverlay));
	}

	/** Five minutes after home opens, its location task starts the location client, and home shows the position it got. */
	@Test
	public void homeLocationFix() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(22.5431);
		here.setLongitude(114.0579);
		here.setTime(System.currentTimeMillis());
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

		LeaderMainActivity home = Robolectric.buildActivity(LeaderMainActivity.class).setup().get();
		// The home's 5-minute Timer runs this task; the test runs it now instead of waiting.
		java.lang.reflect.Field f = LeaderMainActivity.class.getDeclaredField("task");
		f.setAccessible(true);
		Thread t = new Thread((TimerTask) f.get(home));
		t.setDaemon(true);
		t.start();
		TextView mode = (TextView) home.findViewById(R.id.txtlocmode);
		assertTrue(waitUntil(() -> mode.getText().toString().equals("纬度：22.5431  经度：114.0579"), 10000));
		assertEquals(22.5431, ((com.bravivan.konkamobilev2.activity.selfLocation) app).getLatitude, 1e-9);

		// the location screen's 定位 asks for a fix and shows it there; its settings button opens the settings
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btnCustom).performClick();
		TextView shownHere = (TextView) main.findViewById(R.id.txtlocmode);
		assertTrue(waitUntil(() -> shownHere.getText().toString().equals("纬度：22.5431  经度：114.0579"), 10000));
		main.findViewById(R.id.dummy_button).performClick();
		assertEquals(ConfigActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
