/*
 * Relays system message loading and deletion by id to a UserSystemMessageModel built from the
 * supplied view; the id passes unchecked and the presenter keeps no message list, so all such
 * state lives outside this class.
 */
package com.app.sister.presenter.user;

import com.app.sister.model.user.UserSystemMessageModel;
import com.app.sister.view.user.IUserSystemMessageView;

public class UserSystemMessagePresenter {
	UserSystemMessageModel userSystemMessageActivityModel;
	IUserSystemMessageView userSystemMessageActivityView;
	public UserSystemMessagePresenter(IUserSystemMessageView userSystemMessageActivityView){
		this.userSystemMessageActivityView=userSystemMessageActivityView;
		userSystemMessageActivityModel=new UserSystemMessageModel(userSystemMessageActivityView);
	}
	public void loadSystemMessage(){
		userSystemMessageActivityModel.loadSystemMessage();
	}
	public void deleteMessage(String id){
		userSystemMessageActivityModel.deleteMessage(id);
	}
}
