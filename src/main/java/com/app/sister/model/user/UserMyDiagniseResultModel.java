/*
 * Loads the user's diagnosis results and deletes a result by ID. A successful delete shows the
 * server message and then calls loadUserResult. The view is therefore refreshed through the same
 * bindResult path as the first load rather than by removing the item locally. Failures with
 * RESPON_BAD_ID go to loginError, and all others go to a toast.
 */
package com.app.sister.model.user;

import com.app.sister.bean.auto.UserDiagnosisResultRefBean;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.user.IUserMyDiagniseResultView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class UserMyDiagniseResultModel implements HttpResponseListener {

	IUserMyDiagniseResultView userMyDiagniseResultActivityView;

	public UserMyDiagniseResultModel(
			IUserMyDiagniseResultView userMyDiagniseResultActivityView) {
		this.userMyDiagniseResultActivityView = userMyDiagniseResultActivityView;
	}

	public void loadUserResult() {
		NetWorkCommon.UserCenterCommon
				.findUserAutoResult(UserMyDiagniseResultModel.this);
	}

	/**
	 * Takes the result's ID; no list is changed here, only after the delete reply triggers a
	 * reload.
	 */
	public void deleteResult(String diagnosisID) {
		NetWorkCommon.UserCenterCommon.deleteUserAutoResult(diagnosisID, this);
	}

	@Override
	public void httpResponse(String data, int code, String message,
			boolean islast, int id) {
		switch (id) {
		case HttpParam.ID.USER_AUTO_RESULT:
			if (code == HttpParam.RESPON_SUCCESS) {
				// The parsed list is passed to bindResult as it is, with no merging here.
				List<UserDiagnosisResultRefBean> list = JsonUtil.json2Entity(
						data, new TypeToken<List<UserDiagnosisResultRefBean>>() {
						});
				this.userMyDiagniseResultActivityView.bindResult(list);
			} else {
				if (code == HttpParam.RESPON_BAD_ID) {
					this.userMyDiagniseResultActivityView.loginError(message);
				} else {
					ToastUtil.showShotToast(message);
				}
			}
			break;
		case HttpParam.ID.USER_AUTO_DELETE_RESULT:
			if (code == HttpParam.RESPON_SUCCESS) {
				ToastUtil.showShotToast(message);
				loadUserResult();
			} else {
				if (code == HttpParam.RESPON_BAD_ID) {
					this.userMyDiagniseResultActivityView.loginError(message);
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
