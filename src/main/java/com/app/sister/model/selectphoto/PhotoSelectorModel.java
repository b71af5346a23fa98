/*
 * Loads album data for the photo picker off the calling thread. Each method starts a new Thread
 * that runs one AlbumController query, then posts the list through a Handler to the given
 * listener. Each Handler uses the no-argument constructor, so it binds to the calling thread's
 * Looper. The methods must therefore be called from a Looper thread, normally the UI thread, and
 * the listener runs there.
 */
package com.app.sister.model.selectphoto;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.sister.activity.control.PhotoSelectorActivity;
import com.app.sister.bean.selectphoto.AlbumBean;
import com.app.sister.bean.selectphoto.PhotoBean;

import java.util.List;

/**
 * @Description: 相册选择框Model类
 */
public class PhotoSelectorModel {
	private AlbumController albumController;

	public PhotoSelectorModel(Context context) {
		albumController = new AlbumController(context);
	}

	public void getReccent(final PhotoSelectorActivity.OnLocalReccentListener onLocalReccentListener) {

		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The cast is unchecked; it holds because only the worker thread below sends to
				// this local Handler, always with a List of PhotoBean.
				onLocalReccentListener.onPhotoLoaded((List<PhotoBean>) msg.obj);
			}
		};
		// A new thread starts per call with no cancellation, so repeated calls each deliver their
		// own result, in whatever order the queries finish.
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<PhotoBean> current = albumController.getCurrent();
				Message msg = new Message();
				msg.obj = current;
				handler.sendMessage(msg);
			}
		}).start();
	}

	public void updateAlbum(final PhotoSelectorActivity.OnLocalAlbumListener onLocalAlbumListener) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				onLocalAlbumListener.onAlbumLoaded((List<AlbumBean>) msg.obj);
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<AlbumBean> albums = albumController.getAlbums();
				Message msg = new Message();
				msg.obj = albums;
				handler.sendMessage(msg);
			}
		}).start();
	}

	public void getAlbum(final String name,
			final PhotoSelectorActivity.OnLocalReccentListener onLocalReccentListener) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				onLocalReccentListener.onPhotoLoaded((List<PhotoBean>) msg.obj);
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<PhotoBean> album = albumController.getAlbum(name);
				Message msg = new Message();
				msg.obj = album;
				handler.sendMessage(msg);
			}
		}).start();
	}
}
