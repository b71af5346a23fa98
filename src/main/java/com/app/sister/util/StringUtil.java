/*
 * Formats counts for display and tests whether a string holds only spaces.
 */
package com.app.sister.util;

/**
 * 字符串工具
 */
public class StringUtil {

	/** 关心、点赞数的显示 */
	public static String SisterCount(int count) {
		return StringUtils.getNumStr(count);
	}

	/** 是否全部为空白（含全角空格） */
	public static boolean isAllSpace(String str) {
		// Full-width spaces become ASCII spaces first, because trim strips only characters up to
		// U+0020.
		return str.replace('\u3000', ' ').trim().length() == 0;
	}
}
