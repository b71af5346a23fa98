/*
 * Profile edit screen contract: the view supplies city ID and full city name, age, constellation
 * name and ID, nickname and specialty as Strings. It binds loaded user info and is told when the
 * update succeeds.
 */
package com.app.sister.view.user;

import com.app.sister.bean.user.JsonUserInfo2;
import com.app.sister.view.IBaseView;

public interface IUserMyProfileEditView extends IBaseView {

    public void updateUserInfoSuccess();

    /**
     * 用户中心 个人信息
     */
    public void bindUserInfo(JsonUserInfo2 data);

    public String getCityID();

    public String getFullCityName();

    public String getAge();

    public String getConstellationName();

    public String getConstellationID();

    public String getNickName();

    public String getSpecialty();

}
