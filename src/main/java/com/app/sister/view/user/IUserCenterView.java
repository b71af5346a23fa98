/*
 * User center screen contract with one callback that receives the user's home data.
 */
package com.app.sister.view.user;

import com.app.sister.bean.user.JsonUserCenterHome;
import com.app.sister.view.IBaseView;

public interface IUserCenterView extends IBaseView {

    //用户个人 信息 做阀,第一次进来
    public void bindUserInfo(JsonUserCenterHome data);
}
