// Part of the replacement back-end server (stubs/server): stands in for the company back-end, which can't be had.
// Customer visits, development logs and day reports (KonkaMobileCustVisit.do), visit types (BaseVisitType.do),
// customer development (KonkaR3ShopDev.do) and visit plans (KonkaMobileVisitPlan.do).
package backend;

import static backend.Business.*;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Answers the visit, visit-type, customer-development and visit-plan requests of the replacement
 * back-end, working on tables in Store.db. register() binds the four routes to Server. Each
 * handler first takes r.user(); when there is none it answers "failure" or an empty JSON value,
 * and otherwise it branches on r.method(). A save builds a row from the request parameters and
 * refuses an existing row whose owner is outside scope(u). It sets the owner only on a new row and
 * returns "success:" plus what save gives. A list filters the rows from mine(), in the order
 * newest() gives, and hands them to page() with 20.
 */
final class Visits {
	static final String[] TYPE_NAMES = {"", "客户拜访", "客户回访", "开拓日志", "事务上报"};

	static void register() {
		Server.route("KonkaMobileCustVisit.do", Visits::visits);
		Server.route("BaseVisitType.do", r -> {
			JSONArray out = new JSONArray();
			if (r.user() == null) return out;
			JSONArray all = Store.db.list("visit_types");
			for (int i = 0; i < all.size(); i++) {
				JSONObject t = all.getJSONObject(i);
				if (empty(r.p("report_type")) || r.p("report_type").equals(s(t, "report_type")))
					out.add(new JSONObject(true).fluentPut("visit_type_id", s(t, "visit_type_id")).fluentPut("visit_type_name", s(t, "visit_type_name")));
			}
			return out;
		});
		Server.route("KonkaR3ShopDev.do", Visits::shopDev);
		Server.route("KonkaMobileVisitPlan.do", Visits::plans);
	}

	/** The customers a user works with: those of his stores and those his scope looks after; cust_type filtered if given. */
	static List<JSONObject> customers(Store.User u, String custType) {
		Set<String> codes = new LinkedHashSet<String>(), ids = scope(u);
		JSONArray stores = Store.db.list("stores");
		for (int i = 0; i < stores.size(); i++) {
			JSONArray us = stores.getJSONObject(i).getJSONArray("user_ids");
			if (us != null) for (String id : ids) if (us.contains(id)) codes.add(stores.getJSONObject(i).getString("r3_code"));
		}
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject c : table("customers"))
			if ((codes.contains(s(c, "customer_code")) || ids.contains(s(c, "ywy_user_id"))) && (empty(custType) || custType.equals(s(c, "cust_type"))))
				out.add(c);
		return out;
	}

	static List<JSONObject> stores(Store.User u) {
		Set<String> ids = scope(u);
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray stores = Store.db.list("stores");
		for (int i = 0; i < stores.size(); i++) {
			JSONArray us = stores.getJSONObject(i).getJSONArray("user_ids");
			boolean in = false;
			if (us != null) for (String id : ids) in |= us.contains(id);
			if (in) out.add(stores.getJSONObject(i));
		}
		return out;
	}

	// ---- customer visits ----

	static Object visits(Req r) {
		Store.User u = r.user();
		String m = r.method();
		if (u == null) return "save".equals(m) ? "failure" : new JSONArray();
		if ("save".equals(m)) {
			JSONObject v = params(r, "add_date", "begin_date", "end_date", "report_type", "feed_list", "state", "visit_desc", "ywy_job_id", "subcomp_id",
					"visit_per_count", "report_name", "data_source", "r3_code", "shop_id", "domestic_ranking", "consumer_sales", "retail_sales",
					"consumer_name", "consumer_phone", "addr", "position_x", "position_y", "phone_model", "imei", "visit_id");
			if (!empty(r.p("cust_id"))) v.put("r3_code", r.p("cust_id")); // a development log belongs to a developed customer
			if (empty(v.getString("add_date"))) v.put("add_date", Core.now());
			if (empty(v.getString("state"))) v.put("state", "0");
			List<String> types = r.all("visit_type_id");
			if (!types.isEmpty()) v.put("visit_type_ids", String.join(",", types));
			JSONObject old = find("visits", "visit_id", r.p("visit_id"));
			if (old != null && !scope(u).contains(s(old, "user_id"))) return "failure";
			if (old == null) v.put("user_id", u.id);
			return "success:" + save("visits", "visit_id", v);
		}
		if ("list".equals(m)) {
			String rt = r.p("report_type", "");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject v : newest(mine("visits", u), "visit_id")) {
				JSONObject o = visitRow(v);
				if (!empty(rt) && !rt.equals(s(v, "report_type")) || !empty(r.p("visit_id")) && !r.p("visit_id").equals(s(v, "visit_id"))
						|| !between(s(v, "begin_date"), r.p("begin_date"), r.p("end_date")) || !like(s(o, "customer_name"), r.p("customer_name_like"))
						|| !like(s(o, "shop_name"), r.p("shop_name_like")) || !like(s(o, "seller"), r.p("seller_like"))
						|| !empty(r.p("r3_code_like")) && !s(v, "r3_code").contains(r.p("r3_code_like")) || !like(s(o, "report_nae"), r.p("report_nae_like"))
						|| !empty(r.p("state")) && !r.p("state").equals(s(v, "state"))) continue;
				rows.add(o);
			}
			return page(rows, r, 20);
		}
		if ("ajaxForCount".equals(m)) {
			JSONArray out = new JSONArray();
			List<JSONObject> vs = mine("visits", u);
			for (int t = 1; t <= 4; t++) {
				int n = 0;
				Set<String> custs = new LinkedHashSet<String>(), shops = new LinkedHashSet<String>();
				for (JSONObject v : vs)
					if (String.valueOf(t).equals(s(v, "report_type")) && between(s(v, "begin_date"), r.p("start_date"), r.p("end_date"))) {
						n++;
						if (!empty(s(v, "r3_code"))) custs.add(s(v, "r3_code"));
						if (!empty(s(v, "shop_id"))) shops.add(s(v, "shop_id"));
					}
				out.add(new JSONObject(true).fluentPut("report_type", String.valueOf(t)).fluentPut("report_type_name", TYPE_NAMES[t])
						.fluentPut("visit_count", String.valueOf(n)).fluentPut("cust_count", String.valueOf(custs.size()))
						.fluentPut("shop_count", String.valueOf(shops.size())));
			}
			return out;
		}
		if ("listForCount".equals(m)) return counts(u, r);
		if ("ajaxGetShop".equals(m)) {
			JSONArray out = new JSONArray();
			for (JSONObject st : stores(u)) out.add(new JSONObject(true).fluentPut("store_id", s(st, "id")).fluentPut("store_name", s(st, "name")));
			return out;
		}
		JSONArray out = new JSONArray(); // ajaxGetCustomer (also the default)
		for (JSONObject c : customers(u, r.p("report_type")))
			out.add(new JSONObject(true).fluentPut("customer_code", s(c, "customer_code")).fluentPut("customer_name", s(c, "customer_name")));
		return out;
	}

	static JSONObject visitRow(JSONObject v) {
		JSONObject o = new JSONObject(true);
		o.putAll(v);
		JSONObject c = find("customers", "customer_code", s(v, "r3_code"));
		if (c == null && "3".equals(s(v, "report_type"))) {
			JSONObject d = find("shopdevs", "cust_id", s(v, "r3_code"));
			if (d != null) c = new JSONObject().fluentPut("customer_name", s(d, "cust_name"));
		}
		o.put("customer_name", s(c, "customer_name"));
		JSONObject st = seedRow("stores", "id", s(v, "shop_id"));
		o.put("shop_name", s(st, "name"));
		Store.User w = Store.db.userById(s(v, "user_id"));
		o.put("dept_name", w == null ? "" : deptName(w.dept_id));
		o.put("seller", w == null ? "" : w.real_name);
		o.put("report_nae", s(v, "report_name"));
		StringBuilder names = new StringBuilder();
		for (String id : s(v, "visit_type_ids").split(",")) {
			JSONObject t = seedRow("visit_types", "visit_type_id", id);
			if (t != null) names.append(names.length() > 0 ? "," : "").append(s(t, "visit_type_name"));
		}
		o.put("visit_type_ids", s(v, "visit_type_ids"));
		o.put("visit_type_names", names.toString());
		o.put("fj_paths", paths(files("KONKA_MOBILE_CUST_VISIT", s(v, "visit_id"))));
		return o;
	}

	/** Per-user statistics: planned against actual visits and developments in the period. */
	static JSONArray counts(Store.User u, Req r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		String b = r.p("begin_date"), e = r.p("end_date");
		for (String id : scope(u)) {
			Store.User w = Store.db.userById(id);
			if (w == null || !like(w.real_name, r.p("user_name_like"))) continue;
			JSONObject o = new JSONObject(true);
			o.put("user_id", w.id);
			o.put("user_name", w.real_name);
			String d = w.dept_id, p = parentDept(d);
			o.put("dept_one", empty(p) ? d : p);
			o.put("dept_two", empty(p) ? "" : d);
			o.put("dept_three", "");
			o.put("dept_name_one", deptName(empty(p) ? d : p));
			o.put("dept_name_two", empty(p) ? "" : deptName(d));
			o.put("dept_name_three", "");
			double pv = 0, pc = 0, ps = 0, pd = 0;
			for (JSONObject pl : table("plans"))
				if (id.equals(s(pl, "user_id")) && between(s(pl, "plan_begin_date"), b, e)) {
					pv += num(s(pl, "plan_of_access"));
					pc += num(s(pl, "plan_of_access_cust"));
					ps += num(s(pl, "plan_of_access_shop"));
					pd += num(s(pl, "plan_of_dev_cust"));
				}
			o.put("jh_visit_count", fmt(pv));
			o.put("jh_visit_cust_count", fmt(pc));
			o.put("jh_visit_shop_count", fmt(ps));
			o.put("jh_dev_cust_count", fmt(pd));
			Set<String> visited = new LinkedHashSet<String>(), developed = new LinkedHashSet<String>();
			int first = 0, again = 0, dev = 0;
			for (JSONObject v : table("visits"))
				if (id.equals(s(v, "user_id")) && between(s(v, "begin_date"), b, e)) {
					String t = s(v, "report_type");
					if ("1".equals(t) || "2".equals(t)) {
						if (!empty(s(v, "r3_code"))) visited.add(s(v, "r3_code"));
						if ("1".equals(t)) first++;
						else again++;
					} else if ("3".equals(t)) {
						dev++;
						developed.add(s(v, "r3_code"));
					}
				}
			int newCust = 0;
			for (JSONObject d2 : table("shopdevs")) if (id.equals(s(d2, "user_id")) && between(s(d2, "add_String"), b, e)) newCust++;
			o.put("bf_cust_count", String.valueOf(visited.size()));
			o.put("kt_cust_count", String.valueOf(newCust));
			o.put("kt_cust_visit_count", String.valueOf(dev));
			o.put("cs_cust_visit_count", String.valueOf(first));
			o.put("zc_cust_visit_count", String.valueOf(again));
			rows.add(o);
		}
		return page(rows, r, 20);
	}

	// ---- customer development ----

	static final String[] DEV_KEYS = {"cust_id", "cust_name", "link_man_name", "link_man_tel", "link_man_mobile", "link_man_addr", "link_man_post", "host_name",
			"host_tel", "add_String", "entp_type", "entp_reg_money", "entp_scale", "total_area", "total_sale", "entp_man_count", "entp_tel", "entp_birthday",
			"entp_fax", "entp_post", "entp_p_index", "entp_p_level", "entp_addr", "entp_www", "entp_main_pds", "subcomp_id", "ywy_user_id", "is_del",
			"is_match", "b_lng", "b_lat", "link_r3_code", "dev_state", "state", "begin_String", "end_String", "memo"};

	static Object shopDev(Req r) {
		Store.User u = r.user();
		String m = r.method();
		if (u == null) return "save".equals(m) ? "failure" : "add".equals(m) ? new JSONObject() : new JSONArray();
		if ("add".equals(m)) return scales();
		if ("ajaxGetCustomer".equals(m)) {
			JSONArray out = new JSONArray();
			for (JSONObject c : customers(u, r.p("report_type")))
				out.add(new JSONObject(true).fluentPut("customer_name", s(c, "customer_name")).fluentPut("customer_code", s(c, "customer_code")));
			return new JSONObject().fluentPut("entpScaleList", out);
		}
		if ("save".equals(m)) {
			JSONObject d = params(r, "cust_id", "cust_name", "link_man_addr", "link_man_name", "link_man_tel", "total_area", "total_sale", "dev_state", "state");
			d.put("link_man_mobile", d.getString("link_man_tel"));
			d.put("begin_String", r.p("begin_date", ""));
			d.put("end_String", r.p("end_date", ""));
			JSONObject old = find("shopdevs", "cust_id", r.p("cust_id"));
			if (old != null && !scope(u).contains(s(old, "user_id"))) return "failure";
			if (old == null) {
				d.put("user_id", u.id);
				d.put("ywy_user_id", u.id);
				d.put("add_String", Core.now());
				d.put("is_del", "0");
			}
			return "success:" + save("shopdevs", "cust_id", d);
		}
		List<JSONObject> rows = new ArrayList<JSONObject>(); // list
		for (JSONObject d : newest(mine("shopdevs", u), "cust_id")) {
			if (!between(s(d, "add_String"), r.p("begin_date"), r.p("end_date")) || !like(s(d, "cust_name"), r.p("cust_name_like"))
					|| !empty(r.p("dev_state")) && !r.p("dev_state").equals(s(d, "dev_state"))) continue;
			JSONObject o = new JSONObject(true);
			for (String k : DEV_KEYS) o.put(k, s(d, k));
			rows.add(o);
		}
		return page(rows, r, 20);
	}

	static JSONObject scales() {
		return new JSONObject().fluentPut("entpScaleList", Store.db.list("entp_scales"));
	}

	// ---- visit plans ----

	static Object plans(Req r) {
		Store.User u = r.user();
		String m = r.method();
		if (u == null) return "save".equals(m) ? "failure" : "add".equals(m) ? new JSONObject() : new JSONArray();
		if ("add".equals(m)) return scales();
		if ("save".equals(m)) {
			JSONObject p = params(r, "plan_id", "plan_of_access", "plan_of_access_cust", "plan_of_dev_cust", "plan_of_access_shop", "shop_name", "shop_id",
					"plan_task_count", "plan_task_money", "year", "month", "r3_code", "customer_name", "plan_desc", "data_source");
			p.put("plan_begin_date", r.p("Plan_begin_date", r.p("plan_begin_date", "")));
			p.put("plan_end_date", r.p("Plan_end_date", r.p("plan_end_date", "")));
			JSONObject old = find("plans", "plan_id", r.p("plan_id"));
			if (old != null && !scope(u).contains(s(old, "user_id"))) return "failure";
			if (old == null) {
				p.put("user_id", u.id);
				p.put("add_date", Core.now());
			}
			return "success:" + save("plans", "plan_id", p);
		}
		List<JSONObject> rows = new ArrayList<JSONObject>(); // list
		for (JSONObject p : newest(mine("plans", u), "plan_id")) {
			if (!empty(r.p("plan_id")) && !r.p("plan_id").equals(s(p, "plan_id")) || !between(s(p, "plan_begin_date"), r.p("begin_date"), r.p("end_date"))) continue;
			JSONObject o = new JSONObject(true);
			for (String k : new String[] {"plan_id", "year", "month", "plan_of_access", "plan_of_access_cust", "plan_of_dev_cust", "plan_of_access_shop",
					"add_date", "plan_begin_date", "plan_end_date", "plan_desc", "plan_task_count", "plan_task_money"}) o.put(k, s(p, k));
			o.put("shop_names", s(p, "shop_name"));
			o.put("shop_ids", s(p, "shop_id"));
			JSONArray detail = new JSONArray();
			String[] codes = s(p, "r3_code").split(","), names = s(p, "customer_name").split(",");
			for (int i = 0; i < codes.length; i++)
				if (!codes[i].isEmpty()) detail.add(new JSONObject(true).fluentPut("r3_code", codes[i]).fluentPut("customer_name", i < names.length ? names[i] : ""));
			o.put("detail", detail);
			rows.add(o);
		}
		return page(rows, r, 20);
	}
}
