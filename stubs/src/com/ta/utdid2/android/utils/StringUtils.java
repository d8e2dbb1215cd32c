/* Stand-in for StringUtils of the utdid library (com.ta.utdid2.android.utils), which no registry serves. */
package com.ta.utdid2.android.utils;

public class StringUtils {

	/** True for null or "". */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
