/*
 * Builds a relative sign-in URL that carries the current user's URL-encoded name and password. The
 * return URL is the given base plus feedurl. If encoding fails, the method returns an empty
 * string.
 */
package com.bravivan.konkamobilev2.services;

import com.bravivan.konkamobilev2.activity.selfLocation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FeedBackServices {
	static String Loginurl = "/slogin.do";// 登录地址
	public static String feedurl = "/manager/admin/TerminalFeedbackForSelf.do?method=listonmobile";

	public static String getFEEDURL(String url) {
		selfLocation app = selfLocation.getInstance();
		String accessurl = "";
		try {
			accessurl = Loginurl + "?__username=" +

			URLEncoder.encode(app.user, "UTF-8") + "&__userpass="
					+ URLEncoder.encode(String.valueOf(app.pwd), "UTF-8")
					+ "&__return_url=" + URLEncoder.encode(url + feedurl);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return accessurl;
	}
}
