/*
 * Static helpers that unpack a zip from assets or a file path into a directory, read the status
 * bar height, find the index of the smallest value, and throttle repeated clicks. The click
 * throttle uses one static timestamp shared by every caller.
 */
package com.app.sister.util;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 通用工具
 */
public class Util {
	/** 两次点击的最小间隔（毫秒） */
	private static final long CLICK_INTERVAL = 500;
	/**
	 * Starting at minus the interval lets the first click pass even when uptime is still under 500
	 * ms.
	 */
	private static long lastClickTime = -CLICK_INTERVAL;

	/**
	 * 解压zip到目录
	 * 
	 * @param zipName
	 *            mode 为1时是assets中的文件名，否则为文件路径
	 * @param destDir
	 *            解压到的目录
	 * @param mode
	 *            1：从assets读取
	 * @return 是否成功
	 */
	public static boolean openZip(String zipName, String destDir,
			Context context, int mode) {
		ZipInputStream zis = null;
		try {
			// A mode of 1 reads from the app's assets; any other value opens zipName as a file
			// path.
			InputStream in = mode == 1 ? context.getAssets().open(zipName)
					: new FileInputStream(zipName);
			zis = new ZipInputStream(in);
			byte[] buffer = new byte[8192];
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {
				File file = new File(destDir, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// Parent directories are made here for files whose directory entries are absent or
				// come later.
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				int len;
				// read returns -1 at the end of the current entry, so this copies one entry at a
				// time.
				while ((len = zis.read(buffer)) > 0) {
					out.write(buffer, 0, len);
				}
				out.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (zis != null) {
				try {
					zis.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/** 状态栏高度（像素） */
	public static int getStatusHeight(Activity activity) {
		int id = activity.getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		// Looks up the platform dimension by name and gives 0 when it is not found.
		return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}

	/** 最小值的下标 */
	public static int getMinIndex(Vector<Float> data) {
		// Ties keep the earliest index, and an empty vector still returns 0.
		int index = 0;
		for (int i = 1; i < data.size(); i++) {
			if (data.get(i) < data.get(index)) {
				index = i;
			}
		}
		return index;
	}

	/** 防止重复点击：距上次点击不足间隔时返回 true */
	public static boolean isFastDoubleClick() {
		long time = SystemClock.uptimeMillis();
		// uptimeMillis does not jump when the wall clock changes. Clicks at 1000 and 1300 make the
		// second return true, and lastClickTime stays 1000, so a click at 1600 passes.
		if (time - lastClickTime < CLICK_INTERVAL) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
