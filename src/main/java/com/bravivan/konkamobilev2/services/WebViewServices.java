/*
 * Builds URL-encoded query strings from the login name, user id and password held in static fields
 * of selfLocation. The two methods differ only in their key names and in how they treat an empty
 * method name.
 */
package com.bravivan.konkamobilev2.services;

import com.bravivan.konkamobilev2.activity.selfLocation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WebViewServices {
	/**
	 * Each part is added only when its field is non-null, so with a null user the string starts
	 * with "&user_id="; the method name is appended without encoding.
	 */
	public static String getPostUserInfo1(String method_name) {
		selfLocation.getInstance();
		String url = "";
		try {
			if (selfLocation.user != null) {
				byte[] bytes_name = selfLocation.user.getBytes("UTF-8");
				String tname = URLEncoder.encode(new String(bytes_name, "UTF-8"), "UTF-8");
				url += "user_name=" + tname;
			}

			if (selfLocation.user_id != null) {
				url += "&user_id=" + URLEncoder.encode(selfLocation.user_id, "UTF-8");
			}
			if (selfLocation.pwd != null) {
				url += "&password=" + URLEncoder.encode(selfLocation.pwd, "UTF-8");
				url += "&userpass=" + URLEncoder.encode(selfLocation.pwd, "UTF-8");
			}
			if (method_name != null) {
				url += "&method=" + method_name;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}

	public static String getPostUserInfo(String method_name) {
		String url = "";
		selfLocation.getInstance();
		try {
			if (selfLocation.user != null) {
				byte[] bytes_name = selfLocation.user.getBytes("UTF-8");
				String tname = URLEncoder.encode(new String(bytes_name, "UTF-8"), "UTF-8");
				// The name goes under both username and __username, and the password under both
				// userpass and __password.
				url += "username=" + tname;
				url += "&__username=" + tname;
			}

			if (selfLocation.user_id != null) {
				url += "&user_id=" + URLEncoder.encode(selfLocation.user_id, "UTF-8");
			}
			if (selfLocation.pwd != null) {
				url += "&userpass=" + URLEncoder.encode(selfLocation.pwd, "UTF-8");
				url += "&__password=" + URLEncoder.encode(selfLocation.pwd, "UTF-8");
			}
			// Unlike getPostUserInfo1, this method also leaves out an empty method name, not just
			// a null one.
			if (method_name != null && !"".equals(method_name)) {
				url += "&method=" + method_name;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}
}
