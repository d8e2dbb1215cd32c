// Part of the replacement back-end server (stubs/server): stands in for the company back-end, which can't be had.
// The business calls (outlets, visits, plans, analysis, attendance, tasks, photo reports, after-sales, logistics,
// sample machines): their routes and the helpers they share; the handlers live in Visits, Analysis, Tasks and Samples.
package backend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class Business {
	/** The link_tab under which Core's upload keeps shop photos (by terminal_id). */
	static final String SHOP_TAB = "KONKA_R3_TERMINAL";

	static void register() {
		Server.route("KonkaR3Store.do", Business::outlets);
		Server.route("KonkaShInfo.do", Business::afterSales);
		Server.route("KonkaZT.do", Business::logistics);
		Server.route("v2", Business::geocode); // the map service's reverse geocoder, asked by util/GPSUtils
		Visits.register();
		Analysis.register();
		Tasks.register();
		Samples.register();
	}

	// ---- shared helpers ----

	static String s(JSONObject o, String k) {
		String v = o == null ? null : o.getString(k);
		return v == null ? "" : v;
	}

	static boolean empty(String v) {
		return v == null || v.length() == 0;
	}

	static double num(String v) {
		try {
			return empty(v) ? 0 : Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A number as plain text ("12", "3.5"). */
	static String fmt(double d) {
		return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(Math.round(d * 100) / 100.0);
	}

	/** A record made of the named request parameters (missing ones as ""). */
	static JSONObject params(Req r, String... keys) {
		JSONObject o = new JSONObject(true);
		for (String k : keys) o.put(k, r.p(k, ""));
		return o;
	}

	/** The records of one kind; kinds with a seed list start as a copy of it. */
	static List<JSONObject> table(String kind) {
		List<JSONObject> t = Store.db.table(kind);
		synchronized (t) {
			if (t.isEmpty() && !seeded.contains(kind)) {
				seeded.add(kind);
				JSONArray a = Store.db.list(kind);
				for (int i = 0; i < a.size(); i++) t.add((JSONObject) a.getJSONObject(i).clone());
			}
			return new ArrayList<JSONObject>(t);
		}
	}

	private static final Set<String> seeded = java.util.Collections.synchronizedSet(new LinkedHashSet<String>());

	static JSONObject find(String kind, String field, String value) {
		if (empty(value)) return null;
		for (JSONObject o : table(kind)) if (value.equals(s(o, field))) return o;
		return null;
	}

	/** Updates the record whose idField is rec's (if any), else adds rec under a new id; returns the id. */
	static String save(String kind, String idField, JSONObject rec) {
		List<JSONObject> t = Store.db.table(kind);
		table(kind);
		synchronized (t) {
			JSONObject old = find(kind, idField, s(rec, idField));
			if (old != null) {
				for (String k : rec.keySet()) if (!empty(rec.getString(k)) || !old.containsKey(k)) old.put(k, rec.get(k));
				return s(old, idField);
			}
			rec.put(idField, Store.db.nextId());
			t.add(rec);
			return s(rec, idField);
		}
	}

	/** The user ids whose records u sees: a manager (10) sees the users of his department and those below it. */
	static Set<String> scope(Store.User u) {
		Set<String> ids = new LinkedHashSet<String>();
		if (u == null) return ids;
		ids.add(u.id);
		if ("10".equals(u.mobile_user_type))
			for (Store.User o : Store.db.users) if (u.dept_id != null && (u.dept_id.equals(o.dept_id) || u.dept_id.equals(parentDept(o.dept_id)))) ids.add(o.id);
		return ids;
	}

	static List<JSONObject> mine(String kind, Store.User u) {
		Set<String> ids = scope(u);
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : table(kind)) if (ids.contains(s(o, "user_id"))) out.add(o);
		return out;
	}

	static String parentDept(String deptId) {
		return s(seedRow("depts", "dept_id", deptId), "par_dept_id");
	}

	static String deptName(String deptId) {
		return s(seedRow("depts", "dept_id", deptId), "dept_name");
	}

	static JSONObject seedRow(String key, String field, String value) {
		JSONArray a = Store.db.list(key);
		for (int i = 0; i < a.size(); i++) if (a.getJSONObject(i).getString(field) != null && a.getJSONObject(i).getString(field).equals(value)) return a.getJSONObject(i);
		return null;
	}

	static String realName(String userId) {
		Store.User u = Store.db.userById(userId);
		return u == null ? "" : u.real_name;
	}

	static boolean like(String value, String pattern) {
		return empty(pattern) || (value != null && value.contains(pattern));
	}

	private static final Pattern DATE = Pattern.compile("(\\d{4})\\D(\\d{1,2})\\D(\\d{1,2})(?:\\D+(\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?)?");

	/** "2017-1-5 8:03" and the like as "2017-01-05 08:03:00"; "" if it holds no date. */
	static String time(String v) {
		if (v == null) return "";
		Matcher m = DATE.matcher(v);
		if (!m.find()) return "";
		return String.format("%s-%02d-%02d %02d:%02d:%02d", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
				m.group(4) == null ? 0 : Integer.parseInt(m.group(4)), m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
				m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
	}

	static String day(String v) {
		String t = time(v);
		return t.length() < 10 ? "" : t.substring(0, 10);
	}

	/** Whether the date v lies in [begin, end] (days; an empty bound is open). */
	static boolean between(String v, String begin, String end) {
		String d = day(v), b = day(begin), e = day(end);
		if (d.isEmpty()) return b.isEmpty() && e.isEmpty();
		return (b.isEmpty() || d.compareTo(b) >= 0) && (e.isEmpty() || d.compareTo(e) <= 0);
	}

	/** One page of rows, by first/count, page/pageSize or pager.requestPage/pager.pageSize (all rows if none). */
	static JSONArray page(List<JSONObject> rows, Req r, int defSize) {
		int size = (int) num(r.p("count", r.p("pageSize", r.p("pager.pageSize", "0"))));
		int first = (int) num(r.p("first", "-1"));
		if (first < 0) first = Math.max(0, (int) num(r.p("page", r.p("pager.requestPage", "1"))) - 1) * (size > 0 ? size : defSize);
		if (size <= 0) size = r.p("first") != null || r.p("page") != null ? defSize : Integer.MAX_VALUE;
		JSONArray out = new JSONArray();
		for (int i = first; i < rows.size() && i - first < size; i++) out.add(rows.get(i));
		return out;
	}

	/** Newest first (ids are increasing numbers). */
	static List<JSONObject> newest(List<JSONObject> rows, final String idField) {
		rows.sort((a, b) -> Long.compare((long) num(s(b, idField)), (long) num(s(a, idField))));
		return rows;
	}

	/** The uploaded files of one record (MobileAttachment.do rows by link_tab and link_id), as [{save_path,file_desc}]. */
	static JSONArray files(String linkTab, String linkId) {
		JSONArray out = new JSONArray();
		for (JSONObject a : table("attachment"))
			if (linkTab.equals(s(a, "link_tab")) && !empty(linkId) && linkId.equals(s(a, "link_id"))) out.add(a);
		return out;
	}

	static String paths(Collection<Object> files) {
		StringBuilder b = new StringBuilder();
		for (Object f : files) b.append(b.length() > 0 ? "," : "").append(s((JSONObject) f, "save_path"));
		return b.toString();
	}

	static JSONArray pathList(Collection<Object> files) {
		JSONArray out = new JSONArray();
		for (Object f : files) out.add(new JSONObject().fluentPut("save_path", s((JSONObject) f, "save_path")).fluentPut("file_desc", s((JSONObject) f, "file_desc")));
		return out;
	}

	// ---- outlets (terminals) ----

	static Object outlets(Req r) {
		Store.User u = r.user();
		String m = r.method();
		if ("view".equals(m)) { // the page a row opens (TERMINAL_URL)
			JSONObject t = find("terminals", "TERMINAL_ID", r.p("terminal_id"));
			if (t == null) return "<html><body>没有该网点</body></html>";
			return "<html><body><h3>" + s(t, "TERMINAL_NAME") + "</h3><p>" + s(t, "TERMINAL_ADDR") + "</p><p>" + s(t, "TERMINAL_TEL")
					+ "</p><p>" + s(t, "TERMINAL_MEMO") + "</p><p>销量：" + saleNum(t) + "</p></body></html>";
		}
		if (u == null) return "SaveAttachment".equals(m) || "saveTerminalModify".equals(m) ? "failure" : new JSONArray();
		if ("saveTerminalModify".equals(m)) {
			JSONObject t = new JSONObject();
			t.put("TERMINAL_ID", r.p("terminal_id", ""));
			t.put("TERMINAL_NAME", r.p("terminal_name", ""));
			t.put("TERMINAL_TYPE", r.p("terminal_type", ""));
			t.put("TERMINAL_MEMO", r.p("terminal_memo", ""));
			t.put("TERMINAL_ADDR", r.p("terminal_addr", ""));
			t.put("TERMINAL_POSITION_X", r.p("terminal_position_x", ""));
			t.put("TERMINAL_POSITION_Y", r.p("terminal_position_y", ""));
			if (find("terminals", "TERMINAL_ID", r.p("terminal_id")) == null) t.put("user_id", u.id);
			return "success:" + save("terminals", "TERMINAL_ID", t);
		}
		if ("SaveAttachment".equals(m)) return find("terminals", "TERMINAL_ID", r.p("terminal_id")) == null ? "failure" : Core.saveFiles(r, "success");
		boolean main = "listMainPage".equals(m);
		if (!main && !"listManagerPage".equals(m)) return new JSONArray();
		final double x = num(r.p("position_x")), y = num(r.p("position_y"));
		String type = r.p("type", ""), order = r.p("order_by", ""), max = r.p("max_terminal_id", ""), min = r.p("min_terminal_id", "");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		Set<String> ids = scope(u);
		for (JSONObject t : table("terminals")) {
			double id = num(s(t, "TERMINAL_ID"));
			if (!empty(max) && id <= num(max) || !empty(min) && id >= num(min)) continue;
			if (!main && !ids.contains(s(t, "user_id"))) continue;
			if (main && (!like(s(t, "TERMINAL_NAME"), r.p("terminal_name_like")) || !empty(r.p("city")) && !empty(s(t, "city")) && !r.p("city").contains(s(t, "city"))
					|| "1".equals(type) && !"1".equals(s(t, "TERMINAL_TYPE")))) continue;
			JSONObject o = new JSONObject(true);
			for (String k : t.keySet()) if (k.startsWith("TERMINAL_")) o.put(k, t.get(k));
			StringBuilder ph = new StringBuilder();
			JSONArray photos = files(SHOP_TAB, s(t, "TERMINAL_ID"));
			for (int i = photos.size() - 1; i >= 0; i--) ph.append(ph.length() > 0 ? "," : "").append(Core.host(r)).append('/').append(s(photos.getJSONObject(i), "save_path"));
			o.put("TERMINAL_PHOTO", ph.toString());
			o.put("TERMINAL_SALENUM", String.valueOf(saleNum(t)));
			o.put("TERMINAL_URL", Core.host(r) + "/webservice/KonkaR3Store.do?method=view&terminal_id=" + s(t, "TERMINAL_ID"));
			double km = x == 0 && y == 0 ? 0 : distance(x, y, num(s(t, "TERMINAL_POSITION_X")), num(s(t, "TERMINAL_POSITION_Y"))) / 1000;
			if ("2".equals(type) && (x == 0 && y == 0 || km > 5)) continue; // 附近: within 5 km
			o.put("DISTANCT", String.valueOf(Math.round(km * 100) / 100.0));
			rows.add(o);
		}
		newest(rows, "TERMINAL_ID");
		if (!empty(min) || empty(max)) { // older pages and the first page: the newest ids below the cursor
			if ("1".equals(order)) rows.sort((a, b) -> Double.compare(num(s(b, "TERMINAL_SALENUM")), num(s(a, "TERMINAL_SALENUM"))));
			else if ("2".equals(order) || "2".equals(type)) rows.sort((a, b) -> Double.compare(num(s(a, "DISTANCT")), num(s(b, "DISTANCT"))));
			return new JSONArray(new ArrayList<Object>(rows.subList(0, Math.min(10, rows.size()))));
		}
		return new JSONArray(new ArrayList<Object>(rows)); // newer than the cursor: all of them
	}

	/** Units sold at an outlet: the sales reported for the store with its id. */
	static long saleNum(JSONObject t) {
		long n = 0;
		for (JSONObject sale : Analysis.sales()) if (s(t, "TERMINAL_ID").equals(s(sale, "store_id"))) n += (long) num(s(sale, "sales_count"));
		return n;
	}

	/** Metres between two points given as longitude, latitude. */
	static double distance(double lng1, double lat1, double lng2, double lat2) {
		double a = Math.toRadians(lat1) - Math.toRadians(lat2), b = Math.toRadians(lng1) - Math.toRadians(lng2);
		return 2 * 6378137.0 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(b / 2), 2)));
	}

	/** Reverse geocoding of location=lat,lng: the address of the nearest known outlet. */
	static Object geocode(Req r) {
		String[] ll = r.p("location", "").split(",");
		JSONObject near = null;
		double best = Double.MAX_VALUE;
		if (ll.length == 2) {
			for (JSONObject t : table("terminals")) {
				double d = distance(num(ll[1]), num(ll[0]), num(s(t, "TERMINAL_POSITION_X")), num(s(t, "TERMINAL_POSITION_Y")));
				if (d < best) {
					best = d;
					near = t;
				}
			}
		}
		if (near == null) return new JSONObject().fluentPut("status", "1");
		JSONObject place = new JSONObject(true).fluentPut("city", s(near, "city")).fluentPut("province", s(near, "province"));
		return new JSONObject().fluentPut("status", "0").fluentPut("result", new JSONObject(true)
				.fluentPut("formatted_address", s(near, "TERMINAL_ADDR"))
				.fluentPut("sematic_description", s(near, "TERMINAL_NAME") + "附近" + Math.round(best) + "米")
				.fluentPut("addressComponent", place));
	}

	// ---- after-sales ----

	static Object afterSales(Req r) {
		Store.User u = r.user();
		if (u == null) return new JSONObject();
		String m = r.method();
		if ("save".equals(m)) {
			JSONObject o = params(r, "id", "sales_count", "flow_account", "report_time", "sort_type", "machine_type", "memo", "customer_people",
					"customer_address", "customer_phone", "data_source");
			JSONObject old = find("sh_info", "id", o.getString("id"));
			if (old != null && !scope(u).contains(s(old, "user_id"))) return new JSONObject().fluentPut("id", "");
			if (old == null) {
				o.put("user_id", u.id);
				o.put("opr_state", "0");
				o.put("Create_date", Core.now());
			}
			String id = save("sh_info", "id", o);
			if (old == null) o.put("sh_sn", "SH" + Core.now().substring(0, 10).replace("-", "") + id);
			return new JSONObject().fluentPut("id", id);
		}
		if ("view".equals(m) || !empty(r.p("id"))) {
			JSONObject o = find("sh_info", "id", r.p("id"));
			if (o == null || !scope(u).contains(s(o, "user_id"))) return new JSONObject();
			JSONObject sh = sh(o);
			return new JSONObject().fluentPut("sh", sh).fluentPut("type_name", sh.getJSONObject("map").getString("type_name"));
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject o : newest(mine("sh_info", u), "id")) {
			if (!between(s(o, "report_time"), r.p("up_date_start"), r.p("up_date_end")) || !like(s(o, "sh_sn"), r.p("sh_sn_like"))
					|| !like(s(o, "machine_type"), r.p("goods_name_like")) || !empty(r.p("sh_type")) && !r.p("sh_type").equals(s(o, "sort_type"))
					|| !empty(r.p("opr_state")) && !r.p("opr_state").equals(s(o, "opr_state"))) continue;
			rows.add(sh(o));
		}
		JSONArray types = new JSONArray();
		JSONArray all = Store.db.list("size_types");
		for (int i = 0; i < all.size(); i++) if ("100026".equals(all.getJSONObject(i).getString("par_type_id"))) types.add(all.getJSONObject(i));
		return new JSONObject().fluentPut("entityList", page(rows, r, 20)).fluentPut("type_list", types);
	}

	private static JSONObject sh(JSONObject o) {
		JSONObject type = null;
		JSONArray all = Store.db.list("size_types");
		for (int i = 0; i < all.size(); i++) if (s(o, "sort_type").equals(all.getJSONObject(i).getString("type_id"))) type = all.getJSONObject(i);
		JSONObject map = new JSONObject().fluentPut("Create_date", s(o, "Create_date")).fluentPut("type_name", s(type, "type_name"))
				.fluentPut("path", paths(files("KONKA_SH_INFO", s(o, "id"))));
		return new JSONObject(true).fluentPut("goods_name", s(o, "machine_type")).fluentPut("id", s(o, "id")).fluentPut("link_addr", s(o, "customer_address"))
				.fluentPut("link_mobile", s(o, "customer_phone")).fluentPut("link_name", s(o, "customer_people")).fluentPut("map", map)
				.fluentPut("notes", s(o, "memo")).fluentPut("num", s(o, "sales_count")).fluentPut("opr_state", s(o, "opr_state"))
				.fluentPut("sh_sn", s(o, "sh_sn")).fluentPut("sh_type", s(o, "sort_type")).fluentPut("report_time", s(o, "report_time"))
				.fluentPut("flow_account", s(o, "flow_account"));
	}

	// ---- logistics: deliveries to the user's customers, signed for by line ----

	static Object logistics(Req r) {
		Store.User u = r.user();
		if (u == null) return "save".equals(r.method()) ? "failure" : new JSONObject();
		String m = r.method();
		if ("save".equals(m)) {
			JSONObject line = find("deliveries", "id", r.p("id"));
			if (line == null || !codes(u).contains(s(line, "CUSTOMER_CODE"))) return "failure";
			synchronized (line) {
				line.put("qsRemark", r.p("qsRemark", ""));
				line.put("qsTime", r.p("qsTime", Core.now()));
				line.put("qs_user_id", u.id);
			}
			return "sucess";
		}
		Set<String> codes = codes(u);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		if ("view".equals(m)) {
			for (JSONObject l : table("deliveries"))
				if (codes.contains(s(l, "CUSTOMER_CODE")) && s(l, "TRADE_INDEX").equals(r.p("trade_index")) && s(l, "R3_ID").equals(r.p("r3_id", s(l, "R3_ID")))) {
					JSONObject o = new JSONObject(true);
					for (String k : new String[] {"CKStock", "CKOrderCode", "CKTime", "modelName", "CKNumber", "orderTime"}) o.put(k, s(l, k));
					o.put("customerName", s(l, "CUSTOMER_NAME"));
					o.put("customerCode", s(l, "CUSTOMER_CODE"));
					o.put("map", new JSONObject().fluentPut("id", s(l, "id")).fluentPut("qsRemark", s(l, "qsRemark")).fluentPut("qsTime", s(l, "qsTime")));
					rows.add(o);
				}
			return new JSONObject().fluentPut("entityList", rows);
		}
		Set<String> seen = new LinkedHashSet<String>();
		for (JSONObject l : table("deliveries"))
			if (codes.contains(s(l, "CUSTOMER_CODE")) && seen.add(s(l, "TRADE_INDEX") + "/" + s(l, "R3_ID"))) {
				JSONObject o = new JSONObject(true);
				for (String k : new String[] {"ADD_DATE", "CUSTOMER_NAME", "TRADE_INDEX", "SALES_ORG", "CUSTOMER_CODE", "R3_ID"}) o.put(k, s(l, k));
				o.put("ID", s(l, "id"));
				rows.add(o);
			}
		rows.sort((a, b) -> s(b, "ADD_DATE").compareTo(s(a, "ADD_DATE")));
		return new JSONObject().fluentPut("entityList", page(rows, r, 10));
	}

	/** The customer (R3) codes a user works with: his stores' codes, or his department's customers. */
	static Set<String> codes(Store.User u) {
		Set<String> out = new LinkedHashSet<String>();
		for (JSONObject c : Visits.customers(u, null)) out.add(s(c, "customer_code"));
		return out;
	}
}
