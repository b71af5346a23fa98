/*
 * Loads and acts on one topic's detail screen: its content, paged comments, report categories, and
 * comment posting with attached images. Each public method starts one request through
 * NetWorkCommon with this object as listener, and httpResponse routes every reply by request id
 * back to the shared ITopicInfoView. Image attachments go up to OSS first, one file per
 * startUpload call, and doComment later reads the resulting OSS URLs from the same view-owned file
 * list. Report categories come from a local cache first and are then refreshed from the network.
 */
package com.app.sister.model.guimi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.aliyun.mbaas.oss.model.OSSResponseInfo;
import com.app.sister.bean.OSSFileUploadBean;
import com.app.sister.bean.cache.CaCheDB;
import com.app.sister.bean.guimi.CommentBean;
import com.app.sister.bean.guimi.TopicBean;
import com.app.sister.bean.user.ReportTypeBean;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.oss.OSSCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.PictureTools;
import com.app.sister.util.StringUtils;
import com.app.sister.util.TakePictureUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.guimi.ITopicInfoView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TopicInfoModel implements HttpResponseListener {
    ITopicInfoView topicInfoView;
    OSSCommon ossCommon;
    CaCheDB caCheDB;

    public TopicInfoModel(ITopicInfoView iTopicInfoView) {
        topicInfoView = iTopicInfoView;
        // The view is cast to Context here and again in startUpload, so the view passed in must
        // itself be a Context or construction fails with ClassCastException.
        ossCommon = new OSSCommon((Context) topicInfoView);
        caCheDB=new CaCheDB(topicInfoView.getBaseViewBean().getDbHelper());
    }
    /**
     * Set once the view has received a report-type list, from cache or network, so that a later
     * network reply does not push the list a second time.
     */
    boolean isLoadReportType =false;
    /**
     * Shows cached report types at once when present, then always asks the server for the
     * "ReportClass" list; the reply is handled under USER_GETATTRCONFIGLIST in httpResponse.
     */
    public void findReportType(){

        try {
            String result=caCheDB.findCaChe(CaCheDB.CaCheType.CACHE_REPORT_TYPE);
            if(!StringUtils.isEmpty(result)){
                List<ReportTypeBean> list = JsonUtil
                        .json2Entity(result, new TypeToken<List<ReportTypeBean>>() {});
                topicInfoView.setReportType(list);
                isLoadReportType=true;
            }
        } catch (Exception e) {
        }
        NetWorkCommon.UsersCommon.getAttrConfigList("ReportClass", this);
    }


    /**
     * 图片上传
     */
    public void startUpload() {
        // Walks the view's file list and uploads only the first entry that is neither marked
        // uploaded nor empty of a path; the break at the end of the body stops the loop after one
        // upload is started.
        for (int i = 0; i < topicInfoView.getOssFileList().size(); i++) {
            if (topicInfoView.getOssFileList().get(i).isUploadSuccess) {
                continue;
            }

            String filePath = topicInfoView.getOssFileList().get(i).getFileURL();//获取当前需要上传的文件
            //判断是否是已经抓拍   ,是.压缩图片并设置要上传的压缩图片路径
            if (StringUtils.isEmpty(filePath)) {
                continue;
            }
            // The source is decoded and re-saved under a time-stamped temp name, then compressed
            // into the app's DCIM folder; that compressed path, not the original, is what gets
            // uploaded.
            Bitmap bitmap = BitmapFactory.decodeFile(topicInfoView.getOssFileList().get(i).getFileURL());
            String filePath2 = Environment.getExternalStorageDirectory().getPath() + "/xiaomeimei/image/";
            String imgPath = PictureTools.savePhotoToSDCard(bitmap, filePath2, "temp_img" + System.currentTimeMillis()).getPath();
            //设置文件压缩保存路径
            String urlPath = ((Context) topicInfoView).getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath();
            topicInfoView.getOssFileList().get(i).setFileUploadURL(
                    TakePictureUtil.saveCompressionImage(imgPath, true, urlPath));
            //开始上传文件到服务器
            topicInfoView.getOssFileList().get(i).setOssSuccessFileURL(
                    ossCommon.sendData(topicInfoView.getOssFileList().get(i).getFileUploadURL(),
                            topicInfoView.getOssFileList().get(i).getOssFileURL(),
                            "jpg", null, new SaveCallback() {//OSS 客户端相应
                                @Override
                                public void onFailure(String objectName, OSSException ossException) {
                                    if (ossException.getExceptionType() == OSSException.ExceptionType.OSS_EXCEPTION) {
                                        ossException.getObjectKey();
                                        OSSResponseInfo ossRespInfo = ossException.getOssRespInfo();
                                        ossRespInfo.getResponseInfoDom();
                                        ossRespInfo.getCode();
                                        ossRespInfo.getRequestId();
                                        ossRespInfo.getHostId();
                                        ossRespInfo.getMessage();
                                        ossException.toString();
                                        ossException.printStackTrace();
                                    }
                                    // Every failure reaches the view, whatever its exception type.
                                    topicInfoView.ossUpFileError();
                                }

                                @Override
                                public void onSuccess(String objectName) {
                                    topicInfoView.ossUploadFileSuccess(objectName);
                                }

                                @Override
                                public void onProgress(String objectName, int currentSize, int totalSize) {

                                }
                            }));
            break;
        }
    }

    /**
     * 删除评论
     */
    public void deleteTopicComment(String id) {
        NetWorkCommon.TribeCommon.deleteTopicComment(id, this);
    }

    /**
     * Joins the OSS URLs of every entry with a non-empty local path into one comma-separated
     * string, e.g. entries A and B give "A,B," which is trimmed to "A,B"; no attachments give "".
     */
    public void doComment(String replyCommentID, String commentContent) {
        String url = "";
        for (OSSFileUploadBean item : topicInfoView.getOssFileList()) {
            if (!StringUtils.isEmpty(item.getFileURL()))
                url += (item.getOssSuccessFileURL() + ",");
        }
        // Only trims when something was appended, so an empty string is never cut.
        if (url.length() != 0)
            url = url.substring(0, url.length() - 1);
        NetWorkCommon.GirlFriendCommon.doComment(
                replyCommentID, commentContent,
                topicInfoView.getTopicID(),
                0,url, this);
    }

    //举报
    public void userRporOutDto(String relationID, int reportType, String toReportUserId, String reportClass) {
        NetWorkCommon.UserReportCommon.userRporOutDto(
                relationID, reportType, toReportUserId, reportClass, this);
    }

    public void deleteTopic(String Id) {
        NetWorkCommon.TribeCommon.deleteTopic(Id, this);
    }

    public void doCare(String relationID, int collectionCategory, int careType) {
        NetWorkCommon.GirlFriendCommon.doCareHttp(relationID, careType, collectionCategory, this);
    }

    public void cancelDo(String relationID, int collectionCategory) {
        NetWorkCommon.GirlFriendCommon.cancelDoCareHttp(relationID, collectionCategory, this);
    }

    public void getTopicUserComment() {
        NetWorkCommon.GirlFriendCommon.getTopicUserComment(
                topicInfoView.getTopicID(), topicInfoView.getBaseViewBean().getPageIndex(), this);
    }

    public void loadTopicInfo() {
        NetWorkCommon.GirlFriendCommon.getTopicHttp(topicInfoView.getTopicID(), this);
    }


    /**
     * Appends to mList each incoming comment whose id is not already present; since added items
     * join mList at once, a repeated id within the same batch is also skipped, and existing order
     * is kept.
     */
    private void isExistsList(List<CommentBean> mList, List<CommentBean> mCommentList) {
        for (int i = 0; i < mCommentList.size(); i++) {
            boolean isRepetition = false;
            for (int j = 0; j < mList.size(); j++) {
                isRepetition = isEqualCommentID(mList.get(j), mCommentList.get(i));
                if (isRepetition) break;
            }
            if (!isRepetition) {
                mList.add(mCommentList.get(i));
            }
        }
    }

    /**
     * Ids are compared with equals, so the existing entry's id must be non-null.
     */
    private boolean isEqualCommentID(CommentBean commentBean, CommentBean mCommentBean) {
        return commentBean.getCommentId().equals(mCommentBean.getCommentId());
    }

    @Override
    public void httpResponse(String msg, int code, String errorstr, boolean isLast, int id) {
        // Each case matches the id of the request that produced the reply; an id not listed here
        // is ignored.
        switch (id) {
            case HttpParam.ID.GET_TOPIC_INFO:
                if (code == HttpParam.RESPON_SUCCESS) {
                    TopicBean mTopic = JsonUtil.json2Entity(
                            msg, TopicBean.class);
                    topicInfoView.loadTopicInfoSuccess(mTopic);
                } else if (code == HttpParam.RESPON_BAD_ID) {
                    topicInfoView.loginError(errorstr);
                } else {
                    ToastUtil.showShotToast(errorstr);
                }
                break;

            case HttpParam.ID.GIRLFRIEND_GETTOPICUSERCOMMENT://获取动态详情评论列表
                if (code == HttpParam.RESPON_SUCCESS) {
                    List<CommentBean> mList = topicInfoView.getCommentList();
                    List<CommentBean> mCommentList = JsonUtil
                            .json2Entity(msg, new TypeToken<List<CommentBean>>() {
                            });
                    // On refresh the list is emptied first so the first page replaces old rows;
                    // otherwise the page is merged after existing ones without duplicate ids.
                    if (topicInfoView.getBaseViewBean().getIsRefresh())
                        mList.clear();
                    isExistsList(mList, mCommentList);
                    topicInfoView.bindCommentList(mList, isLast);
                } else {
                    topicInfoView.loadError(errorstr, id);
                }
                // Runs for both success and failure so the view can always end its loading state.
                topicInfoView.loadComplete(id);
                break;

            case HttpParam.ID.DO_COMMENT:
                //提交评论
                topicInfoView.setIsCommonPublic(false);
                if (code == HttpParam.RESPON_SUCCESS) {
                    topicInfoView.loadComplete(id);
                    // On success the server's message text arrives in errorstr and is shown as the
                    // confirmation.
                    ToastUtil.showShotToast(errorstr);
                } else if (code == HttpParam.RESPON_BAD_ID) {
                    topicInfoView.loginError(errorstr);
                } else {
                    ToastUtil.showShotToast(errorstr);
                }
                // Called in every branch, including failures, after the toast or login handling.
                topicInfoView.doCommentSuccess();
                break;
            case HttpParam.ID.TRIBE_DELETETOPIC://删除动态点评
                if (code == HttpParam.RESPON_SUCCESS) {
                    ToastUtil.showShotToast("删除成功");
                    topicInfoView.loadComplete(id);
                } else if (code == HttpParam.RESPON_BAD_ID) {
                    topicInfoView.loginError(errorstr);
                } else {
                    ToastUtil.showShotToast(errorstr);
                }
                break;

            case HttpParam.ID.USERREPORT_USERRPOROUTDTO:
                if (code == HttpParam.RESPON_SUCCESS) {
                    ToastUtil.showShotToast("感谢您的举报，我们会尽快处理。");
                } else {
                    ToastUtil.showShotToast(errorstr);
                }
                break;
            case HttpParam.ID.USER_GETATTRCONFIGLIST:
                if (code == HttpParam.RESPON_SUCCESS) {
                    List<ReportTypeBean> list = JsonUtil
                            .json2Entity(msg, new TypeToken<List<ReportTypeBean>>() {
                            });
                    // A list already shown from cache is not replaced, but the raw reply always
                    // overwrites the cache so the next findReportType sees the fresh version.
                    if(!isLoadReportType) {
                        isLoadReportType=true;
                        topicInfoView.setReportType(list);
                    }
                    caCheDB.insert(CaCheDB.CaCheType.CACHE_REPORT_TYPE,msg);
                } else {
                    ToastUtil.showShotToast(errorstr);
                }
                break;
        }
    }

}
