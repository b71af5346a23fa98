/*
 * Backs a tribe's own page: it loads the tribe's info, pages through its topics and lets the user
 * join, and httpResponse routes each reply by id. Topic pages are merged into the list the view
 * owns, which is cleared first on refresh, and checkIsExistsList skips topics already in the
 * current page range. The page index, first post date and refresh flag are read from the view's
 * BaseViewBean on each call.
 */
package com.app.sister.model.tribe;

import com.app.sister.bean.guimi.TribeOutDtoBean;
import com.app.sister.bean.tribe.TribeTopicBean;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.tribe.ITribeInfoView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TribeInfoModel implements HttpResponseListener {
	ITribeInfoView tribeInfoView;
	
	public TribeInfoModel(ITribeInfoView tribeInfoView) {
		this.tribeInfoView = tribeInfoView;
	}
	
	/**加入部落**/
	public void addTribe(){
		NetWorkCommon.TribeCommon.joinTribe(tribeInfoView.getTribeID(), this);
	}

	/**读取部落帖子列表**/
	public void findTribeTopic(){
		NetWorkCommon.TribeCommon.pagerTribeTopic(tribeInfoView.getTribeID(), tribeInfoView.getBaseViewBean().getPageIndex(), tribeInfoView.getBaseViewBean().getFirstPostDate(), this);
	}
	
	/**读取部落信息**/
	public void findTribeInfo(){
		NetWorkCommon.TribeCommon.findTribeInfoByTribeID(tribeInfoView.getTribeID(), this);
	}
	
	/**只添加当前页中还没有的帖子**/
	private void checkIsExistsList(List<TribeTopicBean> tempModel,List<TribeTopicBean> topicList){
		// Assumes 10 topics per page: page 3 gives 20, so only entries from index 20 onward are
		// compared and earlier pages are not checked.
		int tempListCount=((tribeInfoView.getBaseViewBean().getPageIndex())-1)*10;
		for(int i=0;i<tempModel.size();i++){
			boolean isExistsList=false;
			// topicList grows as topics are added, so a repeat within tempModel is skipped once
			// its first copy is in. If topicList is shorter than tempListCount, nothing is
			// compared and every topic is added.
			for(int j=tempListCount;j<topicList.size();j++){
				if(tempModel.get(i).getTopicID().equals(topicList.get(j).getTopicID())){
					isExistsList=true;
				}
			}
			if(!isExistsList){
				topicList.add(tempModel.get(i));
			}
		}
	}
	
	@Override
	public void httpResponse(String data, int code, String message,
			boolean islast, int id) {
		switch(id){
		case HttpParam.ID.JOINTRIBE://加入部落
			if (code == HttpParam.RESPON_SUCCESS) {
				try {
					TribeOutDtoBean insertModel=JsonUtil.json2Entity(data, TribeOutDtoBean.class);
					tribeInfoView.addTribeSuccess(insertModel);
				} catch (Exception e) {
					
				}
			} else if(code==HttpParam.RESPON_BAD_ID){
				tribeInfoView.loginError(message);
			} else {
				tribeInfoView.loadError(message, id);
			}
			break;
		case HttpParam.ID.TRIBES_GETTRIBEBYID://读取部落信息
			if (code == HttpParam.RESPON_SUCCESS) {
				try {
					TribeOutDtoBean tribeInfoModel=JsonUtil.json2Entity(data, TribeOutDtoBean.class);
					tribeInfoView.bindTribeInfo(tribeInfoModel);
				} catch (Exception e) {
				}
			} else {
				ToastUtil.showShotToast(message);
			}
			break;
		case HttpParam.ID.TRIBES_GETTOPICBYTRIBEID://读取部落帖子列表
			if (code == HttpParam.RESPON_SUCCESS) {
				try {
					List<TribeTopicBean> topicList = tribeInfoView.getTribeTopicList();
					List<TribeTopicBean> tempTopicList = JsonUtil.json2Entity(data, new TypeToken<List<TribeTopicBean>>(){});
					if(tribeInfoView.getBaseViewBean().getIsRefresh()){
						// The view's own list is emptied in place, so the view keeps the same list
						// object.
						topicList.clear();
					}
					checkIsExistsList(tempTopicList,topicList);
					tribeInfoView.bindTribeTopicList(topicList, islast);
				} catch (Exception e) {
				}
			} else {
				tribeInfoView.loadError(message, id);
			}
			// Runs after success, failure or a swallowed parse error, so the view ends its loading
			// state for this request.
			tribeInfoView.loadComplete(id);
			break;
		}
	}

}
