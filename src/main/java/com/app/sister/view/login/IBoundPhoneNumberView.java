/*
 * Phone-binding screen contract used around third-party login: the view supplies mobile, code and
 * integrate ID, and callbacks report a sent code and the bound User.
 */
package com.app.sister.view.login;

import com.app.sister.bean.user.User;
import com.app.sister.view.IBaseView;

public interface IBoundPhoneNumberView extends IBaseView {

    /**
     * 得到电话号码
     */
    public String getMobile();

    /**
     * 得到验证码
     */
    public String getVerifyCod();

    /**
     * 三方登录前 获取 授权成功后的openid
     */
    public String getIntegrateId();

    public void getVerifyCodSuccess();

    /**
     * 绑定成功
     */
    public void boundPhoneNumberSuccess(User user);

}
