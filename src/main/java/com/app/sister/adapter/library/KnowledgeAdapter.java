/*
 * Binds a list of KnowledgeListDto entries to rows for KnowledgeLibraryActivity. Each row shows a
 * title, date, topic name, intro and a remote title icon. getView inflates
 * adapter_library_index_item only when no recycled view is passed in, and caches the child views
 * in a ViewHolder stored as the view's tag; later calls reuse that holder and only rebind data.
 * setList swaps the backing list and calls notifyDataSetChanged so the attached list redraws from
 * it.
 */
package com.app.sister.adapter.library;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.activity.library.KnowledgeLibraryActivity;
import com.app.sister.bean.library.KnowledgeListDto;
import com.app.sister.common.SisterCommon;
import com.app.sister.util.UniversalImageHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class KnowledgeAdapter extends BaseAdapter {
	/**
	 * Backing data read directly by getCount and getView, so it must be non-null; it is replaced
	 * only by the constructor or setList.
	 */
	private List<KnowledgeListDto> knowledgeList;
	private LayoutInflater inflater = null;
	private KnowledgeLibraryActivity activity;

	public KnowledgeAdapter(List<KnowledgeListDto> knowledgeList,
			KnowledgeLibraryActivity activity) {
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
		// Returns the position itself, not the entry; code that needs the entry has to index the
		// list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh row pays for inflation and findViewById; a recycled row comes back with its
		// holder already in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.adapter_library_index_item, null);
			holder.t_title = (TextView) convertView.findViewById(R.id.t_title);
			holder.t_createddate = (TextView) convertView
					.findViewById(R.id.textview_createddate);
			holder.l_listviewtop = (LinearLayout) convertView
					.findViewById(R.id.linear_listviewtop);
			holder.t_topicname = (TextView) convertView
					.findViewById(R.id.textview_topicname);
			holder.t_intro = (TextView) convertView
					.findViewById(R.id.textview_intro);
			holder.i_img = (ImageView) convertView.findViewById(R.id.t_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		KnowledgeListDto knowledge = knowledgeList.get(position);
		// Resets the image to a local drawable first, so a recycled row does not keep the previous
		// entry's icon while the new load runs.
		holder.i_img.setImageResource(R.drawable.icon_user_default_head);
		// The header block shows only when getIsDayFirst is exactly 1; any other value uses GONE,
		// so the block takes no space in that row.
		if (knowledge.getIsDayFirst() == 1) {
			holder.l_listviewtop.setVisibility(View.VISIBLE);
		} else {
			holder.l_listviewtop.setVisibility(View.GONE);
		}
		// Same rule for the topic name: it is visible only when getIsTopicFirst is 1 and is
		// otherwise collapsed.
		if (knowledge.getIsTopicFirst() == 1) {
			holder.t_topicname.setVisibility(View.VISIBLE);
		} else {
			holder.t_topicname.setVisibility(View.GONE);
		}
		holder.t_title.setText(knowledge.getTitle());
		holder.t_createddate.setText(knowledge.getDate());
		holder.t_topicname.setText(knowledge.getTopicName());
		holder.t_intro.setText(knowledge.getIntro());
		
		DisplayImageOptions options = SisterCommon.ImageLoader.getSquareImageOptions(R.drawable.sister_defualt_photo);
		// Loads the title icon through the shared UniversalImageHelper instance with square
		// options; the plain SimpleImageLoadingListener takes no action on load events.
		UniversalImageHelper.getInstance().displayImage(knowledge.getTitleIcon(), holder.i_img, options, new SimpleImageLoadingListener());
		
		return convertView;
	}

	/**
	 * Replaces the whole list reference, not its contents, then tells the view to rebind every
	 * visible row.
	 */
	public void setList(List<KnowledgeListDto> knowledgeList) {
		this.knowledgeList = knowledgeList;
		notifyDataSetChanged();
	}
	
	private static class ViewHolder {
		public TextView t_title;
		public TextView t_intro;
		public ImageView i_img;
		public TextView t_createddate;
		public LinearLayout l_listviewtop;
		public TextView t_topicname;
	}
}
