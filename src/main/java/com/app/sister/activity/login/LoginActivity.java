/*
 * Runs the login screen: phone-and-password login goes through LoginPresenter, and QQ, WeChat and
 * Weibo login first get third-party credentials and then pass them to the presenter's
 * integrate-login call. ShareSDK outcomes are posted to WeChatMessageHandler so that the UI work
 * runs in handleMessage, and QQ outcomes arrive in the loginQQ listener. Every successful path
 * ends in setLoginUserInfo. That method either saves the user, reports the online status, logs
 * into chat and returns RESULT_OK, or sends the user to BoundPhoneNumberActivity. Registration,
 * forgotten password and phone binding are started for a result with codes 1003, 1005 and 1004,
 * which onActivityResult handles.
 */
package com.app.sister.activity.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.app.sister.AppConfig;
import com.app.sister.R;
import com.app.sister.SisterApplication;
import com.app.sister.activity.BaseActivity;
import com.app.sister.activity.HomeActivity;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.cache.CaCheDB;
import com.app.sister.bean.user.TencentQQUser;
import com.app.sister.bean.user.User;
import com.app.sister.common.EMChatCommon;
import com.app.sister.common.SisterCommon;
import com.app.sister.common.SisterNetwork;
import com.app.sister.presenter.login.LoginPresenter;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.LogUtil;
import com.app.sister.util.StringUtils;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.login.ILoginView;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;

/**
 * 登录
 *
 */
public class LoginActivity extends BaseActivity implements
        ILoginView {


    /**
     * These are the message codes the ShareSDK listeners send to WeChatMessageHandler.
     * ACTION_CANCEL has no case in handleMessage, so a cancel only clears isLoginButtonClick.
     */
    private static final int ACTION_CANCEL = 2;
    private static final int ACTION_COMPLETE = 1;
    private static final int ACTION_ERROR = 3;
    private Button button_login;
    private Button button_login_qq;
    private Button button_login_wechat;
    private Button button_login_weibo;
    private EditText editText_regist_mobile;
    private EditText editext_password;
    /**
     * Holds the third-party user id from the latest QQ, WeChat or Weibo callback (the platform
     * user id or the QQ openid). setLoginUserInfo passes it as "IntegrateId" when the user has no
     * bound mobile.
     */
    private String integrateId;
    LinearLayout linear_message;
    LoginPresenter loginPresenter;
    TextView textview_forget_pwd;

    /**
     * Created in initView on the UI thread, so the login outcomes it receives are handled on that
     * thread.
     */
    WeChatMessageHandler weChatMessageHandler;

    /**
     * Comes from the launching intent's "isType" extra. When it is empty, emLogout brings
     * HomeActivity forward before finishing.
     */
    private String isType = "";

    @Override
    protected void initView() {
        addContent(R.layout.activity_login);
        // The DBHelper must be set before CaCheDB is built from it. caCheDB is later used by
        // saveLoginUserInfoStatus both on logout and on a successful login.
        baseViewBean.setDbHelper(new DBHelper(this));
        caCheDB = new CaCheDB(baseViewBean.getDbHelper());
        weChatMessageHandler = new WeChatMessageHandler(LoginActivity.this);
        // ShareSDK is initialised here, before login_weibo or loginWeChat create a Platform.
        ShareSDK.initSDK(this);
        isType = getIntent().getStringExtra("isType");
        initTitleView();
        loginPresenter = new LoginPresenter(this);
        textview_forget_pwd = (TextView) findViewById(R.id.textview_forget_pwd);
        textview_forget_pwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textview_forget_pwd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses request code 1005. onActivityResult marks the user logged in when this page
                // returns RESULT_OK.
                ActivityUtil.jumpToPage(LoginActivity.this,
                        ForgetPasswordActivity.class, null, true,
                        1005, false);
            }
        });
        editext_password = (EditText) findViewById(R.id.editext_password);
        editText_regist_mobile = (EditText) findViewById(R.id.editText_regist_mobile);
        button_login = (Button) findViewById(R.id.button_login);
        button_login.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in order: empty mobile, then phone format, then empty password. The
                // presenter is called only when all of them pass, and it reads the fields back
                // through getMobile and getPassword.
                if (StringUtils.isEmpty(editText_regist_mobile.getText()
                        .toString())) {
                    ToastUtil.showShotToast("请输入手机号");
                } else if (!StringUtils.isPhone(editText_regist_mobile
                        .getText().toString())) {
                    ToastUtil.showShotToast("请输入正确的手机号");
                } else if (StringUtils
                        .isEmpty(editext_password.getText().toString())) {
                    ToastUtil.showShotToast("请输入密码");
                } else {
                    loginPresenter.appLogin();
                }
            }
        });
        button_login_qq = (Button) findViewById(R.id.button_login_qq);
        button_login_qq.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // isLoginButtonClick stops a second third-party login from starting while one is
                // pending. handleMessage clears it for every outcome, and so does each loginQQ
                // callback.
                if (!isLoginButtonClick) {
                    isLoginButtonClick = true;
                    loginQQ();
                }
            }
        });
        button_login_wechat = (Button) findViewById(R.id.button_login_wechat);
        button_login_wechat.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isLoginButtonClick) {
                    isLoginButtonClick = true;
                    loginWeChat();
                }
            }
        });
        button_login_weibo = (Button) findViewById(R.id.button_login_weibo);
        button_login_weibo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isLoginButtonClick) {
                    isLoginButtonClick = true;
                    login_weibo();
                }
            }
        });
    }

    /**
     * 登陆微博
     */
    void login_weibo() {
        // Removing a still-valid account forces a fresh authorisation each time instead of reusing
        // cached credentials.
        Platform weibo = new SinaWeibo(LoginActivity.this);
        if (weibo.isValid()) {
            weibo.removeAccount();
        }
        // All three outcomes go to the handler instead of touching views here. Only the complete
        // message carries the Platform, because handleMessage reads its PlatformDb.
        weibo.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                System.out.println("微博异常");
                weChatMessageHandler.sendEmptyMessage(ACTION_ERROR);
            }

            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> res) {
                // 登录类型，1为微信，2为微博，3为QQ
                SisterApplication.getInstance().loginType = 2;
                Message weChatMessage = new Message();
                weChatMessage.what = ACTION_COMPLETE;
                weChatMessage.obj = platform;
                weChatMessageHandler.sendMessage(weChatMessage);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                weChatMessageHandler.sendEmptyMessage(ACTION_CANCEL);
            }
        });

        weibo.SSOSetting(false);
        weibo.showUser(null);// 授权并获取用户信息

    }

    /**
     * Same flow as login_weibo, except that a completed login records loginType 1.
     */
    private void loginWeChat() {
        Platform wechat = new Wechat(LoginActivity.this);

        if (wechat.isValid()) {
            wechat.removeAccount();
        }

        wechat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                weChatMessageHandler.sendEmptyMessage(ACTION_ERROR);
            }

            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> res) {
                // 登录类型，1为微信，2为微博，3为QQ
                SisterApplication.getInstance().loginType = 1;
                Message weChatMessage = new Message();
                weChatMessage.what = ACTION_COMPLETE;
                weChatMessage.obj = platform;
                weChatMessageHandler.sendMessage(weChatMessage);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                weChatMessageHandler.sendEmptyMessage(ACTION_CANCEL);
            }
        });

        wechat.SSOSetting(false);
        wechat.showUser(null);
    }

    private void loginQQ() {
        // The instance is kept in mTencent, and the login uses the "all" scope. Its result reaches
        // the loginQQ listener, which clears isLoginButtonClick on every outcome.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                getApplicationContext());
        mTencent.login(LoginActivity.this, "all", new loginQQ());
    }

    @Override
    protected void initData() {
        // Pre-fills the mobile saved by setLoginUserInfo after the last successful login that had
        // a mobile.
        String loginMobile = AppConfig.getAppConfig(LoginActivity.this).get(
                "temp_sp_logined_mobile");
        if (!StringUtils.isEmpty(loginMobile)) {
            editText_regist_mobile.setText(loginMobile);
        }
    }

    /**
     * Clears the in-app login state and saves empty user info. It then logs out of chat, ignoring
     * the result, and finishes the activity. It runs for both the back key and the title back
     * button.
     */
    private void emLogout() {
        SisterApplication.getInstance().isLogin = false;
        SisterApplication.getInstance().currUser = null;
        SisterCommon.UserCommon
                .saveLoginUserInfoStatus("", LoginActivity.this, caCheDB);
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
        // Only when no "isType" extra was given does it return to HomeActivity. The first tab is
        // selected there only if a HomeActivity instance is already registered.
        if (StringUtils.isEmpty(isType)) {
            if (HomeActivity.instance != null) {
                HomeActivity.tabHost.setCurrentTab(0);
            }
            ActivityUtil.startActivity(LoginActivity.this, HomeActivity.class);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The repeat-count check makes a held key trigger logout only once. emLogout finishes the
        // activity itself, and super.onKeyDown is never called.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            emLogout();
        }
        return false;
    }

    /**
     * Function : 设置顶部标题栏
     */
    public void initTitleView() {
        setLeftButton("", R.drawable.news_back, new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any exception from emLogout is swallowed here, unlike on the back-key path.
                try {
                    emLogout();
                } catch (Exception e) {

                }
            }
        });

        setRightButton(SisterCommon.StringCommon
                .getString(R.string.regist, LoginActivity.this), 0,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Request code 1003 makes onActivityResult read the registered user from
                        // the returned "UserInfo" extra.
                        ActivityUtil
                                .jumpToPage(LoginActivity.this,
                                        RegistActivity.class, null, true,
                                        1003, false);
                    }
                });
        // 显示标题
        setTitleText(R.string.action_bar_title_login);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every handled request expects JSON under "UserInfo". Registration (1003) goes straight
        // to setLoginUserInfo. Binding (1004) and password reset (1005) first set isLogin and
        // currUser.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1003) {
                String userInfo = data.getExtras().getString("UserInfo");
                User user = JsonUtil.json2Entity(userInfo, User.class);
                setLoginUserInfo(user);
            } else if (requestCode == 1004
                    || requestCode == 1005) {
                String userInfo = data.getExtras().getString("UserInfo");
                User user = JsonUtil.json2Entity(userInfo, User.class);
                SisterApplication.getInstance().isLogin = true;
                SisterApplication.getInstance().currUser = user;
                setLoginUserInfo(user);
            }
        }
    }

    private void setLoginUserInfo(User user) {
        // The JPush alias is the mobile when one exists, and that mobile is also saved for the
        // pre-fill in initData. Otherwise the alias is the user id.
        if (!StringUtils.isEmpty(user.getUser_mobile())) {
            SisterCommon.JPushCommon.setJPushAlias(user.getUser_mobile(),
                    LoginActivity.this);
            AppConfig.getAppConfig(LoginActivity.this).set(
                    "temp_sp_logined_mobile", user.getUser_mobile());
        } else {
            SisterCommon.JPushCommon.setJPushAlias(user.getUser_id(),
                    LoginActivity.this);
        }
        // Only isBindMobile == 1 counts as bound. Any other value opens BoundPhoneNumberActivity
        // with integrateId instead of finishing the login.
        if (user.getIsBindMobile() == 1) {
            String userJSON = JsonUtil.entity2Json(user);
            SisterCommon.UserCommon.saveLoginUserInfoStatus(userJSON,
                    LoginActivity.this, caCheDB);
            // 通知服务器极光当前在线状态
            SisterNetwork sisterNetwork = new SisterNetwork();
            sisterNetwork.setJPushIsOnLine(1,
                    JPushInterface.getRegistrationID(LoginActivity.this));
            // The chat password is the user id's MD5 string in lower case. The chat login is
            // asynchronous, so the toast, the result and finish go ahead without waiting for it.
            EMChatCommon.emLogin(user.getUser_id(),
                    SisterCommon.Encryption.getMD5(user.getUser_id())
                            .toLowerCase(Locale.getDefault()),
                    new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            // On success, conversations are loaded on the UI thread through
                            // runOnUiThread.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // 加载所有会话到内存
                                    EMChatManager.getInstance()
                                            .loadAllConversations();
                                    LogUtil.d("main", "登录聊天服务器成功！！");
                                }
                            });
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }

                        @Override
                        public void onError(int code, String message) {
                            LogUtil.d("main", "登录聊天服务器失败！");
                        }
                    });
            ToastUtil.showShotToast("登录成功");
            // The caller gets RESULT_OK with the boolean extra "login" set to true.
            Intent intent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("login", true);
            intent.putExtras(mBundle);
            LoginActivity.this.setResult(RESULT_OK, intent);
            finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("IntegrateId", integrateId);
            // Uses request code 1004. When it returns RESULT_OK, onActivityResult runs
            // setLoginUserInfo again with the returned user, now expected to be bound.
            ActivityUtil.jumpToPage(LoginActivity.this,
                    BoundPhoneNumberActivity.class, bundle, true,
                    1004, false);
        }

    }

    @Override
    public void loginSuccess(User users) {
        // The presenter's success callback for both phone login and integrate login ends here.
        setLoginUserInfo(users);
    }

    @Override
    public String getMobile() {
        // The mobile is trimmed, but getPassword returns the password exactly as typed.
        return editText_regist_mobile.getText().toString().trim();
    }

    @Override
    public void loginError(String error) {
    }

    @Override
    public void loadComplete(int id) {
    }

    @Override
    public void loadError(String error, int id) {
    }

    @Override
    public void hideProgress() {
        // Closes the dialog opened by handleMessage or loginQQ.onComplete when an integrate login
        // starts.
        hideProgressDialog();
    }

    @Override
    public BaseViewBean getBaseViewBean() {
        return baseViewBean;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Set by loginQQ and kept for the life of the activity.
     */
    Tencent mTencent = null;

    boolean isLoginButtonClick = false;

    @Override
    public String getPassword() {
        return editext_password.getText().toString();
    }

    /**
     * A static class holding only a WeakReference, so that queued messages do not keep a finished
     * activity alive. Messages that arrive after the activity has been collected are dropped.
     */
    static class WeChatMessageHandler extends Handler {
        WeakReference<LoginActivity> loginActivity;

        public WeChatMessageHandler(LoginActivity activity) {
            loginActivity = new WeakReference<LoginActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity tempLoginActivity = loginActivity.get();
            if (tempLoginActivity != null) {
                // The flag is cleared for every message, including cancel, so that the third-party
                // buttons work again.
                tempLoginActivity.isLoginButtonClick = false;
                switch (msg.what) {
                    case ACTION_COMPLETE:
                        tempLoginActivity.showProgressDialog("登录中...");
                        Platform platform = (Platform) msg.obj;
                        PlatformDb platformDb = platform.getDb();
                        tempLoginActivity.integrateId = platformDb.getUserId();
                        // Passes the platform's user name, icon, gender, user id and token, with a
                        // fixed type argument of 2 for both WeChat and Weibo.
                        // SisterApplication.loginType, which the listener set earlier, is what
                        // tells the two apart.
                        tempLoginActivity.loginPresenter.appIntegrateLogin(
                                platformDb.getUserName(),
                                platformDb.getUserIcon(), 2,
                                platformDb.getUserGender(), platformDb.getUserId(),
                                platformDb.getToken());
                        break;
                    case ACTION_ERROR:
                        ToastUtil.showShotToast("网络错误");
                        break;

                    default:
                        break;
                }
            }

        }
    }

    CaCheDB caCheDB = null;


    /**
     * Receives the QQ login result. The response JSON is parsed into TencentQQUser, and only its
     * openid and access token go to the presenter. Name, icon and gender are sent empty with type
     * 3. Cancel and error only clear the flag and show nothing to the user.
     */
    class loginQQ implements IUiListener {

        @Override
        public void onCancel() {
            isLoginButtonClick = false;
        }


        @Override
        public void onComplete(Object response) {
            showProgressDialog("登录中...");
            isLoginButtonClick = false;
            SisterApplication.getInstance().loginType = 3;
            TencentQQUser tencentQQUser = JsonUtil
                    .json2Entity(response.toString(), TencentQQUser.class);
            integrateId = tencentQQUser.getOpenid();
            loginPresenter.appIntegrateLogin("", "", 3, "",
                    tencentQQUser.getOpenid(), tencentQQUser.getAccess_token());
        }

        @Override
        public void onError(UiError error) {
            isLoginButtonClick = false;
        }
    }
}
