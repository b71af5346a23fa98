/*
 * Creates a UserProblemReflectModel from the given view and forwards addFeedback to it; no
 * feedback data passes through the presenter, since the call carries no arguments.
 */
package com.app.sister.presenter.user;

import com.app.sister.model.user.UserProblemReflectModel;
import com.app.sister.view.user.IUserProblemReflectView;

public class UserProblemReflectPresenter {
	UserProblemReflectModel userProblemReflectModel;
	IUserProblemReflectView userProblemReflectView;
	public UserProblemReflectPresenter(IUserProblemReflectView userProblemReflectView){
		this.userProblemReflectView=userProblemReflectView;
		userProblemReflectModel=new UserProblemReflectModel(userProblemReflectView);
	}
	public void addFeedback(){
		userProblemReflectModel.addFeedback();
	}
}
