/*
 * Shows the comments on a knowledge entry inside KnowledgeDetailActivity: author name, photo,
 * time, content, and a gender badge for "brother" users. Tapping a row builds a menu with
 * setClickMenuItem and shows it, unless the comment is marked deleted or the tap counts as a fast
 * double click. clickLeftMenu then dispatches on the chosen label to a private chat, a delete
 * confirmation, or a report-type picker, and the delete and report paths call back into the
 * activity. clickMenuItem and commonTempComment hold the items and comment of the most recently
 * opened menu, and the later dialogs read them.
 */
package com.app.sister.adapter.library;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.SisterApplication;
import com.app.sister.activity.guimi.ChatActivity;
import com.app.sister.activity.library.KnowledgeDetailActivity;
import com.app.sister.activity.login.LoginActivity;
import com.app.sister.bean.library.JsonUserComment;
import com.app.sister.common.SisterCommon;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.ImageHelper;
import com.app.sister.util.Util;
import com.app.sister.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class MyCommentAdapter extends BaseAdapter {
	private List<JsonUserComment> commentList;
	private LayoutInflater inflater = null;
	private KnowledgeDetailActivity activity;
	/**
	 * Labels of the menu currently shown; rebuilt on every row tap, and indexed by the dialog's
	 * which value in clickLeftMenu.
	 */
	private String[] clickMenuItem;
	/**
	 * The comment whose menu was last chosen; the nested delete and report dialogs act on it, not
	 * on a captured row value.
	 */
	private JsonUserComment commonTempComment;
	private ImageHelper imageHelper;
	private DisplayImageOptions option;
	/**
	 * Report labels fetched from the activity on the first report and then reused for the life of
	 * the adapter.
	 */
	String[] reportTypeArr = null;

	public MyCommentAdapter(List<JsonUserComment> commentList,KnowledgeDetailActivity activity) {
		this.commentList = commentList;
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
		initImageHelper();
	}
	/**
	 * Called from the constructor so that imageHelper and option are ready before any getView
	 * call.
	 */
	public void initImageHelper(){
		imageHelper = ImageHelper.getHelperInstance();
		option = SisterCommon.ImageLoader.getBallImageOptions(100);
	}

	@Override
	public int getCount() {
		return commentList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.adapter_knowledge_topic_news_item_comment, null);
			holder.t_info = (TextView) convertView.findViewById(R.id.t_info);
			holder.t_time = (TextView) convertView.findViewById(R.id.t_time);
			holder.t_name = (TextView) convertView.findViewById(R.id.t_name);
			holder.t_img = (com.app.sister.view.CircleImageView) convertView
					.findViewById(R.id.img);
			holder.img_IsBrother = (ImageView) convertView
					.findViewById(R.id.img_IsBrother);
			holder.view_topiclinebotom = convertView.findViewById(R.id.view_topiclinebotom);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the row's click listener captures this exact comment.
		final JsonUserComment comment = commentList.get(position);
		holder.t_info.setText(comment.getContent());
		holder.t_time.setText(comment.getCreatedDate());
		holder.t_name.setText(comment.getCreatedUserName());
		// The badge appears only for brother users; sex 1 picks news_men and any other value picks
		// news_women.
		if (comment.getIsBrother()) {
			holder.img_IsBrother.setVisibility(View.VISIBLE);
			if (comment.getSex() == 1) {
				holder.img_IsBrother
						.setImageResource(R.drawable.news_men);
			} else {
				holder.img_IsBrother
						.setImageResource(R.drawable.news_women);
			}
		} else {
			holder.img_IsBrother.setVisibility(View.GONE);
		}
		// The bottom divider is hidden on the last row only; with 3 comments, position 2 hides it
		// and positions 0 and 1 show it.
		if (position == (commentList.size() - 1)) {
			holder.view_topiclinebotom.setVisibility(View.GONE);
		} else {
			holder.view_topiclinebotom.setVisibility(View.VISIBLE);
		}

		// The listener is set again on every bind, so a recycled row always acts on its current
		// comment.
		convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A comment flagged 1, such as one deleted through the delete path below,
						// ignores taps.
						if (comment.getIsDeleted() == 1) {// 用户已删除
							return;
						}
						if (Util.isFastDoubleClick()) {
							return;
						}
						// Must run before the dialog is built, because it fills clickMenuItem,
						// which is both the dialog's item list and the array that clickLeftMenu
						// indexes.
						setClickMenuItem(comment);
						new AlertDialog.Builder(activity).setItems(clickMenuItem,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										clickLeftMenu(which,comment);
									}
								}).show();
					}
				});

		imageHelper.displayImage(comment.getCreatedUserPhoto(), holder.t_img, option);
		return convertView;
	}

	/**
	 * 点击用户举报
	 * 
	 * @param reportTypeIndex
	 *            点击举报菜单的索引
	 * @param comment
	 */
	private void clickUserReport(int reportTypeIndex,
			JsonUserComment comment) {
		// reportTypeIndex is the dialog position chosen from getReportTypeArr's labels; it is used
		// to index getReportTypeList, so both must list the report types in the same order.
		activity.commentRpor(
				comment.getCommentId(),
				comment.getCreatedUserID(),
				activity.getReportTypeList().get(reportTypeIndex)
						.getAttrValue());
	
	}
	private void clickLeftMenu(int menuID,JsonUserComment comment) {
		commonTempComment = comment;
		// Dispatches on label text, so these strings must match the ones written in
		// setClickMenuItem.
		if (clickMenuItem[menuID].equals("私信")) {

			// 跳转到与该用户聊天界面
			if (SisterApplication.getInstance().currUser == null
					|| !SisterApplication.getInstance().isLogin) {
				ActivityUtil.startActivity(activity, LoginActivity.class);
			} else {
				// No chat is opened for one's own comment; in that case the menu tap does nothing.
				if(!SisterApplication.getInstance().currUser.getUser_id().equals(comment.getCreatedUserID())){
					Intent intent = new Intent();
					intent.setClass(activity, ChatActivity.class);
					intent.putExtra("id", comment.getCreatedUserID());
					intent.putExtra("name", comment.getCreatedUserName());
					intent.putExtra("photo", comment.getCreatedUserPhoto());
					activity.startActivity(intent);
				}
				
			}
		} else if (clickMenuItem[menuID].equals("删除")) {
			// 删除知识库评论
		    new AlertDialog.Builder(activity)   
		    .setTitle("提示")   
		    .setIcon(android.R.drawable.ic_dialog_info)   
		    .setMessage("确定要删除么")   
		    .setPositiveButton("取消", null)   
		    .setNegativeButton("确定", new DialogInterface.OnClickListener() {  
		       @Override  
		       public void onClick(DialogInterface dialog, int which) {
		    	   // This runs for the "确定" button, which is set as the negative button; "取消" has
		    	   // no listener and only dismisses the dialog. After the activity is asked to
		    	   // delete, the local comment gets the deleted text and flag 1, so the redraw
		    	   // shows it and further taps are ignored.
		    	   activity.deleteComment(commonTempComment.getCommentId());
		   		   commonTempComment.setContent("囧~该内容用户已删除");
		   		   commonTempComment.setIsDeleted(1);
		   		   MyCommentAdapter.this.notifyDataSetChanged();
		       }  
		      }).show(); 
		} else if (clickMenuItem[menuID].equals("举报")) {
			// Fetched lazily once; report types the activity loads later are not picked up by this
			// adapter.
			if (reportTypeArr == null) {
				reportTypeArr = activity.getReportTypeArr();
			}
			// If there are no report types, no picker is shown and the tap has no effect.
			if (reportTypeArr.length != 0) {
				
				new AlertDialog.Builder(activity).setItems(reportTypeArr,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// Reports the comment stored by clickLeftMenu, which is the one
								// whose menu was opened.
								clickUserReport(which, commonTempComment);
							}
						}).show();
			}
		}
	}
	private void setClickMenuItem(JsonUserComment comment){
		// A user who is not logged in gets chat and report options; choosing chat then routes to
		// the login screen.
		if (!SisterApplication.getInstance().isLogin) {// 用户未登录
			clickMenuItem = new String[2];
			clickMenuItem[0] = "私信";
			clickMenuItem[1] = "举报";
			return;
		}
		// On one's own comment the only option is delete, so one cannot report or message oneself.
		if (comment.getCreatedUserID().equals(SisterApplication.getInstance().currUser.getUser_id())) {// 自己不能给自己举报
			clickMenuItem = new String[1];
			clickMenuItem[0] = "删除";
		} else {
			clickMenuItem = new String[2];
			clickMenuItem[0] = "私信";
			clickMenuItem[1] = "举报";
		}
	}
	/**
	 * Caches one comment row's views, including the bottom divider whose visibility depends on the
	 * position.
	 */
	private static class ViewHolder {
		public TextView t_info;
		public TextView t_time;
		public TextView t_name;
		public CircleImageView t_img;
		public ImageView img_IsBrother;
		public View view_topiclinebotom;
	}
}
