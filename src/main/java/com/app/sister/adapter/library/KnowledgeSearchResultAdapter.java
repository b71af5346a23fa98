/*
 * Binds KnowledgeListDto entries to plain text rows for a search results list, with no images.
 * Each row shows the title, the intro, and one info line that joins topic name and date. Views are
 * cached in a ViewHolder on the row's tag. setList replaces the data and triggers a redraw.
 */
package com.app.sister.adapter.library;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.bean.library.KnowledgeListDto;

import java.util.List;

public class KnowledgeSearchResultAdapter extends BaseAdapter {
	private List<KnowledgeListDto> knowledgeList;
	private LayoutInflater inflater = null;
	private Activity activity;

	public KnowledgeSearchResultAdapter(List<KnowledgeListDto> knowledgeList,
			Activity activity) {
		this.knowledgeList = knowledgeList;
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
	}

	@Override
	public int getCount() {
		return knowledgeList.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike the other library adapters, this returns the actual entry at the position.
		return knowledgeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new view is inflated only when none is passed in for reuse; otherwise the holder is
		// taken from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.adapter_library_searchresult_item, null);
			holder.t_title = (TextView) convertView.findViewById(R.id.t_title);

			holder.textview_intro = (TextView) convertView
					.findViewById(R.id.textview_intro);
			holder.textview_info = (TextView) convertView
					.findViewById(R.id.textview_info);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		KnowledgeListDto tempModel = knowledgeList.get(position);
		holder.t_title.setText(tempModel.getTitle());
		holder.textview_intro.setText(tempModel.getIntro());
		// Topic name and date share a single line joined by a middle dot, so topic A and date D
		// display as "A·D"; a null part would appear as the text "null".
		holder.textview_info.setText(tempModel.getTopicName() + "·"
				+ tempModel.getDate());
		return convertView;
	}

	/**
	 * Swaps the list reference and notifies the view, so rows rebind from the new list.
	 */
	public void setList(List<KnowledgeListDto> knowledgeList) {
		this.knowledgeList = knowledgeList;
		notifyDataSetChanged();
	}

	/**
	 * Caches the three text views of one row so that rebinding skips findViewById.
	 */
	private static class ViewHolder {
		private TextView t_title;
		private TextView textview_intro;
		private TextView textview_info;

	}
}
