/*
 * Adapter that lists disease names from a list of DiseaseStrategyBean. It holds the list by
 * reference and recycles row views, keeping the row's single TextView as the view tag.
 */
package com.app.sister.adapter.auto;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.activity.auto.DiseaseStrategyActivity;
import com.app.sister.bean.auto.DiseaseStrategyBean;

import java.util.List;

/**
 * 疾病攻略列表：每行显示疾病名称
 */
public class DiseaseStrategyAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<DiseaseStrategyBean> diseaseList;

    /**
     * The list is used without copying, so changes to it appear after notifyDataSetChanged; it
     * must not be null because getCount calls size() on it.
     */
    public DiseaseStrategyAdapter(List<DiseaseStrategyBean> diseaseList, DiseaseStrategyActivity activity) {
        this.diseaseList = diseaseList;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * 只替换列表，调用方需 notifyDataSetChanged
     */
    public void setList(List<DiseaseStrategyBean> diseaseList) {
        this.diseaseList = diseaseList;
    }

    @Override
    public int getCount() {
        return diseaseList.size();
    }

    @Override
    public Object getItem(int position) {
        return diseaseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay the same when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textview_diseasename;
        // A null convertView means there is no row to reuse: inflate it and look up the TextView
        // once, storing it as the tag so reused rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_disease_strategy, null);
            textview_diseasename = (TextView) convertView.findViewById(R.id.textview_diseasename);
            convertView.setTag(textview_diseasename);
        } else {
            textview_diseasename = (TextView) convertView.getTag();
        }
        // Set on every call, because a reused row still shows the name of the item it held before.
        textview_diseasename.setText(diseaseList.get(position).getDiseaseName());
        return convertView;
    }
}
