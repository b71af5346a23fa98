/*
 * Drives the phone-binding screen. It reads the mobile number, verification code and third-party
 * id from the view and sends them through NetWorkCommon.UsersCommon, with itself as the listener.
 * Each reply becomes a view callback or a toast. Replies are told apart only by requestId in
 * httpResponse. On a successful bind, the reply JSON is copied field by field into a new User that
 * is handed to the view. Nothing is stored app-wide here.
 */
package com.app.sister.model.login;

import android.content.Context;

import com.app.sister.bean.user.JsonUserInfo;
import com.app.sister.bean.user.User;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.StringUtils;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.login.IBoundPhoneNumberView;

public class BoundPhoneNumberModel implements HttpResponseListener {
    IBoundPhoneNumberView boundPhoneNumberView;

    public BoundPhoneNumberModel(IBoundPhoneNumberView boundPhoneNumberView){
        this.boundPhoneNumberView=boundPhoneNumberView;
    }
    //提交绑定
    public void bindPhoneNumber(){
        // The view is cast to Context, so whatever implements IBoundPhoneNumberView must also be a
        // Context such as an Activity, or this throws ClassCastException.
        NetWorkCommon.UsersCommon.bindPhone(boundPhoneNumberView.getMobile(), boundPhoneNumberView.getVerifyCod(),boundPhoneNumberView.getIntegrateId(),this,(Context) boundPhoneNumberView);
    }
    //获取验证码
    public void  getVerifyCode(){
        // Sends 3 as the code type, where the login and register models send 1 and the reset model
        // sends 2.
        NetWorkCommon.UsersCommon.findVerifyCode(boundPhoneNumberView.getMobile(),3,this);
    }

    @Override
    public void httpResponse(String msg, int resultCode, String errorInfo,
                             boolean isEnd, int requestId) {
        switch (requestId) {
            case HttpParam.ID.USER_REGISTER_GETVERIFYCODE:// 获取验证码接口
                if (resultCode == HttpParam.RESPON_SUCCESS)
                    boundPhoneNumberView.getVerifyCodSuccess();
                else
                    ToastUtil.showShotToast(errorInfo);
                break;
            case HttpParam.ID.USERS_BINDPHONE:// 绑定手机接口
                // This toast fires before the result check, so errorInfo is shown whether the bind
                // succeeded or failed.
                ToastUtil.showShotToast(errorInfo);
                if (resultCode == HttpParam.RESPON_SUCCESS){
                    User user=new User();

                    JsonUserInfo jsonUserInfo = new JsonUserInfo();
                    // An empty reply skips parsing, so the User is filled from a default
                    // JsonUserInfo.
                    if (!StringUtils.isEmpty(msg)) {
                        jsonUserInfo = JsonUtil.json2Entity(msg,
                                JsonUserInfo.class);
                    }
                    user.setUser_mobile(jsonUserInfo.getMobile());
                    user.setUser_token(jsonUserInfo.getToken());
                    user.setUser_id(jsonUserInfo.getUserId());
                    user.setGroupCount(jsonUserInfo.getGroupCount());
                    user.setUser_nickname(jsonUserInfo.getNickName());
                    user.setUser_photo(jsonUserInfo.getPhoto());
                    user.setIsBindMobile(jsonUserInfo.getIsBindMobile());
                    boundPhoneNumberView.boundPhoneNumberSuccess(user);
                }
                break;
            default:
                break;
        }
    }
}
