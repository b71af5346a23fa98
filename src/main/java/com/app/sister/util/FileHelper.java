/*
 * Recursively empties a directory and leaves the directory itself in place.
 */
package com.app.sister.util;

import java.io.File;

/**
 * 文件操作
 */
public class FileHelper {

	/** 删除目录下的全部文件（保留目录本身） */
	public static void delAllFile(String path) {
		File[] files = new File(path).listFiles();
		// listFiles gives null for a missing path or a non-directory, so nothing is deleted.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// Subdirectories are emptied first, because delete fails on a non-empty directory.
				delAllFile(file.getPath());
			}
			file.delete();
		}
	}
}
