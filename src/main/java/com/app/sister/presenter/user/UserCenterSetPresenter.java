/*
 * Forwards version checks to a UserCenterSetModel built from the supplied view; the presenter
 * holds no logic, so all behaviour lives in that model.
 */
package com.app.sister.presenter.user;

import com.app.sister.model.user.UserCenterSetModel;
import com.app.sister.view.user.IUserCenterSetView;

public class UserCenterSetPresenter {
	UserCenterSetModel userCenterSetModel;
	IUserCenterSetView userCenterSetView;
	public UserCenterSetPresenter(IUserCenterSetView userCenterSetView){
		this.userCenterSetView=userCenterSetView;
		userCenterSetModel=new UserCenterSetModel(userCenterSetView);
	}
	public void checkVersion(){
		userCenterSetModel.checkVersion();
	}
}
