/*
 * Adapter that shows disease-strategy categories as a list of names and highlights the selected
 * ones. Each row takes its text from the category name. A category whose isSelected value is 1
 * gets a visible underline image and the info text color. Any other value hides the line and uses
 * the plain font color. Rows are recycled through a ViewHolder kept in each view's tag, and
 * setList swaps the backing list without calling notifyDataSetChanged itself.
 */
package com.app.sister.adapter.auto;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.activity.auto.DiseaseStrategyActivity;
import com.app.sister.bean.auto.DiseaseStrategyCategoryBean;

import java.util.List;

public class DiseaseStrategyTypeAdapter extends BaseAdapter{
    private LayoutInflater inflater = null;
    private List<DiseaseStrategyCategoryBean> typeList;
    private DiseaseStrategyActivity activity;
    
    /**
     * Keeps the given list reference, so getCount and getView read whatever that list holds at the
     * time.
     */
    public DiseaseStrategyTypeAdapter(List<DiseaseStrategyCategoryBean> typeList, DiseaseStrategyActivity activity) {
        this.typeList = typeList;
        this.activity = activity;
        // Each adapter has its own inflater, from its own activity.
        inflater = LayoutInflater.from(this.activity);
    }
    
    public void setList(List<DiseaseStrategyCategoryBean> typeList) {
        this.typeList = typeList;
    }
    
    @Override
    public int getCount() {
        return typeList.size();
    }
    
    @Override
    public Object getItem(int position) {
        return typeList.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        
        // Only a new row is inflated and has its child views looked up. A recycled row gets its
        // holder back from the tag instead.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_tribe_searchtribetype, null);
            holder.imageview_select_line = (ImageView) convertView.findViewById(R.id.imageview_select_line);
            holder.textview_tribetypename = (TextView) convertView.findViewById(R.id.textview_tribetypename);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        DiseaseStrategyCategoryBean category = typeList.get(position);
        holder.textview_tribetypename.setText(category.getCategoryName());
        
        // Both branches set the visibility and the color, because a recycled row still carries the
        // previous row's highlight.
        if (category.getIsSelected() == 1) {
            holder.imageview_select_line.setVisibility(View.VISIBLE);
            holder.textview_tribetypename.setTextColor(activity.getResources().getColorStateList(R.color.font_color_info));
        } else {
            holder.imageview_select_line.setVisibility(View.GONE);
            holder.textview_tribetypename.setTextColor(activity.getResources().getColorStateList(R.color.font_color));
        }
        return convertView;
    }
    
    /**
     * Static, so each holder refers only to its two child views and not to the adapter.
     */
    private static class ViewHolder {
        ImageView imageview_select_line;
        TextView textview_tribetypename;
    }
}
