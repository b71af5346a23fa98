/*
 * Adapter for the topics the user started. Each row shows the title, the creation date and the
 * comment count, with the views cached in a ViewHolder stored as the tag, and the list is held by
 * reference.
 */
package com.app.sister.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.bean.user.JsonPersonTopic;
import com.app.sister.util.StringUtils;

import java.util.List;

/**
 * 我发起的话题：标题、时间、评论数
 */
public class MyTopicSponsorAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<JsonPersonTopic> list;

	public MyTopicSponsorAdapter(Context context, List<JsonPersonTopic> list) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to reuse, so the views are looked up only in
		// this branch.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_mytopic_list_item, null);
			holder = new ViewHolder();
			holder.textView_title = (TextView) convertView.findViewById(R.id.textView_topic_title);// 标题
			holder.textView_time = (TextView) convertView.findViewById(R.id.textView_topic_time);// 时间
			holder.textView_commentcount = (TextView) convertView.findViewById(R.id.textView_topic_comment);// 评论
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three fields are set on every call, because a recycled row still shows the previous
		// topic's values.
		JsonPersonTopic topic = list.get(position);
		holder.textView_title.setText(topic.getTitle());
		holder.textView_time.setText(topic.getCreatedDate());
		// The count is an int, and passing an int straight to TextView.setText is treated as a
		// string resource id, so it is first turned into text with StringUtils.getNumStr.
		holder.textView_commentcount.setText(StringUtils.getNumStr(topic.getCommentCount()));
		return convertView;
	}

	/**
	 * Static, so it keeps no reference to the adapter; it holds the three TextViews found once per
	 * row.
	 */
	static class ViewHolder {
		TextView textView_title, textView_time, textView_commentcount;
	}
}
