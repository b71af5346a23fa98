/*
 * Reads images from the device's external MediaStore through a ContentResolver taken from the
 * given Context. Each query walks its cursor from the last row back to the first, skips files
 * under about 10 KB, and closes the cursor before returning. getCurrent lists all kept images
 * newest first, and getAlbum does the same for one bucket name. getAlbums builds a leading
 * all-images entry plus one entry per bucket, each with a count and a cover path. The queries run
 * synchronously on the caller's thread.
 */
package com.app.sister.model.selectphoto;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.app.sister.bean.selectphoto.AlbumBean;
import com.app.sister.bean.selectphoto.PhotoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**  
 * @Description: 相册读取服务类
 */
public class AlbumController {
	private ContentResolver resolver;

	public AlbumController(Context context) {
		resolver = context.getContentResolver();
	}

	/**
	 * * 获得最近使用的相册内容，用于快速选择 * * @return 最近使用的图片
	 */
	public List<PhotoBean> getCurrent() {
		Cursor cursor = resolver
				.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[] { MediaStore.Images.Media.DATA,
								MediaStore.Images.Media.DATE_ADDED,
								MediaStore.Images.Media.SIZE }, null, null,
						MediaStore.Images.Media.DATE_ADDED);
		List<PhotoBean> photos;
		// moveToNext on a fresh cursor lands on the first row and is false for an empty result.
		// The code then jumps to the last row and steps backwards, so with DATE_ADDED ascending
		// the list comes out newest first.
		if (cursor != null && cursor.moveToNext()) {
			photos = new ArrayList<PhotoBean>();
			cursor.moveToLast();
			do {
				long size = cursor.getLong(cursor
						.getColumnIndex(MediaStore.Images.Media.SIZE));
				// Keep images larger than 10k
				if (size > 10240) {
					PhotoBean photoModel = new PhotoBean();
					photoModel
							.setOriginalPath(cursor
									.getString(cursor
											.getColumnIndex(MediaStore.Images.Media.DATA)));
					photos.add(photoModel);
				}
			} while (cursor.moveToPrevious());
		} else {
			photos = new ArrayList<PhotoBean>();
		}
		if (cursor != null) {
			cursor.close();
		}
		return photos;
	}

	/**
	 * * 获得相册列表
	 */
	public List<AlbumBean> getAlbums() {
		List<AlbumBean> albums = new ArrayList<AlbumBean>();
		Map<String, AlbumBean> albumMap = new HashMap<String, AlbumBean>();
		Cursor cursor = resolver
				.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[] { MediaStore.Images.Media.DATA,
								MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
								MediaStore.Images.Media.SIZE }, null, null,
						null);
		if (cursor != null && cursor.moveToNext()) {
			cursor.moveToLast();
			// This first entry counts kept images across all buckets, starting at 0. Its cover is
			// the last row's path, even if that image is then dropped by the size check.
			AlbumBean album = new AlbumBean("最近照片", 0, cursor.getString(cursor
					.getColumnIndex(MediaStore.Images.Media.DATA)), true);
			albums.add(album);
			do {
				// The limit here is inclusive: a 10240-byte image is counted, while getCurrent and
				// getAlbum drop it with a strict greater-than.
				int size = cursor.getInt(cursor
						.getColumnIndex(MediaStore.Images.Media.SIZE));
				// Keep images of at least 10k
				if (size >= 10240) {
					album.increaseCount();
					String key = cursor
							.getString(cursor
									.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
					// The first image met in this backward walk for a bucket becomes its cover and
					// starts its count at 1; later ones only increment it. Bucket entries join the
					// list in first-seen order.
					if (albumMap.keySet().contains(key))
						albumMap.get(key).increaseCount();
					else {
						AlbumBean bucketAlbum = new AlbumBean(key, 1,
								cursor.getString(cursor
										.getColumnIndex(MediaStore.Images.Media.DATA)));
						albumMap.put(key, bucketAlbum);
						albums.add(bucketAlbum);
					}
				}

			} while (cursor.moveToPrevious());
		} else {
			albums = new ArrayList<AlbumBean>();
		}
		if (cursor != null) {
			cursor.close();
		}
		return albums;
	}

	/**
	 * * 获取某个相册的所有图像内容 * * @param albumName 相册明 * @return 相册图片列表
	 */
	public List<PhotoBean> getAlbum(String albumName) {
		// Filters by exact bucket display name through a bound selection argument, then applies
		// the same newest-first walk and size filter as getCurrent.
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] {
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
						MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.DATE_ADDED,
						MediaStore.Images.Media.SIZE }, MediaStore.Images.Media.BUCKET_DISPLAY_NAME
				+ " = ?", new String[] { albumName },
				MediaStore.Images.Media.DATE_ADDED);
		List<PhotoBean> photos;
		if (cursor != null && cursor.moveToNext()) {
			photos = new ArrayList<PhotoBean>();
			cursor.moveToLast();
			do {
				long size = cursor.getLong(cursor
						.getColumnIndex(MediaStore.Images.Media.SIZE));
				// Keep images larger than 10k
				if (size > 10240) {
					PhotoBean photoModel = new PhotoBean();
					photoModel
							.setOriginalPath(cursor
									.getString(cursor
											.getColumnIndex(MediaStore.Images.Media.DATA)));
					photos.add(photoModel);
				}
			} while (cursor.moveToPrevious());
		} else {
			photos = new ArrayList<PhotoBean>();
		}
		if (cursor != null) {
			cursor.close();
		}
		return photos;
	}
}
