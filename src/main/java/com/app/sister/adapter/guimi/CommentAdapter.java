/*
 * Binds comment beans to list rows on a topic detail screen and turns row taps into reply, private
 * message, delete and report actions. getView picks one of two layout sets for each bean: the
 * second for the current user's own comments, the first for everyone else's. It fills that set
 * through the set helpers, which also attach listeners that carry the bean in the view tag, so a
 * recycled row acts on the bean it currently shows. A row tap first rebuilds clickMenuItem for
 * that bean, then clickLeftMenu dispatches on the chosen label, so both must run in that order.
 * Deleting, liking and reporting are handed to the hosting activity and its presenter, while like
 * state is also written into the bean at once.
 */
package com.app.sister.adapter.guimi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.SisterApplication;
import com.app.sister.activity.guimi.ChatActivity;
import com.app.sister.activity.guimi.ShowImgActivity;
import com.app.sister.activity.guimi.TopicInfoActivity;
import com.app.sister.bean.guimi.CommentBean;
import com.app.sister.bean.guimi.ImgsBean;
import com.app.sister.common.SisterCommon;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.ConvertUtil;
import com.app.sister.util.ImageHelper;
import com.app.sister.util.StringUtil;
import com.app.sister.util.StringUtils;
import com.app.sister.util.ToastUtil;
import com.app.sister.util.Util;
import com.app.sister.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

public class CommentAdapter extends BaseAdapter {
	private TopicInfoActivity activity;
	private List<CommentBean> commentList;
	/**
	 * Holds the comment that a delete or report dialog acts on. It is set when the dialog opens
	 * and read when the user confirms, so a later dialog replaces the target of an earlier one
	 * still open.
	 */
	private CommentBean commonTempComment = null;

	/**
	 * Each adapter keeps the inflater of its own activity.
	 */
	private LayoutInflater inflater = null;
	/**
	 * Labels of the menu last shown, rebuilt by setClickMenuItem on each row tap; clickLeftMenu
	 * indexes into it with the position the dialog reports.
	 */
	private String[] clickMenuItem;
	private ImageHelper imageHelper;
	private DisplayImageOptions option;
	/**
	 * Report reasons fetched from the activity on the first report and reused afterwards; their
	 * positions must line up with activity.getReportTypeList(), which the report handler indexes
	 * with the same position.
	 */
	String[] reportTypeArr = null;

	public CommentAdapter(List<CommentBean> commentList,
			TopicInfoActivity activity) {
		this.commentList = commentList;
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
		initImageHelper();
	}

	/**
	 * User avatars use the shared ImageHelper with round-avatar options, while the comment images
	 * are loaded with default placeholder drawables instead.
	 */
	public void initImageHelper() {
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

	DisplayImageOptions options = null;

	/**
	 * Uses the holder pattern: a new row is inflated once and its child views are stored in the
	 * tag, so a recycled row skips the lookups. Every branch below sets visibility and listeners
	 * again, because a recycled view still carries the state of the bean it showed before.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_comment, null);
			holder.relative_comment1 = (RelativeLayout) convertView
					.findViewById(R.id.relative_comment1);
			holder.relative_comment2 = (RelativeLayout) convertView
					.findViewById(R.id.relative_comment2);
			holder.img_userphoto1 = (CircleImageView) convertView
					.findViewById(R.id.img_userphoto1);
			holder.img_userphoto2 = (CircleImageView) convertView
					.findViewById(R.id.img_userphoto2);

			holder.textview_username1 = (TextView) convertView
					.findViewById(R.id.textview_username1);
			holder.textview_username2 = (TextView) convertView
					.findViewById(R.id.textview_username2);

			holder.imageview_master1 = (ImageView) convertView
					.findViewById(R.id.imageview_master1);
			holder.imageview_master2 = (ImageView) convertView
					.findViewById(R.id.imageview_master2);

			holder.t_info1 = (TextView) convertView.findViewById(R.id.t_info1);

			holder.t_info2 = (TextView) convertView.findViewById(R.id.t_info2);

			holder.t_time1 = (TextView) convertView.findViewById(R.id.t_time1);
			holder.t_time2 = (TextView) convertView.findViewById(R.id.t_time2);
			holder.imageview_praise1 = (ImageView) convertView
					.findViewById(R.id.imageview_praise1);
			holder.imageview_praise2 = (ImageView) convertView
					.findViewById(R.id.imageview_praise2);
			holder.textview_praise_count1 = (TextView) convertView
					.findViewById(R.id.textview_praise_count1);
			holder.textview_praise_count2 = (TextView) convertView
					.findViewById(R.id.textview_praise_count2);

			holder.linearlayout_praise1 = (LinearLayout) convertView
					.findViewById(R.id.linearlayout_praise1);
			holder.linearlayout_praise2 = (LinearLayout) convertView
					.findViewById(R.id.linearlayout_praise2);
			holder.linear_img1 = (LinearLayout) convertView
					.findViewById(R.id.linear_img1);
			holder.linear_img2 = (LinearLayout) convertView
					.findViewById(R.id.linear_img2);

			holder.imageView1 = (ImageView) convertView
					.findViewById(R.id.imageView1);
			holder.imageView2 = (ImageView) convertView
					.findViewById(R.id.imageView2);
			holder.imageView3 = (ImageView) convertView
					.findViewById(R.id.imageView3);
			holder.imageView4 = (ImageView) convertView
					.findViewById(R.id.imageView4);
			holder.imageView5 = (ImageView) convertView
					.findViewById(R.id.imageView5);
			holder.imageView6 = (ImageView) convertView
					.findViewById(R.id.imageView6);
			holder.linear_empty = (LinearLayout) convertView
					.findViewById(R.id.linear_empty);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		final CommentBean comment = commentList.get(position);
		// A bean with no comment id is an empty placeholder: only linear_empty is shown, and the
		// row listener is cleared so a tap opens no menu.
		if (StringUtils.isEmpty(comment.getCommentId())) {
			holder.linear_empty.setVisibility(View.VISIBLE);
			holder.relative_comment1.setVisibility(View.GONE);
			holder.relative_comment2.setVisibility(View.GONE);
			convertView.setOnClickListener(null);
		} else {
			holder.linear_empty.setVisibility(View.GONE);
			// Own comments go to the second set of views (suffix 2, images 4 to 6); all other
			// comments use set 1 with images 1 to 3. The call order differs between the branches,
			// but each branch fills the same fields.
			if (comment.getIsSelf()) {
				holder.relative_comment1.setVisibility(View.GONE);
				holder.relative_comment2.setVisibility(View.VISIBLE);
				imageHelper.displayImage(comment.getCreatedUserPhoto(),
						holder.img_userphoto2, option);
				setIsMaster(holder.imageview_master2, comment);
				setCommentCreatedTime(holder.t_time2,
						comment.getCreatedDate());
				setCommentInfo(holder.t_info2, comment);

				setPraiseCount(holder.textview_praise_count2,
						comment.getCareCount());
				setPraise(holder.imageview_praise2, comment,
						holder.linearlayout_praise2);
				setUserName(holder.textview_username2, comment);
				setImages(holder, comment);
				goChatView(holder.img_userphoto2, comment);
			} else {
				setImages(holder, comment);
				setCommentCreatedTime(holder.t_time1,
						comment.getCreatedDate());
				setPraise(holder.imageview_praise1, comment,
						holder.linearlayout_praise1);
				setPraiseCount(holder.textview_praise_count1,
						comment.getCareCount());
				setCommentInfo(holder.t_info1, comment);
				holder.relative_comment1.setVisibility(View.VISIBLE);
				holder.relative_comment2.setVisibility(View.GONE);
				imageHelper.displayImage(comment.getCreatedUserPhoto(),
						holder.img_userphoto1, option);
				setIsMaster(holder.imageview_master1, comment);
				setUserName(holder.textview_username1, comment);
				goChatView(holder.img_userphoto1, comment);
			}

			// The menu is rebuilt on each tap rather than at bind time because its items depend on
			// login state, which may change after the row was drawn. Rapid repeat taps open
			// nothing.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (comment.getIsDeleted() != 1) {// 删除了的内容不允许操作
						if (!Util.isFastDoubleClick()) {
							setClickMenuItem(comment);
							new AlertDialog.Builder(activity)
									.setItems(
											clickMenuItem,
											new android.content.DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													clickLeftMenu(which, comment);
												}
											}).show();
						}
					}
				}
			});

		}
		return convertView;
	}

	/**
	 * Opens a chat with the comment's author when the avatar is tapped. The bean rides in the view
	 * tag, so the listener reads whichever bean is bound to the recycled view now. Logged-out
	 * users are sent to login, and tapping one's own avatar does nothing.
	 */
	private void goChatView(ImageView imageViewUserPhoto,
			CommentBean commentBean) {
		imageViewUserPhoto.setTag(commentBean);
		imageViewUserPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommentBean commentBean = (CommentBean) v.getTag();
				if (SisterApplication.getInstance().currUser != null
						&& SisterApplication.getInstance().isLogin) {
					if (!SisterApplication.getInstance().currUser.getUser_id()
							.equals(commentBean.getCreatedUserID())) {
						// keys and values are paired by position, so id, name and photo must be
						// added to both vectors in the same order.
						Vector<String> keys = new Vector<String>();
						Vector<String> values = new Vector<String>();
						keys.add("id");
						keys.add("name");
						keys.add("photo");
						values.add(commentBean.getCreatedUserID());
						values.add(commentBean.getCreatedUserName());
						values.add(commentBean.getCreatedUserPhoto());
						ActivityUtil.startActivity(activity,
								ChatActivity.class, keys, values);
					}
				} else {
					activity.goLoginBack();
				}
			}
		});
	}

	/**
	 * 点击事件的选择菜单
	 * 
	 * @param menuID
	 * @param comment
	 */
	private void clickLeftMenu(int menuID, final CommentBean comment) {
		// Dispatches on the label text, not the position, because the same position means
		// different actions in the one-item and three-item menus. The labels here (reply, private
		// message, delete, report) must match those set in setClickMenuItem exactly.
		if (clickMenuItem[menuID].equals("回复")) {
			if (!SisterApplication.getInstance().isLogin) {
				activity.goLoginBack();
			} else {
				activity.showEditComment(comment);
			}
		} else if (clickMenuItem[menuID].equals("私信")) {
			if (SisterApplication.getInstance().currUser != null
					&& SisterApplication.getInstance().isLogin) {
				if (!SisterApplication.getInstance().currUser.getUser_id()
						.equals(comment.getCreatedUserID())) {
					Intent intent = new Intent();
					intent.setClass(activity, ChatActivity.class);
					intent.putExtra("id", comment.getCreatedUserID());
					intent.putExtra("name", comment.getCreatedUserName());
					intent.putExtra("photo", comment.getCreatedUserPhoto());
					activity.startActivity(intent);

				}
			} else {
				activity.goLoginBack();
			}
		} else if (clickMenuItem[menuID].equals("删除")) {
			// The bean is dropped from the local list and its id passed to the activity only after
			// the user confirms in this second dialog.
			commonTempComment = comment;
			new AlertDialog.Builder(activity).setTitle("提示").setIcon(android.R.drawable.ic_dialog_info).setMessage("确定要删除么")
					.setPositiveButton("取消", null)
					.setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							commentList.remove(commonTempComment);
							activity.deleteComment(commonTempComment.getCommentId());
							ToastUtil.showShotToast("删除成功");
						}
					}).show();
		} else if (clickMenuItem[menuID].equals("举报")) {
			if(reportTypeArr == null){// 举报类型只取一次
				reportTypeArr = activity.getReportTypeArr();
			}
			// With an empty reason list no dialog is shown, so the report does nothing.
			if(reportTypeArr.length != 0){
				commonTempComment = comment;
				new AlertDialog.Builder(activity).setItems(reportTypeArr, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, final int which) {
						// Reports the comment with type 2, its author id and the attribute value
						// of the reason at the chosen position.
						activity.topicInfoPresenter.userRporOutDto(commonTempComment.getCommentId(), 2
								,commonTempComment.getCreatedUserID(),activity.getReportTypeList().get(which).getAttrValue());
					}
				}).show();
			}
		}
	}

	/**
	 * Logged-out users get reply, private message and report, and a choice that needs an account
	 * later sends them to login. A logged-in author sees only delete on their own comment. The
	 * logged-in branch reads currUser, so it relies on currUser being set whenever isLogin is
	 * true.
	 */
	private void setClickMenuItem(CommentBean comment) {
		if (!SisterApplication.getInstance().isLogin) {
			clickMenuItem = new String[3];
			clickMenuItem[0] = "回复";
			clickMenuItem[1] = "私信";
			clickMenuItem[2] = "举报";
		} else {
			if (comment.getCreatedUserID().equals(
					SisterApplication.getInstance().currUser.getUser_id())) {
				clickMenuItem = new String[1];
				clickMenuItem[0] = "删除";
			} else {
				clickMenuItem = new String[3];
				clickMenuItem[0] = "回复";
				clickMenuItem[1] = "私信";
				clickMenuItem[2] = "举报";
			}
		}
	}

	/**
	 * Loads the image at index of listImage into the view. A tap opens the full image viewer at
	 * that index with the whole list, which goes into the intent as Serializable, so the list must
	 * be serializable.
	 */
	private void bindCommentImage(final int index,
			final List<ImgsBean> listImage, ImageView tempImageView) {

		tempImageView.setTag(listImage);
		tempImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(activity, ShowImgActivity.class);
				intent.putExtra("imgs", (Serializable) v.getTag());
				intent.putExtra("index", index);
				activity.startActivity(intent);
			}
		});
		ImageHelper.getHelperInstance().displayImage(
				listImage.get(index).getImgContent(), tempImageView,
				R.drawable.sister_defualt_photo,
				R.drawable.sister_defualt_photo, activity);
	}

	private void setImages(ViewHolder viewHolder, CommentBean commentBean) {

		LinearLayout tempLinearLayout;
		ImageView tempImageView1;
		ImageView tempImageView2;
		ImageView tempImageView3;

		if (commentBean.getIsSelf()) {
			tempLinearLayout = viewHolder.linear_img2;
			tempImageView1 = viewHolder.imageView4;
			tempImageView2 = viewHolder.imageView5;
			tempImageView3 = viewHolder.imageView6;
		} else {
			tempLinearLayout = viewHolder.linear_img1;
			tempImageView1 = viewHolder.imageView1;
			tempImageView2 = viewHolder.imageView2;
			tempImageView3 = viewHolder.imageView3;
		}

		// Only counts from one to three bind images. For example, two images fill the first two
		// views and hide the third.
		if (commentBean.getImgs().size() > 0) {
			tempLinearLayout.setVisibility(View.VISIBLE);

			switch (commentBean.getImgs().size()) {
			case 1:
				bindCommentImage(0, commentBean.getImgs(), tempImageView1);
				tempImageView1.setVisibility(View.VISIBLE);
				tempImageView2.setVisibility(View.GONE);
				tempImageView3.setVisibility(View.GONE);
				break;
			case 2:
				bindCommentImage(0, commentBean.getImgs(), tempImageView1);
				bindCommentImage(1, commentBean.getImgs(), tempImageView2);
				tempImageView1.setVisibility(View.VISIBLE);
				tempImageView2.setVisibility(View.VISIBLE);
				tempImageView3.setVisibility(View.GONE);

				break;
			case 3:
				bindCommentImage(0, commentBean.getImgs(), tempImageView1);
				bindCommentImage(1, commentBean.getImgs(), tempImageView2);
				bindCommentImage(2, commentBean.getImgs(), tempImageView3);
				tempImageView1.setVisibility(View.VISIBLE);
				tempImageView2.setVisibility(View.VISIBLE);
				tempImageView3.setVisibility(View.VISIBLE);

				break;
			default:
				break;
			}
		} else {
			tempLinearLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置是否是兄弟
	 * 
	 * @param imageViewMaster
	 * @param comment
	 */
	private void setIsMaster(ImageView imageViewMaster, CommentBean comment) {

		// The badge shows only for beans flagged isBrother: the men icon when sex is 1 and the
		// women icon for any other value.
		if (comment.getIsBrother()) {
			imageViewMaster.setVisibility(View.VISIBLE);
			if (comment.getSex() == 1) {
				imageViewMaster.setImageResource(R.drawable.news_men);
			} else {
				imageViewMaster.setImageResource(R.drawable.news_women);

			}
		} else {
			imageViewMaster.setVisibility(View.GONE);
		}
	}

	/**
	 * 回复人设置
	 * 
	 * @param textViewUserName
	 * @param commentBean
	 */
	private void setUserName(TextView textViewUserName, CommentBean commentBean) {

		// The thread poster's name gets the " · 楼主" suffix. Poster and own comments use
		// font_color_info, and all others use news_font_color_high.
		String userNameString = "";
		if (commentBean.getIsPoster()) {
			userNameString = commentBean.getCreatedUserName() + " · 楼主";
		} else {
			userNameString = commentBean.getCreatedUserName();
		}

		Resources resource = activity.getBaseContext().getResources();
		ColorStateList csl = null;
		if (commentBean.getIsPoster() || commentBean.getIsSelf()) {
			csl = resource
					.getColorStateList(R.color.font_color_info);
		} else {
			csl = resource
					.getColorStateList(R.color.news_font_color_high);
		}

		textViewUserName.setText(userNameString);
		textViewUserName.setTextColor(csl);

	}

	private void setCommentInfo(TextView textViewComment,
			CommentBean commentBean) {
		String tempComment;
		textViewComment.setVisibility(View.VISIBLE);
		// A parent floor other than -1 marks a reply. The text becomes the content, then "//", a
		// coloured "@nickname：" and the quoted parent content, rendered as HTML. Each user part is
		// escaped first, so text like "<b>" shows literally instead of becoming markup.
		if (commentBean.getParentFloor() != -1) {
			tempComment = htmlText(commentBean.getContent()) + "//"
					+ "<font color='#ff7f66' size='"
					+ ConvertUtil.sp2px(activity, 15) + "px" + "'>" + "@"
					+ htmlText(commentBean.getParentNickName()) + "：" + "</font>"
					+ htmlText(commentBean.getParentContent());
			textViewComment.setText(Html.fromHtml(tempComment));
		} else {
			// A plain comment with empty content hides the text view, for example a comment that
			// has only images.
			if (StringUtils.isEmpty(commentBean.getContent())) {
				textViewComment.setVisibility(View.GONE);
			} else {
				textViewComment.setText(commentBean.getContent());
			}
		}

	}

	/**
	 * Escapes the characters that HTML treats as markup, so user text can be embedded in the
	 * string that setCommentInfo builds.
	 */
	private static String htmlText(String value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	private void setCommentCreatedTime(TextView textViewTime, String time) {
		textViewTime.setText(time);
	}

	private void setPraiseCount(TextView textViewPraise, int praiseCount) {

		textViewPraise.setText(StringUtil.SisterCount(praiseCount));

	}

	/**
	 * Shows the liked or unliked icon and toggles the like on tap. The presenter is called
	 * (cancelDo or doCare), and the icon and count change right away without waiting for a result.
	 */
	private void setPraise(final ImageView imagePraise,
			final CommentBean commentBean, LinearLayout linearlayout_praise) {
		if (commentBean.getIsCare() == 1) {
			imagePraise.setImageResource(R.drawable.care_small_selected);
		} else {
			imagePraise.setImageResource(R.drawable.care_small);
		}
		linearlayout_praise.setTag(commentBean);
		linearlayout_praise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SisterApplication.getInstance().isLogin) {
					// Views are found by child position, so the layout must keep the count text at
					// child 0 and the icon at child 1.
					LinearLayout linearlayout_praise = (LinearLayout) v;// 当前父类对象

					ImageView imageViewCare = (ImageView) linearlayout_praise
							.getChildAt(1);
					TextView textViewCareCount = (TextView) linearlayout_praise
							.getChildAt(0);

					CommentBean commentBean = (CommentBean) v.getTag();
					if (commentBean.getIsCare() == 1) {
						activity.topicInfoPresenter.cancelDo(
								commentBean.getCommentId(), 1);
						imageViewCare
								.setImageResource(R.drawable.care_small);
						// The count never drops below zero: unliking at 0 leaves 0 but still
						// clears isCare. A count of 5, for example, becomes 4 and is shown through
						// StringUtil.SisterCount.
						if (commentBean.getCareCount() >= 1) {
							commentBean.setCareCount(commentBean
									.getCareCount() - 1);
							textViewCareCount.setText(StringUtil
									.SisterCount(commentBean.getCareCount()));
						}

						commentBean.setIsCare(0);
					} else {
						activity.topicInfoPresenter.doCare(
								commentBean.getCommentId(), 1, 3);

						imageViewCare
								.setImageResource(R.drawable.care_small_selected);
						// Changing the bean keeps the new state when the row is bound again after
						// scrolling.
						commentBean.setCareCount(commentBean.getCareCount() + 1);
						textViewCareCount.setText(StringUtil
								.SisterCount(commentBean.getCareCount()));
						commentBean.setIsCare(1);
					}
				} else {
					activity.goLogin();
				}
			}
		});

	}

	/**
	 * Holds the child views of one row. Fields with suffix 1 serve other users' comments and
	 * suffix 2 the current user's; imageView1 to 3 belong to linear_img1 and imageView4 to 6 to
	 * linear_img2.
	 */
	private static class ViewHolder {
		public CircleImageView img_userphoto2;
		public CircleImageView img_userphoto1;

		public ImageView imageview_praise2;
		public ImageView imageview_master1;
		public ImageView imageview_master2;
		public ImageView imageview_praise1;

		public RelativeLayout relative_comment1;
		public RelativeLayout relative_comment2;

		public LinearLayout linearlayout_praise1;
		public LinearLayout linearlayout_praise2;

		public TextView textview_username1;
		public TextView textview_username2;

		public TextView t_info1;
		public TextView t_info2;
		public TextView t_time1;
		public TextView t_time2;

		public TextView textview_praise_count1;
		public TextView textview_praise_count2;

		public LinearLayout linear_img1;
		public LinearLayout linear_img2;
		public ImageView imageView1;
		public ImageView imageView2;
		public ImageView imageView3;
		public ImageView imageView4;
		public ImageView imageView5;
		public ImageView imageView6;

		public LinearLayout linear_empty;// 评论为空时显示的占位view

	}

}
