/*
 * Login screen contract: the view supplies mobile number and password, receives the User on
 * success, and can be told to hide its progress indicator.
 */
package com.app.sister.view.login;

import com.app.sister.bean.user.User;
import com.app.sister.view.IBaseView;

public interface ILoginView extends IBaseView {

    /**
     * 得到电话号码
     */
    public String getMobile();

    /**
     * 密码,
     */
    public String getPassword();

    /**
     * 登录成功
     */
    public void loginSuccess(User user);

    /**
     * 隐藏加载进度条
     */
    public void hideProgress();
}
