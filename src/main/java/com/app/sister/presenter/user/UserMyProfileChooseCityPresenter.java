/*
 * Builds a UserMyProfileChooseCityModel from the given view and forwards city tree loading to it;
 * the presenter adds nothing, so any change to how cities load belongs in that model.
 */
package com.app.sister.presenter.user;

import com.app.sister.model.user.UserMyProfileChooseCityModel;
import com.app.sister.view.user.IUserMyProfileChooseCityView;

public class UserMyProfileChooseCityPresenter {
	UserMyProfileChooseCityModel userMyProfileChooseCityModel;
	IUserMyProfileChooseCityView userMyProfileChooseCityView;
	public UserMyProfileChooseCityPresenter(IUserMyProfileChooseCityView userMyProfileChooseCityView){
		this.userMyProfileChooseCityView=userMyProfileChooseCityView;
		userMyProfileChooseCityModel=new UserMyProfileChooseCityModel(userMyProfileChooseCityView);
	}
	public void loadCityTree(){
		userMyProfileChooseCityModel.loadCityTree();
	}
}
