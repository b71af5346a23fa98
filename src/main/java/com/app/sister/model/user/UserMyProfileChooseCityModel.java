/*
 * Loads the region tree for the node the view reports and binds the parsed tree to the city
 * picker. Login failures go to loginError, and other failures go to a toast.
 */
package com.app.sister.model.user;

import com.app.sister.bean.user.JsonRegionTree;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.user.IUserMyProfileChooseCityView;

public class UserMyProfileChooseCityModel implements HttpResponseListener {

	IUserMyProfileChooseCityView userMyProfileChooseCityView;

	public UserMyProfileChooseCityModel(
			IUserMyProfileChooseCityView userMyProfileChooseCityView) {
		this.userMyProfileChooseCityView = userMyProfileChooseCityView;
	}

	/**
	 * getNodeID is read when the request is sent, so the view must set its current node before
	 * each call to load the tree for that node.
	 */
	public void loadCityTree() {
		NetWorkCommon.UsersCommon.findRegionTree(
				userMyProfileChooseCityView.getNodeID(), this);
	}

	@Override
	public void httpResponse(String data, int code, String message,
			boolean islast, int id) {
		switch (id) {
		case HttpParam.ID.USER_GET_REGION_TREE:
			if (code == HttpParam.RESPON_SUCCESS) {
				// The body is parsed into a single JsonRegionTree, not a list.
				JsonRegionTree tree = JsonUtil.json2Entity(data,
						JsonRegionTree.class);
				this.userMyProfileChooseCityView.bindCity(tree);
			} else {
				if (code == HttpParam.RESPON_BAD_ID) {
					this.userMyProfileChooseCityView.loginError(message);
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
