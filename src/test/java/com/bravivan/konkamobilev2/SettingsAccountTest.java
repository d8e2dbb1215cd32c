/*
 * Exercises the settings, account, profile and sharing screens under Robolectric, checking results
 * in the backend Store, the app's local database and the log. Shared Store state (the version
 * list, a user's password) is changed only inside try/finally blocks that restore it, so later
 * tests start from the same data. Views in the sliding menu are reached through click, which
 * searches the whole window tree for exact text. A small content provider answers the gallery pick
 * with a file path.
 */
package com.bravivan.konkamobilev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bravivan.konkamobilev2.activity.MyInfoActivity;
import com.bravivan.konkamobilev2.activity.SysConfActivity;
import com.bravivan.konkamobilev2.activity.UserManagerActivity;
import com.bravivan.konkamobilev2.leader.activity.LeaderMainActivity;
import com.bravivan.konkamobilev2.leader.activity.LeaderMyActivity;
import com.bravivan.konkamobilev2.wxapi.AppInfoShare;
import com.bravivan.konkamobilev2.wxapi.WXEntryActivity;
import com.bravivan.util.SPUtil;

/** Settings and maintenance, account and profile, sharing the app. */
public class SettingsAccountTest extends AppTest {

	/**
	 * Checks the update lookup with and without a newer version on the server, then that clearing
	 * the cache refills the local base tables from the server.
	 */
	@Test
	public void settingsCheckUpdateAndReloadData() {
		login("seller", "123456");
		LeaderMyActivity my = Robolectric.buildActivity(LeaderMyActivity.class).setup().get();
		my.findViewById(R.id.my_kqqd).performClick();
		SysConfActivity conf = next(my);

		conf.findViewById(R.id.lnnewcheck).performClick(); // 检查新版本: the server has none newer
		assertEquals(conf.getString(R.string.nonewversin), ShadowToast.getTextOfLatestToast());
		JSONArray versions = Store.db.list("versions");
		JSONObject newer = new JSONObject();
		newer.put("code", 999);
		newer.put("version", "V9.9.9");
		newer.put("info", "测试用新版本说明");
		// The newer entry goes into the Store's version list and is removed in finally, so no
		// other test sees it.
		versions.add(newer);
		try {
			conf.findViewById(R.id.lnnewcheck).performClick();
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(d.isShowing());
			assertEquals("测试用新版本说明", shadowOf(d).getMessage().toString());
		} finally {
			versions.remove(newer);
		}

		// 清除缓存: the local base data is wiped and loaded again from the server
		SQLiteDatabase db = SQLiteDatabase.openDatabase(conf.getDatabasePath("konkamobilev2.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		db.delete("base_store_list", null, null);
		db.close();
		conf.findViewById(R.id.cleacache).performClick();
		assertTrue(waitUntil(() -> "缓存清理完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 20000));
		// Only models marked is_own=1 are compared with the server's model count.
		assertEquals(Store.db.list("models").size(), StartLoginTest.count(conf, "select count(*) from base_pd_list where is_own=1"));
		assertEquals(Store.db.list("product_lines").size(), StartLoginTest.count(conf, "select count(*) from base_pl_list"));
		assertEquals(2, StartLoginTest.count(conf, "select count(*) from base_store_list")); // the seller's two stores
	}

	@Test
	public void changePasswordThenLoginWithIt() {
		login("customer", "123456");
		Store.User u = Store.db.userByName("customer");
		try {
			LeaderMainActivity home = Robolectric.buildActivity(LeaderMainActivity.class).setup().get();
			shadowOf(home).clickMenuItem(3); // 账号管理
			UserManagerActivity um = next(home);
			assertEquals("customer", ((TextView) um.findViewById(R.id.edtuser)).getText().toString());

			type(um, R.id.edtnewpass, "pw-7731");
			type(um, R.id.edtconfpass, "pw-7730");
			um.findViewById(R.id.btnCustom).performClick();
			assertEquals(um.getString(R.string.pass_not_equal_confpass), ShadowToast.getTextOfLatestToast());
			assertFalse(um.isFinishing());

			type(um, R.id.edtconfpass, "pw-7731");
			type(um, R.id.edtconftel, "0755-7731");
			um.findViewById(R.id.btnCustom).performClick();
			// The screen finishes at once on a valid form while the save runs on another thread,
			// so the password change is polled.
			assertTrue(um.isFinishing());
			// u is the Store's user object, so the server's change is seen on it directly.
			assertTrue("server changed the password", waitUntil(() -> "pw-7731".equals(u.password), 10000));
			assertEquals("0755-7731", u.link_tel);
			// the save thread shows its toast and ends, instead of looping on for ever with the finished screen
			assertTrue(waitUntil(() -> um.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()), 5000));
			// Any live thread whose stack holds a frame of one of UserManagerActivity's nested or
			// anonymous classes (names after $) counts as the save thread still running.
			assertTrue("save thread ended", waitUntil(() -> Thread.getAllStackTraces().values().stream()
					.noneMatch(st -> Arrays.stream(st).anyMatch(f -> f.getClassName().startsWith(UserManagerActivity.class.getName() + "$"))), 5000));
			login("customer", "pw-7731");
		} finally {
			// The password is restored even when an assertion fails, because other tests log in as
			// customer with 123456.
			Store.db.setPassword(u, "123456");
		}
	}

	@Test
	public void profilePictureFromGallery() throws Exception {
		login("business", "123456");
		LeaderMainActivity home = Robolectric.buildActivity(LeaderMainActivity.class).setup().get();
		click(home, "我的信息"); // sliding menu
		MyInfoActivity info = next(home);
		click(info, "相册");
		// The picker is started for a result, so the next such intent is the chooser.
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
		File photo = new File(info.getFilesDir(), "me-7731.jpg"); // the picture the user picks
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[] { 1, 2, 3 });
		}
		// Registering Gallery under the authority gallery.test lets the returned content Uri
		// resolve, and its path is the file's path.
		Robolectric.setupContentProvider(Gallery.class, "gallery.test");
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test" + photo.getPath())));
		// The path the provider returned must be saved under my_picutre, and the profile screen
		// built next must show a drawable.
		assertEquals(photo.getPath(), new SPUtil(info).getValue("my_picutre", null));
		LeaderMyActivity my = Robolectric.buildActivity(LeaderMyActivity.class).setup().get();
		assertNotNull(((ImageView) my.findViewById(R.id.iv_my_info0)).getDrawable());
	}

	/** The system's picture store, as the gallery answers: the file path of the picked picture. */
	public static class Gallery extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] proj, String sel, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { uri.getPath() });
			return c;
		}

		public String getType(Uri uri) {
			return "image/jpeg";
		}

		public Uri insert(Uri uri, ContentValues v) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/**
	 * Runs without logging in: sharing must end the screen and log through the SDK that WeChat is
	 * missing, and a reply without share keys must not send again.
	 */
	@Test
	public void shareAppWithoutWeChat() {
		LeaderMainActivity home = Robolectric.buildActivity(LeaderMainActivity.class).setup().get();
		click(home, "分享应用"); // sliding menu
		// Clearing the log just before the share screen is built keeps only its SDK messages.
		ShadowLog.clear();
		AppInfoShare share = next(home);
		assertEquals("0", share.getIntent().getStringExtra("type")); // to a chat
		assertTrue(share.getIntent().getStringExtra("share_url").endsWith("/files/app/appdownloadofwap/index_wap.html"));
		assertTrue(share.isFinishing());
		boolean told = false;
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("MicroMsg.SDK"))
			told |= l.msg.contains("sendReq") && l.msg.contains("WeChat is not installed");
		assertTrue("the SDK says WeChat is missing", told);
		// WeChat's reply comes back to the entry screen without share keys: no new share is sent
		ShadowLog.clear();
		// The intent carries command type 2 and no share keys; after it the SDK log must hold no
		// sendReq.
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("_wxapi_command_type", 2)).setup();
		assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK").stream().noneMatch(l -> l.msg.contains("sendReq")));
	}

	/** Clicks the view that shows the given text (shown or in the hidden sliding menu). */
	static void click(Activity a, String text) {
		View v = find(a.getWindow().getDecorView(), text);
		assertNotNull(text, v);
		v.performClick();
	}

	/**
	 * Depth-first search in child order that matches the whole text exactly and returns the first
	 * hit, or null.
	 */
	static View find(View v, String text) {
		if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		return null;
	}
}
