/*
 * Loads a banner and a paged list for the found section of the user center and binds them to the
 * view. Banner replies are written to the cache and bound while isLoadBanner is false. List
 * replies are filtered by id and appended to the view's own list, which is then bound together
 * with the islast flag. The page index comes from the view's base view bean, both for the request
 * and for the filtering window.
 */
package com.app.sister.model.user;

import com.app.sister.bean.cache.CaCheDB;
import com.app.sister.bean.user.FoundBean;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.user.IUserCenterFoundView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class UserCenterFoundModel implements HttpResponseListener {

	IUserCenterFoundView userCenterFoundView;
	/**
	 * Banner replies are bound only while this is false.
	 */
	boolean isLoadBanner = false;

	CaCheDB caCheDB;

	public UserCenterFoundModel(IUserCenterFoundView userCenterFoundView) {
		this.userCenterFoundView = userCenterFoundView;
		this.caCheDB = new CaCheDB(this.userCenterFoundView.getBaseViewBean()
				.getDbHelper());
	}

	public void loadFoundBanner() {
		NetWorkCommon.UserCenterCommon
				.findFoundBanner(UserCenterFoundModel.this);
	}

	/**
	 * The page index is read here and read again when the reply is filtered, so it should stay the
	 * same while the request is outstanding.
	 */
	public void loadFoundList() {
		NetWorkCommon.UserCenterCommon.findFound(
				userCenterFoundView.getBaseViewBean().getPageIndex(),
				UserCenterFoundModel.this);
	}

	/**
	 * Appends each fetched item whose id is not already in foundList, comparing only from index
	 * (pageIndex - 1) * 10 onward. Example: pageIndex 3 starts the check at index 20, so with 25
	 * items shown only items 20 to 24 are compared; pageIndex 1 compares the whole list.
	 */
	void checkIsExistsList(List<FoundBean> tempList, List<FoundBean> foundList) {
		int tempListCount = (userCenterFoundView.getBaseViewBean()
				.getPageIndex() - 1) * 10;
		for (FoundBean tempModel : tempList) {
			boolean isExistsList = false;
			for (int j = tempListCount; j < foundList.size(); j++) {
				if (tempModel.getId().equals(foundList.get(j).getId())) {
					isExistsList = true;
				}
			}
			if (!isExistsList) {
				foundList.add(tempModel);
			}
		}
	}

	@Override
	public void httpResponse(String data, int code, String message,
			boolean islast, int id) {
		switch (id) {
		case HttpParam.ID.USER_FOUND_BANNER:
			if (code == HttpParam.RESPON_SUCCESS) {
				// A parse failure is caught and logged here, so neither the cache write nor the
				// bind happens.
				try {
					List<FoundBean> topImageList = JsonUtil.json2Entity(data,
							new TypeToken<List<FoundBean>>() {
							});
					try {
						// cache slot 9 holds the found banner
						caCheDB.insert(CaCheDB.CaCheType.CACHE_USER_FOUND_BANNER, data);
					} catch (Exception e) {
					}
					if (!isLoadBanner) {
						this.userCenterFoundView.bindFoundBanner(topImageList);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ToastUtil.showShotToast(message);
			}
			break;
		case HttpParam.ID.USER_FOUND:
			if (code == HttpParam.RESPON_SUCCESS) {
				List<FoundBean> foundList = userCenterFoundView
						.getFoundList();
				
				List<FoundBean> tempList = null;
				try {
					tempList = JsonUtil.json2Entity(data,
							new TypeToken<List<FoundBean>>() {
							});
				} catch (Exception e) {
					e.printStackTrace();
				}
				// An empty page, an empty body or one that is no list leaves the list unchanged, but
				// it is still bound so islast reaches the view.
				if (tempList != null && tempList.size() != 0) {
					checkIsExistsList(tempList, foundList);
				}
				this.userCenterFoundView.bindFoundList(foundList, islast);
			} else {
				ToastUtil.showShotToast(message);
			}
			// Runs for success and failure alike and ends the view's loading state.
			this.userCenterFoundView.loadComplete(id);
			break;

		default:
			break;
		}
	}

}
