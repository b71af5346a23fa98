/*
 * Binds a list of HotTopicBean entries into rows of adapter_topic_hottopic, reusing each row's
 * child views through a ViewHolder kept in the row tag. getView fills the title, read count, tribe
 * name, group info and two images from the row's bean. It then wires two click areas: one opens
 * the topic detail screen and the other opens the tribe detail screen. The adapter reads the
 * caller's list directly, so row count and contents are whatever that list holds at bind time.
 */
package com.app.sister.adapter.guimi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.activity.guimi.TopicInfoActivity;
import com.app.sister.activity.tribe.TribeInfoActivity;
import com.app.sister.bean.guimi.HotTopicBean;
import com.app.sister.common.SisterCommon;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.UniversalImageHelper;
import com.app.sister.view.RoundAngleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class HotTopicAdapter extends BaseAdapter{
	private LayoutInflater inflater=null;
	Context activity;
	List<HotTopicBean> hotTopicList;
	
	
	/**
	 * The list reference and context are stored as passed, and the inflater is built once from
	 * that context so every row uses it.
	 */
	public HotTopicAdapter(List<HotTopicBean> hotTopicList,Context activity) {
		this.activity = activity;
		this.hotTopicList = hotTopicList;
		inflater= LayoutInflater.from(this.activity);

	}
	

	@Override
	public int getCount() {
		return hotTopicList.size();
	}

	@Override
	public Object getItem(int position) {
		return hotTopicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an id names a different topic once the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A null convertView means no recycled row is available, so one is inflated, its children
		// are looked up once and stored in the tag; otherwise the tag already holds the holder
		// built for that row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_topic_hottopic, null);
			holder.textview_title = (TextView) convertView.findViewById(R.id.textview_title);
			holder.textview_date = (TextView) convertView.findViewById(R.id.textview_date);
			holder.imageview_topicimage = (ImageView) convertView.findViewById(R.id.imageview_topicimage);
			holder.imageview_tribephoto = (RoundAngleImageView) convertView.findViewById(R.id.imageview_tribephoto);
			holder.textview_tribename = (TextView) convertView.findViewById(R.id.textview_tribename);
			holder.textview_commentcount = (TextView) convertView.findViewById(R.id.textview_commentcount);
			holder.linearlayout_topic = (LinearLayout) convertView.findViewById(R.id.linearlayout_topic);
			holder.linearlayout_tribe = (LinearLayout) convertView.findViewById(R.id.linearlayout_tribe);
			holder.view_linebottom = convertView.findViewById(R.id.view_linebottom);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}	
		HotTopicBean topicModel = hotTopicList.get(position);
		holder.textview_title.setText(topicModel.getTitle());
		holder.textview_tribename.setText("");
		holder.textview_commentcount.setText(topicModel.getReadTimesDec());
		holder.textview_tribename.setText(topicModel.getTribeName());
		holder.textview_date.setText(topicModel.getGroupInfo());
		DisplayImageOptions options = SisterCommon.ImageLoader.getSquareImageOptions(R.drawable.hot_topic_default);
		DisplayImageOptions optionsTribe = SisterCommon.ImageLoader.getSquareImageOptions(R.drawable.sister_defualt_photo);
		UniversalImageHelper.getInstance().displayImage(topicModel.getTribeLogo(), holder.imageview_tribephoto, optionsTribe, new SimpleImageLoadingListener());
		UniversalImageHelper.getInstance().displayImage(topicModel.getTopImgPath(), holder.imageview_topicimage, options, new SimpleImageLoadingListener());
		// Only the final row hides its bottom divider. The else branch is needed because a
		// recycled row that was last before may still have it hidden. With three topics, position
		// 2 gets GONE and positions 0 and 1 get VISIBLE.
		if (position == hotTopicList.size()-1) {
			holder.view_linebottom.setVisibility(View.GONE);
		}else{
			holder.view_linebottom.setVisibility(View.VISIBLE);
		}
		// The bean is stored on the view and read back in the click handler, so a recycled row
		// always opens the topic it was last bound to, not one captured earlier.
		holder.linearlayout_topic.setTag(topicModel);
		holder.linearlayout_topic.setOnClickListener(new View.OnClickListener() {									
			@Override
			public void onClick(View v) {
				HotTopicBean itemTopic = (HotTopicBean) v.getTag();
				// The topic ID goes to TopicInfoActivity under the extra key "id".
				ActivityUtil.startActivity(activity, TopicInfoActivity.class, "id", itemTopic.getTopicID());
			}
		});
		holder.linearlayout_tribe.setTag(topicModel);
		holder.linearlayout_tribe.setOnClickListener(new View.OnClickListener() {									
			@Override
			public void onClick(View v) {
				HotTopicBean itemTopic = (HotTopicBean) v.getTag();
				// The tribe area passes the tribe ID under "TribeID", so tapping it opens the
				// tribe rather than the topic.
				ActivityUtil.startActivity(activity, TribeInfoActivity.class, "TribeID", itemTopic.getTribeID());
			}
		});
		return convertView;
	}
	
	/**
	 * Caches the row's child views so rebinding a recycled row skips findViewById.
	 */
	static class ViewHolder {
		public TextView textview_title,textview_date,textview_tribename,textview_commentcount;
		public ImageView imageview_topicimage;
		public RoundAngleImageView imageview_tribephoto;
		public LinearLayout linearlayout_topic,linearlayout_tribe;
		public View view_linebottom;
	}
}
