/*
 * Lists local images in a grid, lets the user toggle up to a maximum number of them, or take a new
 * photo instead. PhotoSelectorModel loads photos and albums and reports back through the two
 * listener interfaces. The photo listener replaces the grid's list and refreshes the adapter, and
 * the album listener fills the album list. Selections are kept as original paths in selectedPaths.
 * The finish button and a captured photo both end the screen through finishWithPhotos, which wraps
 * each path in a new PhotoBean.
 */
package com.app.sister.activity.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.activity.BaseActivity;
import com.app.sister.bean.selectphoto.AlbumBean;
import com.app.sister.bean.selectphoto.PhotoBean;
import com.app.sister.model.selectphoto.PhotoSelectorModel;
import com.app.sister.util.ImageHelper;
import com.app.sister.util.StringUtils;
import com.app.sister.util.TakePictureUtil;
import com.app.sister.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片：按相册浏览本机图片，最多选 extra "SelectMaxCount" 张，也可拍照（保存为 "ImageUrl" 目录下的
 * "NewImageName"）。完成时以 RESULT_OK 返回 "photos"（List<PhotoBean>）
 */
public class PhotoSelectorActivity extends BaseActivity {

	public interface OnLocalReccentListener {
		void onPhotoLoaded(List<PhotoBean> photos);
	}

	public interface OnLocalAlbumListener {
		void onAlbumLoaded(List<AlbumBean> albums);
	}

	private GridView gridview_photo;
	private ListView listview_album;
	private PhotoSelectorModel photoSelectorModel;
	private PhotoAdapter photoAdapter;
	/**
	 * Replaced rather than filled when a load finishes; the adapter reads this field on every
	 * call, so it always shows the latest list.
	 */
	private List<PhotoBean> photoList = new ArrayList<PhotoBean>();
	private List<AlbumBean> albumList = new ArrayList<AlbumBean>();
	/**
	 * Keyed by path, not grid position, so a choice stays selected when the user switches albums.
	 */
	private List<String> selectedPaths = new ArrayList<String>();
	private int maxCount;
	private int itemSize;

	/**
	 * Shared by the recent-photo and per-album loads; whichever one reports puts its list into the
	 * grid.
	 */
	private OnLocalReccentListener reccentListener = new OnLocalReccentListener() {
		@Override
		public void onPhotoLoaded(List<PhotoBean> photos) {
			photoList = photos;
			photoAdapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void initView() {
		addContent(R.layout.activity_photo_selector);
		// With no limit passed, one photo can be chosen.
		maxCount = getIntent().getIntExtra("SelectMaxCount", 1);
		// Used as each grid cell's height, e.g. a 1080 px wide screen gives 360 px rows.
		itemSize = getResources().getDisplayMetrics().widthPixels / 3;
		setTitleText("最近照片");
		setLeftDefault();
		setRightButton("完成", 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the current selection; with nothing chosen the result is an empty list,
				// still returned with RESULT_OK.
				finishWithPhotos(selectedPaths);
			}
		});

		gridview_photo = (GridView) findViewById(R.id.gridview_photo);
		listview_album = (ListView) findViewById(R.id.listview_album);
		photoAdapter = new PhotoAdapter();
		gridview_photo.setAdapter(photoAdapter);
		gridview_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = photoList.get(position).getOriginalPath();
				// A tap on a selected photo deselects it; a new one is added only while below
				// maxCount, e.g. with maxCount 1 and one already chosen, tapping another only
				// shows the toast.
				if (selectedPaths.contains(path)) {
					selectedPaths.remove(path);
				} else if (selectedPaths.size() < maxCount) {
					selectedPaths.add(path);
				} else {
					ToastUtil.showShotToast("最多选择" + maxCount + "张图片");
				}
				photoAdapter.notifyDataSetChanged();
			}
		});
		listview_album.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AlbumBean album = albumList.get(position);
				setTitleText(album.getName());
				listview_album.setVisibility(View.GONE);
				// 第一项为“最近照片”
				if (position == 0) {
					// Recent photos use their own query; every other row loads by album name.
					photoSelectorModel.getReccent(reccentListener);
				} else {
					photoSelectorModel.getAlbum(album.getName(), reccentListener);
				}
			}
		});
		findViewById(R.id.textview_album).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same button both opens and closes the album list.
				listview_album.setVisibility(listview_album.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		findViewById(R.id.textview_camera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// TakePictureUtil gets the file name and directory straight from the caller's
				// extras.
				TakePictureUtil.takePicture(PhotoSelectorActivity.this, getIntent().getStringExtra("NewImageName"),
						getIntent().getStringExtra("ImageUrl"));
			}
		});
	}

	@Override
	protected void initData() {
		photoSelectorModel = new PhotoSelectorModel(this);
		photoSelectorModel.getReccent(reccentListener);
		photoSelectorModel.updateAlbum(new OnLocalAlbumListener() {
			@Override
			public void onAlbumLoaded(List<AlbumBean> albums) {
				albumList = albums;
				List<String> names = new ArrayList<String>();
				for (AlbumBean album : albums) {
					// Each row shows the album name with its count in full-width brackets, e.g.
					// Camera（12）.
					names.add(album.getName() + "（" + album.getCount() + "）");
				}
				listview_album.setAdapter(new ArrayAdapter<String>(PhotoSelectorActivity.this,
						android.R.layout.simple_list_item_1, names));
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 拍照返回
		String path = TakePictureUtil.getPicture(this, requestCode, resultCode, data, true);
		if (!StringUtils.isEmpty(path)) {
			List<String> paths = new ArrayList<String>();
			paths.add(path);
			finishWithPhotos(paths);
		}
	}

	private void finishWithPhotos(List<String> paths) {
		ArrayList<PhotoBean> photos = new ArrayList<PhotoBean>();
		for (String path : paths) {
			PhotoBean photo = new PhotoBean();
			photo.setOriginalPath(path);
			photos.add(photo);
		}
		Bundle bundle = new Bundle();
		// An ArrayList is serializable, so it can travel in the Bundle; callers read it back with
		// getSerializableExtra("photos").
		bundle.putSerializable("photos", photos);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}

	private class PhotoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return photoList.size();
		}

		@Override
		public Object getItem(int position) {
			return photoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.adapter_photo_selector_item, parent, false);
				// The row height is set only when a view is first created; recycled views keep it.
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemSize));
			}
			ImageView imageview_photo = (ImageView) convertView.findViewById(R.id.imageview_photo);
			CheckBox checkbox_photo = (CheckBox) convertView.findViewById(R.id.checkbox_photo);
			String path = photoList.get(position).getOriginalPath();
			ImageHelper.getHelperInstance().displayImage("file://" + path, imageview_photo,
					R.drawable.sister_defualt_photo, R.drawable.sister_defualt_photo, PhotoSelectorActivity.this);
			// Rebuilt from selectedPaths on every bind, because a recycled view still carries the
			// previous row's checked state.
			checkbox_photo.setChecked(selectedPaths.contains(path));
			return convertView;
		}
	}
}
