/*
 * Drives the task screens against the backend.Store tables. A manager publishes a task through
 * YWTtaskActivity and its receiver picker, finds it in the published list, audits the receiver and
 * edits the task. The receiver tests seed a task straight into Store.db, then accept it or refuse
 * it from the received list. Each test logs in through home(), moves from screen to screen with
 * next(), and checks both the views and the Store rows the server writes. Task names carry a
 * System.nanoTime suffix, so lookups by name find only the current test's rows.
 */
package com.bravivan.konkamobilev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.bravivan.konkamobilev2.activity.TaskPersonListActivity;
import com.bravivan.konkamobilev2.activity.YWTAccepttaskListActivity;
import com.bravivan.konkamobilev2.activity.YWTtaskAcceptLookActivity;
import com.bravivan.konkamobilev2.activity.YWTtaskActivity;
import com.bravivan.konkamobilev2.leader.activity.LeaderMainActivity;

import backend.Store;

/** Publishing a task, following it and auditing a receiver; a receiver accepting or refusing a task. */
public class TaskTest extends AppTest {

	/**
	 * Logs in as the given user with the shared password and returns a freshly built home screen,
	 * the starting point of every flow in this class.
	 */
	static LeaderMainActivity home(String user) {
		login(user, "123456");
		return Robolectric.buildActivity(LeaderMainActivity.class).setup().get();
	}

	/** Clicks the first row of a list whose row data holds the given text. */
	static void clickRow(ListView l, String text) {
		// Matches on the string form of each adapter item, not on the row view. It builds that
		// row's view afresh with getView and clicks only the first match; if no row matches, the
		// test fails with an AssertionError naming the text.
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			if (String.valueOf(l.getAdapter().getItem(i)).contains(text)) {
				l.performItemClick(l.getAdapter().getView(i, null, l), i, l.getAdapter().getItemId(i));
				return;
			}
		throw new AssertionError("no row with " + text);
	}

	static boolean rowShown(Activity a, int listId, String text) {
		ListView l = (ListView) a.findViewById(listId);
		// Returns false while the list has no adapter yet, so callers can poll it with waitUntil
		// before the data has arrived instead of failing on null.
		if (l.getAdapter() == null) return false;
		for (int i = 0; i < l.getAdapter().getCount(); i++) if (String.valueOf(l.getAdapter().getItem(i)).contains(text)) return true;
		return false;
	}

	@Test
	public void publishFollowAndAudit() {
		// The nanoTime suffix keeps the name unique, so row lookups and list searches by name
		// cannot hit a task left by another test.
		String name = "巡店任务" + System.nanoTime();
		LeaderMainActivity home = home("manager");
		home.systemActionClick("新建任务");
		YWTtaskActivity task = next(home);
		Spinner types = (Spinner) task.findViewById(R.id.spnr3_ztask);
		// The task-type spinner is filled after start, so the test waits until it holds three
		// entries.
		assertTrue(waitUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3, 10000));

		task.findViewById(R.id.edt_ztask_person).performClick(); // the receiver picker
		TaskPersonListActivity picker = next(task);
		ListView people = (ListView) picker.findViewById(R.id.list_select);
		assertTrue(waitUntil(() -> people.getAdapter() != null && people.getAdapter().getCount() == 3, 5000));
		type(picker, R.id.edt_tast_search, "赵");
		type(picker, R.id.edt_tast_search, "钱");
		assertEquals(0, people.getAdapter().getCount()); // no receiver matches
		type(picker, R.id.edt_tast_search, "");
		clickRow(people, "赵业务");
		type(picker, R.id.edt_tast_search, "赵"); // the picked receiver stays ticked in a search
		assertTrue(((CheckBox) people.getAdapter().getView(0, null, people).findViewById(R.id.checkBox1)).isChecked());
		type(picker, R.id.edt_tast_search, "");
		picker.findViewById(R.id.btnCustom).performClick();
		assertTrue(waitUntil(picker::isFinishing, 5000));
		// Robolectric does not hand a finished activity's result back to its caller, so the
		// picker's result intent is delivered to the task screen by hand, against the request the
		// task screen started.
		shadowOf(task).receiveResult(shadowOf(task).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		// The picked names come back joined with a trailing comma; here there is one name.
		assertEquals("赵业务,", ((EditText) task.findViewById(R.id.edt_ztask_person)).getText().toString());

		type(task, R.id.edt_tast_zname, name);
		type(task, R.id.txt_task_content, "检查门店陈列");
		task.findViewById(R.id.btnCustom).performClick();
		// Both must hold before the row is read: the task row exists, and the task screen has
		// started its next screen.
		assertTrue(waitUntil(() -> row("tasks", "task_name", name) != null && shadowOf(task).peekNextStartedActivity() != null, 10000));
		JSONObject saved = row("tasks", "task_name", name);
		assertEquals("1", saved.getString("task_type"));
		assertEquals("0", saved.getString("par_task_id"));
		// The receive row refers to the task by its id; the picked receiver is expected under
		// user_id 4.
		JSONObject receive = row("task_receives", "task_id", saved.getString("id"));
		assertEquals("4", receive.getString("user_id"));

		home.systemActionClick("任务发布");
		Activity list = next(home);
		assertTrue(waitUntil(() -> rowShown(list, R.id.lsttasklist, name), 10000));
		clickRow((ListView) list.findViewById(R.id.lsttasklist), name);
		Activity look = next(list);
		assertTrue(waitUntil(() -> shown(look.getWindow().getDecorView()).contains("赵业务"), 10000));
		String text = shown(look.getWindow().getDecorView());
		assertTrue(text, text.contains(name) && text.contains("门店巡查") && text.contains("检查门店陈列") && text.contains("高"));

		// From the task's view, the audit button lists the task's receivers, and the new receiver
		// shows as 未接收 before any reply.
		look.findViewById(R.id.task_pub_audit).performClick();
		Activity receivers = next(look);
		assertTrue(rowShown(receivers, R.id.lsttasklist, "未接收"));
		clickRow((ListView) receivers.findViewById(R.id.lsttasklist), name);
		Activity audit = next(receivers);
		assertTrue(shown(audit.getWindow().getDecorView()).contains("赵业务"));
		audit.findViewById(R.id.btnBusiSave).performClick();
		// The audit note is typed into the dialog the audit button raised, then its positive
		// button sends the audit.
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.txt_audit_info)).setText("按时完成");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
		assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
		// receive is the object row() returned before the audit, so these checks expect the server
		// to have changed that stored object in place.
		assertEquals("按时完成", receive.getString("audit_info"));
		assertEquals("0", receive.getString("audit_state"));

		// 修改 before the task has come back from the server (held here) opens nothing and does not fail
		Activity loading;
		// The view screen is rebuilt and 修改 clicked while this thread holds the Store.db monitor,
		// so the task cannot be served before the click.
		synchronized (Store.db) {
			loading = Robolectric.buildActivity(look.getClass(), look.getIntent()).setup().get();
			loading.findViewById(R.id.task_pub_alter).performClick();
		}
		// String.valueOf turns a null next intent into the text "null", so the check holds whether
		// or not any screen was started.
		assertTrue(!String.valueOf(shadowOf(loading).peekNextStartedActivity()).contains("YWTtaskAlertActivity"));
		assertTrue(waitUntil(() -> shown(loading.getWindow().getDecorView()).contains("赵业务"), 10000));

		// 修改 saved without touching the priority or the state keeps the stored ones (低, 未启用, 进行中)
		saved.put("priority", "2");
		saved.put("is_del", "1");
		saved.put("task_state", "1");
		loading.findViewById(R.id.task_pub_alter).performClick();
		Activity alter = next(loading);
		// Drains every queued start, so the peek after saving sees only what the save itself
		// started.
		while (shadowOf(alter).getNextStartedActivity() != null) { // screens started earlier and not followed
		}
		alter.findViewById(R.id.btnCustom).performClick();
		assertTrue(waitUntil(() -> shadowOf(alter).peekNextStartedActivity() != null, 10000));
		assertEquals("2", saved.getString("priority"));
		assertEquals("1", saved.getString("is_del"));
		assertEquals("1", saved.getString("task_state"));
	}

	/** A task the manager gave to the business user, as the server keeps it. */
	static JSONObject givenTask(String name) {
		// Builds the task and its receive row with linked ids and adds each one under its own
		// table's lock, as the other writers of these lists do. It returns the receive row so
		// tests can watch is_receive change.
		String id = Store.db.nextId();
		JSONObject t = new JSONObject().fluentPut("id", id).fluentPut("task_name", name).fluentPut("user_id", "1").fluentPut("assigned_user_id", "1")
				.fluentPut("par_task_id", "0").fluentPut("par_task_name", "顶级").fluentPut("task_type", "2").fluentPut("task_state", "0")
				.fluentPut("priority", "1").fluentPut("is_del", "0").fluentPut("content", "布置促销台").fluentPut("add_date", "2024-05-01 09:00:00")
				.fluentPut("begin_date", "2024-05-01").fluentPut("finsh_date", "2024-05-31");
		JSONObject r = new JSONObject().fluentPut("id", Store.db.nextId()).fluentPut("task_id", id).fluentPut("user_id", "4").fluentPut("is_receive", "2")
				.fluentPut("state", "1").fluentPut("audit_state", "1").fluentPut("audit_info", "").fluentPut("audit_name", "").fluentPut("audit_date", "")
				.fluentPut("complete_info", "").fluentPut("add_date", "2024-05-01 09:00:00").fluentPut("reve_finsh_date", "");
		synchronized (Store.db.table("tasks")) {
			Store.db.table("tasks").add(t);
		}
		synchronized (Store.db.table("task_receives")) {
			Store.db.table("task_receives").add(r);
		}
		return r;
	}

	@SuppressWarnings("unchecked")
	static YWTtaskAcceptLookActivity openReceived(LeaderMainActivity home, String name) {
		// Goes from the home screen's 任务接收 entry to the received list, waits until the named task
		// is listed, and returns the screen its row opens.
		home.systemActionClick("任务接收");
		YWTAccepttaskListActivity list = next(home);
		assertTrue(waitUntil(() -> rowShown(list, R.id.lsttasklist, name), 10000));
		clickRow((ListView) list.findViewById(R.id.lsttasklist), name);
		return next(list);
	}

	@Test
	public void receiverAcceptsTask() {
		String name = "促销任务" + System.nanoTime();
		JSONObject r = givenTask(name);
		LeaderMainActivity home = home("business");
		YWTtaskAcceptLookActivity look = openReceived(home, name);
		String text = shown(look.getWindow().getDecorView());
		assertTrue(text, text.contains(name) && text.contains("未接收") && text.contains("布置促销台") && text.contains("2024-05-31"));
		assertEquals("王经理", ((TextView) look.findViewById(R.id.txt_ztask_fqname)).getText().toString()); // the publisher
		assertEquals("赵业务", ((TextView) look.findViewById(R.id.txt_reveUser)).getText().toString());
		assertEquals("接收", ((TextView) look.findViewById(R.id.task_pub_new)).getText().toString());
		assertEquals("拒绝", ((TextView) look.findViewById(R.id.task_pub_track)).getText().toString());
		look.findViewById(R.id.task_pub_new).performClick();
		// Accepting shows its toast, closes the screen and sets is_receive to 0 on the seeded row.
		assertEquals("接收成功", ShadowToast.getTextOfLatestToast());
		assertTrue(look.isFinishing());
		assertEquals("0", r.getString("is_receive"));
		// an accepted task can no longer be refused
		look = openReceived(home, name);
		assertEquals("接收", ((TextView) look.findViewById(R.id.txt_is_receive)).getText().toString());
		// On an accepted task the refuse button only shows a toast, and is_receive stays 0.
		look.findViewById(R.id.task_pub_track).performClick();
		assertEquals("暂不能操作", ShadowToast.getTextOfLatestToast());
		assertEquals("0", r.getString("is_receive"));
	}

	@Test
	public void receiverRefusesTaskThenCannotAccept() {
		String name = "回款任务" + System.nanoTime();
		JSONObject r = givenTask(name);
		LeaderMainActivity home = home("business");
		YWTtaskAcceptLookActivity look = openReceived(home, name);
		// Refusing sets is_receive to 1; after reopening, pressing 接收 is turned down with a toast
		// and the value stays 1.
		look.findViewById(R.id.task_pub_track).performClick();
		assertEquals("拒绝成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", r.getString("is_receive"));
		look = openReceived(home, name);
		look.findViewById(R.id.task_pub_new).performClick();
		assertEquals("任务处于拒绝或者完成状态!暂不能操作", ShadowToast.getTextOfLatestToast());
		assertEquals("1", r.getString("is_receive"));
	}
}
