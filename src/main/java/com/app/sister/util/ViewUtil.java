/*
 * Sets a TextView's text through one shared helper.
 */
package com.app.sister.util;

import android.widget.TextView;

/**
 * 视图工具
 */
public class ViewUtil {

	/** 显示文字（null 时 TextView 显示为空） */
	public static void bindView(TextView textView, String text) {
		textView.setText(text);
	}
}
