package com.app.sister;

import android.os.Environment;

/**
 * 常量
 */
public class Constant {
	/** 图片临时目录（裁剪、发帖时保存的图片） */
	public static final String IMG_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/xiaomeimei/image/";
}
