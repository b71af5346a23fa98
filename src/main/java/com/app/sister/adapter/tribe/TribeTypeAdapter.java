/*
 * Feeds the tribe type list of TribeSearchTribeType, one row per TribeTypeBean showing its name. A
 * row whose isSelect is 1 shows the select line and the font_color_info colour. Every other row
 * hides the line and uses font_color. Selection is read only from the beans, so whichever beans
 * carry 1 are drawn as selected.
 */
package com.app.sister.adapter.tribe;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.activity.tribe.TribeSearchTribeType;
import com.app.sister.bean.guimi.TribeTypeBean;

import java.util.List;

public class TribeTypeAdapter extends BaseAdapter{       
	  private List<TribeTypeBean> tribeTypeList;  
	  private TribeSearchTribeType activity;
	  private LayoutInflater inflater=null; 
 
	     public TribeTypeAdapter(List<TribeTypeBean> tribeTypeList, TribeSearchTribeType activity) {
         this.tribeTypeList=tribeTypeList;
         this.activity=activity;       
         inflater = LayoutInflater.from(this.activity);               
	       } 
	     
	     /**
	      * Replaces the list reference, which is then read on the next getCount and getView calls.
	      */
	     public void setList(List<TribeTypeBean> tribeTypeList) {
	    	 this.tribeTypeList = tribeTypeList;
	     }
 
	    public int getCount() {
	        return tribeTypeList.size();  
	    } 
 
	    public Object getItem(int position) {
	        return tribeTypeList.get(position);
	   } 
 
	    public long getItemId(int position) {
	        return position;
	    }  
	  
     public View getView(final int position, View convertView, ViewGroup parent) { 
    	 ViewHolder holder = null;
            // Inflates and caches the two views once per new row; recycled rows reuse the holder
            // from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
    	        convertView=(View)inflater.inflate(R.layout.adapter_tribe_searchtribetype, null);
    	        holder.imageview_select_line=(ImageView)convertView.findViewById(R.id.imageview_select_line); 
    	        holder.textview_tribetypename=(TextView)convertView.findViewById(R.id.textview_tribetypename);
    	        convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
	     TribeTypeBean tempTribeType=tribeTypeList.get(position);
	     holder.textview_tribetypename.setText(tempTribeType.getName());
	     // Both branches set visibility and colour because a recycled row may carry the other
	     // state. For example, a row reused from a selected type would otherwise keep its line.
	     if(tempTribeType.getIsSelect()==1){
	    	 holder.imageview_select_line.setVisibility(View.VISIBLE);
	    	 holder.textview_tribetypename.setTextColor(activity.getResources().getColorStateList(R.color.font_color_info));
	     }else{
	    	 holder.imageview_select_line.setVisibility(View.GONE);
	    	 holder.textview_tribetypename.setTextColor(activity.getResources().getColorStateList(R.color.font_color));
	     }
         return convertView;
    }  
     
     private static class ViewHolder {   
    	    ImageView imageview_select_line;
    	    TextView textview_tribetypename; 
     }
}
