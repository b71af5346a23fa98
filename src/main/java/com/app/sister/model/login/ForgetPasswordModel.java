/*
 * Runs the reset-password flow for IForgetPasswordView. One call asks the server for a
 * verification code for the entered number; the other submits the number, code and new password.
 * Both requests report to httpResponse with this object as listener, which switches on requestId.
 * A successful reset is turned into a User built from the reply JSON and passed to updatePassWord.
 * A failure of either request only shows errorInfo as a toast.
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
import com.app.sister.view.login.IForgetPasswordView;

public class ForgetPasswordModel implements HttpResponseListener {
    IForgetPasswordView forgetPasswordView;
    public ForgetPasswordModel(IForgetPasswordView forgetPasswordView){
        this.forgetPasswordView=forgetPasswordView;
    }
    //获取验证码
    public void  getVerifyCode(){
        // Passes 2 as the code type, where registration and login pass 1 and binding passes 3.
        NetWorkCommon.UsersCommon.findVerifyCode(forgetPasswordView.getMobile(),2,this);
    }
    //提交
    public void resetPassword(){
        // Casts the view to Context, so the view must be a Context, for example an Activity, or a
        // ClassCastException is thrown.
        NetWorkCommon.UsersCommon.resetPassword(forgetPasswordView.getMobile(),forgetPasswordView.getVerifyCod(),forgetPasswordView.getPassword(),this,(Context) forgetPasswordView);
    }

    @Override
    public void httpResponse(String msg, int resultCode, String errorInfo,
                             boolean isEnd, int requestId) {
        switch (requestId) {
            case HttpParam.ID.USER_REGISTER_GETVERIFYCODE:// 获取验证码接口
                if (resultCode == HttpParam.RESPON_SUCCESS)
                    forgetPasswordView.getVerifyCodSuccess();
                else
                    ToastUtil.showShotToast(errorInfo);
                break;
            case HttpParam.ID.USERS_RESETPASSWORD:// 提交
                if (resultCode == HttpParam.RESPON_SUCCESS) {
                    // errorInfo is toasted on the success path as well as in the else branch
                    // below.
                    ToastUtil.showShotToast(errorInfo);
                    User user=new User();

                    JsonUserInfo jsonUserInfo = new JsonUserInfo();
                    // When msg is empty, parsing is skipped and the User is filled from a default
                    // JsonUserInfo instead.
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
                    forgetPasswordView.updatePassWord(user);
                }else {
                    ToastUtil.showShotToast(errorInfo);
                }
                break;
            default:
                break;
        }
    }
}
