// Part of the replacement back-end server (stubs/server): stands in for the company back-end, which can't be had.
package backend;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** All server state, in memory, seeded from stubs/server/seed.json. */
public class Store {
	public static final Store db = new Store();

	public static class User {
		public String id, name, password, real_name, dept_id, link_phone, link_tel, mobile_user_type;
	}

	public List<User> users = new ArrayList<User>();
	public JSONObject seed;
	/** Records the app saves, by kind (e.g. "bill", "attachment"); each record is a JSONObject. */
	public final Map<String, List<JSONObject>> tables = new LinkedHashMap<String, List<JSONObject>>();
	private long lastId = 1000;

	Store() {
		seed = JSON.parseObject(readSeed());
		if (seed == null) seed = new JSONObject();
		JSONArray us = seed.getJSONArray("users");
		if (us != null) for (int i = 0; i < us.size(); i++) users.add(us.getJSONObject(i).toJavaObject(User.class));
	}

	private static String readSeed() {
		try {
			String p = System.getProperty("backend.seed");
			File f = p != null ? new File(p) : new File("stubs/server/seed.json");
			if (f.isFile()) return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
			InputStream in = Store.class.getResourceAsStream("/seed.json");
			if (in != null) try (InputStream i = in) { return new String(i.readAllBytes(), StandardCharsets.UTF_8); }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "{}";
	}

	public synchronized String nextId() {
		return String.valueOf(++lastId);
	}

	/** The records of one kind (created empty on first use); synchronize on the list when changing it. */
	public synchronized List<JSONObject> table(String kind) {
		List<JSONObject> t = tables.get(kind);
		if (t == null) tables.put(kind, t = new ArrayList<JSONObject>());
		return t;
	}

	/** A seed list (empty if the seed has none). */
	public JSONArray list(String key) {
		JSONArray a = seed.getJSONArray(key);
		return a == null ? new JSONArray() : a;
	}

	private final Map<String, Set<String>> oldPasswords = new java.util.HashMap<String, Set<String>>();

	/** Changes a user's password; the old one stays accepted for the running app (it keeps sending it until re-login). */
	public synchronized void setPassword(User u, String pass) {
		Set<String> old = oldPasswords.get(u.id);
		if (old == null) oldPasswords.put(u.id, old = new java.util.HashSet<String>());
		old.add(u.password);
		u.password = pass;
	}

	synchronized boolean oldPassword(User u, String pass) {
		Set<String> old = oldPasswords.get(u.id);
		return old != null && pass != null && old.contains(pass);
	}

	public User userById(String id) {
		for (User u : users) if (u.id.equals(id)) return u;
		return null;
	}

	public User userByName(String name) {
		for (User u : users) if (u.name.equalsIgnoreCase(name)) return u;
		return null;
	}
}
