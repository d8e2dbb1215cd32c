/*
 * Drives the news list, outlet finder, online mall and home and shop bar screens under
 * Robolectric, and checks what they show and which screen each tap opens. Each test builds an
 * activity and waits for its list rows or web page to load through the shared helpers. It then
 * taps views and follows the activity the tap started. filled and waitList find a list with rows
 * by walking the window's view tree, because the news pages each hold a list with the same id. The
 * outlet test adds and removes rows in the shared terminals table and swaps the server's outlet
 * route for a while, putting it back in a finally block.
 */
package com.bravivan.konkamobilev2;

import static com.bravivan.konkamobilev2.WebJobsTest.fetch;
import static com.bravivan.konkamobilev2.WebJobsTest.loaded;
import static com.bravivan.konkamobilev2.WebJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import com.alibaba.fastjson.JSONObject;
import com.bravivan.konkamobilev2.activity.LeaderEppMainActivity;
import com.bravivan.konkamobilev2.activity.NewsActivity;
import com.bravivan.konkamobilev2.activity.NewsListActivity;
import com.bravivan.konkamobilev2.activity.WebViewActivity;
import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.konkamobilev2.epp.EcLoginActivity;
import com.bravivan.konkamobilev2.epp.LeaderEppShoppingActivity;
import com.bravivan.konkamobilev2.leader.activity.LeaderMyActivity;
import com.bravivan.konkamobilev2.leader.activity.LeaderProductActivity;
import com.bravivan.konkamobilev2.leader.activity.LeaderServicesActivity;
import com.bravivan.konkamobilev2.leader.activity.LeaderShopActivity;
import com.bravivan.konkamobilev2.util.ConfigComm;

/** News, the outlet finder, the online mall and the home bar's tabs. */
public class NewsShopMallTest extends AppTest {

	/** The list with this id that shows rows (the news pages each hold one). */
	static ListView filled(View v, int id) {
		// Matches only a list with the given id that already has at least one row; a list with
		// that id but no adapter or no rows is passed over, so the search goes on to a page that
		// has loaded.
		if (v instanceof ListView && v.getId() == id && ((ListView) v).getAdapter() != null && ((ListView) v).getAdapter().getCount() > 0)
			return (ListView) v;
		// Searches the children depth first: the first match in child order wins, and a view that
		// is not a group ends its branch with null.
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = filled(((ViewGroup) v).getChildAt(i), id);
				if (l != null) return l;
			}
		return null;
	}

	/**
	 * Polls for up to 10 seconds for a list with rows under the window's decor view and fails the
	 * test with "no rows" otherwise; the second filled call returns that list, the first one with
	 * rows in tree order.
	 */
	static ListView waitList(Activity a, int id) {
		View root = a.getWindow().getDecorView();
		assertTrue("no rows", waitUntil(() -> filled(root, id) != null, 10000));
		return filled(root, id);
	}

	@Test
	public void newsNoticesOpenTheArticleWithoutLogin() throws Exception {
		selfLocation.user = null; // a fresh start: nobody logged in
		NewsListActivity news = Robolectric.buildActivity(NewsListActivity.class).setup().get();
		ListView list = waitList(news, R.id.lstnewslist);
		String shown = rows(list);
		// The notice kind lists only notices, so an article of another kind, 门店陈列规范, must be
		// absent.
		assertTrue(shown, shown.contains("双十二促销政策") && !shown.contains("门店陈列规范"));
		// The split on "--\n" treats the rows' text as one block per row, so block i stands for
		// adapter position i, and that position is the one clicked.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (rows(list).split("--\n")[i].contains("双十二促销政策")) list.performItemClick(null, i, i);
		// The article opens in the web view even though nobody is logged in.
		WebViewActivity web = next(news);
		String page = fetch(loaded(web));
		assertTrue(page, page.contains("12月1日至12日，55寸及以上机型每台补贴200元。"));
		// other kinds of news need a login
		news.findViewById(R.id.rdonews_jpxx).performClick();
		// Without a user, switching to another news kind is refused with this toast instead of
		// loading rows.
		assertEquals("未登录!无法查看相关资讯!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newsKindsShowOnlyTheirArticlesWhenLoggedIn() {
		login("seller", "123456");
		NewsListActivity news = Robolectric.buildActivity(NewsListActivity.class).setup().get();
		waitList(news, R.id.lstnewslist);
		news.findViewById(R.id.rdonews_jpxx).performClick();
		// The kind switch reloads the same list in the background, so each poll finds the list
		// again and waits until it holds the training notice and no longer the promotion notice.
		assertTrue(waitUntil(() -> {
			ListView l = filled(news.getWindow().getDecorView(), R.id.lstnewslist);
			return l != null && rows(l).contains("销售培训通知") && !rows(l).contains("双十二促销政策");
		}, 10000));
		// the plain news screen lists the articles too
		NewsActivity plain = Robolectric.buildActivity(NewsActivity.class).setup().get();
		// The plain news screen keeps its rows in a list with a different id, lstbasepdlist.
		assertTrue(rows(waitList(plain, R.id.lstbasepdlist)).contains("双十二促销政策"));
	}

	@Test
	public void outletFinderListsNearbyOutletsOpensOneAndSearchesByName() throws Exception {
		login("seller", "123456");
		// Grants both location permissions and sets the same last known fix on the GPS and network
		// providers, so the finder gets this position whichever provider it reads.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(22.5329);
		here.setLongitude(113.9305); // at 南山苏宁店
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		for (String p : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER })
			shadowOf(lm).setLastKnownLocation(p, here);
		LeaderMyActivity my = Robolectric.buildActivity(LeaderMyActivity.class).setup().get();
		my.findViewById(R.id.main_menu_shop).performClick();
		LeaderShopActivity shop = next(my);
		ListView list = waitList(shop, R.id.list_wangdian);
		// The nearest outlet is listed first: at the set position its row shows a distance
		// containing 0.0.
		String first = rows(list).split("--\n")[0];
		assertTrue(rows(list), first.contains("南山苏宁店") && first.contains("0.0"));
		list.performItemClick(null, 0, 0);
		String page = fetch(loaded(next(shop)));
		assertTrue(page, page.contains("南山苏宁店") && page.contains("深圳市南山区南海大道2002号"));
		// an outlet added since is loaded by a scroll to the list's end
		JSONObject added = new JSONObject().fluentPut("TERMINAL_ID", Store.db.nextId()).fluentPut("TERMINAL_NAME", "新开网点").fluentPut("city", "深圳市");
		synchronized (Store.db.table("terminals")) { Store.db.table("terminals").add(added); }
		// Scrolling to the last row starts loading the next page. The loop then polls
		// shop.isLoading every 20 ms, at most 500 times (about 10 s), until that load ends.
		scrollTo(list, list.getCount() - 1);
		for (int i = 0; shop.isLoading && i < 500; i++) Thread.sleep(20);
		// its rows reach the adapter's list on the UI thread only, so a touch still lays out the rows
		list.onTouchModeChanged(true);
		assertTrue(waitUntil(() -> rows(list).contains("新开网点"), 10000));
		synchronized (Store.db.table("terminals")) { Store.db.table("terminals").remove(added); }

		shop.findViewById(R.id.calendar).performClick();
		Activity filter = next(shop);
		type(filter, R.id.edt_wangdian_name, "天虹");
		filter.findViewById(R.id.btnsearch).performClick();
		// Robolectric does not pass the filter's result back to the shop by itself, so the intent
		// the filter set as its result is handed to the shop as RESULT_OK.
		shadowOf(shop).receiveResult(filter.getIntent(), Activity.RESULT_OK, shadowOf(filter).getResultIntent());
		list.onTouchModeChanged(true); // a touch while the search runs lays out the rows shown
		assertTrue(waitUntil(() -> rows(list).contains("罗湖天虹店") && !rows(list).contains("南山苏宁店"), 10000));
		// a scroll to the end of the results loads more outlets of that name only
		JSONObject older = new JSONObject().fluentPut("TERMINAL_ID", "200").fluentPut("TERMINAL_NAME", "老天虹店").fluentPut("city", "深圳市");
		synchronized (Store.db.table("terminals")) { Store.db.table("terminals").add(older); }
		scrollTo(list, list.getCount() - 1);
		for (int i = 0; shop.isLoading && i < 500; i++) Thread.sleep(20);
		list.onTouchModeChanged(true);
		// The message is built before the wait, so a failure shows the rows as they were before
		// waiting.
		assertTrue(rows(list), waitUntil(() -> rows(list).contains("老天虹店"), 10000) && !rows(list).contains("南山苏宁店"));
		synchronized (Store.db.table("terminals")) { Store.db.table("terminals").remove(older); }
		// a tab tapped while a scroll load is held on the server shows that tab's outlets (服务网点) only
		backend.Handler outlets = handler("KonkaR3Store.do");
		java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
		backend.Server.route("KonkaR3Store.do", r -> { if (!"1".equals(r.p("type"))) held.await(); return outlets.handle(r); });
		try {
			scrollTo(list, list.getCount() - 1);
			// Tap the tab only once the scroll load is in progress and held by the latch.
			assertTrue(waitUntil(() -> shop.isLoading, 10000));
			shop.findViewById(R.id.ln_fwwd).performClick();
			waitUntil(() -> false, 1000);
		} finally {
			// Released and rerouted in finally, so a failed assertion cannot leave the server
			// blocked or on the test route for later tests.
			held.countDown();
			backend.Server.route("KonkaR3Store.do", outlets);
		}
		waitUntil(() -> false, 1000); // the held load ends too
		list.onTouchModeChanged(true);
		// The held load ends after the tab has loaded. The tab's outlet must be listed and the
		// earlier search result must not be, so the late result must neither replace nor extend
		// the tab's rows.
		assertTrue(rows(list), waitUntil(() -> rows(list).contains("福田国美店") && !rows(list).contains("老天虹店"), 10000));
	}

	@Test
	public void onlineMallAsksForTheShopLoginThenOpensTheMemberCentre() throws Exception {
		// access_url is built on the app's url_context string, which is why the first page check
		// looks for the Index.do path.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), LeaderEppMainActivity.class)
				.putExtra("access_url", RuntimeEnvironment.getApplication().getString(R.string.url_context) + "/webservice/wap/Index.do")
				.putExtra("showImage", "1");
		LeaderEppMainActivity mall = Robolectric.buildActivity(LeaderEppMainActivity.class, in).setup().get();
		assertTrue(fetch(loaded(mall)).contains("webservice/wap/Index.do"));
		// the product grid: the shop's products, with their pictures (64×40 on the server) from the shop address
		assertTrue(waitUntil(() -> shown(mall.getWindow().getDecorView()).contains("OLED65X1 旗舰电视"), 10000));
		ImageView pic = (ImageView) mall.findViewById(R.id.ImageView001);
		// Polls until the picture's bitmap is 64 pixels wide, the width of the server's image.
		assertTrue(waitUntil(() -> ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth() == 64, 10000));
		mall.findViewById(R.id.ln_my).performClick();
		EcLoginActivity ec = next(mall);
		type(ec, R.id.edtUser, "ecbuyer");
		type(ec, R.id.edtPwd, "654321");
		ec.findViewById(R.id.btn_login).performClick();
		// With the wrong password 654321, after a pause the login screen is still open and no shop
		// user id has been set.
		waitUntil(() -> false, 1500);
		assertTrue(!ec.isFinishing() && selfLocation.getInstance().ec_user_id == null);
		type(ec, R.id.edtPwd, "123456");
		ec.findViewById(R.id.btn_login).performClick();
		// With the right password the screen finishes and the session holds shop user id 801.
		assertTrue(waitUntil(ec::isFinishing, 10000));
		assertEquals("801", selfLocation.getInstance().ec_user_id);
		// the shop login is kept with the password and the user id each under its own key
		assertEquals("123456/801", new ConfigComm(ec).getUserInfo().getPwd() + "/" + new ConfigComm(ec).getUserInfo().getUser_id());
		// Once logged in, the member tab opens a login link that carries link_url, user_id and
		// username. Fetching that link gives the Login.do page with method m.
		mall.findViewById(R.id.ln_my).performClick();
		String url = loaded(next(mall));
		assertTrue(url, url.contains("Login.do?method=m&link_url=/webservice/wap/center/Index.do&user_id=801&username=ecbuyer"));
		assertTrue(fetch(url).contains("Login.do · m"));
		mall.findViewById(R.id.ln_fenlei).performClick();
		assertTrue(fetch(loaded(next(mall))).contains("webservice/wap/ProdType.do"));
	}

	@Test
	public void homeAndShopBarsOpenTheirTabs() throws Exception {
		login("customer", "123456");
		LeaderMyActivity my = Robolectric.buildActivity(LeaderMyActivity.class).setup().get();
		my.findViewById(R.id.main_menu_product).performClick();
		LeaderProductActivity product = next(my);
		assertTrue(fetch(loaded(product)).contains("webservice/wap/Index.do"));
		// A fresh home screen is built for the second tap, so each button is tried from the same
		// starting screen.
		my = Robolectric.buildActivity(LeaderMyActivity.class).setup().get();
		my.findViewById(R.id.main_menu_services).performClick();
		LeaderServicesActivity services = next(my);
		assertTrue(shown(services.getWindow().getDecorView()).contains("服务"));
		// the shop bar, from the cart
		String base = RuntimeEnvironment.getApplication().getString(R.string.url_context);
		Intent in = new Intent(RuntimeEnvironment.getApplication(), LeaderEppShoppingActivity.class)
				.putExtra("access_url", base + "/webservice/wap/ShoppingCar.do").putExtra("model_name", "购物车");
		LeaderEppShoppingActivity cart = Robolectric.buildActivity(LeaderEppShoppingActivity.class, in).setup().get();
		assertTrue(fetch(loaded(cart)).contains("ShoppingCar.do"));
		// tabs and pages are parallel arrays: tapping tabs[i] on the same cart screen must open a
		// page whose content contains pages[i], and the started class's name is the failure
		// message.
		int[] tabs = { R.id.shop_sousuo, R.id.shop_feilei, R.id.shop_my };
		String[] pages = { "KonkaBcompPd.do", "ProdType.do", "center/Index.do" };
		for (int i = 0; i < tabs.length; i++) {
			cart.findViewById(tabs[i]).performClick();
			Activity tab = next(cart);
			assertTrue(tab.getClass().getSimpleName(), fetch(loaded(tab)).contains(pages[i]));
		}
	}
}
