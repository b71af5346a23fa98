/*
 * Wraps a UserMyPointModel built from the supplied view and forwards point loading to it without
 * adding any logic or state of its own.
 */
package com.app.sister.presenter.user;

import com.app.sister.model.user.UserMyPointModel;
import com.app.sister.view.user.IUserMyPointView;

public class UserMyPointPresenter {
	UserMyPointModel userMyPointModel;
	IUserMyPointView userMyPointView;
	public UserMyPointPresenter(IUserMyPointView userMyPointView){
		this.userMyPointView=userMyPointView;
		userMyPointModel=new UserMyPointModel(userMyPointView);
	}
	public void loadUserPoint(){
		userMyPointModel.loadUserPoint();
	}
}
