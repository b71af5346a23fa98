/*
 * Starts a camera capture or a gallery pick under one request code, turns the result into a file
 * path, and writes downsized, optionally rotated JPEG copies. A capture stores its target file in
 * PictureTools.currentPhotoPath before launching the camera. When the result intent carries no
 * URI, getPicture falls back to that stored file. saveCompressionImage reads the source through
 * BitmapUtils.thumb and writes a freshly named file into destDir, leaving the source file in
 * place.
 */
package com.app.sister.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.app.sister.common.SisterCommon;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 拍照、相册选图与压缩
 */
public class TakePictureUtil {
	/** 拍照和相册选图的请求码 */
	private static final int REQUEST_CODE = 113;

	/** 新图片文件名，如 IMG_xxx.png */
	public static String getNewImageName(String ext) {
		// A random UUID with its hyphens removed gives 32 hex characters, so names differ between
		// captures.
		return "IMG_" + UUID.randomUUID().toString().replace("-", "") + "."
				+ ext;
	}

	/** 拍照，照片保存为 dir/fileName（即 PictureTools.getCurrentPhotoPath()） */
	public static void takePicture(Activity activity, String fileName,
			String dir) {
		// The directory is created first so the camera app has somewhere to write the output file.
		new File(dir).mkdirs();
		// This is set before the intent is sent, because the later result is matched to this file
		// only through the static field.
		PictureTools.currentPhotoPath = new File(dir, fileName);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(PictureTools.currentPhotoPath));
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	/** 从相册选择图片 */
	public static void pickPicture(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * 取得选择结果的图片路径
	 * 
	 * @param withCamera
	 *            拍照返回（无数据）时是否返回拍照文件路径
	 * @return 图片路径，没有时为 ""
	 */
	public static String getPicture(Activity activity, int requestCode,
			int resultCode, Intent data, boolean withCamera) {
		// Camera and gallery share one request code, so only the presence of a data URI below
		// tells them apart.
		if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK) {
			return "";
		}
		Uri uri = data == null ? null : data.getData();
		// With no URI, the last capture file is used when withCamera is set and a capture has
		// happened; otherwise the result is "".
		if (uri == null) {
			return withCamera && PictureTools.currentPhotoPath != null ? PictureTools.currentPhotoPath
					.getPath() : "";
		}
		uri = SisterCommon.FileCommon.GetImageURI(uri, activity);
		// Only a file-scheme URI after GetImageURI yields a path; any other scheme gives "".
		return "file".equals(uri.getScheme()) ? uri.getPath() : "";
	}

	/**
	 * 把图片缩小到不超过 BitmapUtils.MAX_WIDTH 并压缩为 jpg 保存到 destDir（原图保留）
	 * 
	 * @param rotate
	 *            是否按照片的EXIF方向旋转（拍照的照片）
	 * @return 压缩后的文件路径
	 */
	public static String saveCompressionImage(String srcPath,
			boolean rotate, String destDir) {
		// Both bounds are MAX_WIDTH, so tall pictures are limited by height as well.
		Bitmap bitmap = BitmapUtils.thumb(BitmapUtils.MAX_WIDTH,
				BitmapUtils.MAX_WIDTH, srcPath);
		int degree = rotate ? getExifDegree(srcPath) : 0;
		// Only a non-zero EXIF angle costs a rotated copy; the filter flag smooths the rotated
		// pixels.
		if (degree != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(degree);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		}
		new File(destDir).mkdirs();
		File file = new File(destDir, getNewImageName("jpg"));
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Quality 80 gives smaller files than the 100 used in PictureTools.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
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
		// recycle frees the pixel memory right after writing, so the bitmap must not be used
		// afterwards.
		bitmap.recycle();
		// The path is returned even if writing failed.
		return file.getPath();
	}

	/** 照片EXIF中的旋转角度 */
	private static int getExifDegree(String path) {
		try {
			// A missing tag defaults to NORMAL, which maps to 0; flipped and transposed
			// orientations also give 0.
			switch (new ExifInterface(path).getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			// A file whose EXIF data cannot be read is treated as unrotated.
			return 0;
		}
	}

	/** 按不超过 width x height 读取图片文件 */
	public static Bitmap getBitmapFromFile(File file, int width, int height) {
		return BitmapUtils.thumb(width, height, file.getPath());
	}
}
