/*
 * Creates a UserMyMsgPrivateModel from the given view and passes each loadUserList call to it,
 * handing over the strUsers string exactly as received without parsing or checking it.
 */
package com.app.sister.presenter.user;

import com.app.sister.model.user.UserMyMsgPrivateModel;
import com.app.sister.view.user.IUserMyMsgPrivateView;

public class UserMyMsgPrivatePresenter {
	UserMyMsgPrivateModel userMyMsgPrivateModel;
	IUserMyMsgPrivateView userMyMsgPrivateView;
	public UserMyMsgPrivatePresenter(IUserMyMsgPrivateView userMyMsgPrivateView){
		this.userMyMsgPrivateView=userMyMsgPrivateView;
		userMyMsgPrivateModel=new UserMyMsgPrivateModel(userMyMsgPrivateView);
	}
	public void loadUserList(String strUsers){
		userMyMsgPrivateModel.loadUserList(strUsers);
	}
}
