/*
 * Profile screen contract: it binds user info and is told when the photo update succeeds.
 */
package com.app.sister.view.user;

import com.app.sister.bean.user.JsonUserInfo2;
import com.app.sister.view.IBaseView;

public interface IUserMyProfileView extends IBaseView {

    public void bindUserInfo(JsonUserInfo2 data);

    public void updateUserPhotoSuccess();

}
