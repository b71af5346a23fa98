/*
 * Renders a tribe's topic list inside TribeInfoActivity. Each row shows the poster's avatar,
 * nickname, title, content, time text, a two-way type label, a read count, an optional gender
 * badge and up to three image thumbnails. Views are recycled through a TribeTopicInfoViewHolder
 * kept as the row tag, while the holder variable itself is an adapter field reassigned on each
 * getView call. Thumbnails are rebuilt in code on every bind and sized from the screen width and
 * margin passed to the constructor. Tapping one opens ShowImgActivity with the whole image list
 * and the tapped index.
 */
package com.app.sister.adapter.tribe;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.activity.guimi.ShowImgActivity;
import com.app.sister.activity.tribe.TribeInfoActivity;
import com.app.sister.bean.guimi.ImgsBean;
import com.app.sister.bean.tribe.TribeTopicBean;
import com.app.sister.common.SisterCommon;
import com.app.sister.util.ImageHelper;
import com.app.sister.util.UniversalImageHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.Serializable;
import java.util.List;

public class TribeTopicInfoAdapter extends BaseAdapter{       
	  private List<TribeTopicBean> topicList;  
	  private TribeInfoActivity activity;
	  private LayoutInflater inflater=null; 
	  /**
	   * Both are treated as pixels because they feed LayoutParams directly; they are used only to
	   * size thumbnails.
	   */
	  private int screenWidth;
	  private int marginSize;
	  TribeTopicInfoViewHolder holder = null;
	 	 
	     public TribeTopicInfoAdapter(List<TribeTopicBean> topicList, TribeInfoActivity activity,int screenWidth,int marginSize) {
         this.topicList=topicList;
         this.activity=activity; 
         this.screenWidth=screenWidth;
         this.marginSize=marginSize;
         inflater = LayoutInflater.from(this.activity);               
	       } 
 
	    public int getCount() {
	        return topicList.size();  
	    } 
 
	    public Object getItem(int position) {
	        return topicList.get(position);
	   } 
 
	    public long getItemId(int position) {
	        return position;
	    }  
	  
     public View getView(final int position, View convertView, ViewGroup parent) { 
            if (convertView == null) {
                holder = new TribeTopicInfoViewHolder();
    	        convertView=(View)inflater.inflate(R.layout.adapter_tribe_tribeinfotopic, null);
    	        holder.imageview_photo=(ImageView)convertView.findViewById(R.id.circleImageView_headImg); 
    	        holder.textview_nickname=(TextView)convertView.findViewById(R.id.textview_nickname);
    	        holder.textview_topicinfotitle=(TextView)convertView.findViewById(R.id.textview_topicinfotitle);
    	        holder.textview_content=(TextView)convertView.findViewById(R.id.textview_content); 
    	        holder.textview_topiccommentcount=(TextView)convertView.findViewById(R.id.textview_topiccommentcount);
    	        holder.imageview_brother=(ImageView)convertView.findViewById(R.id.imageview_brother);
    	        holder.textview_last_time=(TextView)convertView.findViewById(R.id.textview_last_time);
    	        holder.textview_last_type=(TextView)convertView.findViewById(R.id.textview_last_type);
    	        holder.linearlayout_imagelist=(LinearLayout)convertView.findViewById(R.id.linearlayout_imagelist);
    	        convertView.setTag(holder);
            } else {
                holder = (TribeTopicInfoViewHolder) convertView.getTag();
            }
	     final TribeTopicBean topicModel=topicList.get(position); 
	     // A placeholder head is set before the async avatar load so a recycled row does not keep
	     // showing the previous poster.
	     holder.imageview_photo.setImageResource(R.drawable.icon_user_default_head);
	     holder.textview_nickname.setText(topicModel.getNickName());
	     holder.textview_topicinfotitle.setText(topicModel.getTitle());
	     holder.textview_content.setText(topicModel.getContent());
	     holder.textview_last_time.setText(topicModel.getGroupInfo());
	     // A time type of 1 selects the first label; any other value, including 0, selects the
	     // second.
	     holder.textview_last_type.setText(topicModel.getTimeType() == 1?"发表":"回复");
	     holder.textview_topiccommentcount.setText(topicModel.getReadTimesDec());
	     // getImgs must return a list, since size is called on it directly; an empty list hides
	     // the image strip entirely.
	     if(topicModel.getImgs().size()==0){
				holder.linearlayout_imagelist.setVisibility(View.GONE);
		}else{
		 holder.linearlayout_imagelist.setVisibility(View.VISIBLE);
		 // Recycled rows still hold the previous topic's thumbnails, so they are cleared before
		 // new ones are added.
		 holder.linearlayout_imagelist.removeAllViews();
		 // At most three images are shown, even when the topic has more.
		 for(int i=0;i<3 && i<topicModel.getImgs().size();i++){
			 ImgsBean img = topicModel.getImgs().get(i);
			 // This final copy of i for the current iteration lets the click listener report which
			 // thumbnail was tapped.
			 final int index=i;
			 ImageView imgView = new ImageView(activity);
			 imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			 // Three square cells share the width left after six margins. With screenWidth 1080
			 // and marginSize 20, width = (1080 - 120) / 3 = 320, and each cell also gets a right
			 // and bottom margin of marginSize.
			 int width = (screenWidth-6*marginSize)/3;
			 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);  
			 params.setMargins(0, 0, marginSize, marginSize);
			 imgView.setLayoutParams(params);
			 // The full image list goes in the tag and is cast to Serializable for the intent, so
			 // the viewer receives every image, not only this one. The list's runtime type must be
			 // Serializable or the cast throws.
			 imgView.setTag(topicModel.getImgs());
			 imgView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(activity, ShowImgActivity.class);
					intent.putExtra("imgs", (Serializable)v.getTag());
					intent.putExtra("index", index);
					activity.startActivity(intent);
				}
			});
			 ImageHelper.getHelperInstance().displayImage(img.getImgContent(), imgView, R.drawable.sister_defualt_photo, R.drawable.sister_defualt_photo ,activity); 
			 holder.linearlayout_imagelist.addView(imgView);
		     }

		}
	     
	     // The badge shows only when isBrother is 1. A sex of 1 picks the men icon and any other
	     // value picks the women icon.
	     if (topicModel.getIsBrother()==1){
	    	holder.imageview_brother.setVisibility(View.VISIBLE);
	    	if(topicModel.getSex() == 1){
	    		holder.imageview_brother.setImageResource(R.drawable.news_men);
	    	} else{
	    		holder.imageview_brother.setImageResource(R.drawable.news_women);
	    	}
	     }else{
	    	 holder.imageview_brother.setVisibility(View.GONE);
	     }
	     DisplayImageOptions options    =SisterCommon.ImageLoader.getBallImageOptions(100);
	     UniversalImageHelper.getInstance().displayImage(topicModel.getPhoto(), holder.imageview_photo, options,new SimpleImageLoadingListener());
         return convertView;
    }
     
     public void setList(List<TribeTopicBean> topicList) {
    	 this.topicList = topicList;
         notifyDataSetChanged(); 
	 }
}
