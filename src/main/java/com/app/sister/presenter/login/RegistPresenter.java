/*
 * Forwards verification-code and registration requests to a RegistModel built with the same view,
 * without arguments or checks.
 */
package com.app.sister.presenter.login;

import com.app.sister.model.login.RegistModel;
import com.app.sister.view.login.IRegistView;

public class RegistPresenter {

    IRegistView registView;
    RegistModel registModel;

    public RegistPresenter(IRegistView registView) {
        this.registView = registView;
        this.registModel = new RegistModel(registView);
    }

    public void getVerifyCode() {
        registModel.getVerifyCode();
    }

    public void userRegist() {
        registModel.userRegist();
    }
}
