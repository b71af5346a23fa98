/*
 * Turns TribeMessageBean entries into rows for TribeMessageActivity's list. getView inflates a row
 * only when no recycled view is offered, caches its four child views in a ViewHolder stored as the
 * row's tag, then fills them from the bean at that position. The first line is HTML markup that
 * joins the nickname with grey comment text, and the avatar is loaded asynchronously through
 * UniversalImageHelper. setList swaps the backing list and asks the list view to redraw.
 */
package com.app.sister.adapter.tribe;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.activity.tribe.TribeMessageActivity;
import com.app.sister.bean.tribe.TribeMessageBean;
import com.app.sister.common.SisterCommon;
import com.app.sister.util.ConvertUtil;
import com.app.sister.util.StringUtils;
import com.app.sister.util.UniversalImageHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class TribeMessageAdapter extends BaseAdapter{       
	  private List<TribeMessageBean> messageList;  
	  private TribeMessageActivity activity;
	  /**
	   * The inflater of this adapter's own activity.
	   */
	  private LayoutInflater inflater=null;  
	 	 
	     public TribeMessageAdapter(List<TribeMessageBean> messageList, TribeMessageActivity activity) {
         this.messageList=messageList;
         this.activity=activity;       
         inflater = LayoutInflater.from(this.activity);               
	       } 
 
	    public int getCount() {
	        return messageList.size();  
	    } 
 
	    public Object getItem(int position) {
	        return messageList.get(position);
	   } 
 
	    /**
	     * The position doubles as the row id, so ids shift whenever setList brings in a list with
	     * a different order.
	     */
	    public long getItemId(int position) {
	        return position;
	    }  
	  
     public View getView(final int position, View convertView, ViewGroup parent) { 
    	    ViewHolder holder = null;
            // A null convertView means no recycled row is available, so the layout is inflated and
            // its views looked up once; otherwise the holder cached in the tag is reused.
            if (convertView == null) {
                holder = new ViewHolder();
    	        convertView=(View)inflater.inflate(R.layout.adapter_tribe_tribemessage, null);
    	        holder.circleImageView_headImg=(ImageView)convertView.findViewById(R.id.circleImageView_headImg); 
    	        holder.textview_message_nickname=(TextView)convertView.findViewById(R.id.textview_message_nickname);
    	        holder.textview_message_createddate=(TextView)convertView.findViewById(R.id.textview_message_createddate);
    	        holder.textview_message_topictitle=(TextView)convertView.findViewById(R.id.textview_message_topictitle);
    	        convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
	     final TribeMessageBean tribeMessageModel=messageList.get(position);
	     // An empty creator id picks the first format: the nickname, a full-width colon, then the
	     // comment in grey. Any other id puts a fixed label inside the grey font ahead of the
	     // comment. Both strings pass through ToDBC before Html.fromHtml renders the markup.
	     if(StringUtils.isEmpty(tribeMessageModel.getCreatedByID())){
	    	 holder.textview_message_nickname.setText(Html.fromHtml(SisterCommon.StringCommon.ToDBC(tribeMessageModel.getHFNickName()+"：<font color='#999999' size='"+ConvertUtil.sp2px(activity, 17.0F)+"px'>"+tribeMessageModel.getCommentContent()+"</font>")));
	     }else{
	    	 holder.textview_message_nickname.setText(Html.fromHtml(SisterCommon.StringCommon.ToDBC(tribeMessageModel.getHFNickName()+"<font color='#999999' size='"+ConvertUtil.sp2px(activity, 17.0F)+"px'>回复你："+tribeMessageModel.getCommentContent()+"</font>")));
	     }
	     holder.textview_message_createddate.setText(tribeMessageModel.getGroupInfo());
	     holder.textview_message_topictitle.setText(tribeMessageModel.getTopicContent());
	     DisplayImageOptions options    =SisterCommon.ImageLoader.getBallImageOptions(100);
	     // The avatar is requested on every bind, including for a recycled row, so the image
	     // follows the current position.
	     UniversalImageHelper.getInstance().displayImage(tribeMessageModel.getPhoto(), holder.circleImageView_headImg, options,new SimpleImageLoadingListener());
         return convertView;
    }  
     
     private static class ViewHolder {   
    	    public ImageView circleImageView_headImg;
    	    public TextView textview_message_nickname; 
    	    public TextView textview_message_createddate;
    	    public TextView textview_message_topictitle;
     }
     
     /**
      * Keeps the given list reference without copying it; notifyDataSetChanged then makes the list
      * view call getCount and getView again.
      */
     public void setList(List<TribeMessageBean> messageList) {
    	 this.messageList = messageList;
         notifyDataSetChanged();
	 }
}
