/*
 * Requests the user's total score and passes it to the view.
 */
package com.app.sister.model.user;

import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.user.IUserMyPointView;

public class UserMyPointModel implements HttpResponseListener {

	IUserMyPointView userMyPointView;

	public UserMyPointModel(IUserMyPointView userMyPointView) {
		this.userMyPointView = userMyPointView;
	}

	public void loadUserPoint() {
		NetWorkCommon.UserCenterCommon.findUserTotalScore(UserMyPointModel.this);
	}

	@Override
	public void httpResponse(String data, int code, String message,
			boolean islast, int id) {
		switch (id) {
		case HttpParam.ID.USER_CENTER_GET_USER_TOTAL_SCORE:
			if (code == HttpParam.RESPON_SUCCESS) {
				// The response body goes to bindPoint as a raw string, unparsed, so the view
				// handles its format. RESPON_BAD_ID triggers loginError, and other failures show a
				// toast.
				this.userMyPointView.bindPoint(data);
			} else {
				if (code == HttpParam.RESPON_BAD_ID) {
					this.userMyPointView.loginError(message);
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
