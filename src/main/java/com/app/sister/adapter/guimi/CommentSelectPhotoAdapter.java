/*
 * Shows the photos chosen for a new comment as thumbnails with delete buttons, plus an add tile.
 * An entry with an empty file URL is the add tile, and tapping it asks the activity to open the
 * picker. deleteImage removes a photo from the list, which is held by reference so the caller's
 * list changes too. It then appends an add tile when fewer than three entries remain and none
 * exists.
 */
package com.app.sister.adapter.guimi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.sister.R;
import com.app.sister.activity.guimi.TopicInfoActivity;
import com.app.sister.bean.OSSFileUploadBean;
import com.app.sister.util.ImageHelper;
import com.app.sister.util.StringUtils;

import java.util.List;

public class CommentSelectPhotoAdapter extends BaseAdapter {
	TopicInfoActivity topicInfoActivity;
	List<OSSFileUploadBean> ossFileList;
	
	private LayoutInflater inflater = null;

	public CommentSelectPhotoAdapter(TopicInfoActivity topicInfoActivity, List<OSSFileUploadBean> ossFileList) {
		this.ossFileList = ossFileList;
		this.topicInfoActivity = topicInfoActivity;

		inflater = LayoutInflater.from(this.topicInfoActivity);
	}

	@Override
	public int getCount() {
		return ossFileList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return ossFileList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_comment_images,
					null);
			holder.imageview_comment = (ImageView) convertView
					.findViewById(R.id.imageview_comment);
			holder.imageView_delete = (ImageView) convertView
					.findViewById(R.id.imageview_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		
		OSSFileUploadBean ossFileUploadBean = ossFileList.get(position);
		
		

		// An empty URL marks the add tile: the delete button is hidden and the add icon shown. The
		// other branch clears the image listener, because a recycled add tile would otherwise keep
		// it.
		if (StringUtils.isEmpty(ossFileUploadBean.getFileURL())) {
			holder.imageView_delete.setVisibility(View.GONE);
			
			holder.imageview_comment.setImageResource(R.drawable.add_news);
			
			holder.imageview_comment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					topicInfoActivity.showSelectActivity();
				}
			});
			System.out.println("position:"+position);
		} else {
			holder.imageView_delete.setVisibility(View.VISIBLE);
			holder.imageview_comment.setOnClickListener(null);
			// The bean in the tag lets the listener delete the photo that this recycled view now
			// shows.
			holder.imageView_delete.setTag(ossFileUploadBean);
			holder.imageView_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteImage((OSSFileUploadBean) v.getTag());
				}
			});
			
			ImageHelper.getHelperInstance().displayImage(
					"file:///" + ossFileUploadBean.getFileURL(),
					holder.imageview_comment, 0, 0, 
					topicInfoActivity);
		}
		return convertView;
	}

	private void deleteImage(OSSFileUploadBean deleteFile) {
		ossFileList.remove(deleteFile);
		
		// After removal, if fewer than three entries remain and none is an add tile, one is
		// appended. For example, with three photos and one deleted, two photos remain and a new
		// add tile makes three entries again.
		if(ossFileList.size() < 3){
			boolean isExistsAdd = false;
			for(int i =0;i<ossFileList.size();i++){
				if(StringUtils.isEmpty(ossFileList.get(i).getFileURL())){
					isExistsAdd = true;
				}
			}
			if(!isExistsAdd){
				ossFileList.add(new OSSFileUploadBean(""));
			}
		}
		
		notifyDataSetChanged();
	}

	static class ViewHolder {
		public ImageView imageView_delete;
		public ImageView imageview_comment;
	}

}
