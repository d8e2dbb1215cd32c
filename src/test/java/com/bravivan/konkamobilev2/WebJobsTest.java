/*
 * Each test logs a seeded user in, drives a screen that opens a web page, and reads back the URL
 * its WebView loaded using loaded(). It then requests that URL over HTTP to check that the
 * server's page is about that user. fetch treats a posted form as a GET with the same fields.
 * signedOn follows a sign-on page's redirect, carrying the cookie the sign-on set. login must run
 * before the activities are built; one test logs in a second user to show that the pages follow
 * whoever is logged in now.
 */
package com.bravivan.konkamobilev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;

import backend.Store;

import com.bravivan.konkamobilev2.activity.KJFSA_lst_jpctivity;
import com.bravivan.konkamobilev2.activity.KhjxcfxWebViewActivity;
import com.bravivan.konkamobilev2.activity.SysConfActivity;
import com.bravivan.konkamobilev2.activity.WebViewActivity;
import com.bravivan.konkamobilev2.leader.activity.LeaderMyActivity;

/** Web pages the app composes for the logged-in user, and the server's answer. */
public class WebJobsTest extends AppTest {

	/** The URL the screen's WebView was told to load; the form it posted there, if any, follows "?". */
	static String loaded(Activity a) {
		WebView w = (WebView) a.findViewById(R.id.webView);
		// The form comes from the PostingWebView shadow and is null when nothing was posted.
		String url = shadowOf(w).getLastLoadedUrl(), form = ((PostingWebView) Shadow.extract(w)).form;
		assertNotNull("nothing loaded", url);
		assertFalse(url, url.startsWith("http") && url.contains("123456")); // a server gets the password in the form, not in its address
		return form == null ? url : url + "?" + form;
	}

	/** What the server answers for the URL (GET, as the WebView would). */
	static String fetch(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// The status is checked before the body is read, so a failing page names its URL instead
		// of throwing from getInputStream.
		assertEquals(url, 200, c.getResponseCode());
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** What the WebView shows after a sign-on page: the page it goes on to, asked with the cookie the sign-on set. */
	static String signedOn(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// The page is the assertion's message, so a missing Set-Cookie shows what the server
		// answered.
		String page = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), cookie = c.getHeaderField("Set-Cookie");
		assertNotNull(page, cookie);
		// Takes the address from a meta refresh of the form content="0;url=…" and unescapes &amp;.
		// Without a match, replaceAll returns the whole page and building the URL fails.
		c = (HttpURLConnection) new URL(page.replaceAll("(?s).*content=\"0;url=([^\"]*)\".*", "$1").replace("&amp;", "&")).openConnection();
		// Only the name=value pair before the first ";" is sent back; the cookie's attributes are
		// dropped.
		c.setRequestProperty("Cookie", cookie.split(";")[0]);
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** 我的 → the tile → the catalogue row with this title → the screen it opens. */
	static Activity fromCatalogue(int tile, String title) {
		// setup() takes the activity through create, start and resume, so the tile views exist
		// before they are clicked.
		LeaderMyActivity my = Robolectric.buildActivity(LeaderMyActivity.class).setup().get();
		my.findViewById(tile).performClick();
		KJFSA_lst_jpctivity cat = next(my);
		ListView list = (ListView) cat.findViewById(R.id.list_select);
		// The catalogue fills its adapter later, so this waits (bound 5000) before reading rows.
		assertTrue("catalogue empty", waitUntil(() -> list.getAdapter() != null, 5000));
		ListAdapter ad = list.getAdapter();
		for (int i = 0; i < ad.getCount(); i++)
			if (title.equals(((Map<?, ?>) ad.getItem(i)).get("title"))) {
				list.performItemClick(ad.getView(i, null, list), i, i);
				return next(cat);
			}
		throw new AssertionError("no row " + title);
	}

	/** 我的 → the tile → the catalogue, which dispatches the entry with this title as a row tap would (any tab). */
	static Activity viaMenu(int tile, String title) {
		LeaderMyActivity my = Robolectric.buildActivity(LeaderMyActivity.class).setup().get();
		my.findViewById(tile).performClick();
		KJFSA_lst_jpctivity cat = next(my);
		// This skips the list and its adapter, so it reaches entries on tabs the list isn't
		// showing.
		cat.systemActionClick(title);
		return next(cat);
	}

	/** The visible texts of each row the list's adapter gives. */
	static String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		ListAdapter ad = list.getAdapter();
		// A list with no adapter yields the empty string.
		for (int i = 0; ad != null && i < ad.getCount(); i++)
			sb.append(shown(ad.getView(i, null, list))).append("--\n");
		return sb.toString();
	}

	static String who(String name) {
		// This is the line the server's pages show for a known user, such as "用户：<real
		// name>（manager）". Tests look for it in the fetched HTML.
		return "用户：" + Store.db.userByName(name).real_name + "（" + name + "）";
	}

	@Test
	public void wageQueryOpensTheUsersWagePage() throws Exception {
		login("manager", "123456");
		SysConfActivity conf = Robolectric.buildActivity(SysConfActivity.class).setup().get();
		conf.findViewById(R.id.lnsearchwage).performClick();
		WebViewActivity web = next(conf);
		String url = loaded(web);
		// The username and password arrive through the posted form appended by loaded().
		assertTrue(url, url.contains("/wage/?username=manager&") && url.contains("userpass=123456"));
		assertTrue(fetch(url).contains(who("manager")));
		// Only the password changes, so a page that still named the user would mean the password
		// went unchecked.
		assertTrue(fetch(url.replace("123456", "654321")).contains("用户：未登录")); // a wrong password shows nobody's page
	}

	@Test
	public void feedbackSignsTheUserInAndGoesOnToTheFeedbackList() throws Exception {
		login("manager", "123456");
		WebViewActivity web = (WebViewActivity) fromTile(R.id.my_kqsg);
		String url = loaded(web);
		// The sign-on address carries the credentials plus a __return_url for the page to go on
		// to.
		assertTrue(url, url.contains("/slogin.do?__username=manager&__userpass=123456&__return_url="));
		String page = fetch(url);
		assertTrue(page, page.contains("已登录"));
		assertTrue(page, page.contains("TerminalFeedbackForSelf.do?method=listonmobile"));
		// signedOn follows the redirect with the session cookie. The target must then show the
		// same user.
		assertTrue(signedOn(url).contains(who("manager")));
	}

	static Activity fromTile(int tile) {
		LeaderMyActivity my = Robolectric.buildActivity(LeaderMyActivity.class).setup().get();
		my.findViewById(tile).performClick();
		return next(my);
	}

	@Test
	public void oaDocumentsOpenTheUsersFileList() throws Exception {
		login("manager", "123456");
		String url = loaded(fromCatalogue(R.id.my_xzbg, "已审文件"));
		assertTrue(url, url.contains("/OaFileSearch.do?username=manager&") && url.endsWith("&method=list1"));
		String page = fetch(url);
		assertTrue(page, page.contains("OaFileSearch.do · list1") && page.contains(who("manager")));
	}

	@Test
	public void onlineOrdersSignTheCurrentUserInAndGoOnToTheOrders() throws Exception {
		login("manager", "123456");
		String url = loaded(fromCatalogue(R.id.my_zxdd, "待审订单"));
		assertTrue(url, url.contains("/slogin.do?method=loginOnGet&__username=manager&__userpass=123456&__return_url="));
		// The target sits URL-encoded inside __return_url, so it is decoded before searching.
		assertTrue(URLDecoder.decode(url, "UTF-8"), URLDecoder.decode(url, "UTF-8").contains("/KonkaOrderAudit.do?method=list&"));
		String page = fetch(url);
		assertTrue(page, page.contains(Store.db.userByName("manager").real_name + " 已登录"));
		assertTrue(signedOn(url).contains(who("manager")));
		// the menu's pages were composed before anybody logged in: another user gets his own, not the first one's
		login("business", "123456");
		// A different row of the same tile, opened after switching users. Its URL must carry the
		// second user's name.
		url = loaded(fromCatalogue(R.id.my_zxdd, "我的订单"));
		assertTrue(url, url.contains("__username=business&__userpass=123456"));
		assertTrue(fetch(url).contains(Store.db.userByName("business").real_name + " 已登录"));
		assertTrue(signedOn(url).contains(who("business")));
	}

	@Test
	public void managementReportSwitchesBetweenDayAndMonth() throws Exception {
		login("manager", "123456");
		Activity web = fromCatalogue(R.id.my_jcfx, "综合数据统计分析");
		String day = loaded(web);
		assertTrue(day, day.contains("/webservice/KonkaR3JsBackMoneySailForDay.do?username=manager&"));
		assertTrue(fetch(day).contains(who("manager")));
		// Tapping the month button makes the same activity load another address. loaded() then
		// returns the newer URL.
		web.findViewById(R.id.rdo_month).performClick();
		String month = loaded(web);
		assertTrue(month, month.contains("/webservice/KonkaR3JsBackMoneySail.do?username=manager&"));
		assertTrue(fetch(month).contains(who("manager")));
	}

	@Test
	public void promotionBookingOpensLandscapeReportPage() throws Exception {
		login("manager", "123456");
		Activity web = fromCatalogue(R.id.my_cxyy, "上报管理");
		// This row opens KhjxcfxWebViewActivity rather than a plain WebViewActivity.
		assertTrue(web instanceof KhjxcfxWebViewActivity);
		String url = loaded(web);
		assertTrue(url, url.contains("/webservice/KonkaSpActivityBookReport.do?method=list&user_name=manager&"));
		String page = fetch(url);
		assertTrue(page, page.contains("KonkaSpActivityBookReport.do · list") && page.contains(who("manager")));
	}

	@Test
	public void webRowsHiddenByRole() {
		login("seller", "123456");
		LeaderMyActivity my = Robolectric.buildActivity(LeaderMyActivity.class).setup().get();
		my.findViewById(R.id.my_xzbg).performClick();
		KJFSA_lst_jpctivity cat = next(my);
		ListView list = (ListView) cat.findViewById(R.id.list_select);
		assertTrue(waitUntil(() -> list.getAdapter() != null, 5000));
		// For the seller role, no row titled with a "…文件" name may be offered.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			assertFalse(String.valueOf(((Map<?, ?>) list.getAdapter().getItem(i)).get("title")).endsWith("文件"));
	}
}
