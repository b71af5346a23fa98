/*
 * Handles three server requests for the login screen: password login, verification-code request
 * and third-party login, all sent with this object as the HttpResponseListener. httpResponse
 * dispatches on requestId, and both kinds of login end in loginSuccess, which builds a User from
 * the reply JSON and tells the view. The global session on SisterApplication (isLogin and
 * currUser) is set only when the resulting user has isBindMobile equal to 1. A third-party account
 * whose reply says otherwise still reaches the view, but is not logged in app-wide.
 */
package com.app.sister.model.login;

import com.app.sister.SisterApplication;
import com.app.sister.bean.user.JsonUserInfo;
import com.app.sister.bean.user.User;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.StringUtils;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.login.ILoginView;

public class LoginModel implements HttpResponseListener {
    ILoginView loginView;

    public LoginModel(ILoginView loginView) {
        this.loginView = loginView;
    }

    // 登陆接口
    public void appLogin() {
        NetWorkCommon.UsersCommon.userLogin(loginView.getMobile(), loginView.getPassword(),
                this);
    }

    // 获取验证码
    public void getVerifyCode() {
        // Uses code type 1, the same value RegistModel passes.
        NetWorkCommon.UsersCommon.findVerifyCode(loginView.getMobile(), 1, this);
    }

    //第三方登录
    public void appIntegrateLogin(String nickName,  String imgUrl,int registType,
                                  String gender,  String integrateId,
                                  String accesstoken) {
        NetWorkCommon.UsersCommon.appIntegrateLogin(nickName, imgUrl, registType, gender,
                integrateId, accesstoken, this);
    }

    /**
     * loginType 1 is the password login and 2 the third-party login, matching the two calls in
     * httpResponse. For type 1, the mobile comes from the view and isBindMobile is forced to 1.
     * For type 2, the mobile is left unset and isBindMobile comes from the reply.
     */
    private void loginSuccess(int loginType, String msg) {
        User user = new User();
        if (loginType == 1) {
            user.setUser_mobile(loginView.getMobile());
        }

        JsonUserInfo jsonUserInfo = new JsonUserInfo();
        // An empty reply skips parsing and leaves the default JsonUserInfo values in the User.
        if (!StringUtils.isEmpty(msg)) {
            jsonUserInfo = JsonUtil.json2Entity(msg,
                    JsonUserInfo.class);
        }
        user.setUser_token(jsonUserInfo.getToken());
        user.setUser_id(jsonUserInfo.getUserId());
        user.setGroupCount(jsonUserInfo.getGroupCount());
        user.setUser_nickname(jsonUserInfo.getNickName());
        user.setUser_photo(jsonUserInfo.getPhoto());
        if (loginType == 1) {
            user.setIsBindMobile(1);
        } else {
            user.setIsBindMobile(jsonUserInfo.getIsBindMobile());
        }

        // Example: a third-party reply with isBindMobile 0 skips this block, leaving isLogin and
        // currUser unchanged, yet the view still receives the user below.
        if(user.getIsBindMobile()==1){
            SisterApplication.getInstance().isLogin=true;
            SisterApplication.getInstance().currUser=user;
        }
        loginView.loginSuccess(user);
    }

    @Override
    public void httpResponse(String msg, int resultCode, String errorInfo,
                             boolean isEnd, int requestId) {
        switch (requestId) {
            case HttpParam.ID.USER_REGISTER_GETVERIFYCODE:// 获取验证码接口
                if (resultCode == HttpParam.RESPON_SUCCESS) {
                    loginView.loadComplete(requestId);
                } else {
                    ToastUtil.showShotToast(errorInfo);
                }
                break;
            case HttpParam.ID.USER_LOGIN:// 用户登录接口
                if (resultCode == HttpParam.RESPON_SUCCESS) {
                    loginSuccess(1, msg);
                } else {
                    ToastUtil.showShotToast(errorInfo);
                }
                break;
            case HttpParam.ID.USERS_APPINTEGRATELOGIN:
                // Progress is hidden before the result check, so it is dismissed on success and on
                // failure.
                loginView.hideProgress();
                if (resultCode == HttpParam.RESPON_SUCCESS) {
                    loginSuccess(2, msg);
                }else {
                    ToastUtil.showShotToast(errorInfo);
                }
                break;
            default:
                break;
        }
    }
}
