/*
 * Backs the knowledge detail screen: each user action on an article (load, comment, like, cancel,
 * report, delete a comment) is sent through NetWorkCommon with this model as listener, and
 * httpResponse routes every reply by request id to the view or to a toast. Report categories are
 * read from the local cache first and then always fetched from the network. isLoadReportType is
 * shared between findReportType and the reply handler so the list reaches the view only once while
 * the cache is still refreshed.
 */
package com.app.sister.model.library;

import com.app.sister.bean.cache.CaCheDB;
import com.app.sister.bean.library.JsonKnowledgeDetail;
import com.app.sister.bean.user.ReportTypeBean;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.StringUtils;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.library.IKnowledgeDetailView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class KnowledgeDetailModel implements HttpResponseListener {

    IKnowledgeDetailView knowledgeDetailView;
    /**
     * True once the report categories have been given to the view, from cache or network; after
     * that, replies only update the cache.
     */
    boolean isLoadReportType = false;
    /**
     * Cache store built on the view's database helper; it holds the raw JSON of the report
     * category reply.
     */
    CaCheDB caCheDB;

    public KnowledgeDetailModel(IKnowledgeDetailView knowledgeDetailView) {
        this.knowledgeDetailView = knowledgeDetailView;
        // The view must already provide its base bean and database helper when this model is
        // created.
        caCheDB = new CaCheDB(knowledgeDetailView.getBaseViewBean().getDbHelper());
    }

    /**
     * Shows cached categories at once when any are stored, then always asks the server for fresh
     * ones; the reply arrives in httpResponse.
     */
    public void findReportType() {
        //查找缓存
        try {
            String result = caCheDB.findCaChe(CaCheDB.CaCheType.CACHE_REPORT_TYPE);
            if (!StringUtils.isEmpty(result)) {
                // Set before parsing so that the network reply in case 470 does not bind the list
                // a second time; cleared below when the cached list cannot be read.
                isLoadReportType = true;
                List<ReportTypeBean> list = JsonUtil.json2Entity(result, new TypeToken<List<ReportTypeBean>>() {
                });
                // An exception thrown by the view here also lands in the catch and clears the
                // flag, so the network reply binds the list instead.
                knowledgeDetailView.setReportType(list);
            }
        } catch (Exception e) {
            isLoadReportType = false;
        }
        // Sent even after a cache hit, so the stored copy is replaced by the server's current
        // list.
        NetWorkCommon.UsersCommon.getAttrConfigList("ReportClass", this);
    }

    /**
     * 用户举报
     *
     * @param commentID
     * @param createdUserID
     * @param reportClass
     */
    public void commentRpor(String commentID, String createdUserID, String reportClass) {
        NetWorkCommon.UserReportCommon.userRporOutDto(commentID, 3, createdUserID,
                reportClass, this);
    }

    /**
     * 删除评论
     *
     * @param commentID
     */
    public void deleteComment(String commentID) {
        NetWorkCommon.TribeCommon.deleteTopicComment(commentID, this);
    }

    /**
     * 赞
     */
    public void doCare() {
        // The knowledge ID is read from the view at call time, not stored in this model.
        NetWorkCommon.GirlFriendCommon.doCareHttp(knowledgeDetailView.getKnowledgeID(), 1, 3, this);
    }

    /**
     * 取消收藏或赞
     *
     * @param collectionCategory
     */
    public void cancelDo(int collectionCategory) {
        NetWorkCommon.GirlFriendCommon.cancelDoCareHttp(knowledgeDetailView.getKnowledgeID(),
                collectionCategory, this);
    }

    /**
     * 加载知识详情
     */
    public void loadKnowledgeDetail() {
        NetWorkCommon.TribeCommon.findKnowledgeDetailByID
                (knowledgeDetailView.getKnowledgeID(), this);
    }

    /**
     * 发表评论
     *
     * @param commentString
     */
    public void sendComment(String commentString) {
        NetWorkCommon.GirlFriendCommon.doComment(knowledgeDetailView.getKnowledgeID(), 1,
                commentString, this);
    }

    @Override
    public void httpResponse(String data, int code, String message, boolean islast, int id) {
        // Replies are told apart only by id; an id with no case here is ignored.
        switch (id) {
            case HttpParam.ID.GET_KNOWLEDGE_DETAIL_BY_ID:
                if (code == HttpParam.RESPON_SUCCESS) {
                    JsonKnowledgeDetail model = JsonUtil.json2Entity(data, JsonKnowledgeDetail.class);
                    knowledgeDetailView.bindKnowledgeDetail(model);
                } else {
                    ToastUtil.showShotToast(message);
                }
                break;
            case HttpParam.ID.DO_COMMENT:
                // Reset before the result is checked, so the comment input is usable again after
                // success and failure alike.
                knowledgeDetailView.setIsCommentContentClick(false);
                //完成后回调
                if (code == HttpParam.RESPON_SUCCESS) {
                    ToastUtil.showShotToast("评论成功");
                    knowledgeDetailView.loadComplete(id);
                } else if (code == HttpParam.RESPON_BAD_ID) {
                    // RESPON_BAD_ID goes to loginError instead of a toast; the like, cancel,
                    // delete and report replies use the same split.
                    knowledgeDetailView.loginError(message);
                } else {
                    ToastUtil.showShotToast(message);
                }
                break;
            // Ids 311, 447 and 450 share the same handling. loadComplete receives the id so the
            // view can tell them apart.
            case HttpParam.ID.DO_CARE:
            case HttpParam.ID.GIRLFRIENDCANCELCARE:
            case HttpParam.ID.GIRLFRIEND_DELETEUSERCOMMENT:
                if (code == HttpParam.RESPON_SUCCESS) {
                    //完成后回调
                    knowledgeDetailView.loadComplete(id);
                } else if (code == HttpParam.RESPON_BAD_ID) {
                    knowledgeDetailView.loginError(message);
                } else {
                    ToastUtil.showShotToast(message);
                }
                break;
            case HttpParam.ID.USERREPORT_USERRPOROUTDTO:
                if (code == HttpParam.RESPON_SUCCESS) {
                    ToastUtil.showShotToast("感谢您的举报，我们会尽快处理。");
                } else if (code == HttpParam.RESPON_BAD_ID) {
                    knowledgeDetailView.loginError(message);
                } else {
                    ToastUtil.showShotToast(message);
                }
                break;
            case HttpParam.ID.USER_GETATTRCONFIGLIST: {
                if (code == HttpParam.RESPON_SUCCESS) {
                    // Parsed before the flag test, so the reply is read even when the cached list
                    // is already shown.
                    List<ReportTypeBean> list = JsonUtil.json2Entity(data, new TypeToken<List<ReportTypeBean>>() {
                    });
                    if (!isLoadReportType) {
                        isLoadReportType = true;
                        knowledgeDetailView.setReportType(list);
                    }
                    // Stored after every successful reply whether or not it was bound, giving the
                    // next findReportType a current copy.
                    caCheDB.insert(CaCheDB.CaCheType.CACHE_REPORT_TYPE, data);
                } else {
                    // On failure the cache and the flag are left as they are, so a list shown from
                    // cache stays on screen.
                    ToastUtil.showShotToast(message);
                }
            }
            break;
        }
    }
}
