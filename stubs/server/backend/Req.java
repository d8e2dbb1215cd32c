// Part of the replacement back-end server (stubs/server): stands in for the company back-end, which can't be had.
package backend;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.bravivan.util.DESPlus;

import fi.iki.elonen.NanoHTTPD.IHTTPSession;

/** One request: its path, its form/multipart/query parameters and its uploaded files. */
public class Req {
	public String path;
	final IHTTPSession session;
	private final Map<String, List<String>> params;
	private final Map<String, String> query = new HashMap<String, String>();
	private final Map<String, String> files = new LinkedHashMap<String, String>();

	Req(IHTTPSession s, String q, Map<String, String> tmpFiles) throws Exception {
		session = s;
		path = s.getUri().replaceAll("/{2,}", "/");
		params = s.getParameters();
		if (q != null) {
			for (String kv : q.split("&")) {
				int i = kv.indexOf('=');
				String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
				if (!query.containsKey(k)) query.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		}
		for (Map.Entry<String, String> e : tmpFiles.entrySet()) {
			if ("postData".equals(e.getKey())) continue;
			String name = p(e.getKey());
			String ext = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg";
			String rel = "upload/" + Store.db.nextId() + ext;
			File to = new File(Server.UPLOAD_DIR, rel);
			to.getParentFile().mkdirs();
			Files.copy(new File(e.getValue()).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
			files.put(e.getKey(), rel);
		}
	}

	/** The 'method' parameter; the query string's value wins over the body's. */
	public String method() {
		String m = query.get("method");
		return m != null ? m : p("method");
	}

	public String p(String name) {
		List<String> v = params.get(name);
		return v == null || v.isEmpty() ? null : v.get(0);
	}

	public String p(String name, String def) {
		String v = p(name);
		return v == null || v.length() == 0 ? def : v;
	}

	/** All values of a repeated parameter. */
	public List<String> all(String name) {
		List<String> v = params.get(name);
		return v == null ? new java.util.ArrayList<String>() : v;
	}

	public Map<String, String> files() {
		return files;
	}

	/** The requesting user: by username/userpass (DES tokens or plain; 'password' at login) or by user_id. */
	public Store.User user() {
		String name = p("username"), pass = p("userpass", p("password"));
		if (name != null && name.length() > 0) {
			Store.User u = Store.db.userByName(name);
			if (u == null) u = Store.db.userByName(decrypt(name));
			if (u != null && passes(u, pass)) return u;
		}
		Store.User u = Store.db.userById(p("user_id", ""));
		return u != null && (pass == null || passes(u, pass)) ? u : null;
	}

	/** Whether pass (plain or DES) is the user's password, or one the running app may still send after a change. */
	private static boolean passes(Store.User u, String pass) {
		String plain = decrypt(pass);
		return pass != null && (u.password.equals(pass) || u.password.equals(plain) || Store.db.oldPassword(u, pass)
				|| Store.db.oldPassword(u, plain));
	}

	static String decrypt(String s) {
		try {
			return new DESPlus().decrypt(s);
		} catch (Exception e) {
			return null;
		}
	}
}
