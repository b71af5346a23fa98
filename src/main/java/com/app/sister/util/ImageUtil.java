/*
 * Decodes drawable resources with less memory and builds pressed and normal background states for
 * views.
 */
package com.app.sister.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * 图片资源
 */
public class ImageUtil {

	/** 以较省内存的方式读取图片资源 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha, so transparent areas do
		// not stay transparent.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeStream(context.getResources()
				.openRawResource(resId), null, options);
	}

	/** 设置按下、正常两种状态的背景 */
	public static void setBack(Context context, View view, int normalRes,
			int pressedRes) {
		StateListDrawable drawable = new StateListDrawable();
		// States are matched in the order they were added. The pressed entry must therefore come
		// before the empty-set default, which matches every state.
		drawable.addState(new int[] { android.R.attr.state_pressed }, context
				.getResources().getDrawable(pressedRes));
		drawable.addState(new int[] {}, context.getResources().getDrawable(
				normalRes));
		view.setBackgroundDrawable(drawable);
	}
}
