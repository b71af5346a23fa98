/*
 * Passes user-info and found-visibility load requests unchanged to a UserCenterModel that it
 * creates from the same view it is given, keeping no other state.
 */
package com.app.sister.presenter.user;

import com.app.sister.model.user.UserCenterModel;
import com.app.sister.view.user.IUserCenterView;

public class UserCenterPresenter {
	UserCenterModel userCenterModel;
	IUserCenterView userCenterView;
	public UserCenterPresenter(IUserCenterView userCenterView){
		this.userCenterView=userCenterView;
		userCenterModel=new UserCenterModel(userCenterView);
	}
	public void loadUserInfo(){
		userCenterModel.loadUserInfo();
	}
	public void loadIsShowFound(){
		userCenterModel.loadIsShowFound();
	}
}
