/*
 * Backs the my-tribe screen by sending join, exit, visit-time, banner and index requests with
 * itself as the listener; httpResponse then routes each reply by request id to the view, a toast
 * or the current user's group count. Banners come from a local cache first and then from the
 * server, and isBindBanner links the two steps so a list already bound from the cache is not bound
 * again. The cache is built from the view's database helper in the constructor.
 */
package com.app.sister.model.tribe;

import com.app.sister.SisterApplication;
import com.app.sister.bean.cache.CaCheDB;
import com.app.sister.bean.guimi.GuimiTopImageBean;
import com.app.sister.bean.tribe.MyTribeIndexBean;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.StringUtils;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.tribe.IMyTribeView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MyTribeModel implements HttpResponseListener {

	IMyTribeView myTribeView;
	CaCheDB caCheDB;
	
	public MyTribeModel(IMyTribeView myTribeView){
		this.myTribeView=myTribeView;
		caCheDB=new CaCheDB(this.myTribeView.getBaseViewBean().getDbHelper());
	}

	/**退出部落**/
	public void exisTribe(String tribeID){
		NetWorkCommon.TribeCommon.exisTribe(tribeID, this);
	}
	
	public void updateTribesTime(String tribeID){
		NetWorkCommon.TribeCommon.updateTribesTime(tribeID, "1", this);
	}
	
	/**加入部落**/
	public void addTribe(String tribeID){
		NetWorkCommon.TribeCommon.joinTribe(tribeID, this);
	}
	

	/**
	 * Set only when cached banners were bound and never cleared here, so once true, later server
	 * replies only refresh the cache.
	 */
	boolean isBindBanner=false;
	/**读取轮播图**/
	public void loadBanners(){
		// An empty cache or a parse failure is swallowed and leaves isBindBanner false, so the
		// server list is bound instead.
		try {
			//从本地缓存读取
			String result=caCheDB.findCaChe(CaCheDB.CaCheType.CACHE_MYTRIBE_BANNER);
			if(!StringUtils.isEmpty(result)){
				isBindBanner=true;
				List<GuimiTopImageBean> topImageList=JsonUtil.json2Entity(result, new TypeToken<List<GuimiTopImageBean>>(){});
				myTribeView.bindBanners(topImageList);
			}
		}
		catch (Exception e) {
		}
		// This sits outside the try, so the server request goes out whether or not the cache read
		// succeeded.
		NetWorkCommon.TribeCommon.GetBanners(1,this);
	}
	
	/**加载我的部落页面**/
	public void loadMyTribeModel(){
		NetWorkCommon.TribeCommon.getMyTribeIndex(this);
	}
	
	@Override
	public void httpResponse(String data, int code, String message,
			boolean islast, int id) {
		switch(id){
		case HttpParam.ID.TRIBE_MYTRIBE_INDEX://加载我的部落页面
			if (code == HttpParam.RESPON_SUCCESS) {
				MyTribeIndexBean myTribeIndexBean=JsonUtil.json2Entity(data, MyTribeIndexBean.class);
				myTribeView.bindMyTribeIndex(myTribeIndexBean);
			} else {
				ToastUtil.showShotToast(message);
			}
			break;
		case HttpParam.ID.GET_GUIMI_TOP_IMAGE://加载轮播图
			if (code == HttpParam.RESPON_SUCCESS) {
				try {
					List<GuimiTopImageBean> topImageList=JsonUtil.json2Entity(data, new TypeToken<List<GuimiTopImageBean>>(){});
					if(topImageList.size()>0){
						if(!isBindBanner){
							myTribeView.bindBanners(topImageList);
						}
						// Stores the raw JSON rather than the parsed list, so the next loadBanners
						// parses it the same way as a server reply. An empty list leaves the old
						// cache in place.
						caCheDB.insert(CaCheDB.CaCheType.CACHE_MYTRIBE_BANNER, data);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ToastUtil.showShotToast(message);
			}
			break;
		case HttpParam.ID.TRIBES_EXITTRIBE://退出部落
			if (code == HttpParam.RESPON_SUCCESS) {
				// Boolean.parseBoolean is true only for "true" in any letter case; other text or
				// null takes the else branch.
				if(Boolean.parseBoolean(data)){
					try {
						// Keeps the local user's group count in step with the exit, for example 3
						// becomes 2. Any exception is swallowed, and loadComplete and the toast
						// are then skipped.
						int tempGroupCount=SisterApplication.getInstance().currUser.getGroupCount();
						tempGroupCount-=1;
						SisterApplication.getInstance().currUser.setGroupCount(tempGroupCount);
						myTribeView.loadComplete(id);
						ToastUtil.showShotToast("\u53d6\u6d88\u5173\u6ce8\u6210\u529f");
					} catch (Exception e) {
					}
				}
				else{
					ToastUtil.showShotToast("\u4f60\u5df2\u53d6\u6d88\u5173\u6ce8");
				}
			} else if(code==HttpParam.RESPON_BAD_ID){
				myTribeView.errorLogin(message);
			}else {
				ToastUtil.showShotToast(message);
			}
			break;
		case HttpParam.ID.JOINTRIBE://加入部落
			if (code == HttpParam.RESPON_SUCCESS) {
				try {
					// Joining adds one to the same count, for example 2 becomes 3; unlike exit, no
					// toast is shown.
					int tempGroupCount=SisterApplication.getInstance().currUser.getGroupCount();
					tempGroupCount+=1;
					SisterApplication.getInstance().currUser.setGroupCount(tempGroupCount);
					myTribeView.loadComplete(id);
				} catch (Exception e) {
				}
			} else if(code==HttpParam.RESPON_BAD_ID){
				myTribeView.errorLogin(message);
			} else {
				ToastUtil.showShotToast(message);
			}
			break;
		}
	}
	
}
