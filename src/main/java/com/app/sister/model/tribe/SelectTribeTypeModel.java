/*
 * Loads the tribe categories from the server and hands the parsed list to the view; loadList
 * starts the request and httpResponse, on this same object, finishes it.
 */
package com.app.sister.model.tribe;

import com.app.sister.bean.guimi.TribeTypeBean;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.tribe.ISelectTribeTypeView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SelectTribeTypeModel implements HttpResponseListener {

	ISelectTribeTypeView selectTribeTypeView;
	
	public SelectTribeTypeModel(ISelectTribeTypeView selectTribeTypeView){
		this.selectTribeTypeView=selectTribeTypeView;
	}
	
	/**读取部落类型列表**/
	public void loadList(){
		NetWorkCommon.TribeCommon.findTribeCategory(this);
	}
	
	
	@Override
	public void httpResponse(String data, int code, String message,
			boolean islast, int id) {
		switch(id){
		case HttpParam.ID.TRIBES_GETTRIBECATEGORY://读取部落类型列表
			if (code == HttpParam.RESPON_SUCCESS) {
				try {
					// A parse failure is swallowed, so the view is not bound and gets no message;
					// a server failure shows the server's message as a toast instead.
					List<TribeTypeBean> tribeTypeList=JsonUtil.json2Entity(data, new TypeToken<List<TribeTypeBean>>(){});
					selectTribeTypeView.bindList(tribeTypeList);
				} catch (Exception e) {
				}
			} else {
				ToastUtil.showShotToast(message);
			}
			break;
		}
	}

}
