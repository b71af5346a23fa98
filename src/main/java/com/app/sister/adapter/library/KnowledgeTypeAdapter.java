/*
 * Lays out topics two per row: row p shows listTopic[2p] in the left cell and, if present,
 * listTopic[2p+1] in the right cell. Tapping either cell finishes the host activity and starts
 * KnowledgeTopicActivity with TopicID and TopicName extras, passed as index-matched key and value
 * vectors. The image options are built once in the constructor and shared by every row's loads,
 * and each row is bound through a tagged ViewHolder.
 */
package com.app.sister.adapter.library;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.activity.library.KnowledgeTopicActivity;
import com.app.sister.bean.library.JsonTopic;
import com.app.sister.common.SisterCommon;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.UniversalImageHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;
import java.util.Vector;

public class KnowledgeTypeAdapter extends BaseAdapter {
	private List<JsonTopic> listTopic;
	private LayoutInflater inflater = null;
	/**
	 * Shared display options, set once by initImageLoad during construction and reused by all
	 * image loads in getView.
	 */
	DisplayImageOptions options = null;
	private Activity activity;

	public KnowledgeTypeAdapter(List<JsonTopic> listTopic, Activity activity) {
		this.activity = activity;
		this.listTopic = listTopic;
		inflater = LayoutInflater.from(this.activity);
		initImageLoad();
	}

	private void initImageLoad() {
		options = SisterCommon.ImageLoader.getSquareImageOptions(R.drawable.sister_defualt_photo);
	}

	@Override
	public int getCount() {
		// Row count is half the topic count rounded up, because each row holds two topics: 4
		// topics give 2 rows, 5 give 3, and 0 give 0.
		return listTopic.size() % 2 == 0 ? listTopic.size() / 2 : (listTopic
				.size() / 2) + 1;
	}

	@Override
	public Object getItem(int position) {
		// Indexes the raw topic list with a row position; it does not apply the pairing that
		// getView uses.
		return listTopic.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.adapter_knowledgetopic, null);
			holder.linearlayoutItem1 = (LinearLayout) convertView
					.findViewById(R.id.linearlayoutItem1);
			holder.linearlayoutItem2 = (LinearLayout) convertView
					.findViewById(R.id.linearlayoutItem2);
			holder.imageview_type1 = (ImageView) convertView
					.findViewById(R.id.imageview_type1);
			holder.imageview_type2 = (ImageView) convertView
					.findViewById(R.id.imageview_type2);
			holder.textview_name1 = (TextView) convertView
					.findViewById(R.id.textview_name1);
			holder.textview_name2 = (TextView) convertView
					.findViewById(R.id.textview_name2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		JsonTopic rightTopic = null;
		// The left topic of row p is at index 2p; for example, row 2 shows index 4 on the left and
		// index 5 on the right.
		int leftIndex = position * 2;
		JsonTopic leftTopic = listTopic.get(leftIndex);
		holder.textview_name1.setText(leftTopic.getTopicName());
		// The topic is stored on the cell itself so that the click handler reads whichever topic
		// the recycled cell is bound to at click time.
		holder.linearlayoutItem1.setTag(leftTopic);
		holder.linearlayoutItem1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JsonTopic tempTopicModel = (JsonTopic) v.getTag();
				// Keys and values are matched by index: TopicID pairs with the topic ID and
				// TopicName with the name.
				Vector<String> keys = new Vector<String>();
				Vector<String> values = new Vector<String>();
				keys.add("TopicID");
				keys.add("TopicName");
				values.add(tempTopicModel.getTopicID());
				values.add(tempTopicModel.getTopicName());
				// The current screen is finished before launching, so back navigation from the
				// topic screen does not return here; the finishing activity is still used as the
				// launch context.
				activity.finish();
				ActivityUtil.startActivity(activity,
						KnowledgeTopicActivity.class, keys, values);
			}
		});
		UniversalImageHelper.getInstance().displayImage(leftTopic.getImgUrl(), holder.imageview_type1, options, new SimpleImageLoadingListener());
		
		// Checks that a right topic exists. With 5 topics, row 2 has leftIndex 4, and 5 is not
		// greater than 5, so the right topic stays null.
		if (leftIndex + 1 <= listTopic.size() - 1) {
			rightTopic = listTopic.get(leftIndex + 1);
		}
		if (rightTopic == null) {
			// INVISIBLE rather than GONE keeps the right cell's space, so the lone left cell of an
			// odd final row stays aligned with the rows above.
			holder.linearlayoutItem2.setVisibility(View.INVISIBLE);
		} else {
			// Visibility must be restored explicitly, because a recycled row may have been the odd
			// last row with its right cell hidden.
			holder.linearlayoutItem2.setVisibility(View.VISIBLE);
			holder.textview_name2.setText(rightTopic.getTopicName());
			holder.linearlayoutItem2.setTag(rightTopic);
			holder.linearlayoutItem2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					JsonTopic tempTopicModel = (JsonTopic) v.getTag();
					Vector<String> keys = new Vector<String>();
					Vector<String> values = new Vector<String>();
					keys.add("TopicID");
					keys.add("TopicName");
					values.add(tempTopicModel.getTopicID());
					values.add(tempTopicModel.getTopicName());
					activity.finish();
					ActivityUtil.startActivity(activity,
							KnowledgeTopicActivity.class, keys, values);
				}
			});
			// The right image loads only for rows that actually have a second topic.
			UniversalImageHelper.getInstance().displayImage(rightTopic.getImgUrl(), holder.imageview_type2, options, new SimpleImageLoadingListener());
		}
		return convertView;
	}

	/**
	 * Holds both cells, images and names of one two-topic row.
	 */
	private static class ViewHolder {
		public LinearLayout linearlayoutItem1;
		public LinearLayout linearlayoutItem2;
		public ImageView imageview_type1;
		public ImageView imageview_type2;
		public TextView textview_name1;
		public TextView textview_name2;
	}
}
