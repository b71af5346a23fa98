/*
 * Stateless helpers that convert dp and sp to pixels, look up color resources and Base64-encode
 * bytes.
 */
package com.app.sister.util;

import android.content.Context;
import android.util.Base64;

/**
 * 单位、颜色、数据转换
 */
public class ConvertUtil {

	/** dp 转 px */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to nearest: 3dp at density 1.5 is
		// 4.5, plus 0.5 gives 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/** sp 转 px */
	public static int sp2px(Context context, float spValue) {
		float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * scale + 0.5f);
	}

	/** 颜色资源的颜色值 */
	public static int getSourceColor(int colorRes, Context context) {
		return context.getResources().getColor(colorRes);
	}

	/** 字节转为Base64字符串（上传图片内容） */
	public static String convertBytes(byte[] bytes) {
		// NO_WRAP keeps the result on one line with no inserted newlines.
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}
}
