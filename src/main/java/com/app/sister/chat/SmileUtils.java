/*
 * Returns a new Spannable holding the text, with no spans added.
 */
package com.app.sister.chat;

import android.content.Context;
import android.text.Spannable;

/**
 * 聊天文字的表情处理。应用没有表情图片，文字原样作为 Spannable 显示
 */
public class SmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return Spannable.Factory.getInstance().newSpannable(text);
    }
}
