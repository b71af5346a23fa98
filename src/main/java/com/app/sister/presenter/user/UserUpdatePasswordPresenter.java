/*
 * Forwards password updates to a UserUpdatePasswordModel created from the given view;
 * updatePassword takes no arguments, so no password data passes through this class.
 */
package com.app.sister.presenter.user;

import com.app.sister.model.user.UserUpdatePasswordModel;
import com.app.sister.view.user.IUserUpdatePasswordView;

public class UserUpdatePasswordPresenter {
	UserUpdatePasswordModel userUpdatePasswordModel;
	IUserUpdatePasswordView userUpdatePasswordView;
	public UserUpdatePasswordPresenter(IUserUpdatePasswordView userUpdatePasswordView){
		this.userUpdatePasswordView=userUpdatePasswordView;
		userUpdatePasswordModel=new UserUpdatePasswordModel(userUpdatePasswordView);
	}
	public void updatePassword(){
		userUpdatePasswordModel.updatePassword();
	}
}
