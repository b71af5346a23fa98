/*
 * Lists reviews from a list of AssessBean, one row each, with its content, creation date, sender
 * and a StarView set to its level. Rows are recycled through a ViewHolder kept in the view tag,
 * and every bind rewrites all four views, so nothing from a previous row stays visible.
 */
package com.app.sister.adapter.guimi;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.bean.guimi.AssessBean;
import com.app.sister.view.StarView;

import java.util.List;

public class AssessAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<AssessBean> assessList;
    private Activity activity;

    public AssessAdapter(List<AssessBean> list, Activity activity) {
        assessList = list;
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getCount() {
        return assessList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean; code that needs the AssessBean must index the
        // list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and searched; a recycled row brings its holder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_assess, null);
            holder.t_info = (TextView) convertView.findViewById(R.id.t_info);
            holder.t_time = (TextView) convertView.findViewById(R.id.t_time);
            holder.t_name = (TextView) convertView.findViewById(R.id.t_name);
            holder.r_assess = (StarView) convertView.findViewById(R.id.r_assess);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AssessBean assess = assessList.get(position);
        holder.t_info.setText(assess.getContent());
        holder.t_time.setText(assess.getCreateDate());
        holder.t_name.setText(assess.getFromUser());
        holder.r_assess.setValue(assess.getLevel());
        // Applied on each bind after setValue, so new and recycled rows get the same false
        // setting.
        holder.r_assess.setChange(false);
        return convertView;
    }

    private static class ViewHolder {
        public TextView t_info;
        public TextView t_time;
        public TextView t_name;
        public StarView r_assess;
    }
}
