/*
 * Wraps a PictureMenu popup whose buttons start a camera capture into the activity's DCIM files
 * directory or a gallery pick through TakePictureUtil. The activity is held in a static field, so
 * the most recently built menu decides which page receives cropPictures results. At least one menu
 * must be constructed before cropPictures is called.
 */
package com.app.sister.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;

import com.app.sister.view.PictureMenu;

/**
 * 选择图片的弹出菜单：拍照 / 从相册选择，结果以请求码 113 返回，再由 cropPictures 裁剪
 */
public class PicturesMenu {
	/** 最近打开菜单的页面，裁剪结果返回给它 */
	private static Activity activity;
	private PictureMenu menu;

	/**
	 * @param canTake
	 *            是否显示“拍照”
	 */
	public PicturesMenu(Activity activity, boolean canTake) {
		// The static assignment redirects both buttons and cropPictures to the newest activity.
		PicturesMenu.activity = activity;
		menu = new PictureMenu(activity);
		menu.b_take.setVisibility(canTake ? View.VISIBLE : View.GONE);
		menu.b_take.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The popup is dismissed before the camera or gallery opens, so it is not still
				// showing when the user returns.
				menu.dis();
				TakePictureUtil.takePicture(PicturesMenu.activity,
						TakePictureUtil.getNewImageName("png"),
						PicturesMenu.activity.getExternalFilesDir(
								Environment.DIRECTORY_DCIM).getPath());
			}
		});
		menu.b_pick.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				menu.dis();
				TakePictureUtil.pickPicture(PicturesMenu.activity);
			}
		});
	}

	public void showPopupWindow(View parent) {
		menu.showPopupWindow(parent);
	}

	/**
	 * 裁剪图片，裁剪后的图片以 "data" 返回给最近打开菜单的页面
	 */
	public static void cropPictures(Uri uri, int aspectX,
			int aspectY, int outputX, int outputY, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// These extras go to the crop activity: aspect ratio, output size, and return-data, which
		// asks for the cropped bitmap inside the result intent.
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, requestCode);
	}
}
