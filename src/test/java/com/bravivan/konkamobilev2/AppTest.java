package com.bravivan.konkamobilev2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import backend.Server;
import backend.Store;

import com.bravivan.konkamobilev2.activity.LoginActivity;

/** Base of the job tests: the replacement server runs on this machine, the screens run in Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.PostingWebView.class)
public abstract class AppTest {

	/** Robolectric's WebView, which also keeps the form of a posted page, loaded as its address. */
	@Implements(WebView.class)
	public static class PostingWebView extends ShadowWebView {
		String form;

		@Implementation
		protected void postUrl(String url, byte[] postData) {
			form = new String(postData, StandardCharsets.UTF_8);
			loadUrl(url);
		}
	}

	@Before
	public void startServer() {
		Server.ensureRunning();
	}

	/** Runs the main looper, with the app's real background threads, until cond holds (or ms pass). */
	public static boolean waitUntil(BooleanSupplier cond, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) return true;
			if (System.currentTimeMillis() > end) return false;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/** Starts the activity the given one started last, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		try {
			Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(c, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Logs in through the login screen, as a user would (seed users: manager, customer, seller, business / 123456). */
	public static LoginActivity login(String name, String pwd) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.edtUser, name);
		type(login, R.id.edtPwd, pwd);
		login.findViewById(R.id.btn_login).performClick();
		assertTrue("login did not finish", waitUntil(login::isFinishing, 20000));
		// what the login started (home, the first-run guide) is not followed: the app's started list is left empty
		while (shadowOf(login).getNextStartedActivity() != null) {
		}
		return login;
	}

	/** The first row of a server table whose field holds value, or null. */
	public static JSONObject row(String table, String field, String value) {
		List<JSONObject> t = Store.db.table(table);
		synchronized (t) {
			for (JSONObject o : t) if (value.equals(o.getString(field))) return o;
		}
		return null;
	}

	/** The server's handler of a call, so that a test can stand another in for a while. */
	@SuppressWarnings("unchecked")
	public static backend.Handler handler(String call) throws ReflectiveOperationException {
		java.lang.reflect.Field f = Server.class.getDeclaredField("routes");
		f.setAccessible(true);
		java.util.Map<String, backend.Handler> routes = (java.util.Map<String, backend.Handler>) f.get(null);
		synchronized (routes) {
			return routes.get(call);
		}
	}

	/** The user scrolls the list until the row at position is in view (the list tells its scroll listener), and lets go. */
	public static void scrollTo(AbsListView l, int position) {
		l.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(l).getOnScrollListener().onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The texts a user sees on the screen, one per visible TextView (buttons included). */
	public static String shown(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.length() > 0) sb.append(v.getClass().getSimpleName()).append(": ").append(t).append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
		}
	}

	/** The system's media scanner, as far as a camera request with a file address asks it (targetSdk 23). */
	public static class MediaScanner extends ContentProvider {
		public boolean onCreate() { return true; }
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return b;
		}
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/** The phone has its storage card and media scanner, so the camera can be asked for a photo. */
	static void cameraReady() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
	}
}
