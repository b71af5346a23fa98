/*
 * Screen contract whose one callback receives loaded JsonVersion data.
 */
package com.app.sister.view.user;

import com.app.sister.bean.user.JsonVersion;
import com.app.sister.view.IBaseView;

public interface IUserCenterSetView extends IBaseView {

    public void loadVersionSuccess(JsonVersion data);

}
