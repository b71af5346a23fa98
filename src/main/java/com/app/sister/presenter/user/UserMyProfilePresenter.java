/*
 * Passes profile loading and photo updates to a UserMyProfileModel made from the given view; the
 * photo content and extension strings go through unchanged and unchecked, so their format is set
 * by that model.
 */
package com.app.sister.presenter.user;

import com.app.sister.model.user.UserMyProfileModel;
import com.app.sister.view.user.IUserMyProfileView;

public class UserMyProfilePresenter {
	UserMyProfileModel userMyProfileModel;
	IUserMyProfileView userMyProfileView;
	public UserMyProfilePresenter(IUserMyProfileView userMyProfileView){
		this.userMyProfileView=userMyProfileView;
		userMyProfileModel=new UserMyProfileModel(userMyProfileView);
	}
	public void loadUserInfo(){
		userMyProfileModel.loadUserInfo();
	}
	public void updateUserPhoto(String photoContent,String photoExt){
		userMyProfileModel.updateUserPhoto(photoContent,photoExt);
	}
}
