/*
 * Stand-in for afinal's FinalHttp (net.tsz.afinal), which no registry serves.
 * post() sends the params as a form (multipart/form-data when it holds files or streams) on a
 * background thread, and reports progress, the answer or the failure on the main thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalHttp {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
	private static final int TIMEOUT = 30000;

	public <T> void post(final String url, final AjaxParams params, final AjaxCallBack<T> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(new Runnable() {
			public void run() {
				try {
					byte[] body;
					String contentType;
					if (params == null || params.getStreamParams().isEmpty()) {
						body = formBody(params);
						contentType = "application/x-www-form-urlencoded; charset=UTF-8";
					} else {
						String boundary = "----afinal" + System.currentTimeMillis();
						body = multipartBody(params, boundary);
						contentType = "multipart/form-data; boundary=" + boundary + "; charset=UTF-8";
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", contentType);
					conn.setFixedLengthStreamingMode(body.length);
					OutputStream out = conn.getOutputStream();
					out.write(body);
					out.close();
					final long total = body.length;
					// onLoading is called only this once, with both counts set to the body size
					// after the whole body is written, whereas afinal reports progress in steps
					// during the transfer.
					main.post(new Runnable() {
						public void run() {
							callBack.onLoading(total, total);
						}
					});
					final int status = conn.getResponseCode();
					InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
					final String text = in == null ? "" : read(in, charset(conn.getContentType()));
					conn.disconnect();
					if (status >= 200 && status < 300) {
						main.post(new Runnable() {
							@SuppressWarnings("unchecked")
							public void run() {
								callBack.onSuccess((T) text);
							}
						});
					} else {
						fail(main, callBack, new IOException("HTTP " + status), status, text);
					}
				} catch (final Exception e) {
					fail(main, callBack, e, 0, String.valueOf(e.getMessage()));
				}
			}
		});
	}

	private static void fail(Handler main, final AjaxCallBack<?> callBack, final Throwable t, final int errorNo,
			final String msg) {
		main.post(new Runnable() {
			public void run() {
				callBack.onFailure(t, errorNo, msg);
			}
		});
	}

	private static byte[] formBody(AjaxParams params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.getUrlParams().entrySet()) {
				if (sb.length() > 0) sb.append('&');
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		}
		return sb.toString().getBytes("UTF-8");
	}

	private static byte[] multipartBody(AjaxParams params, String boundary) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<String, String> e : params.getUrlParams().entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
		}
		for (Map.Entry<String, InputStream> e : params.getStreamParams().entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"; filename=\"" + params.getFileName(e.getKey())
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = e.getValue();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		return out.toByteArray();
	}

	private static String charset(String contentType) {
		if (contentType != null) {
			int i = contentType.toLowerCase().indexOf("charset=");
			if (i >= 0) return contentType.substring(i + 8).replace("\"", "").trim();
		}
		return "UTF-8";
	}

	private static String read(InputStream in, String charset) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString(charset);
	}
}
