/*
 * Formats numeric text with thousands separators through BigDecimal, so no digits are lost to
 * floating point. Text that fails Validate.isDouble comes back unchanged.
 */
package com.bravivan.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 数字格式化：千分位。
 */
public class Common {

	/** 千分位，保留原有小数，如 "1234567" 为 "1,234,567"；非数字原样返回 */
	public static String fmtMicrometer(String text) {
		if (!Validate.isDouble(text)) {
			return text;
		}
		BigDecimal value = new BigDecimal(text.trim());
		StringBuilder pattern = new StringBuilder("#,##0");
		// The pattern keeps as many decimals as the input has: "1234.50" has scale 2, which gives
		// "#,##0.00" and the result "1,234.50".
		if (value.scale() > 0) {
			pattern.append('.');
			for (int i = 0; i < value.scale(); i++) {
				pattern.append('0');
			}
		}
		return new DecimalFormat(pattern.toString()).format(value);
	}

	/** 人民币金额：千分位、两位小数，如 "1299" 为 "¥1,299.00"；非数字原样返回 */
	public static String fmtMicrometrRmb(String text) {
		if (!Validate.isDouble(text)) {
			return text;
		}
		// Extra decimals are rounded with DecimalFormat's default half-even mode.
		return "¥" + new DecimalFormat("#,##0.00").format(new BigDecimal(text.trim()));
	}
}
