/*
 * Text checks for form input. All three ignore surrounding whitespace; null fails both number
 * checks and passes isEmpty.
 */
package com.bravivan.util;

import java.util.regex.Pattern;

/**
 * 数字与空值校验。
 */
public class Validate {
	private static final Pattern NUMERIC = Pattern.compile("-?\\d+");
	/**
	 * Digits are required on both sides of a point, so ".5", "5.", "+5" and "1e3" are rejected.
	 */
	private static final Pattern DOUBLE = Pattern.compile("-?\\d+(\\.\\d+)?");

	/** 整数（可带负号），如 "12"；"1999.50" 不是 */
	public static boolean isNumeric(String str) {
		return str != null && NUMERIC.matcher(str.trim()).matches();
	}

	/** 整数或小数，如 "12"、"1999.50" */
	public static boolean isDouble(String str) {
		return str != null && DOUBLE.matcher(str.trim()).matches();
	}

	/** null 或只含空白 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
