/*
 * Sends password-reset and verification-code requests to a ForgetPasswordModel that shares this
 * presenter's view.
 */
package com.app.sister.presenter.login;

import com.app.sister.model.login.ForgetPasswordModel;
import com.app.sister.view.login.IForgetPasswordView;

public class ForgetPasswordPresenter {

    IForgetPasswordView forgetPasswordView;
    ForgetPasswordModel forgetPasswordModel;

    public ForgetPasswordPresenter(IForgetPasswordView forgetPasswordView) {
        this.forgetPasswordView = forgetPasswordView;
        this.forgetPasswordModel = new ForgetPasswordModel(forgetPasswordView);
    }

    /**
     * Takes no input, so the account details and code come from the model's side. The call order
     * against getVerifyCode is not checked here.
     */
    public void resetPassword() {
        forgetPasswordModel.resetPassword();
    }

    public void getVerifyCode() {
        forgetPasswordModel.getVerifyCode();
    }
}
