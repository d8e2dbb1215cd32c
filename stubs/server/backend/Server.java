// The replacement back-end server (stubs/server): stands in for the company back-end, which can't be had.
// A small NanoHTTPD program: routes each call by the last segment of its path to a Handler; state lives in Store.
package backend;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

public class Server extends fi.iki.elonen.NanoHTTPD {
	public static final int PORT = Integer.getInteger("backend.port", 18080);
	/** Where uploaded (and generated) files are kept; served back by GET under their relative path. */
	public static final File UPLOAD_DIR = new File(System.getProperty("backend.uploads",
			new File(System.getProperty("java.io.tmpdir"), "backend-uploads-" + PORT).getPath()));
	private static final Map<String, Handler> routes = new HashMap<String, Handler>();
	private static Server running;

	static {
		Core.register();
		Business.register();
	}

	public Server() {
		super("127.0.0.1", PORT);
	}

	public static void route(String name, Handler h) {
		synchronized (routes) {
			routes.put(name, h);
		}
	}

	public static synchronized void ensureRunning() {
		if (running != null) return;
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress("127.0.0.1", PORT), 300);
			return; // something already listens
		} catch (Exception notListening) {
		}
		try {
			Server srv = new Server();
			srv.start(SOCKET_READ_TIMEOUT, true);
			running = srv;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void main(String[] a) throws Exception {
		ensureRunning();
		System.out.println("backend listening on http://127.0.0.1:" + PORT + "/");
		Thread.currentThread().join();
	}

	@Override
	public Response serve(IHTTPSession session) {
		try {
			Map<String, String> tmp = new HashMap<String, String>();
			String ct = session.getHeaders().get("content-type");
			if (ct != null && !ct.toLowerCase().contains("charset")) session.getHeaders().put("content-type", ct + "; charset=UTF-8");
			String query = session.getQueryParameterString(); // parseBody replaces it with the form body
			if (session.getMethod() == Method.POST || session.getMethod() == Method.PUT) session.parseBody(tmp);
			Req r = new Req(session, query, tmp);
			String p = r.path.endsWith("/") && r.path.length() > 1 ? r.path.substring(0, r.path.length() - 1) : r.path;
			String name = p.substring(p.lastIndexOf('/') + 1);
			Handler h;
			synchronized (routes) {
				h = routes.get(name);
			}
			if (h == null) {
				File f = Core.file(r.path);
				if (f != null) return newFixedLengthResponse(Response.Status.OK, mime(f.getName()), new FileInputStream(f), f.length());
				return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found: " + r.path);
			}
			Object out = h.handle(r);
			if (out == null) return newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, "");
			if (out instanceof String) {
				String s = (String) out;
				return text(s, s.startsWith("<") ? "text/html; charset=UTF-8" : "text/plain; charset=UTF-8");
			}
			return text(JSON.toJSONString(out, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect), "application/json; charset=UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e));
		}
	}

	private static Response text(String s, String mime) {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		return newFixedLengthResponse(Response.Status.OK, mime, new java.io.ByteArrayInputStream(b), b.length);
	}

	private static String mime(String name) {
		String n = name.toLowerCase();
		if (n.endsWith(".png")) return "image/png";
		if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
		if (n.endsWith(".html") || n.endsWith(".htm")) return "text/html; charset=UTF-8";
		return "application/octet-stream";
	}
}
