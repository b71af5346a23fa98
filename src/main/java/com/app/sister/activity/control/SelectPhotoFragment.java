/*
 * Manages a grid of photos chosen for upload inside a host activity that must implement
 * ISelectPhotoControlView, which supplies the maximum count and is told when photos arrive.
 * selectedPhotoURLList holds the chosen files followed by one entry with an empty URL, and
 * selectedPhotoCount counts only the real photos. showSelectActivity opens PhotoSelectorActivity
 * with the remaining quota; onActivityResult for request code 0 inserts the returned photos before
 * the empty entry, drops that entry once the maximum is reached, and rebuilds the adapter.
 * removeImage only adjusts the counter and label.
 */
package com.app.sister.activity.control;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.adapter.control.SelectPhotoControlAdapter;
import com.app.sister.bean.OSSFileUploadBean;
import com.app.sister.bean.selectphoto.PhotoBean;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.StringUtils;
import com.app.sister.util.TakePictureUtil;
import com.app.sister.view.control.ISelectPhotoControlView;

import java.util.ArrayList;
import java.util.List;

public class SelectPhotoFragment extends Fragment {

	ISelectPhotoControlView selectPhotoControlView;
	GridView gridViewPhoto;
	TextView textViewSelectInfo;
	SelectPhotoControlAdapter commentSelectPhotoAdapter;
	
	/**
	 * Public and passed into the adapter, so the adapter and this fragment share one list.
	 */
	public List<OSSFileUploadBean> selectedPhotoURLList = new ArrayList<OSSFileUploadBean>();
	int selectedPhotoCount = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
 
		View contextView = inflater.inflate(R.layout.activity_control_select_photo,container, false);
		// Throws ClassCastException unless the host activity implements ISelectPhotoControlView.
		selectPhotoControlView = (ISelectPhotoControlView)getActivity();
		gridViewPhoto = (GridView) contextView.findViewById(R.id.gridview_selectphoto);
		textViewSelectInfo = (TextView) contextView.findViewById(R.id.textview_max_select_photo);
		// initPop needs gridViewPhoto and selectPhotoControlView, so it must come after both are
		// set.
		initPop();

		return contextView;
	}

	public void removeImage() {
		// Only the counter and label change here; selectedPhotoURLList is left as it is.
		selectedPhotoCount--;
		setSelectPhotoTextView();
	}

	public void showSelectActivity() {
		String newImageName = TakePictureUtil.getNewImageName("png");
		String imageUrl = getActivity().getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath();

		Bundle bundle = new Bundle();
		bundle.putString("NewImageName", newImageName);
		// Passes the remaining quota, for example a maximum of 9 with 3 chosen lets the selector
		// pick 6.
		bundle.putInt("SelectMaxCount", selectPhotoControlView.getUploadMaxPhotoCount() - selectedPhotoCount);
		bundle.putString("ImageUrl", imageUrl);
		ActivityUtil.jumpToPage(getActivity(), PhotoSelectorActivity.class, bundle, true, Intent.FLAG_ACTIVITY_NO_ANIMATION);
	}

	private void setSelectPhotoTextView() {
		// Shows chosen over maximum, for example "3/9张图片".
		textViewSelectInfo.setText(selectedPhotoCount + "/" + selectPhotoControlView.getUploadMaxPhotoCount() + "张图片");
	}

	public void initPop() {
		selectedPhotoURLList.clear();
		selectedPhotoCount = 0;
		// Starts the list with just the empty-URL entry, so an empty selection still shows one
		// grid cell.
		selectedPhotoURLList.add(new OSSFileUploadBean(""));
		commentSelectPhotoAdapter = new SelectPhotoControlAdapter(selectPhotoControlView, selectedPhotoURLList,this);
		gridViewPhoto.setAdapter(commentSelectPhotoAdapter);
		setSelectPhotoTextView();
	}

	// 判断是否达到可选择照片个数，如果满足则删除添加的按钮图片资源
	private void isExceedMaxSelectPhoto() {
		if (selectedPhotoCount >= selectPhotoControlView.getUploadMaxPhotoCount()) {
			for (int i = 0; i < selectedPhotoURLList.size(); i++) {
				if (StringUtils.isEmpty(selectedPhotoURLList.get(i).getFileURL())) {
					// Only the first empty-URL entry is removed before returning, so real photos
					// stay in the list.
					selectedPhotoURLList.remove(i);
					return;
				}
			}
		}
	}

	public List<OSSFileUploadBean> getImageList() {
		return selectedPhotoURLList;
	}

	/**
	 * True once any entry has a non-empty URL; the empty entry alone gives false.
	 */
	public boolean isUploadImages() {
		boolean isUploadImages = false;
		for (OSSFileUploadBean itemOssFile : selectedPhotoURLList) {
			if (!StringUtils.isEmpty(itemOssFile.getFileURL())) {
				isUploadImages = true;
				break;
			}
		}
		return isUploadImages;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			
			if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
				List<PhotoBean> photos = (List<PhotoBean>) data.getExtras().getSerializable("photos");
				if (photos != null && !photos.isEmpty()) {
					selectPhotoControlView.showSelectPhoto();
					for (PhotoBean photoModel : photos) {
						// Inserting at size minus one keeps the empty entry last: [A, empty] with
						// B added becomes [A, B, empty].
						selectedPhotoURLList.add(selectedPhotoURLList.size() - 1, new OSSFileUploadBean(photoModel.getOriginalPath()));
						selectedPhotoCount++;
					}
					isExceedMaxSelectPhoto();
					// A new adapter is set rather than notifying the old one, so the grid redraws
					// from the updated list.
					commentSelectPhotoAdapter = new SelectPhotoControlAdapter(selectPhotoControlView,selectedPhotoURLList,this);
					gridViewPhoto.setAdapter(commentSelectPhotoAdapter);
					setSelectPhotoTextView();
				}
			}
		}
	}

}
