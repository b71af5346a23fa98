/*
 * Builds its own UserCenterFoundModel from the given view and passes each list or banner load call
 * straight to it, adding no logic or state of its own.
 */
package com.app.sister.presenter.user;

import com.app.sister.model.user.UserCenterFoundModel;
import com.app.sister.view.user.IUserCenterFoundView;

public class UserCenterFoundPresenter {
	UserCenterFoundModel userCenterFoundModel;
	IUserCenterFoundView userCenterFoundView;
	public UserCenterFoundPresenter(IUserCenterFoundView userCenterFoundView){
		this.userCenterFoundView=userCenterFoundView;
		userCenterFoundModel=new UserCenterFoundModel(userCenterFoundView);
	}
	public void loadFoundList(){
		userCenterFoundModel.loadFoundList();
	}
	public void loadFoundBanner(){
		userCenterFoundModel.loadFoundBanner();
	}
}
