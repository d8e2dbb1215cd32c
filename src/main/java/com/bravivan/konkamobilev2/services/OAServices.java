/*
 * Static helpers that return relative paths of OA file pages and reinterpret a string's bytes.
 * Each URL getter logs a path with the current user's name from selfLocation, then returns only
 * the bare path, without that query.
 */
package com.bravivan.konkamobilev2.services;

import com.bravivan.konkamobilev2.activity.selfLocation;
import com.bravivan.util.KonkaLog;

import java.io.UnsupportedEncodingException;

public class OAServices {
	public static String oaFilePath = "/OaFiles.do";
	public static String oaXFFilePath = "/OaFileSearch.do";

	public static String getOAFileURL() {
		selfLocation app = selfLocation.getInstance();
		
		// The username query appears only in the log line, not in the returned value.
		String  accessurl = oaFilePath +"?username=" + app.user;
		
		KonkaLog.i(accessurl);
		return oaFilePath;
	}
	public static String getOAXFFileURL() {
		selfLocation app = selfLocation.getInstance();
		
		String  accessurl = oaFilePath +"?username=" + app.user;
		
		KonkaLog.i(accessurl);
		return oaXFFilePath;
	}
	public static String getOAWJCXFileURL() {
		selfLocation app = selfLocation.getInstance();
		
		String  accessurl = oaFilePath +"?username=" + app.user;
		
		KonkaLog.i(accessurl);
		return oaXFFilePath;
	}
	
	/**
	 * Encodes the string with the platform default charset and decodes those bytes as ISO-8859-1,
	 * so each byte becomes one char. If the default is UTF-8, a character that takes three bytes
	 * becomes three chars. On an encoding exception the input is returned unchanged.
	 */
	public static String  ToUTF8(String str)
	{
		String strresult = str;
		try {
			// 用默认字符编码解码字符串。
			  byte[] bs = str.getBytes();
			  strresult = new String(bs, "ISO-8859-1"); 
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		
		return strresult;
	}
}
