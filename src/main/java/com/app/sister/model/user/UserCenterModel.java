/*
 * Requests the user's home info and whether the found entry is shown. The home info is parsed and
 * bound to the view. The show flag is not bound; it is stored in app config under
 * temp_sp_is_show_found.
 */
package com.app.sister.model.user;

import android.content.Context;

import com.app.sister.AppConfig;
import com.app.sister.bean.user.JsonUserCenterHome;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.user.IUserCenterView;

public class UserCenterModel implements HttpResponseListener {

	IUserCenterView userCenterView;

	public UserCenterModel(IUserCenterView userCenterView) {
		this.userCenterView = userCenterView;
	}

	public void loadIsShowFound() {
		NetWorkCommon.UsersCommon.isShowFound(UserCenterModel.this);
	}

	public void loadUserInfo() {
		NetWorkCommon.UserCenterCommon.findUserHomeInfoNews(this);
	}

	@Override
	public void httpResponse(String data, int code, String message,
			boolean islast, int id) {
		switch (id) {
		case HttpParam.ID.USERCENTER_GETSYSMSGCOUNT:
			if (code == HttpParam.RESPON_SUCCESS) {
				JsonUserCenterHome user = JsonUtil.json2Entity(data,
						JsonUserCenterHome.class);
				this.userCenterView.bindUserInfo(user);
			} else {
				// RESPON_BAD_ID goes to the view's login error; every other failure code only
				// shows the server message.
				if (code == HttpParam.RESPON_BAD_ID) {
					this.userCenterView.loginError(message);
				} else {
					ToastUtil.showShotToast(message);
				}
			}
			break;
		case HttpParam.ID.USER_ISSHOW_FOUND:
			if (code == HttpParam.RESPON_SUCCESS) {
				// The view must also be a Context, because it is cast to one to reach the app
				// config; a view of any other type throws ClassCastException here.
				Context mContext = (Context) this.userCenterView;
				// Whitespace around the body is ignored. Only "1" stores "1"; any other reply,
				// such as "0", stores an empty string.
				if (data.trim().equals("1")) {
					AppConfig.getAppConfig(mContext).set(
							"temp_sp_is_show_found", "1");
				} else {
					AppConfig.getAppConfig(mContext).set(
							"temp_sp_is_show_found", "");
				}
			} else {
				ToastUtil.showShotToast(message);
			}
			break;

		default:
			break;
		}
	}

}
