/*
 * Adapter for the user's own comments. Each row shows the comment text, the title of what it was
 * posted under and the creation date, with the three TextViews cached in a ViewHolder stored as
 * the view tag.
 */
package com.app.sister.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.bean.user.JsonPersonComment;

import java.util.List;

/**
 * 我的评论：评论内容、被评论的话题/文章标题、时间
 */
public class MyTopicResponseAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<JsonPersonComment> list;

	/**
	 * The list is held by reference, so the caller's later changes appear after
	 * notifyDataSetChanged.
	 */
	public MyTopicResponseAdapter(Context context, List<JsonPersonComment> list) {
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
		// Finds the three views once per inflated row; recycled rows get them back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_mytopic_response_item, null);
			holder = new ViewHolder();
			holder.textView_content = (TextView) convertView.findViewById(R.id.textView_response_content);
			holder.textView_title = (TextView) convertView.findViewById(R.id.textView_response_title);
			holder.textView_time = (TextView) convertView.findViewById(R.id.textView_response_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		JsonPersonComment comment = list.get(position);
		holder.textView_content.setText(comment.getContent());
		// Prefixed with "原文：", so a title "ABC" shows as "原文：ABC". Because this is string
		// concatenation, a null title shows as "原文：null".
		holder.textView_title.setText("原文：" + comment.getRelationTitle());
		// The date string is shown as it was received, with no formatting.
		holder.textView_time.setText(comment.getCreatedDate());
		return convertView;
	}

	/**
	 * Static, so it holds no reference to the adapter; there is one per inflated row.
	 */
	static class ViewHolder {
		TextView textView_content, textView_title, textView_time;
	}
}
