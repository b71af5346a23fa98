/*
 * Decodes an image file downsampled by a power of two; 3000x2000 with bounds 800x800 stops at
 * sample 2, since 750 and 500 are both below 800, giving 1500x1000.
 */
package com.app.sister.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片缩放
 */
public class BitmapUtils {
	/** 图片的最大宽度（像素） */
	public static final int MAX_WIDTH = 800;

	/** 按不超过 width x height 的比例采样读取图片 */
	public static Bitmap thumb(int width, int height, String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// First pass reads only the image size and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= width
				|| options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
