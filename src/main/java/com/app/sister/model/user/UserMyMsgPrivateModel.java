/*
 * Fetches user info for a set of users and binds the parsed list to the private message view. A
 * RESPON_BAD_ID reply goes to loginError, and any other failure goes to a toast.
 */
package com.app.sister.model.user;

import com.app.sister.bean.user.JsonUserInfo2;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.user.IUserMyMsgPrivateView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class UserMyMsgPrivateModel implements HttpResponseListener {

	IUserMyMsgPrivateView userMyMsgPrivateView;

	public UserMyMsgPrivateModel(IUserMyMsgPrivateView userMyMsgPrivateView) {
		this.userMyMsgPrivateView = userMyMsgPrivateView;
	}

	/**
	 * strUsers is passed on unchanged; its format is whatever findUserList expects.
	 */
	public void loadUserList(String strUsers) {
		NetWorkCommon.UserCenterCommon
				.findUserList(strUsers, UserMyMsgPrivateModel.this);
	}

	@Override
	public void httpResponse(String data, int code, String message,
			boolean islast, int id) {
		switch (id) {
		case HttpParam.ID.USER_GET_USERINFO_LIST:
			if (code == HttpParam.RESPON_SUCCESS) {
				// The list is handed to bindUserList as parsed, with no merging or de-duplication,
				// so each reply stands on its own.
				List<JsonUserInfo2> tempUserList = JsonUtil.json2Entity(data,
						new TypeToken<List<JsonUserInfo2>>() {
						});
				this.userMyMsgPrivateView.bindUserList(tempUserList);
			} else {
				if (code == HttpParam.RESPON_BAD_ID) {
					this.userMyMsgPrivateView.loginError(message);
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
