/*
 * Checks whether external storage is mounted, reads a whole file into memory, and extracts a file
 * name's extension.
 */
package com.app.sister.util;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtil {

	/** 是否有SD卡 */
	public static boolean existSDcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/** 读取文件的全部字节，失败返回 null */
	public static byte[] toByteArray(File file) {
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			// The whole file is buffered in memory before the array is returned.
			return out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			// Any read error yields null, so callers must test for null rather than for an empty
			// array.
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** 文件扩展名（不含点），如 jpg */
	public static String getFileExt(File file) {
		String name = file.getName();
		int index = name.lastIndexOf('.');
		// Uses the last dot: "a.tar.gz" gives "gz", "noext" gives "" and ".hidden" gives "hidden".
		return index < 0 ? "" : name.substring(index + 1);
	}
}
