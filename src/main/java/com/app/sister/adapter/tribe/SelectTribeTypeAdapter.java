/*
 * Adapter that lists tribe type names by reference. It reuses the search screen's row layout and
 * hides that layout's selection line, so each row shows only the name.
 */
package com.app.sister.adapter.tribe;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.activity.tribe.SelectTribeTypeActivity;
import com.app.sister.bean.guimi.TribeTypeBean;

import java.util.List;

/**
 * 创建/编辑部落时选择部落类型：每行显示类型名称（不显示选中标记）
 */
public class SelectTribeTypeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<TribeTypeBean> tribeTypeList;

    public SelectTribeTypeAdapter(List<TribeTypeBean> tribeTypeList, SelectTribeTypeActivity activity) {
        this.tribeTypeList = tribeTypeList;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return tribeTypeList.size();
    }

    @Override
    public Object getItem(int position) {
        return tribeTypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textview_tribetypename;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_tribe_searchtribetype, null);
            // Hidden once when the row is inflated; recycled rows come from this adapter as well,
            // so they stay hidden.
            convertView.findViewById(R.id.imageview_select_line).setVisibility(View.GONE);
            textview_tribetypename = (TextView) convertView.findViewById(R.id.textview_tribetypename);
            // Only the TextView is kept as the tag, because nothing else in the row changes.
            convertView.setTag(textview_tribetypename);
        } else {
            textview_tribetypename = (TextView) convertView.getTag();
        }
        // Set on every call, because a recycled row still shows its old name.
        textview_tribetypename.setText(tribeTypeList.get(position).getName());
        return convertView;
    }
}
