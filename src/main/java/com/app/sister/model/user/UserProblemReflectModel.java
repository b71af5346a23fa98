/*
 * Sends the feedback text the view holds and tells the view when it was accepted.
 */
package com.app.sister.model.user;

import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.user.IUserProblemReflectView;

public class UserProblemReflectModel implements HttpResponseListener {

	IUserProblemReflectView userProblemReflectView;

	public UserProblemReflectModel(
			IUserProblemReflectView userProblemReflectView) {
		this.userProblemReflectView = userProblemReflectView;
	}

	/**
	 * The content is read from the view when this is called, so it must be filled in first.
	 */
	public void addFeedback() {
		NetWorkCommon.UserCenterCommon.sendFeedback(
				userProblemReflectView.getContentStr(),
				UserProblemReflectModel.this);
	}

	@Override
	public void httpResponse(String data, int code, String message,
			boolean islast, int id) {
		switch (id) {
		case HttpParam.ID.USER_CENTER_SEND_FEEDBACK:
			// Success only calls loadComplete, with no toast here. Failures skip loadComplete and
			// show a login error or the server message instead.
			if (code == HttpParam.RESPON_SUCCESS) {
				this.userProblemReflectView.loadComplete(id);
			} else {
				if (code == HttpParam.RESPON_BAD_ID) {
					this.userProblemReflectView.loginError(message);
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
