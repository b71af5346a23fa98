/*
 * Shows tribe search results for TribeSearchTribeType, one row per TribeOutDtoBean with name,
 * member count, member limit, photo and a join button. Rows are recycled through a ViewHolder kept
 * in the view's tag. Each bind resets the photo and stores the current bean or tribe id in view
 * tags, so click handlers read the row they are bound to now. Tapping the photo or the centre area
 * opens TribeInfoActivity with that tribe id. Tapping the join button either hands off to the
 * activity's login flow or, when joining is allowed, marks the button joined and calls the
 * activity's addTribe.
 */
package com.app.sister.adapter.tribe;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.SisterApplication;
import com.app.sister.activity.tribe.TribeInfoActivity;
import com.app.sister.activity.tribe.TribeSearchTribeType;
import com.app.sister.bean.guimi.TribeOutDtoBean;
import com.app.sister.common.SisterCommon;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.UniversalImageHelper;
import com.app.sister.util.Util;
import com.app.sister.view.RoundAngleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class TribeSearchAdapter extends BaseAdapter{       
	  private List<TribeOutDtoBean> tribeList;  
	  private TribeSearchTribeType activity;
	  private LayoutInflater inflater=null;  
	 	 
	     public TribeSearchAdapter(List<TribeOutDtoBean> tribeList, TribeSearchTribeType activity) {
         this.tribeList=tribeList;
         this.activity=activity;       
         inflater = LayoutInflater.from(this.activity);               
	       } 
 
	    public int getCount() {
	        return tribeList.size();  
	    } 
 
	    public Object getItem(int position) {
	        return tribeList.get(position);
	   } 
 
	    public long getItemId(int position) {
	        return position;
	    }  
	  
     public View getView(final int position, View convertView, ViewGroup parent) { 
    	    ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
    	        convertView=(View)inflater.inflate(R.layout.adapter_tribe_tribesearch, null);
    	        holder.textview_tribetitle=(TextView)convertView.findViewById(R.id.textview_tribetitle);
    	        holder.textview_usercount=(TextView)convertView.findViewById(R.id.textview_typename); 
    	        holder.textview_usermax=(TextView)convertView.findViewById(R.id.textview_usermax);
    	        holder.imageview_photo=(RoundAngleImageView)convertView.findViewById(R.id.imageview_photo);
    	        holder.button_addjoin=(ImageView)convertView.findViewById(R.id.button_addjoin);
    	        holder.linear_tribecenter=(LinearLayout)convertView.findViewById(R.id.linear_tribecenter);
    	        convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
	     final TribeOutDtoBean model=tribeList.get(position);
	     // Setting the default image first keeps a recycled row from showing the previous tribe's
	     // photo while the new one loads.
	     holder.imageview_photo.setImageResource(R.drawable.sister_defualt_photo);
	     holder.textview_tribetitle.setText(model.getName());
	     holder.textview_usercount.setText(String.valueOf(model.getUsersCount()));
	     holder.textview_usermax.setText(String.valueOf(model.getMaxUsers()));
	     // The icon is chosen in this order: already joined wins, then full, else joinable. For
	     // example, isJoin 0 with 50 of 50 users shows the full icon.
	     if (model.getIsJoin()==1){
	    	 holder.button_addjoin.setImageResource(R.drawable.tribe_news_isadd);
	     }else if(model.getUsersCount()>=model.getMaxUsers()){
	    	 holder.button_addjoin.setImageResource(R.drawable.tribe_news_full);
	     }else{
	    	 holder.button_addjoin.setImageResource(R.drawable.tribe_news_add);
	     }
	     // The handler below reads the bean from the clicked view's tag instead of the local
	     // variable, so it acts on whatever bean this bind stored.
	     holder.button_addjoin.setTag(model);
	     holder.imageview_photo.setTag(model.getTribeID());
	     holder.imageview_photo.setOnClickListener(new View.OnClickListener(){
	    	public void onClick(View v) {
	    		 // The tag holds the tribe id, and toString turns it into the string extra named
	    		 // TribeID.
	    		 ActivityUtil.startActivity(activity, TribeInfoActivity.class,"TribeID", v.getTag().toString());
	    	}  
		 });
	     holder.linear_tribecenter.setTag(model.getTribeID());
	     holder.linear_tribecenter.setOnClickListener(new View.OnClickListener(){
	    	public void onClick(View v) {
	    		 ActivityUtil.startActivity(activity, TribeInfoActivity.class,"TribeID", v.getTag().toString());
	    	}  
		 });
	     //加入部落
	     holder.button_addjoin.setOnClickListener(new View.OnClickListener() {
	 		public void onClick(View v) {
	 			// When not logged in, the tap goes to the activity's goLoginBack instead of
	 			// joining.
	 			if (SisterApplication.getInstance().isLogin){
	 				// The tap is ignored whenever Util.isFastDoubleClick returns true.
	 				if (!Util.isFastDoubleClick()){
	 					ImageView button_addjoin=(ImageView)v;
	 					TribeOutDtoBean model=(TribeOutDtoBean)v.getTag();
	 					// The join rule is checked again at tap time. Only an unjoined tribe below
	 					// its limit switches the icon to joined and is passed to addTribe; taps on
	 					// a joined or full tribe do nothing.
	 					if (model.getIsJoin()==0 && model.getUsersCount()<model.getMaxUsers()){
	 						button_addjoin.setImageResource(R.drawable.tribe_news_isadd);
	 						activity.addTribe(model);
	 					}
	 				}
	 			}else{
	 				activity.goLoginBack();
	 			}
	 		}
		 });
	     DisplayImageOptions options    =SisterCommon.ImageLoader.getSquareImageOptions(R.drawable.sister_defualt_photo);
	     UniversalImageHelper.getInstance().displayImage(model.getImageUrl(), holder.imageview_photo, options,new SimpleImageLoadingListener());
         return convertView;
    }  
     
     private static class ViewHolder {   
    	    public TextView textview_tribetitle;
    	    public TextView textview_usercount; 
    	    public TextView textview_usermax; 
    	    public RoundAngleImageView imageview_photo;
    	    public ImageView button_addjoin;
    	    public LinearLayout linear_tribecenter;
     }
     
     /**
      * Keeps the given list reference and triggers a redraw so every visible row is rebound from
      * it.
      */
     public void setList(List<TribeOutDtoBean> tribeList) {
    	 this.tribeList = tribeList;
         notifyDataSetChanged();
	 }
}
