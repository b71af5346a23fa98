/*
 * Adapter for system messages. Each row shows the creation date and the content, with both
 * TextViews cached in a ViewHolder stored as the view tag.
 */
package com.app.sister.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.bean.user.SystemMessageModel;

import java.util.List;

/**
 * 系统消息：时间、内容
 */
public class SystemMessageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<SystemMessageModel> list;

	/**
	 * The list is held by reference and must not be null, because getCount calls size() on it.
	 */
	public SystemMessageAdapter(Context context, List<SystemMessageModel> list) {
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
		// Looks up the views only for a newly inflated row; reused rows take the holder from the
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_system_message, null);
			holder = new ViewHolder();
			holder.textView_time = (TextView) convertView.findViewById(R.id.textView_message_time);
			holder.textView_content = (TextView) convertView.findViewById(R.id.textView_message_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both texts are set on every call, because a recycled row still shows the previous
		// message.
		SystemMessageModel message = list.get(position);
		holder.textView_time.setText(message.getCreatedDate());
		holder.textView_content.setText(message.getContent());
		return convertView;
	}

	/**
	 * Static, so it holds no reference to the adapter.
	 */
	static class ViewHolder {
		TextView textView_time, textView_content;
	}
}
