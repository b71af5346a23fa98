/*
 * Shows the user's profile and uploads a new head photo. The photo is sent as content plus a file
 * extension; success shows a fixed toast and calls updateUserPhotoSuccess. A profile load binds
 * the parsed user.
 */
package com.app.sister.model.user;

import com.app.sister.bean.user.JsonUserInfo2;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.user.IUserMyProfileView;

public class UserMyProfileModel implements HttpResponseListener {

	IUserMyProfileView userMyProfileView;

	public UserMyProfileModel(IUserMyProfileView userMyProfileView) {
		this.userMyProfileView = userMyProfileView;
	}

	/**
	 * photoContent and photoExt go to the upload unchanged; the caller decides their encoding.
	 */
	public void updateUserPhoto(String photoContent,String photoExt) {
		NetWorkCommon.UsersCommon.uploadUserHead(photoContent,photoExt,this);
	}

	public void loadUserInfo() {
		NetWorkCommon.UsersCommon.findUserInfoByID(this);
	}

	@Override
	public void httpResponse(String data, int code, String message,
			boolean islast, int id) {
		switch (id) {
		case HttpParam.ID.USER_UPDATE_PHOTO:
			if (code == HttpParam.RESPON_SUCCESS) {
				ToastUtil.showShotToast("头像更新成功！");
				this.userMyProfileView.updateUserPhotoSuccess();
			} else {
				if (code == HttpParam.RESPON_BAD_ID) {
					this.userMyProfileView.loginError(message);
				} else {
					ToastUtil.showShotToast(message);
				}
			}
			break;
		case HttpParam.ID.USER_GET_INFO:
			if (code == HttpParam.RESPON_SUCCESS) {
				JsonUserInfo2 user = JsonUtil.json2Entity(data,
						JsonUserInfo2.class);
				this.userMyProfileView.bindUserInfo(user);
			} else {
				// Unlike the photo upload, a RESPON_BAD_ID reply to the profile load goes to
				// loadError with the request id, not to loginError.
				if (code == HttpParam.RESPON_BAD_ID) {
					this.userMyProfileView.loadError(message,id);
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
