/*
 * Shows the user centre: an avatar, nickname and ID summary, an unread-message badge, and menu
 * rows for messages, collection, points, settings and a "found" entry. Each resume reads the
 * cached "found" visibility flag and asks the presenter for the server's value. It then checks
 * login and, when logged in, requests user info, which returns through bindUserInfo into
 * opt_update_userInfo. Menu rows other than "found" and the profile row first pass
 * opt_check_login. That check uses the login flag saved by the last setDatas call, not a fresh
 * read.
 */
package com.app.sister.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.sister.AppConfig;
import com.app.sister.R;
import com.app.sister.SisterApplication;
import com.app.sister.activity.BaseActivity;
import com.app.sister.activity.login.LoginActivity;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.user.JsonUserCenterHome;
import com.app.sister.common.SisterCommon;
import com.app.sister.presenter.user.UserCenterPresenter;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.ConvertUtil;
import com.app.sister.util.DialogUtil;
import com.app.sister.util.StringUtils;
import com.app.sister.util.UniversalImageHelper;
import com.app.sister.view.CircleImageView;
import com.app.sister.view.user.IUserCenterView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 用户中心界面
 * 
 */
public class UserCenterActivity extends BaseActivity implements
		View.OnClickListener, IUserCenterView {
	public String LOGTAG = UserCenterActivity.class.getSimpleName();
	private UserCenterActivity mContext;
	/**
	 * Snapshot of the application's isLogin, refreshed only in setDatas.
	 */
	private boolean login_flag;
	private CircleImageView circleImageView_headImg;
	private TextView textView_username, textView_unreadcount;
	// 我的消息、我的收藏、积分、设置
	private RelativeLayout relativeLayout_my_msg, relativeLayout_my_point, relativeLayout_set, relativeLayout_my_collection, relativeLayout_found;
	// User Info
	private RelativeLayout linearLayout_login;
	ImageView imageView_user_type;
	private TextView textview_userid;
	/**
	 * Last avatar path sent to the image loader, used to skip reloading an unchanged avatar.
	 */
	private String photoPath_for_cache;
	/**
	 * Request code whose RESULT_OK reply is expected to carry a boolean "login" extra.
	 */
	private static final int REQUEST_CODE_DEFAULT = 1;
	UserCenterPresenter userCenterPresenter;
	private boolean isFirst = true;
	private boolean isShowFound = false;

	@Override
	protected void initView() {
		mContext = this;
		initTitleView();
		baseViewBean.setDbHelper(new DBHelper(this));
		userCenterPresenter = new UserCenterPresenter(this);
		addContent(R.layout.activity_user_center);
		imageView_user_type = (ImageView) findViewById(R.id.imageView_user_type);
		relativeLayout_my_msg = (RelativeLayout) findViewById(R.id.relativeLayout_my_msg);
		relativeLayout_my_point = (RelativeLayout) findViewById(R.id.relativeLayout_my_point);
		relativeLayout_set = (RelativeLayout) findViewById(R.id.relativeLayout_set);
		relativeLayout_my_collection = (RelativeLayout) findViewById(R.id.relativeLayout_my_collection);
		relativeLayout_found = (RelativeLayout) findViewById(R.id.relativeLayout_found);

		linearLayout_login = (RelativeLayout) findViewById(R.id.linearLayout_login);
		circleImageView_headImg = (CircleImageView) findViewById(R.id.circleImageView_headImg);
		textView_username = (TextView) findViewById(R.id.textView_username);
		textView_unreadcount = (TextView) findViewById(R.id.textView_unreadcount);

		relativeLayout_my_msg.setOnClickListener(this);
		relativeLayout_my_point.setOnClickListener(this);
		relativeLayout_set.setOnClickListener(this);
		relativeLayout_my_collection.setOnClickListener(this);
		linearLayout_login.setOnClickListener(this);
		relativeLayout_found.setOnClickListener(this);

		textview_userid = (TextView) findViewById(R.id.textview_userid);
	}

	@Override
	protected void initData() {
		// Clearing isFirst here means later setDatas calls from onResume and onRestart receive
		// false.
		setDatas(isFirst);
		isFirst = false;
	}

	public void setDatas(boolean isFirst) {
		// When not logged in, the user goes to the login screen with a message saying the app
		// timed out in the background. In that case no user info is requested.
		login_flag = SisterApplication.getInstance().isLogin;
		if (login_flag) {
			userCenterPresenter.loadUserInfo();

		} else {
			DialogUtil.showLoginActivity(mContext,
					"应用后台运行超时，自动跳转到登录页面");

		}
	}

	private void getIsShowFoundStatus() {
		String isShowFoundString = AppConfig.getAppConfig(mContext).get("temp_sp_is_show_found");
		// Any non-empty cached value counts as "show", whatever its content, so a missing key or
		// an empty string hides the entry.
		this.isShowFound = !StringUtils.isEmpty(isShowFoundString);
		
		// 从缓存中获取是否显示发现的状态
		if (this.isShowFound) {
			relativeLayout_found.setVisibility(View.VISIBLE);
		} else {
			relativeLayout_found.setVisibility(View.GONE);
		}
		// 从服务器获取是否显示发现的状态
		userCenterPresenter.loadIsShowFound();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 发现
		getIsShowFoundStatus();
		
		setDatas(isFirst);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		setDatas(isFirst);
	}

	public void initTitleView() {
		setTitleText(R.string.action_bar_title_user_usercenter);
		// 隐藏左侧返回、右侧更多菜单
		setLeftMiss();
		setRightDefault();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linearLayout_login:
			ActivityUtil.startActivity(mContext, UserMyProfileActivity.class);
			break;
		// 我的收藏
		case R.id.relativeLayout_my_collection:
			if (opt_check_login()) {
				ActivityUtil.startActivity(mContext, UserMyCollectionActivity.class);
			}
			break;
		// 积分
		case R.id.relativeLayout_my_point:
			if (opt_check_login()) {
				ActivityUtil.startActivity(mContext, UserMyPointActivity.class);
			}
			break;
		// 我的消息
		case R.id.relativeLayout_my_msg:
			if (opt_check_login()) {
				ActivityUtil.startActivity(mContext, UserSystemMessage.class);
			}
			break;
		// 发现
		case R.id.relativeLayout_found:
			ActivityUtil.startActivity(mContext, UserCenterFoundActivity.class);
			break;
		// 设置
		case R.id.relativeLayout_set:
			if (opt_check_login()) {
				ActivityUtil.startActivity(mContext, UserCenterSetActivity.class);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Redirects to LoginActivity and returns false when the last snapshot says logged out, so
	 * callers open their target screen only on true.
	 */
	private boolean opt_check_login() {
		boolean flag = true;
		if (!login_flag) {
			ActivityUtil.startActivity(mContext, LoginActivity.class);
			flag = false;
		}
		return flag;
	}

	/**
	 * 更新个人信息
	 * 
	 * @param user
	 */
	private void opt_update_userInfo(JsonUserCenterHome user) {
		// A reply without user info leaves the summary as it was.
		if (user == null) {
			return;
		}
		if (user.getNickName() != null) {// 更新昵称
			textView_username.setText(user.getNickName());
			// 设置账号
			textview_userid.setText("ID : "
					+ SisterApplication.getInstance().currUser.getUser_id());
		}
		// 设置头像
		String photoPath = user.getPhoto();
		// The avatar reloads when nothing is cached or the path has changed. For example, with
		// "a.jpg" cached, another "a.jpg" is skipped, while "b.jpg" reloads and becomes the cached
		// path.
		if (StringUtils.isEmpty(photoPath_for_cache) || (!StringUtils.isEmpty(photoPath_for_cache) && !photoPath_for_cache.equals(photoPath))) {
			photoPath_for_cache = photoPath;
			DisplayImageOptions options = SisterCommon.ImageLoader.getBallImageOptions(300);
			UniversalImageHelper.getInstance().displayImage(photoPath, circleImageView_headImg,
					options, new SimpleImageLoadingListener());
		}
	
		// 用户类型图标
		if (user.getIsBrother() == 1) {
			imageView_user_type.setVisibility(View.VISIBLE);
			if (user.getBrotherSex() == 1) {
				imageView_user_type
						.setImageResource(R.drawable.news_men);
			} else {
				imageView_user_type
						.setImageResource(R.drawable.news_women);
			}

		} else {
			imageView_user_type.setVisibility(View.GONE);
		}

		// 用户未读消息的数量
		ViewGroup.LayoutParams layoutParams = textView_unreadcount.getLayoutParams();
		int notReadrUserMessageCount = user.getUnReadCount();
		// Counts above 99 show "99+" on a wider 25 by 20 dp badge. For example, 150 shows "99+",
		// while 7 shows "7" on a 20 by 20 dp badge.
		if (notReadrUserMessageCount > 99) {
			textView_unreadcount
					.setBackgroundResource(R.drawable.img_bg_red_ball_max_count);
			layoutParams.width = ConvertUtil.dip2px(this, 25);
			layoutParams.height = ConvertUtil.dip2px(this, 20);
			textView_unreadcount.setText("99+");
		} else {
			textView_unreadcount.setBackgroundResource(R.drawable.img_bg_red_ball_count);
			layoutParams.width = ConvertUtil.dip2px(this, 20);
			layoutParams.height = ConvertUtil.dip2px(this, 20);
			textView_unreadcount.setText(notReadrUserMessageCount + "");
		}
		// Zero or a negative count hides the badge, even though its text and size were set above.
		if (notReadrUserMessageCount > 0) {// 显示未读消息的数量
			textView_unreadcount.setVisibility(View.VISIBLE);
		} else {// 隐藏未读消息的数量
			textView_unreadcount.setVisibility(View.GONE);

		}

	}

	/*
	 * 注册、登录返回处理
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_DEFAULT:
				// A true "login" extra reruns initData, which calls setDatas again and so
				// refreshes the login snapshot and the user info.
				boolean login = data.getExtras().getBoolean("login");
				if (login) {
					initData();
				}
				break;
			default:
			}
		}
	}

	@Override
	public void loginError(String message) {
		DialogUtil.showLoginActivity(mContext, message);
	}

	@Override
	public void loadComplete(int id) {
		
	}

	@Override
	public void loadError(String message, int id) {

	}

	@Override
	public BaseViewBean getBaseViewBean() {
		return this.baseViewBean;
	}

	@Override
	public void bindUserInfo(JsonUserCenterHome model) {
		// Every user-info reply goes through opt_update_userInfo, which returns early on null.
		opt_update_userInfo(model);
	}

}
