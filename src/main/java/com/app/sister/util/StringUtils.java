/*
 * Validates input with precompiled patterns and formats large counts in units of ten thousand.
 */
package com.app.sister.util;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {
	/**
	 * Exactly 11 digits, the first of which is 1.
	 */
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
	/** 非法字符（请求参数不编码，& 等会破坏参数） */
	private static final Pattern SPECIAL = Pattern
			.compile("[&<>\"'\\\\%#^*|{}\\[\\]~`$=]");

	/** null、空串或只有空白时为 true */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** 11位、以1开头的手机号 */
	public static boolean isPhone(String str) {
		// The input is trimmed first, so surrounding whitespace still matches.
		return str != null && PHONE.matcher(str.trim()).matches();
	}

	/** 是否包含非法字符，true 表示包含 */
	public static boolean isSpecialString(String str) {
		// find succeeds if any one listed character appears anywhere in the string.
		return str != null && SPECIAL.matcher(str).find();
	}

	/** 数量显示：一万及以上显示为“x.x万” */
	public static String getNumStr(int num) {
		if (num < 10000) {
			return String.valueOf(num);
		}
		// One decimal place, rounded: 12345 gives "1.2万" and 99999 gives "10.0万".
		return String.format("%.1f万", num / 10000.0);
	}
}
