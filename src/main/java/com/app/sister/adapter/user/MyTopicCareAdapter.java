/*
 * Lists the items a user follows, which come in two kinds chosen by CollectionType. Type 0 uses
 * the topic row layout. Type 1 uses the library row layout, which adds a thumbnail. Both layouts
 * fill the same ViewHolder title, time and comment-count fields, so the text binding is shared and
 * only type 1 loads an image.
 */
package com.app.sister.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.bean.user.JsonPersonCare;
import com.app.sister.common.SisterCommon;
import com.app.sister.util.StringUtils;
import com.app.sister.util.UniversalImageHelper;
import com.app.sister.view.RoundAngleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * 我的话题关注
 * 
 */
public class MyTopicCareAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Backing list. remove changes it directly without notifying the list view.
	 */
	private List<JsonPersonCare> list;

	public MyTopicCareAdapter(Context context, List<JsonPersonCare> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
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
		return position;
	}

	/**
	 * 删除
	 * 
	 * @param position
	 */
	public void remove(int position) {
		list.remove(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		JsonPersonCare topic = list.get(position);
		// The type is read before a view is chosen because it decides which layout to inflate.
		int CollectionType = topic.getCollectionType();
		ViewHolder holder = null;
		// A new row is built when there is no recycled view, or when the recycled view has no
		// keyed tag under this position's key. That key is a fixed number plus the position.
		if (convertView == null|| convertView.getTag(2130837658 + position) == null) {
			holder = new ViewHolder();
			if (CollectionType == 0) {//文章
				convertView = inflater.inflate(R.layout.adapter_mytopic_list_item, null);
				holder.textView_title = (TextView) convertView.findViewById(R.id.textView_topic_title);// 标题
				holder.textView_time = (TextView) convertView.findViewById(R.id.textView_topic_time);// 时间
				holder.textView_commentcount = (TextView) convertView.findViewById(R.id.textView_topic_comment);// 评论
			}else if (1 == CollectionType) {//知识库
				convertView = inflater.inflate(R.layout.adapter_library_list_item, null);
				holder.textView_title = (TextView) convertView.findViewById(R.id.t_title);// 标题
				holder.textView_time = (TextView) convertView.findViewById(R.id.t_time);// 时间
				holder.textView_commentcount = (TextView) convertView.findViewById(R.id.t_commentcount);// 评论
				holder.t_img = (RoundAngleImageView) convertView.findViewById(R.id.t_img);
			}
			convertView.setTag(Integer.valueOf(2130837658 + position));
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (topic != null) {
			holder.textView_title.setText(topic.getRelationTitle());
			holder.textView_time.setText(topic.getCreatedDate());
			// The comment count is formatted by StringUtils.getNumStr before display.
			holder.textView_commentcount.setText(StringUtils.getNumStr(topic.getCommentCount()));
			// Only the type 1 layout has t_img, and for type 0 it stays null. The image load is
			// therefore guarded by the same type check used for inflation.
			if (1 == CollectionType) {
				DisplayImageOptions options = SisterCommon.ImageLoader.getSquareImageOptions(R.drawable.sister_defualt_photo);
				UniversalImageHelper.getInstance().displayImage(topic.getTitleIcon(), holder.t_img, options, new SimpleImageLoadingListener());
			}
		}

		return convertView;
	}

	/**
	 * Holds the row's text views for both layouts. t_img is filled only for type 1 rows.
	 */
	static class ViewHolder {
		TextView textView_title, textView_time,textView_commentcount;
		RoundAngleImageView t_img;
	}

}
