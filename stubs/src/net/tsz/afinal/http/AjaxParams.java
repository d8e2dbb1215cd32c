/*
 * Stand-in for afinal's AjaxParams (net.tsz.afinal.http), which no registry serves.
 * Holds the text fields and the file or stream parts that FinalHttp.post sends.
 */
package net.tsz.afinal.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {

	final Map<String, String> urlParams = new LinkedHashMap<String, String>();
	final Map<String, InputStream> streamParams = new LinkedHashMap<String, InputStream>();
	final Map<String, String> fileNames = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	/** Opens the file now, so a missing file fails here, as the callers expect. */
	public void put(String key, File file) throws FileNotFoundException {
		put(key, new FileInputStream(file), file.getName());
	}

	public void put(String key, InputStream stream) {
		put(key, stream, key);
	}

	private void put(String key, InputStream stream, String fileName) {
		if (key != null && stream != null) {
			streamParams.put(key, stream);
			fileNames.put(key, fileName);
		}
	}

	public Map<String, String> getUrlParams() {
		return urlParams;
	}

	public Map<String, InputStream> getStreamParams() {
		return streamParams;
	}

	public String getFileName(String key) {
		return fileNames.get(key);
	}

	/** The text fields as key=value pairs, then the names of the file parts. */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : urlParams.entrySet()) {
			if (sb.length() > 0) sb.append('&');
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		for (String key : streamParams.keySet()) {
			if (sb.length() > 0) sb.append('&');
			sb.append(key).append("=FILE(").append(fileNames.get(key)).append(')');
		}
		return sb.toString();
	}
}
