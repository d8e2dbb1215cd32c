package com.bravivan.konkamobilev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.bravivan.konkamobilev2.activity.CaptureImageActivity;
import com.bravivan.konkamobilev2.activity.PhotoListActivity;
import com.bravivan.konkamobilev2.activity.PhotoTtaskActivity;
import com.bravivan.konkamobilev2.leader.activity.LeaderMainActivity;

import backend.Server;

/** Photo reports 拍照上传 — type list, the reports of a type, a new report whose photo is uploaded, and the report's view with it. */
public class PhotoTaskTest extends AppTest {

	/** Opens the reports of type 门店形象 from the photo-type list. */
	static PhotoListActivity typeList(Activity types) {
		assertTrue(waitUntil(() -> TaskTest.rowShown(types, R.id.lsttasklist, "门店形象"), 10000));
		TaskTest.clickRow((ListView) types.findViewById(R.id.lsttasklist), "门店形象");
		return next(types);
	}

	/** Opens the type's report list from the photo-type list and taps the report row, choosing the given action. */
	static Activity report(Activity types, String reportId, int choice) {
		PhotoListActivity list = typeList(types);
		assertTrue(waitUntil(() -> TaskTest.rowShown(list, R.id.lsttasklist, "txt_id=" + reportId), 10000));
		TaskTest.clickRow((ListView) list.findViewById(R.id.lsttasklist), "txt_id=" + reportId);
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
		return next(list);
	}

	@Test
	public void newPhotoReportUploadThenItsView() throws Exception {
		login("business", "123456");
		LeaderMainActivity home = Robolectric.buildActivity(LeaderMainActivity.class).setup().get();
		home.systemActionClick("拍照上传");
		Activity types = next(home);
		// no report of type 门店形象 yet: the list's 新增 makes the first
		PhotoListActivity list = typeList(types);
		ListView reports = (ListView) list.findViewById(R.id.lsttasklist);
		assertTrue(waitUntil(() -> reports.getAdapter() != null && reports.getAdapter().getCount() == 0, 10000));
		View add = list.findViewById(R.id.lncustom);
		assertTrue(shown(add).contains("新增"));
		add.performClick();
		PhotoTtaskActivity photo = next(list);
		assertTrue(waitUntil(() -> "301".equals(((TextView) photo.findViewById(R.id.autocompr3_type_id)).getText().toString()), 10000));
		String store = ((TextView) photo.findViewById(R.id.autocompr3_shop)).getText().toString();
		assertTrue(store.length() > 0);
		String memo = "形象墙" + System.nanoTime();
		type(photo, R.id.edt_photo_memo, memo);
		((CheckBox) photo.findViewById(R.id.chkis_upload)).setChecked(true);
		photo.findViewById(R.id.btnCustom).performClick();
		JSONObject[] saved = new JSONObject[1];
		assertTrue(waitUntil(() -> (saved[0] = row("photo_reports", "report_memo", memo)) != null
				&& shadowOf(photo).peekNextStartedActivity() != null, 10000));
		assertEquals("301", saved[0].getString("type_id"));
		assertEquals(store, saved[0].getString("store_name"));

		Intent typesAgain = shadowOf(photo).getNextStartedActivity();
		Intent cap = shadowOf(photo).getNextStartedActivity(); // the photo goes to the new report
		assertEquals(CaptureImageActivity.class.getName(), cap.getComponent().getClassName());
		assertEquals(saved[0].getString("id"), cap.getStringExtra("link_id"));
		assertEquals("KONKA_PHOTO_UPLOAD", cap.getStringExtra("link_tab"));
		CaptureImageActivity upload = Robolectric.buildActivity(CaptureImageActivity.class, cap).setup().get();
		SalesTest.takePhoto(upload);
		type(upload, R.id.edtmemo, "门头照");
		upload.findViewById(R.id.upload1).performClick();
		assertTrue(waitUntil(upload::isFinishing, 15000));
		JSONObject file = row("attachment", "link_id", saved[0].getString("id"));
		assertEquals("KONKA_PHOTO_UPLOAD", file.getString("link_tab"));
		assertTrue(new File(Server.UPLOAD_DIR, file.getString("save_path")).length() > 0);

		// the list the save returned to shows the new report, and its view
		Activity types2 = Robolectric.buildActivity(types.getClass(), typesAgain).setup().get();
		Activity look = report(types2, saved[0].getString("id"), 0);
		String text = shown(look.getWindow().getDecorView());
		assertTrue(text, text.contains(memo) && text.contains(store));
		ListView photos = (ListView) look.findViewById(R.id.list_img); // the uploaded photo
		assertEquals(1, photos.getAdapter().getCount());
		assertTrue(shown(photos.getAdapter().getView(0, null, photos)).contains("附件1"));

		// a listed report is tapped to report again: the form comes with its type
		Activity again = report(types2, saved[0].getString("id"), 1);
		assertTrue(waitUntil(() -> "301".equals(((TextView) again.findViewById(R.id.autocompr3_type_id)).getText().toString()), 10000));
	}
}
