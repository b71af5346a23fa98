/*
 * Backs the registration screen. It asks for a verification code for the entered number and
 * submits the number, code and password; this object receives both replies in httpResponse, keyed
 * by requestId. A successful registration builds a User from the view's mobile and the reply JSON.
 * It then marks the app as logged in by writing isLogin and currUser on SisterApplication before
 * notifying the view. Failed requests only show errorInfo in a toast.
 */
package com.app.sister.model.login;

import android.content.Context;

import com.app.sister.SisterApplication;
import com.app.sister.bean.user.JsonUserInfo;
import com.app.sister.bean.user.User;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.StringUtils;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.login.IRegistView;

public class RegistModel implements HttpResponseListener {
    IRegistView registView;

    public RegistModel(IRegistView registView) {
        this.registView = registView;
    }

    // 获取验证码
    public void getVerifyCode() {
        // Uses code type 1, the same value LoginModel passes.
        NetWorkCommon.UsersCommon.findVerifyCode(registView.getMobile(), 1, this);
    }

    // 注册接口
    public void userRegist() {
        // The view is cast to Context, so the IRegistView implementation must be a Context or this
        // throws ClassCastException.
        NetWorkCommon.UsersCommon.userRegister(registView.getMobile(),
                registView.getVerifyCod(), registView.getPassword(), this,(Context) registView);
    }

    /**
     * As in login, isBindMobile is set from the reply; the session is stored every time.
     */
    private void registSuccess(String msg) {
        User user = new User();
        user.setUser_mobile(registView.getMobile());
        JsonUserInfo jsonUserInfo = new JsonUserInfo();
        if (!StringUtils.isEmpty(msg)) {
            jsonUserInfo = JsonUtil.json2Entity(msg,
                    JsonUserInfo.class);
        }
        user.setUser_token(jsonUserInfo.getToken());
        user.setUser_id(jsonUserInfo.getUserId());
        user.setGroupCount(jsonUserInfo.getGroupCount());
        user.setUser_nickname(jsonUserInfo.getNickName());
        user.setUser_photo(jsonUserInfo.getPhoto());
        user.setIsBindMobile(jsonUserInfo.getIsBindMobile());
        // Unlike LoginModel, the session is set regardless of isBindMobile, and before the view
        // callback, so currUser is already set when registSuccess runs on the view.
        SisterApplication.getInstance().isLogin = true;
        SisterApplication.getInstance().currUser = user;
        registView.registSuccess(user);
    }

    @Override
    public void httpResponse(String msg, int resultCode, String errorInfo,
                             boolean isEnd, int requestId) {

        switch (requestId) {
            case HttpParam.ID.USER_REGISTER:// 用户注册接口
                if (resultCode == HttpParam.RESPON_SUCCESS) {
                    registSuccess(msg);
                } else {
                    ToastUtil.showShotToast(errorInfo);
                }
                break;
            case HttpParam.ID.USER_REGISTER_GETVERIFYCODE:// 获取验证码接口
                if (resultCode == HttpParam.RESPON_SUCCESS) {
                    registView.getVerifyCodSuccess();
                } else
                    ToastUtil.showShotToast(errorInfo);
                break;
            default:
                break;
        }

    }
}
