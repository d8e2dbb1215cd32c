// Part of the replacement back-end server (stubs/server): stands in for the company back-end, which can't be had.
// Read-only analysis computed from what the server holds: wholesale (R3) orders of the seed ("r3_orders", with the
// departments' targets "dept_targets") and the retail sales the app reports (MobileSubmit.do DoSubmit01).
// Calls: JcfxReportXsqs.do, KonkaR3ShopInterface.do, KonkaR3MarginInterface.do, KonkaR3OrSellReportInterface.do,
// KonkaMobileSailDataJson.do, KonkaSellRankInterface.do, KonkaR3RankInterface.do.
package backend;

import static backend.Business.*;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class Analysis {
	static void register() {
		Server.route("JcfxReportXsqs.do", Analysis::trend);
		Server.route("KonkaR3ShopInterface.do", r -> {
			Store.User u = user(r);
			JSONArray out = new JSONArray();
			if (u == null) return out;
			for (JSONObject c : Visits.customers(u, null)) {
				JSONObject o = customer(c);
				if (like(s(o, "ywy_name"), r.p("ywy_user_name")) && like(s(o, "r3_code"), r.p("r3_code")) && like(s(o, "c_name"), r.p("customer_name"))) out.add(o);
			}
			return out;
		});
		Server.route("KonkaR3MarginInterface.do", Analysis::margin);
		Server.route("KonkaR3OrSellReportInterface.do", Analysis::buySell);
		Server.route("KonkaMobileSailDataJson.do", Analysis::retail);
		Server.route("KonkaSellRankInterface.do", Analysis::rank);
		Server.route("KonkaR3RankInterface.do", Analysis::targets);
	}

	/** The requesting user, also by user_name (the rankings send it instead of username). */
	static Store.User user(Req r) {
		Store.User u = r.user();
		String name = r.p("user_name"), pass = r.p("password", r.p("userpass"));
		if (u != null || empty(name) || pass == null) return u;
		u = Store.db.userByName(name);
		if (u == null && Req.decrypt(name) != null) u = Store.db.userByName(Req.decrypt(name));
		return u != null && (u.password.equals(pass) || u.password.equals(Req.decrypt(pass))) ? u : null;
	}

	/** The retail sales the app has reported (MobileSubmit.do DoSubmit01), as {id,user_id,store_id,model_id,sales_count,single_price,sales_price,sale_date}. */
	static List<JSONObject> sales() {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject s : table("sale")) {
			JSONObject o = new JSONObject();
			for (String k : new String[] {"id", "user_id", "store_id", "model_id", "sale_date"}) o.put(k, s(s, k));
			double n = num(s(s, "num")), total = num(s(s, "all_price"));
			o.put("sales_count", s(s, "num"));
			o.put("single_price", fmt(n > 0 ? total / n : num(s(s, "single_price"))));
			o.put("sales_price", fmt(total));
			out.add(o);
		}
		return out;
	}

	/** Retail sales in a user's scope, between two dates. */
	static List<JSONObject> sales(Store.User u, String begin, String end) {
		Set<String> ids = scope(u);
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject s : sales()) if ((u == null || ids.contains(s(s, "user_id"))) && between(s(s, "sale_date"), begin, end)) out.add(s);
		return out;
	}

	/** Wholesale orders of the customers a user works with (all when u is null), between two dates. */
	static List<JSONObject> orders(Store.User u, String begin, String end) {
		Set<String> codes = u == null ? null : codes(u);
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : table("r3_orders")) if ((codes == null || codes.contains(s(o, "r3_code"))) && between(s(o, "date"), begin, end)) out.add(o);
		return out;
	}

	static String modelName(String id) {
		return s(seedRow("models", "id", id), "name");
	}

	static JSONObject customer(JSONObject c) {
		JSONObject o = new JSONObject(true);
		o.put("c_name", s(c, "customer_name"));
		o.put("r3_name", s(c, "customer_name"));
		o.put("r3_code", s(c, "customer_code"));
		o.put("dept_name", deptName(s(c, "dept_id")));
		o.put("ywy_name", realName(s(c, "ywy_user_id")));
		for (String k : new String[] {"link_man_name", "link_man_tel", "link_man_mobile", "link_man_addr", "link_man_post", "host_name"}) o.put(k, s(c, k));
		return o;
	}

	static String monthEnd(int y, int m) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(y, m - 1, 1);
		return String.format("%d-%02d-%02d", y, m, c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	// ---- the year by month / week, a month by day; the call carries no user, so the figures are company-wide ----

	static Object trend(Req r) {
		String m = r.method(), unit = "getOPtionWeek".equals(m) ? "week" : "getOPtionDay".equals(m) ? "day" : "month";
		int y = (int) num(r.p("year", String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
		int mo = (int) num(r.p("month", "1"));
		List<String> labels = new ArrayList<String>(), begins = new ArrayList<String>(), ends = new ArrayList<String>();
		Calendar c = Calendar.getInstance();
		c.clear();
		if ("month".equals(unit)) for (int i = 1; i <= 12; i++) {
			labels.add(i + "月");
			begins.add(String.format("%d-%02d-01", y, i));
			ends.add(monthEnd(y, i));
		}
		else if ("day".equals(unit)) for (int i = 1; i <= Integer.parseInt(monthEnd(y, mo).substring(8)); i++) {
			labels.add(String.format("%d-%d-%d号", y, mo, i));
			begins.add(String.format("%d-%02d-%02d", y, mo, i));
			ends.add(begins.get(i - 1));
		}
		else {
			c.set(y, 0, 1);
			for (int w = 1; w <= 52; w++) { // the app's week chart has 52 points: the last week runs to Dec 31
				labels.add("第" + w + "周");
				begins.add(String.format("%tF", c));
				c.add(Calendar.DAY_OF_MONTH, 6);
				ends.add(w < 52 ? String.format("%tF", c) : y + "-12-31");
				c.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
		JSONArray[] series = {new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray()};
		for (int i = 0; i < labels.size(); i++) {
			double money = 0, back = 0, retail = 0, count = 0;
			for (JSONObject o : orders(null, begins.get(i), ends.get(i))) {
				money += num(s(o, "money"));
				back += num(s(o, "back_money"));
			}
			for (JSONObject s : sales(null, begins.get(i), ends.get(i))) {
				retail += num(s(s, "sales_price"));
				count += num(s(s, "sales_count"));
			}
			series[0].add(JSON.parse(fmt(money)));
			series[1].add(JSON.parse(fmt(back)));
			series[2].add(JSON.parse(fmt(retail)));
			series[3].add(JSON.parse(fmt(count)));
		}
		// The app shows the part after "-" of the title under its own year heading.
		String title = "month".equals(unit) ? y + "年-销售趋势" : "day".equals(unit) ? y + "年" + mo + "月-销售趋势" : y + "年-周销售趋势";
		JSONObject chart = new JSONObject(true);
		chart.put("title", new JSONObject().fluentPut("text", title).fluentPut("subtext", "单位：元/台"));
		chart.put("legend", new JSONObject().fluentPut("data", JSON.parseArray("[\"出货额\",\"回款额\",\"零售额\",\"零售量\"]")));
		chart.put("xAxis", new JSONArray().fluentAdd(new JSONObject().fluentPut("data", labels)));
		JSONArray ss = new JSONArray();
		for (JSONArray a : series) ss.add(new JSONObject().fluentPut("data", a));
		chart.put("series", ss);
		return new JSONObject().fluentPut("main_" + unit, JSON.toJSONString(chart)).fluentPut("title_" + unit, title);
	}

	// ---- per customer and category, a month against the same month a year before ----

	static Object margin(Req r) {
		Store.User u = user(r);
		JSONObject res = new JSONObject().fluentPut("list", new JSONArray());
		if (u == null) return res;
		int y = (int) num(r.p("year")), m = (int) num(r.p("month"));
		if (y == 0 || m == 0) return res;
		Map<String, double[]> now = sums(orders(u, y + "-" + m + "-1", monthEnd(y, m))), before = sums(orders(u, (y - 1) + "-" + m + "-1", monthEnd(y - 1, m)));
		for (Map.Entry<String, double[]> e : now.entrySet()) {
			String[] k = e.getKey().split("\t");
			JSONObject c = find("customers", "customer_code", k[0]);
			if (!like(s(c, "customer_name"), r.p("customer_name")) || !like(realName(s(c, "ywy_user_id")), r.p("ywy_user_name"))) continue;
			double[] a = e.getValue(), b = before.containsKey(e.getKey()) ? before.get(e.getKey()) : new double[3];
			res.getJSONArray("list").add(new JSONObject(true).fluentPut("category_name", k[1]).fluentPut("customer_name", s(c, "customer_name"))
					.fluentPut("pd_count", fmt(a[0])).fluentPut("pd_total_money", fmt(a[1])).fluentPut("pj_ml_money", fmt(a[0] == 0 ? 0 : (a[1] - a[2]) / a[0]))
					.fluentPut("pj_unitprice", fmt(a[0] == 0 ? 0 : a[1] / a[0])).fluentPut("r3_code", k[0])
					.fluentPut("tb_ml_money", fmt(b[0] == 0 ? 0 : (b[1] - b[2]) / b[0])).fluentPut("tb_pd_count", fmt(b[0]))
					.fluentPut("tb_unitprice", fmt(b[0] == 0 ? 0 : b[1] / b[0])));
		}
		return res;
	}

	/** {count, money, cost} per "r3_code\tcategory". */
	private static Map<String, double[]> sums(List<JSONObject> orders) {
		Map<String, double[]> out = new LinkedHashMap<String, double[]>();
		for (JSONObject o : orders) {
			String k = s(o, "r3_code") + "\t" + s(o, "category_name");
			if (!out.containsKey(k)) out.put(k, new double[3]);
			out.get(k)[0] += num(s(o, "num"));
			out.get(k)[1] += num(s(o, "money"));
			out.get(k)[2] += num(s(o, "cost"));
		}
		return out;
	}

	// ---- per customer, what it bought from us and sold in its stores in the period ----

	static Object buySell(Req r) {
		Store.User u = user(r);
		JSONObject res = new JSONObject().fluentPut("list", new JSONArray());
		if (u == null) return res;
		String b = r.p("begin_date"), e = r.p("end_date");
		String monthStart = day(empty(e) ? Core.now() : e).substring(0, 8) + "01";
		for (JSONObject c : Visits.customers(u, null)) {
			String code = s(c, "customer_code");
			if (!like(code, r.p("r3_code")) || !like(realName(s(c, "ywy_user_id")), r.p("ywy_name"))) continue;
			double bn = 0, bm = 0, back = 0, sn = 0, sm = 0;
			for (JSONObject o : orders(u, b, e)) if (code.equals(s(o, "r3_code"))) {
				bn += num(s(o, "num"));
				bm += num(s(o, "money"));
			}
			for (JSONObject o : orders(u, monthStart, e)) if (code.equals(s(o, "r3_code"))) back += num(s(o, "back_money"));
			for (JSONObject s : sales(null, b, e)) if (code.equals(s(seedRow("stores", "id", s(s, "store_id")), "r3_code"))) {
				sn += num(s(s, "sales_count"));
				sm += num(s(s, "sales_price"));
			}
			res.getJSONArray("list").add(new JSONObject(true).fluentPut("add_day", day(e)).fluentPut("r3_code", code).fluentPut("r3_name", s(c, "customer_name"))
					.fluentPut("total_counts_of_sale", fmt(sn)).fluentPut("total_money_of_sale", fmt(sm)).fluentPut("total_counts_of_buy", fmt(bn))
					.fluentPut("total_money_of_buy", fmt(bm)).fluentPut("cur_month_real_backmoney", fmt(back)).fluentPut("credit", s(c, "credit"))
					.fluentPut("xdxe", s(c, "xdxe")));
		}
		return res;
	}

	// ---- retail detail (sail_price is the amount of the report: the app sums it as 销售金额) ----

	static Object retail(Req r) {
		Store.User u = user(r);
		JSONArray out = new JSONArray();
		if (u == null) return out;
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject s : newest(sales(u, r.p("startime"), r.p("endtime")), "id")) {
			JSONObject st = seedRow("stores", "id", s(s, "store_id"));
			if (!empty(r.p("store_id")) && !r.p("store_id").equals(s(s, "store_id")) || !empty(r.p("model_id")) && !r.p("model_id").equals(s(s, "model_id"))
					|| !like(s(st, "name"), r.p("store_name_like"))) continue;
			rows.add(new JSONObject(true).fluentPut("md_name", modelName(s(s, "model_id"))).fluentPut("store_id", s(s, "store_id"))
					.fluentPut("sail_price", s(s, "sales_price")).fluentPut("sail_num", s(s, "sales_count")).fluentPut("report_date", day(s(s, "sale_date")))
					.fluentPut("store_name", s(st, "name")));
		}
		return page(rows, r, 20);
	}

	// ---- best-selling models ----

	static Object rank(Req r) {
		Store.User u = user(r);
		JSONObject res = new JSONObject().fluentPut("list", new JSONArray());
		if (u == null) return res;
		Map<String, double[]> by = new LinkedHashMap<String, double[]>();
		String dept = r.p("dept_id");
		for (JSONObject s : sales(u, r.p("sell_date_start"), r.p("sell_date_end"))) {
			Store.User seller = Store.db.userById(s(s, "user_id")); // a department's sales: of its users and those of the offices below it
			if (!empty(dept) && (seller == null || !dept.equals(seller.dept_id) && !dept.equals(parentDept(seller.dept_id)))) continue;
			String k = modelName(s(s, "model_id"));
			if (!by.containsKey(k)) by.put(k, new double[2]);
			by.get(k)[0] += num(s(s, "sales_price"));
			by.get(k)[1] += num(s(s, "sales_count"));
		}
		final int i = "2".equals(r.p("tj_type")) ? 1 : 0;
		List<Map.Entry<String, double[]>> es = new ArrayList<Map.Entry<String, double[]>>(by.entrySet());
		es.sort((a, b) -> Double.compare(b.getValue()[i], a.getValue()[i]));
		for (Map.Entry<String, double[]> e : es)
			res.getJSONArray("list").add(new JSONObject(true).fluentPut("model_name", e.getKey()).fluentPut("all_price", fmt(e.getValue()[0]))
					.fluentPut("all_num", fmt(e.getValue()[1])).fluentPut("price", fmt(e.getValue()[1] == 0 ? 0 : e.getValue()[0] / e.getValue()[1])));
		return res;
	}

	// ---- target completion by branch (Fgs) or by office within a department (Jb) ----

	static Object targets(Req r) {
		Store.User u = user(r);
		if (u == null) return new JSONObject().fluentPut("list", new JSONArray());
		boolean jb = "getKonkaR3OrderRankToJsonForJb".equals(r.method());
		int y = (int) num(r.p("year")), m1 = Math.max(1, (int) num(r.p("month_start", "1"))), m2 = Math.min(12, (int) num(r.p("month_end", "12")));
		String dept = r.p("dept_id", u.dept_id), top = empty(parentDept(dept)) ? dept : parentDept(dept);
		Map<String, double[]> by = new LinkedHashMap<String, double[]>(); // dept -> {num, money, target}
		JSONArray depts = Store.db.list("depts");
		for (int i = 0; i < depts.size(); i++) {
			String id = depts.getJSONObject(i).getString("dept_id"), par = parentDept(id);
			if (jb ? top.equals(par) : empty(par)) by.put(id, new double[3]);
		}
		for (JSONObject o : orders(null, y + "-" + m1 + "-1", monthEnd(y, m2))) {
			String d = s(o, "dept_id"), key = jb ? d : empty(parentDept(d)) ? d : parentDept(d);
			if (by.containsKey(key)) {
				by.get(key)[0] += num(s(o, "num"));
				by.get(key)[1] += num(s(o, "money"));
			}
		}
		for (JSONObject t : table("dept_targets")) {
			String d = s(t, "dept_id"), key = jb ? d : empty(parentDept(d)) ? d : parentDept(d);
			int ty = (int) num(s(t, "year")), tm = (int) num(s(t, "month"));
			if (by.containsKey(key) && ty == y && tm >= m1 && tm <= m2 && (jb || empty(parentDept(d)))) by.get(key)[2] += num(s(t, "rw_money"));
		}
		double tn = 0, tp = 0, tr = 0;
		for (double[] v : by.values()) {
			tn += v[0];
			tp += v[1];
			tr += v[2];
		}
		List<Map.Entry<String, double[]>> es = new ArrayList<Map.Entry<String, double[]>>(by.entrySet());
		es.sort((a, b) -> Double.compare(b.getValue()[1], a.getValue()[1]));
		JSONArray list = new JSONArray();
		for (Map.Entry<String, double[]> e : es.subList(0, Math.min(es.size(), (int) num(r.p("show_top", "100"))))) {
			double[] v = e.getValue();
			JSONObject o = new JSONObject(true);
			if (jb) o.put("l4_dept_name", deptName(top));
			else o.put("dept_id", e.getKey());
			o.put("dept_name", deptName(e.getKey()));
			o.put("all_num", fmt(v[0]));
			o.put("all_price", fmt(v[1]));
			o.put(jb ? "jb_ratio" : "fgs_ratio", tp == 0 ? 0 : Math.round(v[1] / tp * 10000) / 100.0);
			o.put("rw_money", fmt(v[2]));
			o.put("sale", fmt(v[2] == 0 ? 0 : Math.round(v[1] / v[2] * 10000) / 100.0));
			list.add(o);
		}
		return new JSONObject(true).fluentPut("list", list).fluentPut("rw_money", fmt(tr)).fluentPut("total_price", fmt(tp)).fluentPut("total_num", fmt(tn))
				.fluentPut("rw_sale", tr == 0 ? 0 : Math.round(tp / tr * 10000) / 100.0);
	}
}
