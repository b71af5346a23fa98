/*
 * Loads the user's paged tribe reply messages into a list the view owns, and sends mark-as-read
 * and delete requests. httpResponse routes replies by id and ignores any reply that matches
 * neither case.
 */
package com.app.sister.model.tribe;

import com.app.sister.bean.tribe.TribeMessageBean;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.tribe.ITribeMessageView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class TribeMessageModel implements HttpResponseListener {

	ITribeMessageView tribeMessageView;
	
	public TribeMessageModel(ITribeMessageView tribeMessageView){
		this.tribeMessageView=tribeMessageView;
	}
	
	/**设置部落回复帖子已读**/
	public void setCommentRead(String relationID){
		NetWorkCommon.TribeCommon.setCommentRead(relationID, this);
	}
	
	/**加载消息列表**/
	public void loadMessageList(){
		NetWorkCommon.TribeCommon.findTopicComment(tribeMessageView.getBaseViewBean().getPageIndex(), this);
	}
	
	/**删除消息**/
	public void deleteTribeMessage(String messageID){
		NetWorkCommon.TribeCommon.deleteTribeMessage(messageID, this);
	}
	
	
	@Override
	public void httpResponse(String data, int code, String message,
			boolean islast, int id) {
		switch (id) {
		case HttpParam.ID.TRIBES_GETTOPICCOMMENT:
			if (code == HttpParam.RESPON_SUCCESS) {
				List<TribeMessageBean> messageList=tribeMessageView.getMessageList();
				List<TribeMessageBean> tribeMessageList=JsonUtil.json2Entity(data, new TypeToken<List<TribeMessageBean>>(){});
				// A null parse result becomes an empty list, so addAll still runs and the view is
				// rebound.
				if(tribeMessageList==null){
					tribeMessageList=new ArrayList<TribeMessageBean>();
				}
				// Unlike TribeInfoModel, pages are appended with no duplicate check.
				if(tribeMessageView.getBaseViewBean().getIsRefresh()){
					messageList.clear();
				}
				messageList.addAll(tribeMessageList);
				tribeMessageView.bindMessageList(messageList, islast);
			} else if(code==HttpParam.RESPON_BAD_ID){
				tribeMessageView.loginError(message);
			}else {
				tribeMessageView.loadError(message, id);
			}
			// Runs after every outcome of this case, including a rejected login.
			tribeMessageView.loadComplete(id);
			break;
		case HttpParam.ID.TRIBE_DELETEUSERCOMMENTLOG:
			// Success is silent; only a failure shows the server's message.
			if (code != HttpParam.RESPON_SUCCESS) {
				ToastUtil.showShotToast(message);
			}
			break;
		}
	}
}
