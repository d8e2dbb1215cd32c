// Part of the replacement back-end server (stubs/server): stands in for the company back-end, which can't be had.
// Attendance (YwtAttendanceSign.do), tasks published and received (YwtTask.do, YwtTaskReceive.do) and photo reports
// (KonkaPhotoUpload.do).
package backend;

import static backend.Business.*;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Serves the attendance, task and photo-report requests that register() routes to it, each handler
 * first branching on the request's method name and falling through to a paged list when no branch
 * matches. Attendance signs go to the "signs" table with a slot from 1 to 4; the next add slot
 * starts from the time of day and moves past slots already signed today. Published tasks and their
 * per-receiver rows are joined by task_id: the publisher saves and audits them, and receivers
 * update their own row. A photo file saved with no link_id is credited to the report with the
 * largest id below the file's own id.
 */
final class Tasks {
	static final String TASK_TAB = "KONKA_YWT_TASK", PHOTO_TAB = "KONKA_PHOTO_UPLOAD";
	static final String[] SLOTS = {"", "上午签到", "上午签退", "下午签到", "下午签退"};

	static void register() {
		Server.route("YwtAttendanceSign.do", Tasks::sign);
		Server.route("YwtTask.do", Tasks::tasks);
		Server.route("YwtTaskReceive.do", Tasks::received);
		Server.route("KonkaPhotoUpload.do", Tasks::photos);
	}

	// ---- attendance: slots 1 AM in, 2 AM out, 3 PM in, 4 PM out ----

	static Object sign(Req r) {
		String m = r.method();
		Store.User u = "mobileCalendar".equals(m) ? Store.db.userById(r.p("sign_user_id", "")) : r.user();
		if (u == null) return new JSONObject();
		String nowT = Core.now(), today = nowT.substring(0, 10);
		if ("add".equals(m)) {
			int slot = nowT.compareTo(today + " 12:00:00") < 0 ? 1 : 3;
			for (JSONObject s : signs(u.id, today)) if (num(s(s, "sign_type")) == slot) slot++;
			if (slot == 2 && nowT.compareTo(today + " 12:00:00") >= 0) slot = 3;
			return new JSONObject(true).fluentPut("sign_user_id", u.id).fluentPut("signType", String.valueOf(slot)).fluentPut("signTypeName", SLOTS[slot])
					.fluentPut("sign_addr", "");
		}
		if ("newsign".equals(m)) {
			int slot = (int) num(r.p("sign_type"));
			if (slot < 1 || slot > 4) return new JSONObject().fluentPut("res", "");
			JSONObject s = params(r, "sign_type", "phone_model", "imei", "sign_latlng", "sign_addr");
			s.put("user_id", u.id);
			s.put("sign_date", nowT);
			s.put("ip", r.session.getRemoteIpAddress());
			boolean onTime = slot == 1 ? nowT.compareTo(today + " 09:00:00") <= 0 : slot == 2 ? nowT.compareTo(today + " 12:00:00") >= 0
					: slot == 3 ? nowT.compareTo(today + " 14:00:00") <= 0 : nowT.compareTo(today + " 18:00:00") >= 0;
			s.put("sign_state", onTime ? "1" : "0");
			save("signs", "id", s);
			return new JSONObject().fluentPut("res", SLOTS[slot] + "成功");
		}
		int y = (int) num(r.p("year")), mo = (int) num(r.p("month"));
		if ("mobileCalendarDay".equals(m)) {
			JSONArray out = new JSONArray();
			for (JSONObject s : signs(u.id, String.format("%d-%02d-%02d", y, mo, (int) num(r.p("day")))))
				out.add(new JSONObject(true).fluentPut("SIGN_DATE", s(s, "sign_date")).fluentPut("REAL_NAME", u.real_name).fluentPut("IP", s(s, "ip"))
						.fluentPut("SIGN_STATE", "1".equals(s(s, "sign_state")) ? SLOTS[(int) num(s(s, "sign_type"))] : SLOTS[(int) num(s(s, "sign_type"))] + "(异常)")
						.fluentPut("SIGN_ADDR", s(s, "sign_addr")));
			return new JSONObject().fluentPut("signviewlist", out);
		}
		if ("mobileCalendar".equals(m)) {
			String maxday = y == 0 || mo == 0 ? "31" : Analysis.monthEnd(y, mo).substring(8);
			JSONArray out = new JSONArray();
			for (int d = 1; d <= num(maxday); d++) {
				Set<String> slots = new LinkedHashSet<String>();
				for (JSONObject s : signs(u.id, String.format("%d-%02d-%02d", y, mo, d))) slots.add(s(s, "sign_type"));
				if (!slots.isEmpty()) out.add(new JSONObject(true).fluentPut("SIGNTOTLE", String.valueOf(slots.size())).fluentPut("ADD_DATA_DAY", String.valueOf(d)));
			}
			return new JSONObject().fluentPut("sign4", out).fluentPut("maxday", maxday);
		}
		// list: the month's days, one row each with the four slots
		Map<String, JSONObject> days = new LinkedHashMap<String, JSONObject>();
		String[] keys = {"", "AM_SIGN_IN", "AM_SIGN_OUT", "PM_SIGN_IN", "PM_SIGN_OUT"};
		for (JSONObject s : mine("signs", u)) {
			if (!u.id.equals(s(s, "user_id")) || !between(s(s, "sign_date"), r.p("_sign_in_date"), r.p("_sign_out_date"))) continue;
			String d = day(s(s, "sign_date"));
			JSONObject row = days.get(d);
			if (row == null) {
				days.put(d, row = new JSONObject(true).fluentPut("ALL_DATE", d));
				for (int i = 1; i <= 4; i++) row.fluentPut(keys[i], "").fluentPut(keys[i].replace("SIGN_", "SIGN_STATE_"), "0");
			}
			int slot = (int) num(s(s, "sign_type"));
			if (slot < 1 || slot > 4) continue;
			row.put(keys[slot], s(s, "sign_date").substring(11));
			row.put(keys[slot].replace("SIGN_", "SIGN_STATE_"), s(s, "sign_state"));
		}
		List<JSONObject> rows = new ArrayList<JSONObject>(days.values());
		rows.sort((a, b) -> s(b, "ALL_DATE").compareTo(s(a, "ALL_DATE")));
		return new JSONObject().fluentPut("rows", page(rows, r, 31));
	}

	/** A user's signs of one day (yyyy-MM-dd), first first; a slot signed twice keeps its first in, its last out. */
	static List<JSONObject> signs(String userId, String day) {
		Map<String, JSONObject> by = new LinkedHashMap<String, JSONObject>();
		for (JSONObject s : table("signs"))
			if (userId.equals(s(s, "user_id")) && day.equals(day(s(s, "sign_date"))) && (!by.containsKey(s(s, "sign_type")) || num(s(s, "sign_type")) % 2 == 0))
				by.put(s(s, "sign_type"), s);
		return new ArrayList<JSONObject>(by.values());
	}

	// ---- tasks I publish ----

	static Object tasks(Req r) {
		Store.User u = r.user();
		if (u == null) return new JSONObject();
		String m = r.method();
		if ("add".equals(m)) {
			JSONArray people = new JSONArray();
			for (Store.User o : Store.db.users) if (!o.id.equals(u.id)) people.add(new JSONObject(true).fluentPut("id", o.id).fluentPut("real_name", o.real_name));
			return new JSONObject().fluentPut("taskTypeList", Store.db.list("task_types")).fluentPut("reveUserList", people);
		}
		if ("save".equals(m)) {
			JSONObject old = find("tasks", "id", r.p("id"));
			if (old != null && !u.id.equals(s(old, "user_id"))) return new JSONObject().fluentPut("res", "没有权限修改该任务");
			JSONObject t = params(r, "id", "par_task_id", "par_task_name", "task_name", "task_type", "task_state", "content", "finsh_date", "begin_date",
					"remark", "is_del", "priority", "data_source");
			if (old != null && t.getString("id").equals(t.getString("par_task_id"))) { // the edit screen sends the task's own id as parent
				t.put("par_task_id", s(old, "par_task_id"));
				t.put("par_task_name", s(old, "par_task_name"));
			}
			if (old == null) {
				t.put("user_id", u.id);
				t.put("assigned_user_id", u.id);
				t.put("add_date", Core.now());
			}
			String id = save("tasks", "id", t);
			Set<String> ids = new LinkedHashSet<String>();
			for (String p : r.p("receive_user_id_name_mobile", "").split(",")) if (!p.trim().isEmpty()) ids.add(p.split("\\*")[0].trim());
			if (!ids.isEmpty() || old == null) {
				List<JSONObject> rows = Store.db.table("task_receives");
				synchronized (rows) {
					for (JSONObject rr : receives(id)) if (!ids.remove(s(rr, "user_id")) && "2".equals(s(rr, "is_receive"))) rows.remove(rr);
					for (String rid : ids) {
						if (Store.db.userById(rid) == null) continue;
						rows.add(new JSONObject(true).fluentPut("id", Store.db.nextId()).fluentPut("task_id", id).fluentPut("user_id", rid).fluentPut("is_receive", "2")
								.fluentPut("state", "1").fluentPut("audit_state", "1").fluentPut("audit_info", "").fluentPut("audit_name", "").fluentPut("audit_date", "")
								.fluentPut("complete_info", "").fluentPut("add_date", Core.now()).fluentPut("reve_finsh_date", ""));
					}
				}
			}
			return new JSONObject(true).fluentPut("res", old == null ? "添加成功" : "修改成功").fluentPut("id", id).fluentPut("link_table", TASK_TAB);
		}
		if ("edit".equals(m)) {
			JSONObject t = find("tasks", "id", r.p("id"));
			if (t == null || !visible(u, t)) return new JSONObject();
			JSONArray names = new JSONArray();
			for (JSONObject rr : receives(s(t, "id"))) names.add(s(rr, "user_id") + "&" + realName(s(rr, "user_id")));
			return new JSONObject(true).fluentPut("begin_date", s(t, "begin_date")).fluentPut("finsh_date", s(t, "finsh_date"))
					.fluentPut("assigned_user_id", s(t, "assigned_user_id")).fluentPut("entity", entity(t)).fluentPut("taskTypeList", Store.db.list("task_types"))
					.fluentPut("receive_user_id_name_arry", names).fluentPut("fj_paths", pathList(files(TASK_TAB, s(t, "id"))));
		}
		if ("reveList1".equals(m)) {
			JSONObject t = find("tasks", "id", r.p("task_id"));
			List<JSONObject> rows = new ArrayList<JSONObject>();
			if (t != null && visible(u, t)) for (JSONObject rr : receives(s(t, "id"))) rows.add(receiveRow(rr, t));
			return new JSONObject().fluentPut("rows", rows);
		}
		if ("audit_save".equals(m)) {
			JSONObject rr = find("task_receives", "id", r.p("id"));
			JSONObject t = rr == null ? null : find("tasks", "id", s(rr, "task_id"));
			if (t == null || !u.id.equals(s(t, "user_id"))) return new JSONObject().fluentPut("res", "没有权限审核");
			synchronized (rr) {
				rr.put("audit_info", r.p("audit_info", ""));
				rr.put("audit_state", "0");
				rr.put("audit_name", u.real_name);
				rr.put("audit_date", Core.now());
			}
			return new JSONObject().fluentPut("res", "审核成功");
		}
		List<JSONObject> rows = new ArrayList<JSONObject>(); // list: what I published
		for (JSONObject t : newest(table("tasks"), "id")) {
			if (!u.id.equals(s(t, "user_id"))) continue;
			JSONObject o = entity(t);
			o.put("id", s(t, "id"));
			o.put("user_id", s(t, "user_id"));
			o.put("assigned_user_id", s(t, "assigned_user_id"));
			o.put("add_date", s(t, "add_date"));
			o.put("map", new JSONObject(true).fluentPut("reveUser", reveNames(s(t, "id"))).fluentPut("finsh_date", s(t, "finsh_date"))
					.fluentPut("begin_date", s(t, "begin_date")).fluentPut("add_date", s(t, "add_date")).fluentPut("type_name", typeName(s(t, "task_type")))
					.fluentPut("addUserDept", deptName(u.dept_id)).fluentPut("subcount", String.valueOf(subTasks(s(t, "id"))))
					.fluentPut("fj_paths", paths(files(TASK_TAB, s(t, "id")))));
			rows.add(o);
		}
		return new JSONObject().fluentPut("rows", page(rows, r, 20));
	}

	static JSONObject entity(JSONObject t) {
		JSONObject o = new JSONObject(true);
		for (String k : new String[] {"task_name", "task_type", "task_state", "priority", "content", "remark", "par_task_id", "par_task_name", "is_del"})
			o.put(k, s(t, k));
		Store.User p = Store.db.userById(s(t, "user_id"));
		o.put("real_name", p == null ? "" : p.real_name);
		o.put("dept_id", p == null ? "" : p.dept_id);
		return o;
	}

	/** The publisher, the receivers and the publisher's managers see a task. */
	static boolean visible(Store.User u, JSONObject t) {
		if (scope(u).contains(s(t, "user_id"))) return true;
		for (JSONObject rr : receives(s(t, "id"))) if (u.id.equals(s(rr, "user_id"))) return true;
		return false;
	}

	static List<JSONObject> receives(String taskId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject rr : table("task_receives")) if (taskId.equals(s(rr, "task_id"))) out.add(rr);
		return out;
	}

	static String reveNames(String taskId) {
		StringBuilder b = new StringBuilder();
		for (JSONObject rr : receives(taskId)) b.append(b.length() > 0 ? "," : "").append(realName(s(rr, "user_id")));
		return b.toString();
	}

	static int subTasks(String taskId) {
		int n = 0;
		for (JSONObject t : table("tasks")) if (taskId.equals(s(t, "par_task_id"))) n++;
		return n;
	}

	static String typeName(String typeId) {
		return s(seedRow("task_types", "type_id", typeId), "type_name");
	}

	/** One receive row with its task, in the shape every receive list reads. */
	static JSONObject receiveRow(JSONObject rr, JSONObject t) {
		Store.User w = Store.db.userById(s(rr, "user_id"));
		JSONObject o = new JSONObject(true);
		for (String k : new String[] {"id", "is_receive", "state", "audit_state", "audit_name", "audit_info", "complete_info", "user_id"}) o.put(k, s(rr, k));
		o.put("task_name", s(t, "task_name"));
		o.put("dept_id", w == null ? "" : w.dept_id);
		o.put("add_date", s(t, "add_date"));
		o.put("par_task_id", s(t, "par_task_id"));
		o.put("par_task_name", s(t, "par_task_name"));
		o.put("map", new JSONObject(true).fluentPut("send_task_id", s(t, "id")).fluentPut("user_name", w == null ? "" : w.real_name)
				.fluentPut("fgs_Dept", w == null ? "" : deptName(w.dept_id)).fluentPut("add_date", s(t, "add_date")).fluentPut("begin_date", s(t, "begin_date"))
				.fluentPut("finsh_date", s(t, "finsh_date")).fluentPut("reve_finsh_date", s(rr, "reve_finsh_date")).fluentPut("audit_date", s(rr, "audit_date"))
				.fluentPut("memo", typeName(s(t, "task_type"))).fluentPut("sub_task_count", String.valueOf(subTasks(s(t, "id")))));
		return o;
	}

	// ---- tasks I received ----

	static Object received(Req r) {
		Store.User u = r.user();
		if (u == null) return new JSONObject();
		String m = r.method();
		if ("edit".equals(m)) {
			JSONObject rr = find("task_receives", "id", r.p("id"));
			JSONObject t = rr == null ? null : find("tasks", "id", s(rr, "task_id"));
			if (t == null || !visible(u, t)) return new JSONObject();
			JSONObject e = new JSONObject(true);
			for (String k : new String[] {"is_receive", "state", "audit_state", "audit_name", "audit_info", "complete_info"}) e.put(k, s(rr, k));
			e.put("task_id", s(t, "id"));
			e.put("task_name", s(t, "task_name"));
			e.put("map", new JSONObject().fluentPut("reve_name", realName(s(rr, "user_id"))));
			JSONObject task = entity(t);
			task.put("map", new JSONObject().fluentPut("reveUser", reveNames(s(t, "id"))).fluentPut("finsh_date", s(t, "finsh_date")));
			return new JSONObject(true).fluentPut("entity", e).fluentPut("ywttask", task).fluentPut("fj_paths", pathList(files(TASK_TAB, s(t, "id"))));
		}
		if ("save".equals(m)) {
			JSONObject rr = find("task_receives", "id", r.p("id"));
			if (rr == null || !u.id.equals(s(rr, "user_id"))) return new JSONObject().fluentPut("res", "没有该任务");
			synchronized (rr) {
				if (!empty(r.p("is_receive"))) rr.put("is_receive", r.p("is_receive"));
				if (!empty(r.p("state"))) {
					rr.put("state", r.p("state"));
					rr.put("reve_finsh_date", "0".equals(r.p("state")) ? Core.now() : "");
				}
				if (!empty(r.p("complete_info"))) rr.put("complete_info", r.p("complete_info"));
			}
			return new JSONObject().fluentPut("res", "修改成功");
		}
		if ("add".equals(m)) return new JSONObject();
		String under = r.p("_task_id", ""), st = r.p("_state", "");
		List<JSONObject> rows = new ArrayList<JSONObject>(); // list: mine, or the sub-tasks of a task
		for (JSONObject rr : newest(table("task_receives"), "id")) {
			JSONObject t = find("tasks", "id", s(rr, "task_id"));
			if (t == null || "1".equals(s(t, "is_del")) && !u.id.equals(s(t, "user_id"))) continue; // is_del 0 启用, 1 未启用: receivers see enabled tasks
			if (empty(under) ? !u.id.equals(s(rr, "user_id")) : !under.equals(s(t, "par_task_id")) || !visible(u, t)) continue;
			if (!like(s(t, "task_name"), r.p("_task_name_like")) || !between(s(t, "add_date"), r.p("_begin_add_date"), r.p("_end_add_date"))
					|| !empty(st) && !st.equals(s(rr, "state")) && !st.equals(s(rr, "is_receive"))) continue;
			rows.add(receiveRow(rr, t));
		}
		return new JSONObject().fluentPut("rows", page(rows, r, 20));
	}

	// ---- photo reports ----

	static Object photos(Req r) {
		Store.User u = r.user();
		if (u == null) return new JSONObject();
		String m = r.method();
		if ("listType".equals(m)) {
			JSONArray out = new JSONArray();
			for (JSONObject t : table("photo_types")) {
				Store.User a = Store.db.userById(s(t, "add_user_id"));
				out.add(new JSONObject(true).fluentPut("id", s(t, "id")).fluentPut("type_tilte", s(t, "type_tilte")).fluentPut("type_memo", s(t, "type_memo"))
						.fluentPut("add_user_name", a == null ? "" : a.real_name).fluentPut("state", s(t, "state"))
						.fluentPut("map", new JSONObject().fluentPut("add_date", s(t, "add_date")).fluentPut("dept_name", a == null ? "" : deptName(a.dept_id))));
			}
			return new JSONObject().fluentPut("entitylist", out);
		}
		if ("add".equals(m)) {
			JSONArray types = new JSONArray(), custs = new JSONArray(), stores = new JSONArray();
			JSONObject report = find("photo_reports", "id", r.p("type_id")); // the photo list sends the tapped report's id: its type
			String typeId = report != null ? s(report, "type_id") : r.p("type_id");
			for (JSONObject t : table("photo_types"))
				if (empty(typeId) || typeId.equals(s(t, "id"))) types.add(new JSONObject().fluentPut("TYPE_TILTE", s(t, "type_tilte")).fluentPut("ID", s(t, "id")));
			for (JSONObject c : Visits.customers(u, null))
				custs.add(new JSONObject().fluentPut("map", new JSONObject().fluentPut("customer_name", s(c, "customer_name")).fluentPut("customer_code", s(c, "customer_code"))));
			for (JSONObject st : Visits.stores(u))
				stores.add(new JSONObject().fluentPut("store_name", s(st, "name")).fluentPut("store_id", s(st, "id")).fluentPut("r3_code", s(st, "r3_code")));
			return new JSONObject().fluentPut("photoTypes", types).fluentPut("custList", custs).fluentPut("storeList", stores);
		}
		if ("save".equals(m)) {
			if (find("photo_types", "id", r.p("type_id")) == null) return new JSONObject().fluentPut("res", "没有该拍照类型");
			JSONObject p = params(r, "type_id", "report_memo", "report_date", "remark", "addr", "position_x", "position_y");
			String[] c = r.p("r3_code_name", "").split("#", 2), st = r.p("shop_id_name", "").split("#", 2);
			p.put("r3_code", c[0]);
			p.put("customer_name", c.length > 1 ? c[1] : "");
			p.put("store_id", st[0]);
			p.put("store_name", st.length > 1 ? st[1] : "");
			if (empty(p.getString("report_date"))) p.put("report_date", Core.now());
			p.put("user_id", u.id);
			return new JSONObject(true).fluentPut("res", "新增成功").fluentPut("id", save("photo_reports", "id", p)).fluentPut("link_table", PHOTO_TAB);
		}
		List<JSONObject> rows = new ArrayList<JSONObject>(); // list1 / list: the reports of one type
		JSONObject type = find("photo_types", "id", r.p("_type_id"));
		for (JSONObject p : newest(mine("photo_reports", u), "id")) {
			if (type == null || !s(type, "id").equals(s(p, "type_id"))) continue;
			JSONObject o = new JSONObject(true);
			for (String k : new String[] {"id", "store_name", "customer_name", "remark", "report_memo", "r3_code", "store_id"}) o.put(k, s(p, k));
			o.put("report_user_name", realName(s(p, "user_id")));
			o.put("map", new JSONObject(true).fluentPut("type_tilte", s(type, "type_tilte")).fluentPut("fj_paths", paths(photoFiles(s(p, "id"))))
					.fluentPut("report_date", s(p, "report_date")).fluentPut("addr", s(p, "addr")));
			rows.add(o);
		}
		return new JSONObject().fluentPut("entityList", page(rows, r, 20));
	}

	/**
	 * A photo report's files. The app uploads them with the report's link_table but without its id, so a file with no
	 * link_id belongs to the newest report made before it (records take the server's increasing ids).
	 */
	static List<Object> photoFiles(String reportId) {
		List<Object> out = new ArrayList<Object>(files(PHOTO_TAB, reportId));
		List<JSONObject> reports = newest(table("photo_reports"), "id");
		for (JSONObject a : table("attachment")) {
			if (!PHOTO_TAB.equals(s(a, "link_tab")) || !empty(s(a, "link_id"))) continue;
			double seq = num(s(a, "id"));
			for (JSONObject p : reports)
				if (num(s(p, "id")) < seq) {
					if (reportId.equals(s(p, "id"))) out.add(a);
					break;
				}
		}
		return out;
	}
}
