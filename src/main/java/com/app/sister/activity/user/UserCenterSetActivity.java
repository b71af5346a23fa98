/*
 * Settings screen. Each row opens a further screen through ActivityUtil, the version row asks
 * UserCenterSetPresenter for the latest version, and the logout button ends the session. The
 * presenter reports back through loadVersionSuccess, which compares the server's version number
 * with the installed one and shows either an update dialog or a toast. It also reports through
 * loginError, which shows a login dialog. Logout clears the stored login state, moves push
 * registration off the user, logs out of the chat SDK and returns the home screen to its first
 * tab.
 */
package com.app.sister.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.app.sister.R;
import com.app.sister.SisterApplication;
import com.app.sister.activity.BaseActivity;
import com.app.sister.activity.HomeActivity;
import com.app.sister.activity.login.PrivateRolesActivity;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.cache.CaCheDB;
import com.app.sister.bean.user.JsonVersion;
import com.app.sister.common.SisterCommon;
import com.app.sister.common.SisterNetwork;
import com.app.sister.presenter.user.UserCenterSetPresenter;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.DialogUtil;
import com.app.sister.util.LogUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.user.IUserCenterSetView;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * <p>
 * Description：用户设置
 */
public class UserCenterSetActivity extends BaseActivity implements
		View.OnClickListener,IUserCenterSetView {

	public String LOGTAG = UserCenterSetActivity.class.getSimpleName();
	private UserCenterSetActivity mContext;
	private RelativeLayout relativeLayout_aboutsister,
			relativeLayout_contactus, relativeLayout_problemreflect,
			relativeLayout_versionupdate, relativeLayout_userroles,relativeLayout_updatepassword;
	private TextView textView_version;
	/**
	 * Cache store that logout uses to overwrite the saved login status; built in initView from the
	 * DBHelper placed on baseViewBean.
	 */
	CaCheDB caCheDB;
	UserCenterSetPresenter userCenterSetPresenter;

	@Override
	protected void initView() {
		mContext = this;

		baseViewBean.setDbHelper(new DBHelper(this));
		// Must follow setDbHelper, since it reads the helper back from baseViewBean.
		caCheDB = new CaCheDB(baseViewBean.getDbHelper());

		initTitleView();
		userCenterSetPresenter = new UserCenterSetPresenter(this);

		/** 設置內容frame */
		addContent(R.layout.activity_user_aboutus);
		button_userabout_logout = (Button) findViewById(R.id.button_userabout_logout);
		relativeLayout_aboutsister = (RelativeLayout) findViewById(R.id.relativeLayout_aboutsister);
		relativeLayout_contactus = (RelativeLayout) findViewById(R.id.relativeLayout_contactus);
		relativeLayout_problemreflect = (RelativeLayout) findViewById(R.id.relativeLayout_problemreflect);
		relativeLayout_versionupdate = (RelativeLayout) findViewById(R.id.relativeLayout_versionupdate);
		relativeLayout_userroles = (RelativeLayout) findViewById(R.id.relativeLayout_userroles);
		textView_version = (TextView) findViewById(R.id.textView_version);
		relativeLayout_updatepassword = (RelativeLayout) findViewById(R.id.relativeLayout_updatepassword);
		
		// The activity itself handles every row's click; onClick tells the rows apart by view id.
		relativeLayout_aboutsister.setOnClickListener(mContext);
		relativeLayout_contactus.setOnClickListener(mContext);
		relativeLayout_problemreflect.setOnClickListener(mContext);
		relativeLayout_versionupdate.setOnClickListener(mContext);
		relativeLayout_userroles.setOnClickListener(mContext);
		button_userabout_logout.setOnClickListener(mContext);
		relativeLayout_updatepassword.setOnClickListener(mContext);
		
		
	}

	@Override
	protected void initData() {
		// 版本号
		String version_name = SisterApplication.getInstance().engine_version_name;
		// Shown with a leading "v" before the application's version name.
		textView_version.setText("v" + version_name);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	public void initTitleView() {
		setTitleText(R.string.action_bar_title_user_set);
		setLeftDefault();
		setRightDefault();
	}

	private Button button_userabout_logout;

	@Override
	public void onClick(View v) {

		// Ids without a case here are ignored.
		switch (v.getId()) {
		case R.id.button_userabout_logout:
			opt_logout();
			break;
		case R.id.relativeLayout_versionupdate:
			userCenterSetPresenter.checkVersion();
			break;
		case R.id.relativeLayout_problemreflect:
			ActivityUtil.startActivity(mContext,UserProblemReflectActivity.class);
			break;
		case R.id.relativeLayout_userroles:
			ActivityUtil.startActivity(mContext,PrivateRolesActivity.class);
			break;
		case R.id.relativeLayout_contactus:
			ActivityUtil.startActivity(mContext,UserContactUsActivity.class);
			break;
		case R.id.relativeLayout_aboutsister:
			ActivityUtil.startActivity(mContext,UserAboutSisterActivity.class);
			break;
		case R.id.relativeLayout_updatepassword:
			ActivityUtil.startActivity(mContext,UserUpdatePasswordActivity.class);
			break;

		}
	}

	/**
	 * 注销登录
	 */
	private void opt_logout() {
		// The stored login status becomes an empty string, and the in-memory login flag and user
		// are cleared before the network calls below.
		SisterCommon.UserCommon.saveLoginUserInfoStatus("", mContext,caCheDB);
		SisterApplication.getInstance().isLogin = false;
		SisterApplication.getInstance().currUser = null;

		LogUtil.i(LOGTAG, "用户注销登录");
		// The push alias is replaced with a newly generated GUID, so it no longer matches the one
		// set while logged in.
		SisterCommon.JPushCommon.setJPushAlias(
				SisterCommon.GUID.generateGUID(), mContext);

		SisterNetwork sisterNetwork = new SisterNetwork();
		// Reports this device's JPush registration ID with 0 as the online value.
		sisterNetwork.setJPushIsOnLine(0,
				JPushInterface.getRegistrationID(this));

		// 环信退出登录
		EMChatManager.getInstance().logout(new EMCallBack() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {

			}
		});

		// tabHost is static and is only touched when a HomeActivity instance exists.
		if (HomeActivity.instance != null) {
			HomeActivity.tabHost.setCurrentTab(0);

		}
		finish();
	}

	private void opt_check_update(JsonVersion version) {
		// Both sides are compared as plain integers. A server value of "12" against an installed
		// 11 shows the update dialog, while an equal or lower value shows the toast. A non-numeric
		// version string makes parseInt throw NumberFormatException.
		int server_versionCode = Integer.parseInt(version.getVersionNo());
		int curr_versionCode = SisterApplication.getInstance().engine_version_code;
		if (server_versionCode > curr_versionCode) {
			// 更新版本
			DialogUtil.showUpdateDialog(mContext, version);
		} else {
			// 当前已经是最新的版本了
			ToastUtil.showShotToast("当前已经是最新版本！");
		}
	}

	@Override
	public void loginError(String message) {
		DialogUtil.showLoginDialog(mContext, message);
	}

	@Override
	public void loadComplete(int id) {
		
	}

	@Override
	public void loadError(String message, int id) {
		
	}

	@Override
	public BaseViewBean getBaseViewBean() {
		return baseViewBean;
	}

	@Override
	public void loadVersionSuccess(JsonVersion model) {
		opt_check_update(model);
	}
}
