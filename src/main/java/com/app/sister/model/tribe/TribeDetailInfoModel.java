/*
 * Backs a tribe detail page: it loads a tribe's info and lets the user join or exit, and
 * httpResponse sends each reply to the view by request id. A rejected login id goes to loginError
 * for join and exit, while a failed info load only shows a toast.
 */
package com.app.sister.model.tribe;

import com.app.sister.bean.guimi.TribeOutDtoBean;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.tribe.ITribeDetailInfoView;

public class TribeDetailInfoModel implements HttpResponseListener {

	ITribeDetailInfoView tribeDetailInfoView;

	public TribeDetailInfoModel(ITribeDetailInfoView tribeDetailInfoView){
		this.tribeDetailInfoView=tribeDetailInfoView;
	}
	
	/**读取部落信息**/
	public void loadTribeInfo(String tribeID){
		NetWorkCommon.TribeCommon.findTribeInfo(tribeID, this);
	}
	
	/**退出部落**/
	public void exisTribe(String tribeID){
		NetWorkCommon.TribeCommon.exisTribe(tribeID, this);
	}
	
	/**加入部落**/
	public void joinTribe(String tribeID){
		NetWorkCommon.TribeCommon.joinTribe(tribeID, this);
	}
	
	@Override
	public void httpResponse(String data, int code, String message,
			boolean islast, int id) {
		switch(id){
		case HttpParam.ID.JOINTRIBE://加入部落
			if (code == HttpParam.RESPON_SUCCESS) {
				TribeOutDtoBean insertModel=JsonUtil.json2Entity(data, TribeOutDtoBean.class);
				tribeDetailInfoView.joinTribeSuccess(insertModel,message);
			} else if(code==HttpParam.RESPON_BAD_ID){
				tribeDetailInfoView.loginError(message);
			}else {
				// General failures also go through joinTribeSuccess with a null bean, so the view
				// must treat a null bean as a failed join.
				tribeDetailInfoView.joinTribeSuccess(null, message);
			}
			break;
		case HttpParam.ID.TRIBES_EXITTRIBE://退出部落
			if (code == HttpParam.RESPON_SUCCESS) {
				// Success shows a toast before notifying the view, and the reply body is not read.
				ToastUtil.showShotToast("\u9000\u51fa\u6210\u529f");
				tribeDetailInfoView.exitTribeSuccess();
			} else if(code==HttpParam.RESPON_BAD_ID){
				tribeDetailInfoView.loginError(message);
			}else {
				ToastUtil.showShotToast(message);
			}
			break;
		case HttpParam.ID.TRIBES_GETTRIBECARD://获取部落信息
			if (code == HttpParam.RESPON_SUCCESS) {
				try {
					// Parse errors are swallowed, leaving the view unbound and without a message.
					TribeOutDtoBean tribeModel = JsonUtil.json2Entity(data, TribeOutDtoBean.class);
					tribeDetailInfoView.bindTribeInfo(tribeModel);
				} catch (Exception e) {
					
				}
			} else {
				ToastUtil.showShotToast(message);
			}
			break;
		}
	}

}
