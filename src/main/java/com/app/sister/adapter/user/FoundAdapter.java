/*
 * Binds a list of FoundBean entries to list rows, one row per bean, showing each entry's app name,
 * description and image. The adapter reads the list it was given directly, so changes to that list
 * show up the next time the list view asks for rows. The activity is used only to obtain the
 * inflater.
 */
package com.app.sister.adapter.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.activity.user.UserCenterFoundActivity;
import com.app.sister.bean.user.FoundBean;
import com.app.sister.common.SisterCommon;
import com.app.sister.util.UniversalImageHelper;
import com.app.sister.view.RoundAngleImageView;
import com.app.sister.view.StarView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * 发现 adapter
 * 
 */
public class FoundAdapter extends BaseAdapter {
	/**
	 * Backing data. getCount, getItem and getView all index into it, so valid positions run from 0
	 * to size minus one.
	 */
	List<FoundBean> list;
	LayoutInflater inflater;
	UserCenterFoundActivity activity;

	public FoundAdapter(List<FoundBean> list, UserCenterFoundActivity activity) {
		super();
		this.list = list;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so an id names a different item once the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Child views are looked up only when a new row is inflated. A recycled row brings its
		// ViewHolder back through its tag, which avoids repeated findViewById calls while
		// scrolling.
		if(convertView == null){
			viewHolder = new ViewHolder();
			// Inflated with a null parent, so the list view supplies the row's layout params
			// instead of the XML root.
			convertView = inflater.inflate(R.layout.adapter_user_found, null);
			viewHolder.imageview_app_photo = (RoundAngleImageView) convertView.findViewById(R.id.imageview_app_photo);
			viewHolder.textview_name = (TextView) convertView.findViewById(R.id.textview_name);
			viewHolder.textview_content = (TextView) convertView.findViewById(R.id.textview_content);
			viewHolder.r_assess = (StarView) convertView.findViewById(R.id.r_assess);
			convertView.setTag(viewHolder);

		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		FoundBean foundModel = list.get(position);
		viewHolder.textview_name.setText(foundModel.getAppName());
		viewHolder.textview_content.setText(foundModel.getAppDescription());
		
		// Square image options built around the default photo drawable. The image loader then
		// fills the recycled image view from the app image path.
		DisplayImageOptions options = SisterCommon.ImageLoader.getSquareImageOptions(R.drawable.sister_defualt_photo);
		UniversalImageHelper.getInstance().displayImage(foundModel.getAppImage(), viewHolder.imageview_app_photo, options, new SimpleImageLoadingListener());
	
		return convertView;
	}

	/**
	 * view holder class
	 * 
	 */
	static class ViewHolder {
		/**
		 * Child views cached once per row, so binding does not search the view tree each time.
		 */
		RoundAngleImageView imageview_app_photo;
		StarView r_assess;
		TextView textview_name;
		TextView textview_content;
	}

}
