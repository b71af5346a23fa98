/*
 * Sends a version check and hands the parsed version object to the view, or reports a failed check
 * through a login error or a toast.
 */
package com.app.sister.model.user;

import com.app.sister.bean.user.JsonVersion;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.user.IUserCenterSetView;

public class UserCenterSetModel implements HttpResponseListener {

	IUserCenterSetView userCenterSetView;

	public UserCenterSetModel(IUserCenterSetView userCenterSetView) {
		this.userCenterSetView = userCenterSetView;
	}

	public void checkVersion() {
		NetWorkCommon.UserCenterCommon.checkVersion(UserCenterSetModel.this);
	}

	@Override
	public void httpResponse(String data, int code, String message,
			boolean islast, int id) {
		switch (id) {
		case HttpParam.ID.USER_CENTER_CHECK_VERSION:
			if (code == HttpParam.RESPON_SUCCESS) {
				// On success the whole body is parsed into one JsonVersion and passed on without
				// being inspected here.
				JsonVersion version = JsonUtil.json2Entity(data,
						JsonVersion.class);
				this.userCenterSetView.loadVersionSuccess(version);
			} else {
				// RESPON_BAD_ID is routed to loginError; any other failure code shows the server
				// message as a toast.
				if (code == HttpParam.RESPON_BAD_ID) {
					this.userCenterSetView.loginError(message);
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
