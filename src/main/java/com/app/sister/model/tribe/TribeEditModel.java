/*
 * Supports editing an existing tribe: it loads the tribe's current info, uploads a new logo to
 * object storage through OSSCommon, and saves the edited fields, with replies sent back to the
 * view by request id. uploadPhoto stores the uploaded file's URL on the view, and saveTribeInfo
 * later reads it back from there, so a new logo must be uploaded before saving for it to be sent.
 * The constructor casts the view to an Android Context, so the view must be one.
 */
package com.app.sister.model.tribe;

import android.content.Context;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.aliyun.mbaas.oss.model.OSSResponseInfo;
import com.aliyun.mbaas.oss.storage.TaskHandler;
import com.app.sister.bean.guimi.TribeOutDtoBean;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.oss.OSSCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.tribe.ITribeEditView;

public class TribeEditModel implements HttpResponseListener {

	ITribeEditView tribeEditView;
	private OSSCommon ossCommon;
	
	public TribeEditModel(ITribeEditView tribeEditView){
		this.tribeEditView=tribeEditView;
		ossCommon=new OSSCommon((Context)this.tribeEditView);
	}
	
	/**上传部落LOGO**/
	public void uploadPhoto(){
		// Passed as null, so the model keeps no handle on the upload task.
		TaskHandler taskHandler = null;
		// The returned URL is stored on the view right away, before onSuccess or onFailure runs,
		// and it is the value saveTribeInfo sends.
		tribeEditView.setOssTrueFileURL(ossCommon.sendData(tribeEditView.getTribeLogo(), tribeEditView.getOssFileURL(), "jpg", taskHandler, new SaveCallback() {
			@Override
			public void onSuccess(String objectKey) {
				tribeEditView.ossUpFileSuccess();
			}
			@Override
			public void onFailure(String objectKey, OSSException ossException) {
				// Response details exist only for OSS_EXCEPTION failures; every failure type still
				// ends in ossUpFileError.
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
				tribeEditView.ossUpFileError();
			}

			@Override
			public void onProgress(String saveFileName, int nowFileSize,
					int sumFileSize) {
				// Double division keeps the fraction: 300 of 1200 bytes gives 0.25 * 100 = 25
				// percent after the int cast.
				double double_nowFileSize=nowFileSize*1.0;
				double double_sumFileSize=sumFileSize*1.0;
				tribeEditView.ossUpLoading((int)((double_nowFileSize/double_sumFileSize)*100));
			}
		}));
	}
	
	/**读取部落信息**/
	public void loadTribeInfo(){
		NetWorkCommon.TribeCommon.findTribeInfo(tribeEditView.getTribeID(), this);
	}
	
	/**保存部落信息**/
	public void saveTribeInfo(){
		// Sends the URL stored by uploadPhoto, not the local logo, as the tribe image.
		NetWorkCommon.TribeCommon.updateTribe(tribeEditView.getTribeID(), tribeEditView.getTribeName(), tribeEditView.getTribeType(), tribeEditView.getTribeInfo(), tribeEditView.getOssTrueFileURL(), this);
	}
	
	
	@Override
	public void httpResponse(String data, int code, String message,
			boolean islast, int id) {
		switch(id){
		case HttpParam.ID.TRIBES_GETTRIBECARD://获取部落信息
			if (code == HttpParam.RESPON_SUCCESS) {
				try {
					TribeOutDtoBean model=JsonUtil.json2Entity(data, TribeOutDtoBean.class);
					tribeEditView.bindTribeInfo(model);
				} catch (Exception e) {
					
				}
			} else if(code==HttpParam.RESPON_BAD_ID){
				tribeEditView.loginError(message);
			}else {
				ToastUtil.showShotToast(message);
			}
			break;
		case HttpParam.ID.TRIBES_UPDATETRIBE://保存部落
			if (code == HttpParam.RESPON_SUCCESS) {
				tribeEditView.saveTribeInfoSuccess(data, message);
			} else if(code==HttpParam.RESPON_BAD_ID){
				// Either failure clears the view's save flag; success leaves it and passes the raw
				// reply to the view.
				tribeEditView.setIsSaveTribe(false);
				tribeEditView.loginError(message);
			} else {
				tribeEditView.setIsSaveTribe(false);
				ToastUtil.showShotToast(message);
			}
			break;
		}
	}
	
}
