/*
 * Password-reset screen contract: the view supplies mobile number, verification code and new
 * password, and callbacks report a sent code and the resulting User.
 */
package com.app.sister.view.login;

import com.app.sister.bean.user.User;
import com.app.sister.view.IBaseView;

public interface IForgetPasswordView extends IBaseView {

    /**
     * 得到电话号码
     */
    public String getMobile();

    public void getVerifyCodSuccess();

    /**
     * 得到验证码
     */
    public String getVerifyCod();

    //密码,
    public String getPassword();

    /**
     * 修改密码成功
     */
    public void updatePassWord(User user);

}
