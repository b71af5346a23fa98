/*
 * Routes the login and verification-code actions to a LoginModel built around the same view. Every
 * method is a void forward.
 */
package com.app.sister.presenter.login;

import com.app.sister.model.login.LoginModel;
import com.app.sister.view.login.ILoginView;

public class LoginPresenter {

    ILoginView loginView;
    LoginModel loginModel;

    public LoginPresenter(ILoginView loginView) {
        this.loginView = loginView;
        loginModel = new LoginModel(loginView);
    }

    /**
     * The six values pass to the model in the same order. Since five of them are Strings, swapping
     * two here would still compile but send the wrong values.
     */
    public void appIntegrateLogin(String nickName, String imgUrl, int registerType, String userSex, String integrateId, String accesstoken) {
        loginModel.appIntegrateLogin(nickName, imgUrl, registerType, userSex, integrateId, accesstoken);
    }

    public void appLogin() {
        loginModel.appLogin();
    }

    public void getVerifyCode() {
        loginModel.getVerifyCode();
    }
}
