/*
 * Registration screen contract: the view supplies mobile number, verification code and password;
 * callbacks report a sent code and the registered User.
 */
package com.app.sister.view.login;

import com.app.sister.bean.user.User;
import com.app.sister.view.IBaseView;

public interface IRegistView extends IBaseView {

    /**
     * 得到电话号码
     */
    public String getMobile();

    /**
     * 得到验证码
     */
    public String getVerifyCod();

    //密码,
    public String getPassword();

    public void getVerifyCodSuccess();

    /**
     * 注册成功
     */
    public void registSuccess(User user);

}
