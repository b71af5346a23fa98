/*
 * Adapter that lists region names from JsonRegionTree nodes, recycling rows with the name TextView
 * stored as the view tag.
 */
package com.app.sister.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.bean.user.JsonRegionTree;

import java.util.List;

/**
 * 选择城市：每行显示地区名称
 */
public class MyCityChooseAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<JsonRegionTree> list;

	/**
	 * The list is held by reference and must not be null, because getCount calls size() on it.
	 */
	public MyCityChooseAdapter(Context context, List<JsonRegionTree> list) {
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
		TextView textView_cityname;
		if (convertView == null) {
			// Inflated only when there is no row to reuse; the TextView lookup is then cached in
			// the tag.
			convertView = inflater.inflate(R.layout.adapter_city_choose, null);
			textView_cityname = (TextView) convertView.findViewById(R.id.textView_cityname);
			convertView.setTag(textView_cityname);
		} else {
			textView_cityname = (TextView) convertView.getTag();
		}
		// Shows only the node's own name; its children are not looked at here.
		textView_cityname.setText(list.get(position).getRegionName());
		return convertView;
	}
}
