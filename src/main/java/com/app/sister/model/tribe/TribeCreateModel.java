/*
 * Drives tribe creation: it uploads the logo to object storage through OSSCommon, asks the server
 * whether the user already has a tribe, and submits the new tribe, reporting each outcome to the
 * view. The view is both the data source, through its getters, and the callback target. It must
 * also be an Android Context, because the constructor casts it to one. Server replies arrive in
 * httpResponse and are told apart by request id.
 */
package com.app.sister.model.tribe;

import android.content.Context;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.aliyun.mbaas.oss.model.OSSResponseInfo;
import com.aliyun.mbaas.oss.storage.TaskHandler;
import com.app.sister.bean.guimi.UserMyTribeInfoBean;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.oss.OSSCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.tribe.ITribeCreateView;

public class TribeCreateModel implements HttpResponseListener {

	ITribeCreateView tribeCreateView;
	private OSSCommon ossCommon;
	
	public TribeCreateModel(ITribeCreateView tribeCreateView) {
		this.tribeCreateView = tribeCreateView;
		// Throws ClassCastException if the view implementation is not a Context.
		ossCommon=new OSSCommon((Context)this.tribeCreateView);
	}

	/**上传部落LOGO**/
	public void ossUploadPhoto(){
		// Passed as null to sendData, so the model keeps no handle on the upload task.
		TaskHandler taskHandler = null;
		// The value sendData returns is stored on the view at once, before the upload finishes, so
		// it is set even if onFailure fires later.
		tribeCreateView.setOssTrueFileURL(ossCommon.sendData(tribeCreateView.getTribeLogo(), tribeCreateView.getOssFileURL(), "jpg", taskHandler, new SaveCallback() {
			@Override
			public void onSuccess(String objectKey) {
				tribeCreateView.ossUpFileSuccess();
			}
			@Override
			public void onFailure(String objectKey, OSSException ossException) {
				// Only OSS_EXCEPTION failures carry response info, which is read and printed here;
				// every failure type still reaches ossUpFileError below.
				if (ossException.getExceptionType() == OSSException.ExceptionType.OSS_EXCEPTION) {
	                objectKey = ossException.getObjectKey();
	                OSSResponseInfo resp = ossException.getOssRespInfo();
	                String responseInfoDom = resp.getResponseInfoDom(); // 获取headers，body的信息
	                int code = resp.getCode(); // 错误返回码
	                String requestId = resp.getRequestId(); // Request Id, 识别请求的关键信息
	                String hostId = resp.getHostId(); // 哪一个客户端的host
	                String msg = resp.getMessage(); // 错误消息
	                String ossMsg = ossException.toString();
	                ossException.printStackTrace();
	            }
				tribeCreateView.ossUpFileError();
			}

			@Override
			public void onProgress(String saveFileName, int nowFileSize,
					int sumFileSize) {
				// Converting to double before dividing keeps the fraction: 512 of 2048 bytes gives
				// 0.25 * 100 = 25 percent after the int cast.
				double double_nowFileSize=nowFileSize*1.0;
				double double_sumFileSize=sumFileSize*1.0;
				tribeCreateView.ossUpLoading((int)((double_nowFileSize/double_sumFileSize)*100));
			}
		}));
	}
	
	/**读取用户是否已创建或加入部落信息**/
	public void loadMyTribeInfo(){
		NetWorkCommon.TribeCommon.findGetMyTribeInfo(this);
	}
	
	/**创建部落**/
	public void createTribe(){
		NetWorkCommon.TribeCommon.createTribe(tribeCreateView.getTribeName(), tribeCreateView.getTribeTypeID(), tribeCreateView.getTribeInfo(), tribeCreateView.getTribePhoto(), this);
	}
	
	@Override
	public void httpResponse(String data, int code, String message,
			boolean islast, int id) {
		switch(id){
		case HttpParam.ID.TRIBES_CREATETRIBES://创建部落
			if (code == HttpParam.RESPON_SUCCESS) {
				tribeCreateView.createTribeSuccess(data, message);
			} else if(code==HttpParam.RESPON_BAD_ID){
				// Both failure paths clear the view's save flag. Success leaves it and passes the
				// raw reply data and message to the view.
				tribeCreateView.setIsSaveTribe(false);
				tribeCreateView.loginError(message);
			} else {
				tribeCreateView.setIsSaveTribe(false);
				ToastUtil.showShotToast(message);
			}
			break;
		case HttpParam.ID.TRIBES_GETMYTRIBEINFO://读取用户是否已创建或加入部落信息
			if (code == HttpParam.RESPON_SUCCESS) {
				UserMyTribeInfoBean model=JsonUtil.json2Entity(data, UserMyTribeInfoBean.class);
				tribeCreateView.getUserTribeInfoSuccess(model);
			} else if(code==HttpParam.RESPON_BAD_ID){
				tribeCreateView.loginError(message);
			} else {
				ToastUtil.showShotToast(message);
			}
			break;
		}
	}

	
}
