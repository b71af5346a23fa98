/*
 * Loads the user's profile for editing and saves the edited values. Both requests answer through
 * httpResponse: a save shows a fixed success toast and calls updateUserInfoSuccess, and a load
 * binds the parsed user. For either request, RESPON_BAD_ID goes to loginError and other failure
 * codes go to a toast.
 */
package com.app.sister.model.user;

import com.app.sister.bean.user.JsonUserInfo2;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.user.IUserMyProfileEditView;

public class UserMyProfileEditModel implements HttpResponseListener {

	IUserMyProfileEditView userMyProfileEditView;

	public UserMyProfileEditModel(IUserMyProfileEditView userMyProfileEditView) {
		this.userMyProfileEditView = userMyProfileEditView;
	}

	/**
	 * Reads all seven values from the view at call time, so the view must hold the final edits
	 * when this runs. The city and the constellation are each sent both as a name and as an ID.
	 */
	public void saveUserInfo() {
		NetWorkCommon.UsersCommon.updateUserInfo(
				userMyProfileEditView.getNickName(),
				userMyProfileEditView.getAge(),
				userMyProfileEditView.getFullCityName(),
				userMyProfileEditView.getCityID(),
				userMyProfileEditView.getConstellationName(),
				userMyProfileEditView.getConstellationID(),
				userMyProfileEditView.getSpecialty(), this);
	}

	public void loadUserInfo() {
		NetWorkCommon.UsersCommon.findUserInfoByID(this);
	}

	@Override
	public void httpResponse(String data, int code, String message,
			boolean islast, int id) {
		switch (id) {
		case HttpParam.ID.USER_UPDATE_INFO:
			if (code == HttpParam.RESPON_SUCCESS) {
				// The success toast is fixed text, not the server message, and is shown before the
				// view is told that the update succeeded.
				ToastUtil.showShotToast("修改成功");
				this.userMyProfileEditView.updateUserInfoSuccess();
			} else {
				if (code == HttpParam.RESPON_BAD_ID) {
					this.userMyProfileEditView.loginError(message);
				} else {
					ToastUtil.showShotToast(message);
				}
			}
			break;
		case HttpParam.ID.USER_GET_INFO:
			if (code == HttpParam.RESPON_SUCCESS) {
				JsonUserInfo2 user = JsonUtil.json2Entity(data,
						JsonUserInfo2.class);
				this.userMyProfileEditView.bindUserInfo(user);
			} else {
				if (code == HttpParam.RESPON_BAD_ID) {
					this.userMyProfileEditView.loginError(message);
				} else {
					ToastUtil.showShotToast(message);
				}
			}
			break;

		default:
			break;
		}
	}

}
