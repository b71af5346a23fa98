/*
 * Private-message screen contract; its one callback receives the list of users to show.
 */
package com.app.sister.view.user;

import com.app.sister.bean.user.JsonUserInfo2;
import com.app.sister.view.IBaseView;

import java.util.List;

public interface IUserMyMsgPrivateView extends IBaseView {

    public void bindUserList(List<JsonUserInfo2> result);

}
