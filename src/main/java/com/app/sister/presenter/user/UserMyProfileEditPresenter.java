/*
 * Forwards loading and saving of profile data to a UserMyProfileEditModel created from the same
 * view; saveUserInfo passes no arguments, so nothing to be saved flows through this class.
 */
package com.app.sister.presenter.user;

import com.app.sister.model.user.UserMyProfileEditModel;
import com.app.sister.view.user.IUserMyProfileEditView;

public class UserMyProfileEditPresenter {
	UserMyProfileEditModel userMyProfileEditModel;
	IUserMyProfileEditView userMyProfileEditView;
	public UserMyProfileEditPresenter(IUserMyProfileEditView userMyProfileEditView){
		this.userMyProfileEditView=userMyProfileEditView;
		userMyProfileEditModel=new UserMyProfileEditModel(userMyProfileEditView);
	}
	public void loadUserInfo(){
		userMyProfileEditModel.loadUserInfo();
	}
	public void saveUserInfo(){
		userMyProfileEditModel.saveUserInfo();
	}
}
