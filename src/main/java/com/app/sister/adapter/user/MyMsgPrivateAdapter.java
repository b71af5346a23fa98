/*
 * Lists private chat conversations. Each row shows the other user's nickname, the time and a
 * preview of the last message, a sender badge, an avatar and an unread-message count. Each
 * EMConversationModel pairs a chat SDK conversation with optional user info. When the user info is
 * missing, the row shows an empty name, hides the badge and uses the default avatar. setList swaps
 * the backing list and remove drops one entry. Neither method notifies the list view, so the
 * caller has to refresh it.
 */
package com.app.sister.adapter.user;

import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.activity.user.UserMyMsgPrivateActivity;
import com.app.sister.chat.EMConversationModel;
import com.app.sister.chat.SmileUtils;
import com.app.sister.common.SisterCommon;
import com.app.sister.util.ConvertUtil;
import com.app.sister.util.UniversalImageHelper;
import com.app.sister.view.CircleImageView;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.sql.Date;
import java.util.List;

/**
 * 我的私信
 * 
 */
public class MyMsgPrivateAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<EMConversationModel> list;
	/**
	 * The model last bound by getView. Each call overwrites it.
	 */
	private EMConversationModel msg;
	private UserMyMsgPrivateActivity activity;

	public MyMsgPrivateAdapter(List<EMConversationModel> list,UserMyMsgPrivateActivity activity ) {
		inflater = LayoutInflater.from(activity);
		this.list = list;
		this.activity = activity;
	}
	
	/**
	 * set data
	 */
	public void setList(List<EMConversationModel> list){
		// Replaces the list reference. getCount and getView read the new list the next time the
		// list view asks for rows.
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

	
	
	/**
	 * 删除
	 * @param position
	 */
	public void remove(int position) {
		list.remove(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Passing the parent with false applies the parent's layout params without attaching
			// the row. The list view attaches the row itself.
			convertView = inflater.inflate(R.layout.adapter_mymsg_list_item, parent,false);
			holder = new ViewHolder();
			holder.textView_msg_sender = (TextView) convertView.findViewById(R.id.textView_msg_title);//昵称
			holder.textView_msg_time = (TextView) convertView.findViewById(R.id.textView_msg_time);//时间
			holder.textView_msg_content = (TextView) convertView.findViewById(R.id.textView_msg_content);//内容
			holder.imageView_msg_type = (ImageView) convertView.findViewById(R.id.imageView_msg_type);//标识
			holder.imageView_photo = (CircleImageView) convertView.findViewById(R.id.imageView_photo);//用户头像
			holder.textView_msg_unreadcount = (TextView) convertView.findViewById(R.id.textView_msg_unreadcount);//未读消息
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		msg = list.get(position); 
		// The time and the preview both come from the conversation's last message. The row is
		// filled only when that message exists.
		EMMessage emMessage = msg.getEmConversation().getLastMessage();
		
		if (msg != null && emMessage != null) {
			if(msg.getUserInfo() != null){
				holder.textView_msg_sender.setText(msg.getUserInfo().getNickName());
			}else{
				holder.textView_msg_sender.setText("");
			}
			// The message time is passed to the Date constructor as milliseconds since the epoch
			// and then formatted by the shared date formatter.
			Date date = new Date(emMessage.getMsgTime()); //最后一条消息的时间
			holder.textView_msg_time.setText(SisterCommon.DateCommon.format(date));
			//text内容
			if(emMessage.getType() == EMMessage.Type.TXT){
				TextMessageBody textMessageBody = (TextMessageBody) emMessage.getBody();
				Spannable span = SmileUtils.getSmiledText(activity.getApplicationContext(), textMessageBody.getMessage());  
				holder.textView_msg_content.setText(span, TextView.BufferType.SPANNABLE); 
			}else if(emMessage.getType() == EMMessage.Type.IMAGE){
				//photo
				holder.textView_msg_content.setText("[图片]");
				
			}else if(emMessage.getType() == EMMessage.Type.VOICE){
				//voice
				holder.textView_msg_content.setText("[语音]");
			}else{
				holder.textView_msg_content.setText("");
			}
			
			//身份标识
			if(msg.getUserInfo()!=null){
				// An IsBrother value of 0 hides the badge. A value of 1 shows it, with the men
				// icon when BrotherSex is 1 and the women icon for any other value.
				if(msg.getUserInfo().getIsBrother() == 0){
					holder.imageView_msg_type.setVisibility(View.GONE);
				}else if(msg.getUserInfo().getIsBrother() == 1){
					holder.imageView_msg_type.setVisibility(View.VISIBLE);
					if(msg.getUserInfo().getBrotherSex() == 1){
						holder.imageView_msg_type.setImageResource(R.drawable.news_men);
					}else{
						holder.imageView_msg_type.setImageResource(R.drawable.news_women);
					}
				}
			}else{
				holder.imageView_msg_type.setVisibility(View.GONE);
			}
			
			/**
			 * 头像
			 */
			DisplayImageOptions options = SisterCommon.ImageLoader.getBallImageOptions(100);
			// Without user info the row shows the default photo, not the one of the row it recycles.
			if(msg.getUserInfo() != null){
				UniversalImageHelper.getInstance().displayImage(msg.getUserInfo().getPhotoPath(), holder.imageView_photo, options, new SimpleImageLoadingListener());
			}else{
				UniversalImageHelper.getInstance().displayImage(null, holder.imageView_photo, options, new SimpleImageLoadingListener());
			}
			// Counts above 99 are capped in the text. For example, 150 shows "99+" and 7 shows
			// "7".
			if(msg.getEmConversation().getUnreadMsgCount() > 99){
				holder.textView_msg_unreadcount.setText("99+");
			}else{
				//未读消息
				holder.textView_msg_unreadcount.setText(msg.getEmConversation().getUnreadMsgCount()+"");
			}
			// A zero count uses INVISIBLE, which keeps the badge's space so the rest of the row
			// stays aligned.
			if(msg.getEmConversation().getUnreadMsgCount() == 0){
				//隐藏未读消息数
				holder.textView_msg_unreadcount.setVisibility(View.INVISIBLE);
			}else{
				holder.textView_msg_unreadcount.setVisibility(View.VISIBLE);
			}
			
			// The badge size follows the count. "99+" gets a wider 27 by 20 dp background, and a
			// count of 1 to 99 gets a round 21 by 21 dp one. Both sizes are converted to pixels by
			// ConvertUtil.dip2px. The existing layout params object is changed in place.
			if(msg.getEmConversation().getUnreadMsgCount() != 0){
				android.view.ViewGroup.LayoutParams params = holder.textView_msg_unreadcount.getLayoutParams();
				if(msg.getEmConversation().getUnreadMsgCount() > 99){
					holder.textView_msg_unreadcount.setBackgroundResource(R.drawable.img_bg_red_ball_max_count);
					params.width =ConvertUtil.dip2px(activity, 27.0f);
					params.height = ConvertUtil.dip2px(activity,20f);
				}else{
					holder.textView_msg_unreadcount.setBackgroundResource(R.drawable.img_bg_red_ball_count);
					params.width = ConvertUtil.dip2px(activity, 21f);
					params.height = ConvertUtil.dip2px(activity, 21f);
				}
			}
			
		}
		
		return convertView;
	}

	/**
	 * Child views cached per row, so a recycled row is rebound without calling findViewById again.
	 */
	static class ViewHolder {
		TextView textView_msg_sender, textView_msg_time,textView_msg_content,textView_msg_unreadcount;
		ImageView imageView_msg_type;
		CircleImageView imageView_photo;
	}

}
