/*
 * Password change contract: the view supplies the old and new passwords and is told on success.
 */
package com.app.sister.view.user;

import com.app.sister.view.IBaseView;

public interface IUserUpdatePasswordView extends IBaseView {

    public String getOldPassword();

    public String getPassword();



    public void updatePasswordSuccess();
}
