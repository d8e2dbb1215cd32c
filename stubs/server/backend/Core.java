// Part of the replacement back-end server (stubs/server): the core endpoints — login, base data, the sales/sample/
// competitor submits and lists (MobileSubmit.do, MobileList.do), photo uploads, news, carousel, dashboard counts,
// OA/order notices, the shop's product list and login — and plain pages for the WebView screens (not rebuilt).
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class Core {
	static final Store db = Store.db;
	static final String FAIL = "用户名或密码错误";
	/** WebView pages the app opens: served as a plain page naming the page and the user. */
	static final String[] PAGES = { "Index.do", "KonkaBcompPd.do", "ShoppingCar.do", "ProdType.do", "PdShow.do", "Login.do",
			"Orders.do", "JStocksSummary.do", "OaFiles.do", "OaFileSearch.do", "JxcKonkaOrderRegister.do",
			"TerminalFeedbackForSelf.do", "wage", "KonkaR3JsBackMoneySailForDay.do", "KonkaR3JsBackMoneySail.do",
			"KonkaMobileSailDataSearchToMob.do", "KonkaR3ShopStock.do", "KonkaR3DeptStoreInventory.do",
			"KonkaR3BackMoneyReport.do", "ChannelCustomerBillingAnalysis2.do", "KonkaSellUnReport.do",
			"KonkaSpActivityBookReport.do", "KonkaSpActivityAddr.do", "KonkaOrderSearch.do", "KonkaFightActivityManager.do",
			"KonkaR3ShopLink.do", "userGuideMobile.htm", "index_wap.html" };

	static void register() {
		Server.route("l.do", Core::login);
		Server.route("slogin.do", Core::slogin);
		for (String v : new String[] { "version.json", "version.txt", "version.do", "version" })
			Server.route(v, Core::version);
		Server.route("KonkaBaseTypeData.do", Core::baseType);
		Server.route("MobileList.do", Core::mobileList);
		Server.route("MobileSubmit.do", Core::mobileSubmit);
		Server.route("MobileAttachment.do", r -> saveFiles(r, "success"));
		Server.route("KonkaMobileDateReport.do", Core::dateReport);
		Server.route("KonkaPeArticleInfoInterface.do", Core::news);
		Server.route("KonkaArticleImgInterface.do", Core::carousel);
		Server.route("ArticleView.do", Core::article);
		Server.route("KonkaOaMobileInterface.do", Core::oa);
		Server.route("KonkaOrderMessageProcess.do", Core::orderMessage);
		Server.route("KonkaOrderAudit.do", Core::orderAudit);
		Server.route("EcPdList.do", Core::ecProducts);
		Server.route("login.do", Core::ecLogin);
		for (String p : PAGES)
			Server.route(p, Core::page);
		makeImages();
	}

	// ---------------------------------------------------------------- helpers

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** A date from "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" or "y-M-d"; null if empty or unreadable. */
	static Date date(String s) {
		if (s == null || s.trim().length() == 0) return null;
		for (String f : new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" }) {
			try {
				return new SimpleDateFormat(f).parse(s.trim());
			} catch (Exception e) {
			}
		}
		return null;
	}

	/** Whether s lies in [from, to]; a bare day as 'to' takes the whole day. Open ends match. */
	static boolean within(String s, String from, String to) {
		Date d = date(s), f = date(from), t = date(to);
		if (d == null) return f == null && t == null;
		if (t != null && to.trim().length() <= 10) t = new Date(t.getTime() + 86400000L - 1);
		return (f == null || !d.before(f)) && (t == null || !d.after(t));
	}

	static int num(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	static double dbl(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** A number as text without a needless ".0". */
	static String fmt(double d) {
		return d == Math.rint(d) ? String.valueOf((long) d) : String.format("%.2f", d);
	}

	static String str(JSONObject o, String k) {
		String v = o.getString(k);
		return v == null ? "" : v;
	}

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2)
			o.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		return o;
	}

	static JSONObject find(JSONArray a, String key, String value) {
		for (int i = 0; i < a.size(); i++)
			if (value != null && value.equals(a.getJSONObject(i).getString(key))) return a.getJSONObject(i);
		return null;
	}

	static String name(JSONArray a, String key, String value, String nameKey) {
		JSONObject o = find(a, key, value);
		return o == null ? "" : str(o, nameKey);
	}

	static JSONObject seedUser(Store.User u) {
		return find(db.list("users"), "id", u.id);
	}

	static String deptName(String deptId) {
		return name(db.list("depts"), "dept_id", deptId, "dept_name");
	}

	/** Whether user u may see a record: its own, or a manager's (10) department and the departments under it. */
	static boolean visible(JSONObject rec, Store.User u) {
		if (u.id.equals(rec.getString("user_id"))) return true;
		if (!"10".equals(u.mobile_user_type)) return false;
		String d = rec.getString("dept_id");
		if (u.dept_id.equals(d)) return true;
		JSONObject dept = find(db.list("depts"), "dept_id", d);
		return dept != null && u.dept_id.equals(dept.getString("par_dept_id"));
	}

	/** The records of one kind that u may see, newest first by the given date key (then by id). */
	static List<JSONObject> rows(String kind, Store.User u, final String dateKey) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		List<JSONObject> t = db.table(kind);
		synchronized (t) {
			for (JSONObject o : t)
				if (visible(o, u)) out.add(o);
		}
		Collections.sort(out, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				int c = str(b, dateKey).compareTo(str(a, dateKey));
				return c != 0 ? c : Long.compare(Long.parseLong(str(b, "id")), Long.parseLong(str(a, "id")));
			}
		});
		return out;
	}

	static JSONObject byId(String kind, String id) {
		List<JSONObject> t = db.table(kind);
		synchronized (t) {
			for (JSONObject o : t)
				if (id != null && id.equals(o.getString("id"))) return o;
		}
		return null;
	}

	/** A new record of the user's, or (for an id given and the user's own) the existing one to update. */
	static JSONObject record(String kind, Store.User u, String id) {
		JSONObject o = id == null || id.length() == 0 ? null : byId(kind, id);
		if (o != null && visible(o, u)) return o;
		o = obj("id", db.nextId(), "user_id", u.id, "dept_id", u.dept_id, "add_date", now());
		List<JSONObject> t = db.table(kind);
		synchronized (t) {
			t.add(o);
		}
		return o;
	}

	static <T> List<T> page(List<T> all, int page, int size) {
		int from = Math.max(0, (page - 1) * size);
		return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
	}

	/** The uploaded files linked to one record. */
	static List<JSONObject> attachments(String linkTab, String linkId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		List<JSONObject> t = db.table("attachment");
		synchronized (t) {
			for (JSONObject a : t)
				if (linkTab.equalsIgnoreCase(str(a, "link_tab")) && str(a, "link_id").equals(linkId)) out.add(a);
		}
		return out;
	}

	static String host(Req r) {
		String h = r.session.getHeaders().get("host");
		return "http://" + (h == null ? "127.0.0.1:" + Server.PORT : h);
	}

	static String html(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>" + esc(title)
				+ "</h3>" + body + "</body></html>";
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// ---------------------------------------------------------------- login, slogin, version

	static String plain(String s) {
		String d = Req.decrypt(s);
		return d != null ? d : s;
	}

	static Object login(Req r) {
		String name = plain(r.p("username", "")), pass = plain(r.p("password", ""));
		Store.User u = db.userByName(name);
		if (u == null || !u.password.equals(pass)) return obj("status", "1", "msg", FAIL);
		String sid = UUID.randomUUID().toString().replace("-", "");
		JSONObject log = record("login", u, null);
		log.put("sid", sid);
		log.put("android_version", r.p("android_version", ""));
		JSONObject user = obj("id", u.id, "dept_id", u.dept_id, "real_name", u.real_name, "link_phone", u.link_phone,
				"link_tel", u.link_tel, "mobile_user_type", u.mobile_user_type);
		return obj("status", "0", "msg", "", "loginTime", log.getString("add_date"), "appVersion",
				str(seedUser(u), "is_allow_bill"), "sid", sid, "success",
				host(r) + "/webservice/wap/Index.do?user_id=" + u.id, "user", user);
	}

	static Object slogin(Req r) throws Exception {
		String m = r.method();
		if ("logout".equals(m)) return null;
		// single sign-on for the web pages: check the user, keep a session for him (cookie sid), then go on to __return_url
		String name = r.p("__username", "");
		if ("loginOnGet".equals(m)) name = URLDecoder.decode(name, "UTF-8");
		Store.User u = checked(name, r.p("__userpass", ""));
		if (u == null) return html("登录失败", "<p>" + FAIL + "</p>");
		String sid = UUID.randomUUID().toString().replace("-", "");
		record("web_session", u, null).put("sid", sid);
		r.session.getCookies().set("sid", sid, 1);
		String back = r.p("__return_url", "");
		return "<html><head><meta charset=\"utf-8\"><meta http-equiv=\"refresh\" content=\"0;url=" + esc(back)
				+ "\"></head><body><p>" + esc(u.real_name) + " 已登录</p><a href=\"" + esc(back) + "\">继续</a></body></html>";
	}

	/** The user of the name, if pass (plain or DES) is his password; else null. */
	static Store.User checked(String name, String pass) {
		Store.User u = db.userByName(name);
		return u != null && (u.password.equals(pass) || u.password.equals(Req.decrypt(pass))) ? u : null;
	}

	/** The user whose single sign-on session the request's cookie names; else null. */
	static Store.User signedOn(Req r) {
		String sid = r.session.getCookies().read("sid");
		List<JSONObject> t = db.table("web_session");
		synchronized (t) {
			for (JSONObject s : t)
				if (str(s, "sid").equals(sid)) return db.userById(str(s, "user_id"));
		}
		return null;
	}

	static JSONObject newestVersion() {
		JSONArray vs = db.list("versions");
		JSONObject best = null;
		for (int i = 0; i < vs.size(); i++)
			if (best == null || vs.getJSONObject(i).getIntValue("code") > best.getIntValue("code")) best = vs.getJSONObject(i);
		return best;
	}

	static Object version(Req r) {
		JSONObject v = newestVersion();
		JSONObject o = new JSONObject(true);
		o.put("version", v == null ? 0 : v.getIntValue("code"));
		o.put("info", v == null ? "" : str(v, "info"));
		return o;
	}

	// ---------------------------------------------------------------- KonkaBaseTypeData.do

	static Object baseType(Req r) {
		String m = r.method();
		if ("getSingleVersion".equals(m)) {
			JSONArray out = new JSONArray();
			JSONObject v = newestVersion();
			if (v != null) out.add(obj("version", str(v, "version")));
			return out;
		}
		Store.User u = r.user();
		JSONArray out = new JSONArray();
		if ("checkUserForLst".equals(m)) {
			if (u != null) out.add(obj("state", str(seedUser(u), "is_allow_bill")));
			return out;
		}
		if ("ajaxforlist".equals(m) && u == null) return out;
		String par = r.p("par_type_id", r.p("_par_type_id", ""));
		List<JSONObject> types = new ArrayList<JSONObject>();
		JSONArray all = db.list("size_types");
		for (int i = 0; i < all.size(); i++)
			if (par.equals(all.getJSONObject(i).getString("par_type_id"))) types.add(all.getJSONObject(i));
		Collections.sort(types, (a, b) -> Integer.compare(a.getIntValue("order_sort"), b.getIntValue("order_sort")));
		for (JSONObject t : types) {
			JSONObject o = new JSONObject(true);
			o.put("type_id", t.getLongValue("type_id"));
			o.put("type_name", str(t, "type_name"));
			if ("list".equals(m)) {
				o.put("field1", "");
				o.put("memo", "");
				o.put("fj_paths", new JSONArray());
			}
			out.add(o);
		}
		return out;
	}

	// ---------------------------------------------------------------- MobileList.do

	static Object mobileList(Req r) {
		String m = r.method();
		Store.User u = r.user();
		boolean arr = "GetHis".equals(m) || "GetStatistic".equals(m) || "GetListNews".equals(m);
		if (u == null) return arr ? new JSONArray() : new JSONObject();
		if ("newForData".equals(m) || "newData".equals(m)) return baseData();
		if ("newDataNow".equals(m)) return obj("storeList", stores(u));
		if ("GetModel".equals(m)) {
			JSONObject s = byId("sale", r.p("id"));
			return s == null || !visible(s, u) ? new JSONObject() : saleRow(s, true);
		}
		if ("CheckBillNo".equals(m)) {
			JSONObject b = billByNo(r.p("bill_no", ""));
			boolean taken = b != null && !str(b, "bill_id").equals(r.p("bill_id", ""));
			return obj("status", taken ? "1" : "0");
		}
		if ("GetHis".equals(m)) return history(r, u);
		if ("GetStatistic".equals(m)) return statistic(r, u);
		if ("CalPayment".equals(m)) {
			double n = 0, p = 0;
			for (JSONObject s : sales(u, r.p("startime"), r.p("endtime"))) {
				n += dbl(str(s, "num"));
				p += dbl(str(s, "all_price"));
			}
			return obj("num", fmt(n), "price", fmt(p));
		}
		if ("GetListNews".equals(m)) {
			JSONArray out = new JSONArray();
			List<JSONObject> as = articles(null, null, null);
			int start = num(r.p("start"), 0), limit = num(r.p("limit"), 10);
			for (JSONObject a : as.subList(Math.min(start, as.size()), Math.min(as.size(), start + limit)))
				out.add(obj("title", str(a, "title"), "content", str(a, "content"), "report_date", str(a, "pub_date")));
			return out;
		}
		return new JSONObject();
	}

	static JSONObject baseData() {
		JSONObject o = new JSONObject(true);
		o.put("dataPatch", "20171121");
		o.put("modelList", idNames(db.list("models")));
		o.put("sizeList", idNames(db.list("sizes")));
		o.put("plList", idNames(db.list("product_lines")));
		JSONArray brands = new JSONArray(), jp = db.list("competitor_models");
		for (int i = 0; i < jp.size(); i++) {
			JSONObject c = jp.getJSONObject(i);
			String brand = name(db.list("brands"), "id", str(c, "brand_id"), "name");
			// the app shows a name without its first two characters and finds a model by brand + shown name
			brands.add(obj("id", str(c, "id"), "name", brand + str(c, "name"), "addon1", str(c, "brand_id"), "addon2",
					brand, "addon3", str(c, "memo")));
		}
		o.put("brandList", brands);
		return o;
	}

	static JSONArray idNames(JSONArray a) {
		JSONArray out = new JSONArray();
		for (int i = 0; i < a.size(); i++)
			out.add(obj("id", str(a.getJSONObject(i), "id"), "name", str(a.getJSONObject(i), "name")));
		return out;
	}

	/** The user's outlets: those assigned to the user; a manager has all of the department's. */
	static JSONArray stores(Store.User u) {
		JSONArray out = new JSONArray(), all = db.list("stores");
		for (int i = 0; i < all.size(); i++) {
			JSONObject s = all.getJSONObject(i);
			JSONArray ids = s.getJSONArray("user_ids");
			boolean mine = ids != null && ids.contains(u.id);
			if (mine || visible(obj("user_id", "", "dept_id", str(s, "dept_id")), u))
				out.add(obj("id", str(s, "id"), "name", str(s, "name"), "r3_code", str(s, "r3_code")));
		}
		return out;
	}

	static List<JSONObject> sales(Store.User u, String from, String to) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject s : rows("sale", u, "sale_date"))
			if (within(str(s, "sale_date"), from, to)) out.add(s);
		return out;
	}

	static List<JSONObject> bills(String saleId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		List<JSONObject> t = db.table("bill");
		synchronized (t) {
			for (JSONObject b : t)
				if (str(b, "sail_id").equals(saleId)) out.add(b);
		}
		return out;
	}

	static JSONObject billByNo(String no) {
		if (no.length() == 0) return null;
		List<JSONObject> t = db.table("bill");
		synchronized (t) {
			for (JSONObject b : t)
				if (no.equals(b.getString("bill_no"))) return b;
		}
		return null;
	}

	static JSONObject saleRow(JSONObject s, boolean detail) {
		String store = name(db.list("stores"), "id", str(s, "store_id"), "name");
		JSONObject o = obj("id", str(s, "id"), "model_id", str(s, "model_id"), "model_name", str(s, "model_name"), "num",
				str(s, "num"), "all_price", str(s, "all_price"), "sale_date", str(s, "sale_date"), "realname",
				str(s, "realname"), "dept_name", store, "deduct", str(s, "deduct"));
		if (detail) {
			for (String k : new String[] { "memo", "phonenum", "mastercode", "addresss", "status", "store_id",
					"single_price", "pl_id", "size_id" })
				o.put(k, str(s, k));
			o.put("dept_id", str(s, "store_id"));
			o.put("subcomp_name", store);
		}
		JSONArray att = new JSONArray();
		for (JSONObject a : attachments("KONKA_MOBILE_SAIL_DATA", str(s, "id")))
			att.add(obj("save_path", str(a, "save_path"), "file_desc", str(a, "file_desc")));
		JSONArray bl = new JSONArray();
		for (JSONObject b : bills(str(s, "id"))) {
			JSONObject row = (JSONObject) b.clone();
			row.put("success", "8".equals(str(b, "state")) ? "1" : "0");
			row.put("map", obj("save_path", str(b, "save_path")));
			bl.add(row);
		}
		JSONObject map = new JSONObject(true);
		map.put("attachment", att);
		map.put("konkaMobileSailDataBillList", bl);
		map.put("konkamobilev2SailDataBillList", bl);
		o.put("map", map);
		return o;
	}

	static JSONArray history(Req r, Store.User u) {
		String type = r.p("type", "1");
		String from = r.p("startime"), to = r.p("endtime");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		if ("1".equals(type) || "99".equals(type)) {
			for (JSONObject s : sales(u, from, to))
				if (r.p("status") == null || r.p("status").equals(str(s, "status"))) rows.add(saleRow(s, false));
		} else if ("2".equals(type) || "3".equals(type)) {
			String id = "3".equals(type) ? r.p("id", "") : null;
			for (JSONObject s : rows("sample", u, "report_date")) {
				if (id != null ? !id.equals(str(s, "id")) : !within(str(s, "report_date"), from, to)) continue;
				boolean planned = str(s, "plan_fp_id").length() > 0;
				if (id == null && r.p("plan_flag", "").length() > 0 && !planned) continue;
				if (id == null && "true".equals(r.p("temp_flag")) && planned) continue;
				Date down = date(str(s, "down_date"));
				if (id == null && "0".equals(r.p("is_up")) && down != null && down.before(new Date())) continue;
				if (id == null && "1".equals(r.p("is_up")) && (down == null || !down.before(new Date()))) continue;
				rows.add(sampleRow(s));
			}
		} else if ("6".equals(type)) {
			String id = r.p("id", "");
			for (JSONObject s : rows("fight", u, "report_time"))
				if (id.length() > 0 ? id.equals(str(s, "id")) : within(str(s, "report_time"), from, to)) rows.add(fightRow(s));
		}
		JSONArray out = new JSONArray();
		if (r.p("page") != null && r.p("pageSize") != null)
			out.addAll(page(rows, num(r.p("page"), 1), num(r.p("pageSize"), 10)));
		else
			out.addAll(rows);
		return out;
	}

	static JSONObject sampleRow(JSONObject s) {
		JSONObject o = obj("id", str(s, "id"), "model_id", str(s, "pd_id"), "model_name",
				name(db.list("models"), "id", str(s, "pd_id"), "name"), "dept_id", str(s, "store_id"), "dept_name",
				name(db.list("stores"), "id", str(s, "store_id"), "name"), "report_name", str(s, "report_name"),
				"report_date", str(s, "report_date"),
				"num", str(s, "num"), "price", str(s, "price"), "up_date", str(s, "up_date"), "down_date",
				str(s, "down_date"), "plan_fp_id", str(s, "plan_fp_id"), "memo", str(s, "memo"), "store_id",
				str(s, "store_id"), "code", str(s, "code"), "reason", str(s, "reason"));
		JSONArray fj = new JSONArray();
		for (JSONObject a : attachments("KONKA_MOBILE_TEST_DATA", str(s, "id")))
			fj.add(obj("file_desc", str(a, "file_desc"), "save_path", str(a, "save_path")));
		JSONObject map = new JSONObject();
		map.put("fj_paths", fj);
		o.put("map", map);
		return o;
	}

	static JSONObject fightRow(JSONObject s) {
		JSONObject o = obj("id", str(s, "id"), "model_id", str(s, "model"), "dept_name",
				name(db.list("stores"), "id", str(s, "store_id"), "name"),
				"num", str(s, "num"), "price", str(s, "price"), "memo", str(s, "memo"), "report_time",
				str(s, "report_time"), "brand_id", str(s, "brand_id"), "par_type_id", str(s, "par_type_id"), "store_id",
				str(s, "store_id"));
		JSONArray ath = new JSONArray();
		for (JSONObject a : attachments("KONKA_MOBILE_FIGHT_REPORT", str(s, "id")))
			ath.add(obj("save_path", str(a, "save_path")));
		String model = "1001".equals(str(s, "model")) ? "全部" : name(db.list("competitor_models"), "id", str(s, "model"), "name");
		JSONObject map = obj("brand_name", name(db.list("brands"), "id", str(s, "brand_id"), "name"), "type_name",
				name(db.list("size_types"), "type_id", str(s, "par_type_id"), "type_name"), "model_name", model);
		map.put("athList", ath);
		o.put("map", map);
		return o;
	}

	/** Sales totals grouped by store (1), size (2) or month (3). */
	static JSONArray statistic(Req r, Store.User u) {
		String type = r.p("type", "1");
		Map<String, double[]> g = new LinkedHashMap<String, double[]>();
		List<JSONObject> ss = sales(u, r.p("startime"), r.p("endtime"));
		Collections.reverse(ss);
		for (JSONObject s : ss) {
			String k = "1".equals(type) ? name(db.list("stores"), "id", str(s, "store_id"), "name")
					: "2".equals(type) ? str(s, "size_id") : str(s, "sale_date").substring(0, 7) + "-01";
			double[] v = g.get(k);
			if (v == null) g.put(k, v = new double[2]);
			v[0] += dbl(str(s, "num"));
			v[1] += dbl(str(s, "all_price"));
		}
		String key = "1".equals(type) ? "MD_NAME" : "2".equals(type) ? "CC_ID" : "SALEDATE";
		JSONArray out = new JSONArray();
		for (Map.Entry<String, double[]> e : g.entrySet())
			out.add(obj(key, e.getKey(), "SALENUM", fmt(e.getValue()[0]), "SALECASH", fmt(e.getValue()[1])));
		return out;
	}

	// ---------------------------------------------------------------- MobileSubmit.do

	static Object mobileSubmit(Req r) {
		String m = r.method();
		Store.User u = r.user();
		if (u == null) return FAIL;
		if ("DoSubmit01".equals(m)) {
			JSONObject s = record("sale", u, r.p("id"));
			String modelId = r.p("select-choice-2", "");
			JSONObject model = find(db.list("models"), "id", modelId);
			int n = num(r.p("sales_count"), 0);
			double total = r.p("sales_price", "").length() > 0 ? dbl(r.p("sales_price")) : n * dbl(r.p("single_price", "0"));
			s.put("model_id", modelId);
			s.put("model_name", model == null ? "" : str(model, "name"));
			s.put("pl_id", r.p("select-choice-1", ""));
			s.put("size_id", r.p("select-choice-3", model == null ? "" : str(model, "size_id")));
			s.put("num", String.valueOf(n));
			s.put("single_price", r.p("single_price", ""));
			s.put("all_price", fmt(total));
			s.put("deduct", model == null ? "0" : fmt(n * dbl(str(model, "deduct"))));
			s.put("barcode", r.p("    ", r.p("", ""))); // NanoHTTPD trims the four-space key to ""
			s.put("status", "0");
			for (String k : new String[] { "store_id", "sale_date", "memo", "realname", "phonenum", "addresss", "mastercode" })
				s.put(k, r.p(k, str(s, k)));
			if (str(s, "sale_date").length() == 0) s.put("sale_date", now().substring(0, 10));
			return "success:" + s.getString("id");
		}
		if ("DoSubmit04".equals(m)) {
			JSONObject s = record("sample", u, r.p("id"));
			s.put("report_name", u.real_name);
			if (str(s, "report_date").length() == 0) s.put("report_date", now().substring(0, 10));
			s.put("plan_fp_id", r.p("plan_fp_id", str(s, "plan_fp_id")));
			s.put("num", r.p("count", ""));
			for (String k : new String[] { "goodscode", "pd_id", "price", "store_id", "up_date", "down_date", "memo", "code", "reason" })
				s.put(k, r.p(k, ""));
			return "success:" + s.getString("id");
		}
		if ("DoSubmit06".equals(m)) {
			JSONObject s = record("fight", u, r.p("id"));
			s.put("model", r.p("model", ""));
			s.put("price", r.p("sales_price", ""));
			s.put("num", r.p("sales_count", ""));
			for (String k : new String[] { "brand_id", "par_type_id", "store_id", "memo", "data_source" })
				s.put(k, r.p(k, ""));
			if (str(s, "report_time").length() == 0) s.put("report_time", now().substring(0, 10));
			return "success:" + s.getString("id");
		}
		if ("ModifyPass".equals(m)) {
			String np = r.p("new_userpass", r.p("newpass", ""));
			if (!u.id.equals(r.p("id", u.id))) return "无权修改该用户";
			if (np.length() == 0) return "密码不能为空";
			if (!np.equals(r.p("new_userpass_r", np))) return "两次输入的密码不一致";
			db.setPassword(u, np);
			if (r.p("link_tel") != null) u.link_tel = r.p("link_tel");
			if (r.p("link_phone") != null) u.link_phone = r.p("link_phone");
			return "success";
		}
		if ("SaveAttachmentForBillForMobile".equals(m)) {
			String saleId = r.p("link_id", r.p("lid", ""));
			JSONObject sale = byId("sale", saleId);
			if (sale == null || !visible(sale, u)) return "记录不存在";
			if (r.p("bill_no", "").length() == 0) return saveFiles(r, "success");
			JSONObject other = billByNo(r.p("bill_no"));
			JSONObject b = r.p("bill_id", "").length() > 0 ? byId("bill", r.p("bill_id")) : null;
			if (other != null && other != b) return "发票号已存在";
			if (b == null) {
				b = record("bill", u, null);
				b.put("bill_id", b.getString("id"));
				b.put("sail_id", saleId);
				b.put("audit_money", "");
				b.put("final_audit_money", "");
			}
			b.put("bill_no", r.p("bill_no"));
			b.put("dec_money", r.p("dec_money", ""));
			b.put("bill_mem", r.p("bill_mem", r.p("bill_memo", "")));
			b.put("is_valid_for_pay", r.p("is_valid_for_pay", "0"));
			b.put("state", "0");
			for (String path : r.files().values())
				b.put("save_path", path);
			return "success";
		}
		String[] kinds = { "DoSubmit02", "stock", "DoSubmit03", "reject", "DoSubmit05", "adjunct", "DoSubmit07", "rest",
				"DoSubmit08", "feedback", "SaveGPSInfo", "gps" };
		for (int i = 0; i < kinds.length; i += 2) {
			if (!kinds[i].equals(m)) continue;
			JSONObject s = record(kinds[i + 1], u, null);
			for (String k : new String[] { "goodscode", "select-choice-1", "select-choice-2", "select-choice-3", "sales_count",
					"store_id", "memo", "return_reason", "realname", "phonenum", "addresss", "sale_date", "date",
					"retail_desc", "message_type", "report_date", "cusname", "cusphone", "content", "x", "y" })
				if (r.p(k) != null) s.put(k, r.p(k));
			return "success";
		}
		return "未知的操作";
	}

	// ---------------------------------------------------------------- uploads and the files served back

	/** Keeps each uploaded file as an attachment of the record link_tab/link_id names (shop photos: the terminal's). */
	static String saveFiles(Req r, String answer) {
		if (r.files().isEmpty()) return "没有上传文件";
		boolean shop = r.p("terminal_id") != null;
		for (Map.Entry<String, String> f : r.files().entrySet()) {
			JSONObject a = obj("id", db.nextId(), "link_tab", shop ? "KONKA_R3_TERMINAL" : r.p("link_tab", ""), "link_id",
					shop ? r.p("terminal_id") : r.p("link_id", ""), "file_desc",
					shop ? r.p("terminal_photo_type", "") : r.p("file_desc", ""), "file_name", r.p(f.getKey(), ""),
					"save_path", f.getValue(), "add_date", now());
			Store.User u = r.user();
			a.put("user_id", u == null ? "" : u.id);
			List<JSONObject> t = db.table("attachment");
			synchronized (t) {
				t.add(a);
			}
		}
		return answer;
	}

	/** The stored file a GET path names (uploads and generated images), matched without regard to case, or null. */
	static File file(String path) {
		if (path.contains("..")) return null;
		for (int i = path.indexOf('/'); i >= 0; i = path.indexOf('/', i + 1)) {
			String rel = path.substring(i + 1);
			if (rel.length() == 0) break;
			File f = new File(Server.UPLOAD_DIR, rel);
			if (!f.isFile()) f = new File(Server.UPLOAD_DIR, rel.toLowerCase());
			if (f.isFile()) return f;
		}
		return null;
	}

	/** Writes a small solid-colour PNG for each image path the seed names (news, carousel, products). */
	static void makeImages() {
		List<String> paths = new ArrayList<String>();
		for (String[] lk : new String[][] { { "articles", "img_path" }, { "carousel", "image_path" }, { "ec_products", "main_pic" } }) {
			JSONArray a = db.list(lk[0]);
			for (int i = 0; i < a.size(); i++)
				for (String p : str(a.getJSONObject(i), lk[1]).split(","))
					if (p.length() > 0) paths.add(p.toLowerCase());
		}
		for (String p : paths) {
			File f = new File(Server.UPLOAD_DIR, p);
			if (f.isFile()) continue;
			try {
				f.getParentFile().mkdirs();
				int rgb = 0x404040 | (p.hashCode() & 0xBFBFBF);
				try (FileOutputStream out = new FileOutputStream(f)) {
					out.write(png(64, 40, rgb));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	static byte[] png(int w, int h, int rgb) throws Exception {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
			for (int y = 0; y < h; y++) {
				z.write(0);
				for (int x = 0; x < w; x++) {
					z.write(rgb >> 16);
					z.write(rgb >> 8);
					z.write(rgb);
				}
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(out);
		d.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10 });
		ByteArrayOutputStream hdr = new ByteArrayOutputStream();
		DataOutputStream hd = new DataOutputStream(hdr);
		hd.writeInt(w);
		hd.writeInt(h);
		hd.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(d, "IHDR", hdr.toByteArray());
		chunk(d, "IDAT", raw.toByteArray());
		chunk(d, "IEND", new byte[0]);
		return out.toByteArray();
	}

	static void chunk(DataOutputStream d, String type, byte[] data) throws Exception {
		d.writeInt(data.length);
		byte[] t = type.getBytes("US-ASCII");
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}

	// ---------------------------------------------------------------- dashboard

	static Object dateReport(Req r) {
		String m = r.method();
		Store.User u = r.user();
		if ("getDataCount".equals(m)) {
			if (u == null) return new JSONObject();
			Date from = date(r.p("start_time")), to = date(r.p("end_time"));
			if (from == null || to == null) return new JSONObject();
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long len = to.getTime() - from.getTime() + 1000;
			double[] cur = totals(u, r.p("start_time"), r.p("end_time"));
			double[] last = totals(u, f.format(new Date(from.getTime() - len)), f.format(new Date(from.getTime() - 1000)));
			String[] keys = { "money", "num", "settle_money", "settle_num" };
			JSONObject o = new JSONObject(true);
			for (int i = 0; i < 4; i++) {
				o.put(keys[i], fmt(cur[i]));
				o.put("last_" + keys[i], fmt(last[i]));
				// the change against the period before, in percent; the app parses the number and adds the "%" itself
				o.put(keys[i] + "_range", last[i] == 0 ? (cur[i] == 0 ? "0" : "100") : fmt(Math.round((cur[i] - last[i]) * 1000 / last[i]) / 10.0));
			}
			return o;
		}
		if ("listForDbwj".equals(m) || "listForDbsx".equals(m)) {
			JSONArray out = new JSONArray();
			if (u != null)
				for (JSONObject o : "listForDbwj".equals(m) ? pending("oa_files", u, false) : pending("orders", u, false))
					out.add("listForDbwj".equals(m) ? obj("id", str(o, "id"), "title", str(o, "title"), "add_date", str(o, "add_date"))
							: obj("id", str(o, "id"), "user_shop_name", str(o, "user_shop_name"), "trade_index", str(o, "trade_index")));
			return out;
		}
		return page(r);
	}

	/** Sales amount, count, and the settled (invoice finally approved) amount and count in a period. */
	static double[] totals(Store.User u, String from, String to) {
		double[] t = new double[4];
		for (JSONObject s : sales(u, from, to)) {
			t[0] += dbl(str(s, "all_price"));
			t[1] += dbl(str(s, "num"));
			boolean settled = false;
			for (JSONObject b : bills(str(s, "id")))
				settled |= "8".equals(str(b, "state"));
			if (settled) {
				t[2] += dbl(str(s, "all_price"));
				t[3] += dbl(str(s, "num"));
			}
		}
		return t;
	}

	/** The seeded items awaiting the user's decision (state 0); reminders only: cb "1". */
	static List<JSONObject> pending(String key, Store.User u, boolean remindersOnly) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray a = db.list(key);
		synchronized (a) {
			for (int i = 0; i < a.size(); i++) {
				JSONObject o = a.getJSONObject(i);
				if (u.id.equals(o.getString("audit_user_id")) && "0".equals(o.getString("state"))
						&& (!remindersOnly || "1".equals(o.getString("cb"))))
					out.add(o);
			}
		}
		return out;
	}

	// ---------------------------------------------------------------- news, carousel

	/** Articles of a type (null: all), newer than 'after', older than 'before', newest first. */
	static List<JSONObject> articles(String type, String after, String before) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray a = db.list("articles");
		for (int i = 0; i < a.size(); i++) {
			JSONObject o = a.getJSONObject(i);
			if (type != null && !type.equals(o.getString("article_type_id"))) continue;
			Date d = date(str(o, "pub_date")), af = date(after), bf = date(before);
			if (af != null && (d == null || !d.after(af))) continue;
			if (bf != null && (d == null || !d.before(bf))) continue;
			out.add(o);
		}
		Collections.sort(out, (x, y) -> str(y, "pub_date").compareTo(str(x, "pub_date")));
		return out;
	}

	static Object news(Req r) {
		String type = r.p("article_type_id", "");
		JSONArray out = new JSONArray();
		boolean push = "0".equals(r.p("is_send"));
		Store.User u = r.user();
		if (push && u == null) return out;
		List<JSONObject> as = articles(type.length() == 0 || "1010".equals(type) ? null : type, r.p("startime"), r.p("endtime"));
		if (push) { // each article is pushed to a user once
			List<JSONObject> sent = db.table("news_sent");
			synchronized (sent) {
				for (JSONObject s : sent)
					if (u.id.equals(s.getString("user_id"))) as.remove(find(db.list("articles"), "id", s.getString("article_id")));
				for (JSONObject a : as)
					sent.add(obj("user_id", u.id, "article_id", str(a, "id")));
			}
			Collections.reverse(as); // oldest first: the app keeps the last one's date
		}
		for (JSONObject a : page(as, num(r.p("pager.requestPage"), 1), num(r.p("pager.pageSize"), 40)))
			out.add(obj("id", str(a, "id"), "title", str(a, "title"), "summary", str(a, "summary"), "link_out_addr",
					host(r) + "/webservice/ArticleView.do?id=" + str(a, "id"), "pub_date", str(a, "pub_date"), "view_count",
					str(a, "view_count"), "img_path", str(a, "img_path")));
		return out;
	}

	static Object carousel(Req r) {
		String type = r.p("type_id", "1101");
		boolean cw = "1".equals(r.p("used_field"));
		JSONArray out = new JSONArray(), a = db.list("carousel");
		for (int i = 0; i < a.size(); i++) {
			JSONObject c = a.getJSONObject(i);
			if (!type.equals(c.getString("type_id")) || cw && !"1".equals(c.getString("used_field"))) continue;
			out.add(obj("id", str(c, "id"), "image_path", str(c, "image_path"), "image_url",
					"webservice/ArticleView.do?id=" + str(c, "article_id"), "image_desc", str(c, "image_desc"), "view_count",
					str(c, "view_count")));
		}
		return out;
	}

	/** The page a news link or carousel image opens: the article, its view counted. */
	static Object article(Req r) {
		JSONObject a = find(db.list("articles"), "id", r.p("id"));
		if (a == null) return html("资讯", "<p>该资讯不存在</p>");
		synchronized (a) {
			a.put("view_count", String.valueOf(num(str(a, "view_count"), 0) + 1));
		}
		return html(str(a, "title"), "<p>" + esc(str(a, "pub_date")) + "</p><p>" + esc(str(a, "content")) + "</p>");
	}

	// ---------------------------------------------------------------- OA, stock warnings, order reminders

	static Object oa(Req r) {
		JSONArray out = new JSONArray();
		Store.User u = r.user();
		if (u == null) return out;
		if ("1".equals(r.p("type")))
			for (JSONObject f : pending("oa_files", u, false))
				out.add(obj("title", str(f, "title"), "add_date", str(f, "add_date")));
		else if ("4".equals(r.p("type")))
			for (JSONObject o : pending("orders", u, false))
				out.add(obj("title", str(o, "user_shop_name") + str(o, "trade_index"), "add_date", ""));
		return out;
	}

	static Object orderMessage(Req r) {
		Store.User u = r.user();
		if ("listForCbCount".equals(r.method())) {
			JSONArray out = new JSONArray();
			if (u != null)
				for (JSONObject o : pending("orders", u, true))
					out.add(obj("id", str(o, "id"), "image_path", "", "image_url", "", "image_desc",
							str(o, "user_shop_name") + str(o, "trade_index"), "view_count", "0"));
			return out;
		}
		JSONObject res = new JSONObject();
		JSONArray list = new JSONArray(), a = db.list("stock_messages");
		String uid = r.p("bc_user_id", u == null ? "" : u.id);
		if (u != null && u.id.equals(uid))
			for (int i = 0; i < a.size(); i++) {
				JSONObject m = a.getJSONObject(i);
				if (!uid.equals(m.getString("bc_user_id"))) continue;
				if (r.p("message_type", "").length() > 0 && !r.p("message_type").equals(m.getString("message_type"))) continue;
				if (r.p("state", "").length() > 0 && !r.p("state").equals(m.getString("state"))) continue;
				if (r.p("link_tab", "").length() > 0 && !r.p("link_tab").equals(m.getString("link_tab"))) continue;
				if (!within(str(m, "add_date"), r.p("_begin_date"), null)) continue;
				list.add(obj("id", str(m, "id"), "title", str(m, "title"), "remark", str(m, "remark"), "add_date", str(m, "add_date")));
			}
		res.put("entityList", list);
		return res;
	}

	static Object orderAudit(Req r) {
		Store.User u = r.user();
		String m = r.method();
		if ("listForCbCount".equals(m)) {
			JSONArray out = new JSONArray();
			if (u != null)
				for (JSONObject o : pending("orders", u, true))
					out.add(obj("user_shop_name", str(o, "user_shop_name"), "trade_index", str(o, "trade_index")));
			return out;
		}
		return page(r);
	}

	// ---------------------------------------------------------------- shop products, shop login

	static Object ecProducts(Req r) {
		List<JSONObject> ps = new ArrayList<JSONObject>();
		JSONArray a = db.list("ec_products");
		String like = r.p("pd_sn_or_pd_name_like", "").toLowerCase();
		for (int i = 0; i < a.size(); i++) {
			JSONObject p = a.getJSONObject(i);
			if (r.p("is_tj", "").length() > 0 && !r.p("is_tj").equals(p.getString("is_tj"))) continue;
			if (r.p("pd_type", "").length() > 0 && !r.p("pd_type").equals(p.getString("pd_type"))) continue;
			if (r.p("pd_size_type", "").length() > 0 && !r.p("pd_size_type").equals(p.getString("pd_size"))) continue;
			if (like.length() > 0 && !(str(p, "pd_name") + " " + str(p, "pd_sn")).toLowerCase().contains(like)) continue;
			ps.add(p);
		}
		final String order = r.p("order_by_price_desc", "").length() > 0 ? "price"
				: r.p("order_by_sale_num_desc", "").length() > 0 || r.p("order_by_num_desc_desc", "").length() > 0 ? "sale_num" : null;
		if (order != null) Collections.sort(ps, (x, y) -> Double.compare(dbl(str(y, order)), dbl(str(x, order))));
		JSONArray out = new JSONArray();
		for (JSONObject p : page(ps, num(r.p("requestPage"), 1), num(r.p("pageSize"), 10)))
			out.add(obj("goods_id", str(p, "goods_id"), "main_pic", str(p, "main_pic"), "original_price", str(p, "original_price"),
					"pd_name", str(p, "pd_name"), "pd_size", str(p, "pd_size"), "pd_sn", str(p, "pd_sn"), "price", str(p, "price"),
					"sale_num", str(p, "sale_num")));
		return out;
	}

	static Object ecLogin(Req r) {
		JSONObject u = find(db.list("ec_users"), "user_name", r.p("username", ""));
		if (u == null || !str(u, "password").equals(r.p("userpass", ""))) return obj("state", "0", "msg", FAIL);
		return obj("state", "1", "msg", "登录成功", "user", obj("user_id", str(u, "user_id"), "user_name", str(u, "user_name")));
	}

	// ---------------------------------------------------------------- the web pages (not rebuilt)

	static Object page(Req r) {
		Store.User u = r.user();
		if (u == null) u = signedOn(r);
		if (u == null) u = checked(r.p("__username", r.p("user_name", "")), r.p("__password", r.p("password", "")));
		String who = u == null ? "未登录" : u.real_name + "（" + u.name + "）";
		String m = r.p("method", r.p("method_name", ""));
		return html(r.path.substring(1) + (m.length() > 0 ? " · " + m : ""), "<p>用户：" + esc(who) + "</p>");
	}
}
