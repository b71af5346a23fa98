/*
 * Binds KnowledgeListDto entries to rows for a single topic's article list. Each row shows a
 * title, date, intro and a remote title icon. It follows the same pattern as the other library
 * adapters: inflate adapter_library_type_item once per new row, keep its views in a tagged
 * ViewHolder, rebind data on every getView call, and swap data through setList followed by
 * notifyDataSetChanged.
 */
package com.app.sister.adapter.library;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.bean.library.KnowledgeListDto;
import com.app.sister.common.SisterCommon;
import com.app.sister.util.UniversalImageHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class KnowledgeTopicAdapter extends BaseAdapter {
	private List<KnowledgeListDto> knowledgeList;
	private LayoutInflater inflater = null;
	private Activity activity;

	public KnowledgeTopicAdapter(List<KnowledgeListDto> knowledgeList,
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
		// Returns the position, not the entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflation and view lookup happen only for new rows; recycled rows reuse the holder from
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.adapter_library_type_item, null);
			holder.t_title = (TextView) convertView.findViewById(R.id.t_title);
			holder.textview_date = (TextView) convertView
					.findViewById(R.id.textview_date);
			holder.t_intro = (TextView) convertView
					.findViewById(R.id.textview_intro);
			holder.i_img = (ImageView) convertView.findViewById(R.id.t_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		KnowledgeListDto knowledge = knowledgeList.get(position);
		// Puts a local drawable back before the remote load, so a recycled row does not show the
		// last entry's icon while waiting.
		holder.i_img.setImageResource(R.drawable.icon_user_default_head);
		holder.t_title.setText(knowledge.getTitle());
		holder.textview_date.setText(knowledge.getDate());
		holder.t_intro.setText(knowledge.getIntro());
		
		
		// The options are rebuilt on every bind with the same square settings and fallback
		// drawable used by KnowledgeAdapter.
		DisplayImageOptions options = SisterCommon.ImageLoader.getSquareImageOptions(R.drawable.sister_defualt_photo);
		// The image helper singleton loads the entry's title icon into the row; the default
		// listener ignores load results.
		UniversalImageHelper.getInstance().displayImage(knowledge.getTitleIcon(), holder.i_img, options, new SimpleImageLoadingListener());
		
		return convertView;
	}

	/**
	 * Replaces the backing list and asks the view to redraw all visible rows.
	 */
	public void setList(List<KnowledgeListDto> knowledgeList) {
		this.knowledgeList = knowledgeList;
		notifyDataSetChanged();
	}

	private static class ViewHolder {
		public TextView t_title;
		public TextView t_intro;
		public ImageView i_img;
		public TextView textview_date;
	}
}
