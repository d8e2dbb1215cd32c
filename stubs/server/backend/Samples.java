// Part of the replacement back-end server (stubs/server): stands in for the company back-end, which can't be had.
// Sample machines placed in stores by serial number (/m/MKonkaSnPosition.do) and their stock-takes (/m/MKonkaCheckPlan.do).
// A serial's model comes from its prefix (seed "sn_skus").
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

final class Samples {
	static void register() {
		Server.route("MKonkaSnPosition.do", Samples::positions);
		Server.route("MKonkaCheckPlan.do", Samples::checks);
	}

	static JSONArray indexed(String key) {
		JSONArray out = new JSONArray(), all = Store.db.list(key);
		for (int i = 0; i < all.size(); i++) out.add(new JSONObject(true).fluentPut("index", i).fluentPut("name", all.getString(i)));
		return out;
	}

	/** The model {sku, sku_desc} a serial number stands for, or null. */
	static JSONObject sku(String sn) {
		JSONArray all = Store.db.list("sn_skus");
		for (int i = 0; i < all.size(); i++) if (sn != null && sn.length() >= 12 && sn.startsWith(all.getJSONObject(i).getString("prefix"))) return all.getJSONObject(i);
		return null;
	}

	/** The sample placed under a serial number, or null. */
	static JSONObject placed(String sn) {
		for (JSONObject p : table("sn_positions")) if (sn != null && sn.equals(s(p, "sn")) && "IN".equals(s(p, "modify_type"))) return p;
		return null;
	}

	static List<JSONObject> inStore(String r3) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject p : table("sn_positions")) if (s(p, "store_r3").equals(r3) && "IN".equals(s(p, "modify_type"))) out.add(p);
		return out;
	}

	static boolean myStore(Store.User u, String r3) {
		for (JSONObject st : Visits.stores(u)) if (s(st, "r3_code").equals(r3)) return true;
		return false;
	}

	static JSONObject ret(int ret, String msg) {
		return new JSONObject(true).fluentPut("ret", ret).fluentPut("msg", msg);
	}

	static Object positions(Req r) {
		String m = r.method();
		if ("getType".equals(m)) return new JSONObject().fluentPut("type", indexed("sample_types"));
		if ("getModifyReason".equals(m)) return new JSONObject().fluentPut("modify_reason", indexed("sample_out_reasons"));
		Store.User u = r.user();
		if (u == null) return "getYJCount".equals(m) || "getSKUBySn".equals(m) ? "" : new JSONObject();
		String sn = r.p("sn", "").trim();
		if ("checkSn".equals(m)) {
			JSONObject k = sku(sn);
			if (k == null) return ret(0, "串码不存在").fluentPut("ret", "0");
			if (placed(sn) != null) return ret(0, "该样机已上样").fluentPut("ret", "0");
			return new JSONObject(true).fluentPut("ret", "1").fluentPut("msg", "").fluentPut("sku", s(k, "sku")).fluentPut("sku_desc", s(k, "sku_desc"));
		}
		if ("save".equals(m)) {
			String r3 = r.p("store_r3", "");
			if (!myStore(u, r3)) return ret(0, "没有该门店的权限");
			if ("OUT".equals(r.p("modify_type"))) {
				JSONObject p = placed(sn);
				if (p == null || !r3.equals(s(p, "store_r3"))) return ret(0, "该门店没有此样机");
				synchronized (p) {
					p.put("modify_type", "OUT");
					p.put("modify_reason", r.p("modify_reason", ""));
					p.put("out_remark", r.p("remark", ""));
					p.put("out_date", Core.now());
					p.put("out_user_id", u.id);
				}
				return ret(1, "下架成功");
			}
			JSONObject k = sku(sn);
			if (k == null) return ret(0, "串码不存在");
			if (placed(sn) != null) return ret(0, "该样机已上样");
			if (r.files().size() < 2) return ret(0, "请至少上传两张照片");
			JSONObject p = params(r, "sn", "store_r3", "type", "person_liable", "put_on_price", "remark");
			p.put("sku", s(k, "sku"));
			p.put("sku_desc", s(k, "sku_desc"));
			p.put("modify_type", "IN");
			p.put("user_id", u.id);
			p.put("add_date", Core.now());
			p.put("photos", new JSONArray(new ArrayList<Object>(r.files().values())));
			save("sn_positions", "id", p);
			return ret(1, "上样成功");
		}
		if ("list".equals(m)) {
			Map<String, JSONObject> by = new LinkedHashMap<String, JSONObject>();
			JSONArray types = Store.db.list("sample_types");
			String r3 = r.p("store_r3", "");
			if (myStore(u, r3)) for (JSONObject p : inStore(r3)) {
				int t = (int) num(s(p, "type"));
				String typeName = t >= 0 && t < types.size() ? types.getString(t) : s(p, "type");
				JSONObject g = by.get(s(p, "sku") + "\t" + typeName);
				if (g == null) by.put(s(p, "sku") + "\t" + typeName, g = new JSONObject(true).fluentPut("sku", s(p, "sku")).fluentPut("count", "0")
						.fluentPut("type", typeName).fluentPut("person_liable", ""));
				g.put("count", String.valueOf((int) num(s(g, "count")) + 1));
				Set<String> people = new LinkedHashSet<String>();
				for (String x : s(g, "person_liable").split(",")) if (!x.isEmpty()) people.add(x);
				if (!s(p, "person_liable").isEmpty()) people.add(s(p, "person_liable"));
				g.put("person_liable", String.join(",", people));
			}
			return new JSONObject().fluentPut("konkaSnPositionList", new ArrayList<Object>(by.values()));
		}
		if ("getYJCount".equals(m)) {
			String r3 = r.p("r3Code", "");
			if (empty(r3)) for (JSONObject st : Visits.stores(u)) if (s(st, "name").equals(r.p("storeName"))) r3 = s(st, "r3_code");
			return myStore(u, r3) ? String.valueOf(inStore(r3).size()) : "0";
		}
		if ("getSKUBySn".equals(m)) {
			if ("Y".equals(r.p("byhand")) && ("20".equals(u.mobile_user_type) || "30".equals(u.mobile_user_type))) return "400";
			JSONObject p = placed(sn), k = sku(sn);
			return p != null ? s(p, "sku") : k != null ? s(k, "sku") : "500";
		}
		return new JSONObject();
	}

	// ---- stock-take: the serials scanned in a store against the samples placed there ----

	static Object checks(Req r) {
		String m = r.method();
		if ("check".equals(m)) { // the app sends no credentials: it closes the stock-take it has just saved
			JSONObject c = find("checks", "check_id", r.p("check_id"));
			if (c == null || !s(c, "store_r3").equals(r.p("store_r3"))) return ret(0, "没有该盘点");
			synchronized (c) {
				c.put("state", "1");
			}
			return ret(1, "");
		}
		Store.User u = r.user();
		if (u == null) return new JSONObject();
		if ("save".equals(m)) {
			String r3 = r.p("store_r3", "");
			if (!myStore(u, r3)) return ret(0, "没有该门店的权限");
			Set<String> sns = new LinkedHashSet<String>();
			for (String x : r.p("sns", "").split(",")) if (!x.trim().isEmpty()) sns.add(x.trim());
			if (sns.isEmpty()) return ret(0, "请先扫描样机条码");
			JSONObject c = new JSONObject(true).fluentPut("store_r3", r3).fluentPut("sns", String.join(",", sns)).fluentPut("user_id", u.id)
					.fluentPut("add_date", System.currentTimeMillis()).fluentPut("state", "0");
			String id = save("checks", "check_id", c);
			return ret(1, "").fluentPut("check_id", id).fluentPut("store_r3", r3);
		}
		// getList: the newest stock-take of the store in the period, diffed with the samples placed there
		String r3 = r.p("storeR3", "");
		JSONArray rows = new JSONArray();
		JSONObject last = null;
		if (myStore(u, r3)) for (JSONObject c : newest(table("checks"), "check_id")) {
			String d = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(c.getLongValue("add_date")));
			if (r3.equals(s(c, "store_r3")) && between(d, r.p("startTime"), r.p("endTime"))) {
				last = c;
				break;
			}
		}
		if (last != null) {
			long at = last.getLongValue("add_date");
			Set<String> scanned = new LinkedHashSet<String>(java.util.Arrays.asList(s(last, "sns").split(",")));
			boolean diffOnly = "-2".equals(r.p("ifChecked"));
			for (JSONObject p : inStore(r3)) {
				boolean both = scanned.remove(s(p, "sn"));
				if (!both || !diffOnly) rows.add(new JSONObject(true).fluentPut("add_date", at).fluentPut("check_type", both ? "0" : "-1").fluentPut("sn", s(p, "sn")));
			}
			for (String x : scanned) rows.add(new JSONObject(true).fluentPut("add_date", at).fluentPut("check_type", "1").fluentPut("sn", x));
		}
		return new JSONObject().fluentPut("konkaCheckSnPositionPaginatedList", rows);
	}
}
