/*
 * Holds one topic row's views so TribeTopicInfoAdapter looks them up once at inflation and reuses
 * them through the row's tag.
 */
package com.app.sister.adapter.tribe;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TribeTopicInfoViewHolder{   
	    public ImageView imageview_photo;
	    public ImageView imageview_brother;
	    public TextView textview_nickname;
	    public TextView textview_topicinfotitle;
	    public TextView textview_content;
	    public TextView textview_topiccommentcount;
	    public TextView textview_last_time;
	    public TextView textview_last_type;
	    public LinearLayout linearlayout_imagelist;
}
