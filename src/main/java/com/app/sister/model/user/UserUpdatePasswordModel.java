/*
 * Sends a password change request that carries the old and new passwords the view supplies, and
 * reports the outcome back to that view. The server's message is toasted for every reply to that
 * request, whatever its code; only a success code also tells the view that the update went
 * through.
 */
package com.app.sister.model.user;

import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.user.IUserUpdatePasswordView;

public class UserUpdatePasswordModel implements HttpResponseListener {

    IUserUpdatePasswordView userUpdatePasswordView;

    public UserUpdatePasswordModel(IUserUpdatePasswordView iUserUpdatePasswordView) {
        userUpdatePasswordView = iUserUpdatePasswordView;
    }

    public void updatePassword() {
        // Both passwords are read from the view when the call is made.
        NetWorkCommon.UsersCommon.SetPwdByOldPwd(userUpdatePasswordView.getOldPassword(), userUpdatePasswordView.getPassword(), this);
    }

    @Override
    public void httpResponse(String data, int code, String message, boolean islast, int id) {
        switch (id) {
            case HttpParam.ID.USER_UPDATE_PWD:
                ToastUtil.showShotToast(message);
                if (code == HttpParam.RESPON_SUCCESS) {
                    userUpdatePasswordView.updatePasswordSuccess();
                }
                break;
        }

    }
}
