/*
 * Drives the role catalogue and home-shortcut screens under Robolectric and checks which rows each
 * logged-in role sees, where a row leads, and how the home screen's seven shortcut tiles are
 * picked, saved and redrawn. Each test logs in, builds a screen, clicks through to the next
 * activity and reads its list with the helpers at the bottom. rows reads each adapter item's
 * "title" entry, tap clicks with the row view the adapter builds rather than with null, and
 * shortcuts reads the seven tile labels in a fixed order.
 */
package com.bravivan.konkamobilev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.bravivan.konkamobilev2.activity.KJFSA_lst_jpctivity;
import com.bravivan.konkamobilev2.activity.KJFSActivity;
import com.bravivan.konkamobilev2.activity.WebViewActivity;
import com.bravivan.konkamobilev2.activity.SininActivity;
import com.bravivan.konkamobilev2.leader.activity.LeaderMainActivity;
import com.bravivan.konkamobilev2.leader.activity.LeaderMyActivity;

/** The role's function catalogue and the home shortcuts. */
public class CatalogueTest extends AppTest {

	@Test
	public void customerCatalogueHidesReviewRows() {
		login("customer", "123456");
		LeaderMyActivity my = Robolectric.buildActivity(LeaderMyActivity.class).setup().get();
		my.findViewById(R.id.my_zxdd).performClick(); // 在线订单
		KJFSA_lst_jpctivity cat = next(my);
		assertEquals("在线订单", ((TextView) cat.findViewById(R.id.tvTitle)).getText().toString());
		List<String> rows = rows(cat);
		// The lists are compared with equals, so both the count and the order of the two rows must
		// match.
		assertEquals(Arrays.asList("我的订单", "在线下单"), rows);

		// a row opens its feature
		ListView list = cat.findViewById(R.id.list_select);
		// The position is looked up by title, and the click passes a null view.
		list.performItemClick(null, rows.indexOf("我的订单"), 0);
		Intent web = shadowOf(cat).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		// This checks a substring of the extras bundle's string form, so it does not depend on
		// which key holds the page name.
		assertTrue(web.getExtras().toString().contains("JxcKonkaOrderRegister.do"));

		// the badge of the orders to review: no permission for a customer
		while (shadowOf(my).getNextStartedActivity() != null) ;
		my.findViewById(R.id.ln_dd).performClick();
		assertNull(shadowOf(my).getNextStartedActivity());
		// No screen opens; the toast carries the have_no_permission string instead.
		assertEquals(my.getString(R.string.have_no_permission), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sellerCatalogueHidesOfficeFiles() {
		login("seller", "123456");
		LeaderMyActivity my = Robolectric.buildActivity(LeaderMyActivity.class).setup().get();
		my.findViewById(R.id.my_xzbg).performClick(); // 行政办公
		KJFSA_lst_jpctivity cat = next(my);
		assertEquals("文件", ((TextView) cat.findViewById(R.id.txt_menu_1)).getText().toString());
		// The first tab's list is filled but holds no rows for a seller.
		assertEquals(new ArrayList<String>(), rows(cat));
		cat.findViewById(R.id.ln_menu_2).performClick(); // tab 签到
		// Switching tabs refills the list later, so the test polls for up to 5000 ms until it
		// holds exactly these two rows, in this order.
		assertTrue(waitUntil(() -> rows(cat).equals(Arrays.asList("考勤签到", "我的记录")), 5000));
		ListView list = cat.findViewById(R.id.list_select);
		list.performItemClick(null, 0, 0);
		assertEquals(SininActivity.class.getName(), shadowOf(cat).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void customiseHomeShortcuts() throws Exception {
		login("customer", "123456");
		LeaderMainActivity home = Robolectric.buildActivity(LeaderMainActivity.class).setup().get();
		assertTrue(shortcuts(home).contains("销售分析")); // the customer's default set holds menu entry 2
		home.findViewById(R.id.imggd).performClick(); // the "more" tile
		// Peeking leaves the for-result intent queued for next(home), and keeps the request so the
		// result can be handed back to home later.
		Intent request = shadowOf(home).peekNextStartedActivityForResult().intent;
		KJFSActivity pick = next(home);
		ListView list = pick.findViewById(R.id.list_select);
		assertTrue(waitUntil(() -> list.getAdapter() != null, 5000));
		tap(list, 2); // 销售分析 off
		tap(list, 9); // 型号设定 on
		// Worked count: seven defaults, minus entry 2 makes six, plus entry 9 makes seven; entry
		// 10 would be an eighth and is refused with the toast below.
		tap(list, 10); // an eighth one is refused
		assertEquals("不能大于7", ShadowToast.getTextOfLatestToast());
		pick.findViewById(R.id.btnCustom).performClick(); // 保存
		assertTrue(waitUntil(pick::isFinishing, 5000));
		assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());

		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(home.getFilesDir() + "/configMenu20.properties")) {
			p.load(in);
		}
		// SaveSelectedMenu holds comma-separated entry numbers, and the set compares whole tokens,
		// so "10" and "1" never match each other.
		Set<String> saved = new HashSet<String>(Arrays.asList(p.getProperty("SaveSelectedMenu").split(",")));
		assertTrue(saved.contains("9"));
		assertFalse(saved.contains("2"));
		assertFalse(saved.contains("10"));

		// Hands the picker's result to home under the original request, so home redraws its tiles
		// from the new choice.
		shadowOf(home).receiveResult(request, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
		List<String> tiles = shortcuts(home);
		assertTrue(tiles.contains("型号设定"));
		assertFalse(tiles.contains("销售分析"));
		assertFalse(tiles.contains("门店管理"));

		// another user in the same run: the picker ticks his own shortcuts, none of the first user's
		login("seller", "123456");
		LeaderMainActivity other = Robolectric.buildActivity(LeaderMainActivity.class).setup().get();
		other.findViewById(R.id.imggd).performClick();
		KJFSActivity his = next(other);
		ListView rows = his.findViewById(R.id.list_select);
		assertTrue(waitUntil(() -> rows.getAdapter() != null, 5000));
		Set<String> ticked = new HashSet<String>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			if (((CheckBox) rows.getAdapter().getView(i, null, rows).findViewById(R.id.checkBox1)).isChecked())
				ticked.add(String.valueOf(((Map<?, ?>) rows.getAdapter().getItem(i)).get("title")));
		// Sets ignore order, so the seller's ticked titles must be the same as his seven tile
		// labels, with nothing carried over from the customer.
		assertEquals(new HashSet<String>(shortcuts(other)), ticked);
	}

	/** The titles of the catalogue's rows, once its list is filled. */
	static List<String> rows(KJFSA_lst_jpctivity cat) {
		ListView list = cat.findViewById(R.id.list_select);
		// The outcome of the wait is not checked; the loop below reads whatever adapter the list
		// holds once the wait ends.
		waitUntil(() -> list.getAdapter() != null, 5000);
		List<String> out = new ArrayList<String>();
		ListAdapter a = list.getAdapter();
		for (int i = 0; i < a.getCount(); i++)
			out.add(String.valueOf(((Map<?, ?>) a.getItem(i)).get("title")));
		return out;
	}

	/** A tap on a row, on the row view the list's adapter makes. */
	static void tap(ListView list, int position) {
		// The position is passed as both the position and the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/**
	 * Reads the seven shortcut tiles' TextViews in a fixed order, so the result always holds seven
	 * labels; callers test membership or compare sets.
	 */
	static List<String> shortcuts(Activity home) {
		List<String> out = new ArrayList<String>();
		for (int id : new int[] { R.id.txtxssb, R.id.txtxsdj, R.id.txtjpxx, R.id.txtyjsb, R.id.txtxsfx, R.id.txttccx, R.id.txtxhsd })
			out.add(((TextView) home.findViewById(id)).getText().toString());
		return out;
	}
}
