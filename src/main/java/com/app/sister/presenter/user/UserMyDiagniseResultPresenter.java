/*
 * Relays loading of user results and deletion by id to a UserMyDiagniseResultModel created from
 * the given view; ids pass through unchecked, so how null or empty ids behave is decided by that
 * model.
 */
package com.app.sister.presenter.user;

import com.app.sister.model.user.UserMyDiagniseResultModel;
import com.app.sister.view.user.IUserMyDiagniseResultView;

public class UserMyDiagniseResultPresenter {
	UserMyDiagniseResultModel userMyDiagniseResultActivityModel;
	IUserMyDiagniseResultView userMyDiagniseResultActivityView;
	public UserMyDiagniseResultPresenter(IUserMyDiagniseResultView userMyDiagniseResultActivityView){
		this.userMyDiagniseResultActivityView=userMyDiagniseResultActivityView;
		userMyDiagniseResultActivityModel=new UserMyDiagniseResultModel(userMyDiagniseResultActivityView);
	}
	public void loadUserResult(){
		userMyDiagniseResultActivityModel.loadUserResult();
	}
	public void deleteResult(String id){
		userMyDiagniseResultActivityModel.deleteResult(id);
	}
}
