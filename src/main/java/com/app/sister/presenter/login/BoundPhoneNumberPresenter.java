/*
 * Relays phone binding and verification-code requests to a BoundPhoneNumberModel built with the
 * same view.
 */
package com.app.sister.presenter.login;

import com.app.sister.model.login.BoundPhoneNumberModel;
import com.app.sister.view.login.IBoundPhoneNumberView;

public class BoundPhoneNumberPresenter {

    IBoundPhoneNumberView boundPhoneNumberView;
    BoundPhoneNumberModel boundPhoneNumberModel;

    public BoundPhoneNumberPresenter(IBoundPhoneNumberView boundPhoneNumberView) {
        this.boundPhoneNumberView = boundPhoneNumberView;
        this.boundPhoneNumberModel = new BoundPhoneNumberModel(boundPhoneNumberView);
    }

    /**
     * Neither call carries a number or a code, so the model must obtain them from its own state or
     * the view it holds. Nothing here enforces that getVerifyCode runs before bindPhoneNumber.
     */
    public void bindPhoneNumber() {
        boundPhoneNumberModel.bindPhoneNumber();
    }

    public void getVerifyCode() {
        boundPhoneNumberModel.getVerifyCode();
    }
}
