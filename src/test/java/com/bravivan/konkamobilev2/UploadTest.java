/*
 * Exercises file handling. An after-sales report saved with 上传附件 ticked leads to the photo screen,
 * whose upload must leave an attachment row and a non-empty file under Server.UPLOAD_DIR, and must
 * show up as 附件1 when the report is reopened. A second test opens About from the settings screen
 * and checks its texts and its back button.
 */
package com.bravivan.konkamobilev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Server;
import backend.Store;

import com.bravivan.konkamobilev2.activity.AboutActivity;
import com.bravivan.konkamobilev2.activity.CaptureImageActivity;
import com.bravivan.konkamobilev2.activity.SalesReportActivity;
import com.bravivan.konkamobilev2.activity.SysConfActivity;

/** A file upload through the afinal stand-in and the About screen. */
public class UploadTest extends AppTest {

	/** After-sales save with 上传附件 ticked → photo screen → the picked photo is posted by util/UploadFiles through FinalHttp. */
	@Test
	public void afterSalesPhotoUploadedThroughFinalHttp() throws Exception {
		login("business", "123456");
		DormantJobsTest.selectFirstProductModel();
		Intent start = new Intent(RuntimeEnvironment.getApplication(), SalesReportActivity.class).putExtra("sell_type", "1");
		SalesReportActivity report = Robolectric.buildActivity(SalesReportActivity.class, start).setup().get();
		assertTrue(waitUntil(() -> ((Spinner) report.findViewById(R.id.Spndsizes)).getAdapter() != null, 10000));
		type(report, R.id.et_people, "上传顾客乙");
		((CheckBox) report.findViewById(R.id.chkisUpload)).setChecked(true);
		report.findViewById(R.id.btnCustom).performClick();
		// A one-slot array lets the lambda record the photo intent; each poll takes the next
		// started screen and passes over any screen other than CaptureImageActivity.
		Intent[] photos = new Intent[1];
		assertTrue(waitUntil(() -> {
			Intent i = shadowOf(report).getNextStartedActivity();
			if (i != null && CaptureImageActivity.class.getName().equals(i.getComponent().getClassName())) photos[0] = i;
			return photos[0] != null;
		}, 15000));
		// The report row saved for this customer name must be the record the photo screen was told
		// to link to.
		String id = row("sh_info", "customer_people", "上传顾客乙").getString("id");
		assertEquals(id, photos[0].getStringExtra("link_id"));

		CaptureImageActivity capture = Robolectric.buildActivity(CaptureImageActivity.class, photos[0]).setup().get();
		SalesTest.takePhoto(capture);
		type(capture, R.id.edtmemo, "故障照片");
		capture.findViewById(R.id.upload1).performClick();
		assertTrue(waitUntil(capture::isFinishing, 15000));

		// Of the attachments linked to KONKA_SH_INFO and this report's id, the last one listed is
		// kept.
		JSONObject file = null;
		synchronized (Store.db.table("attachment")) {
			for (JSONObject a : Store.db.table("attachment"))
				if ("KONKA_SH_INFO".equals(a.getString("link_tab")) && id.equals(a.getString("link_id"))) file = a;
		}
		assertEquals("故障照片", file.getString("file_desc"));
		// save_path is relative to Server.UPLOAD_DIR, and a non-empty file there shows that the
		// bytes arrived.
		File held = new File(Server.UPLOAD_DIR, file.getString("save_path"));
		assertTrue(held.isFile() && held.length() > 0);

		// Reopens the same report by id; its attachment list must hold exactly this one upload.
		Intent view = new Intent(RuntimeEnvironment.getApplication(), SalesReportActivity.class).putExtra("sale_type", "2").putExtra("id", id);
		SalesReportActivity edit = Robolectric.buildActivity(SalesReportActivity.class, view).setup().get();
		ListView files = (ListView) edit.findViewById(R.id.listView1);
		assertTrue(waitUntil(() -> files.getAdapter() != null && files.getAdapter().getCount() == 1, 15000));
		assertTrue(shown(files.getAdapter().getView(0, null, files)).contains("附件1"));
	}

	/** 系统设置 → 关于 opens the About screen with the app's name and version. */
	@Test
	public void aboutOpensFromSettings() {
		SysConfActivity conf = Robolectric.buildActivity(SysConfActivity.class).setup().get();
		conf.findViewById(R.id.lnabout).performClick();
		AboutActivity about = next(conf);
		String seen = shown(about.getWindow().getDecorView());
		// The version text comes from BuildConfig, so the check follows the build.
		assertTrue(seen, seen.contains("关于") && seen.contains("移动销售") && seen.contains(BuildConfig.VERSION_NAME));
		about.findViewById(R.id.btnBack).performClick();
		assertTrue(about.isFinishing());
	}
}
