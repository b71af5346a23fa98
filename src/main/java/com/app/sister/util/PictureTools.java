/*
 * Holds the output file of the last camera request and saves bitmaps as JPEG files.
 */
package com.app.sister.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照文件与图片保存
 */
public class PictureTools {
	/** 最近一次拍照的输出文件（TakePictureUtil.takePicture 设置） */
	static File currentPhotoPath;

	/** 最近一次拍照的输出文件 */
	public static File getCurrentPhotoPath() {
		return currentPhotoPath;
	}

	/** 把图片保存为 dir/name.jpg */
	public static File savePhotoToSDCard(Bitmap bitmap, String dir, String name) {
		new File(dir).mkdirs();
		File file = new File(dir, name + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Quality 100 keeps the most detail at the largest file size.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		// The file is returned even when writing failed.
		return file;
	}
}
