/*
 * Drives a tribe search screen: it loads tribe categories (cache first, then network), loads pages
 * of tribes for a category, and joins a tribe. Each request passes this model as its listener, and
 * httpResponse routes the replies by request id to the view. Tribe pages are merged in place into
 * the view's own list, which is emptied first only when the view reports a refresh. The
 * isBindTribeType flag links the cached and network category paths so that a successful cache bind
 * is not followed by a second bind from the reply.
 */
package com.app.sister.model.tribe;

import com.app.sister.bean.cache.CaCheDB;
import com.app.sister.bean.guimi.TribeOutDtoBean;
import com.app.sister.bean.guimi.TribeTypeBean;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.StringUtils;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.tribe.ITribeSearchTribeView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class TribeSearchTribeModel implements HttpResponseListener {

	ITribeSearchTribeView tribeSearchTribeView;
	/**
	 * True once cached categories have been bound; the network category reply then only refreshes
	 * the cache instead of binding again.
	 */
	boolean isBindTribeType = false;

	/**
	 * Built from the view's database helper in the constructor, so the view must already supply
	 * its base view bean when the model is created.
	 */
	CaCheDB caCheDB;

	public TribeSearchTribeModel(ITribeSearchTribeView tribeSearchTribeView) {
		this.tribeSearchTribeView = tribeSearchTribeView;
		this.caCheDB = new CaCheDB(this.tribeSearchTribeView.getBaseViewBean()
				.getDbHelper());
	}

	/**
	 * Binds cached tribe types first, if there are any, so the screen fills at once. A cache read
	 * or parse failure is swallowed and lets the reply bind, and the network request below is sent
	 * either way.
	 */
	public void loadType() {
		try {
			// cache slot 6 holds the tribe type list
			String result = caCheDB
					.findCaChe(CaCheDB.CaCheType.CACHE_TRIBE_TYPE);
			if (!StringUtils.isEmpty(result)) {
				isBindTribeType = true;
				List<TribeTypeBean> tribeTypeList = JsonUtil.json2Entity(result,
						new TypeToken<List<TribeTypeBean>>() {
						});
				// Marks the first category with isSelect 1, as the network reply does, so either
				// path hands the view a preselected first entry; an empty list is bound with
				// nothing selected.
				if (tribeTypeList.size() != 0) {
					tribeTypeList.get(0).setIsSelect(1);
				}
				tribeSearchTribeView.bindType(tribeTypeList);
			}
		} catch (Exception e) {
			isBindTribeType = false;
		}
		NetWorkCommon.TribeCommon
				.findTribeType(TribeSearchTribeModel.this);
	}

	/**
	 * The page lands in the TRIBES_GETTRIBESBYCATEGORY case; whether it replaces or extends the
	 * list depends on the view's refresh flag when the reply arrives, not when the request is
	 * sent.
	 */
	public void loadTribe(String tribeTypeID, int pageIndex) {

		NetWorkCommon.TribeCommon.pagerTribesByCategory(tribeTypeID, pageIndex,
				TribeSearchTribeModel.this);
	}

	public void addTribe(String tribeID) {
		NetWorkCommon.TribeCommon.joinTribe(tribeID, TribeSearchTribeModel.this);
	}

	@Override
	public void httpResponse(String data, int code, String message,
			boolean islast, int id) {
		switch (id) {
		case HttpParam.ID.TRIBES_GETTRIBESBYCATEGORY:
			if (code == HttpParam.RESPON_SUCCESS) {
				List<TribeOutDtoBean> tribeList = this.tribeSearchTribeView
						.getTribeList();
				// A null parse result becomes an empty list so the merge and the bind below still
				// run and the view still receives islast.
				List<TribeOutDtoBean> tribeTempList = JsonUtil
						.json2Entity(
								data,
								new TypeToken<List<TribeOutDtoBean>>() {
								});
				if (tribeTempList == null) {
					tribeTempList = new ArrayList<TribeOutDtoBean>();
				}
				// On refresh the view's list is emptied first, so the merged page becomes the
				// whole list; otherwise the page is merged onto what is already shown.
				if (this.tribeSearchTribeView.getBaseViewBean()
						.getIsRefresh()) {
					tribeList.clear();
				}
				checkIsExists(tribeList, tribeTempList);
				this.tribeSearchTribeView.bindTribe(tribeList, islast);
			} else {
				this.tribeSearchTribeView.loadError(message, id);
			}
			// Runs after both success and failure so the view can end its loading state either
			// way.
			this.tribeSearchTribeView.loadComplete(id);
			break;
		case HttpParam.ID.JOINTRIBE:
			if (code == HttpParam.RESPON_SUCCESS) {
				// Only a successful join reaches loadComplete; a failed join shows a login error
				// or a toast without it.
				try {
					this.tribeSearchTribeView.loadComplete(id);
				} catch (Exception e) {
				}
			} else {
				if (code == HttpParam.RESPON_BAD_ID) {
					this.tribeSearchTribeView.loginError(message);
				} else {
					ToastUtil.showShotToast(message);
				}
			}
			break;
		case HttpParam.ID.TRIBE_TRIBECATEGORY:
			if (code == HttpParam.RESPON_SUCCESS) {
				List<TribeTypeBean> tribeTypeList = JsonUtil.json2Entity(data,
						new TypeToken<List<TribeTypeBean>>() {
						});
				if (tribeTypeList.size() != 0) {
					tribeTypeList.get(0).setIsSelect(1);
				}
				try {
					caCheDB.insert(CaCheDB.CaCheType.CACHE_TRIBE_TYPE, data);
				} catch (Exception e) {
				}
				/**
				 * 当没在缓存没用到才进行数据绑定
				 */
				if (!isBindTribeType) {
					this.tribeSearchTribeView.bindType(tribeTypeList);
				}
			} else {
				ToastUtil.showShotToast(message);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Merges a fetched page into list by tribe ID: a tribe already present gets its fields
	 * overwritten in its current position, and a new one is appended. Example: list [A, B] and
	 * page [B', C] give [A, B carrying the fields of B', C]. Only the first match in list is
	 * updated.
	 */
	private void checkIsExists(List<TribeOutDtoBean> list,
			List<TribeOutDtoBean> tribeTempList) {
		for (int i = 0; i < tribeTempList.size(); i++) {

			int exitsNum = -1;
			for (int j = 0; j < list.size(); j++) {
				if (tribeTempList.get(i).getTribeID()
						.equals(list.get(j).getTribeID())) {
					exitsNum = j;
					break;
				}
			}
			if (exitsNum != -1) {
				setTribeInfo(tribeTempList.get(i), list.get(exitsNum));
			} else {
				list.add(tribeTempList.get(i));
			}
		}
	}

	/**
	 * Copies the shown fields from the fetched entry onto the existing object; the object already
	 * in the list keeps its identity and its tribe ID.
	 */
	private void setTribeInfo(TribeOutDtoBean tempInfo, TribeOutDtoBean info) {
		info.setName(tempInfo.getName());
		info.setLogo(tempInfo.getLogo());
		info.setDayCount(tempInfo.getDayCount());
		info.setPostCount(tempInfo.getPostCount());
		info.setCommentCount(tempInfo.getCommentCount());
		info.setImageUrl(tempInfo.getImageUrl());
		info.setIsJoin(tempInfo.getIsJoin());
		info.setUserType(tempInfo.getUserType());
		info.setUsersCount(tempInfo.getUsersCount());
		info.setMaxUsers(tempInfo.getMaxUsers());
		info.setIntro(tempInfo.getIntro());
		info.setCategoryId(tempInfo.getCategoryId());
		info.setCategoryName(tempInfo.getCategoryName());
		info.setHotTops(tempInfo.getHotTops());
		info.setNickName(tempInfo.getNickName());
		info.setTopicsCount(tempInfo.getTopicsCount());
		info.setCreateTime(tempInfo.getCreateTime());
		info.setReadTopicsCount(tempInfo.getReadTopicsCount());

	}

}
