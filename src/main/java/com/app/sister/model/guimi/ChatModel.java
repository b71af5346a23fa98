/*
 * Backs a chat screen: it fetches report categories, checks whether the current user may message
 * the chat partner, files a report on that partner and deducts points for messaging. Report
 * categories are shown from the local cache first when present, then always refreshed from the
 * network. The isLoadReportType flag stops the network reply from binding a second time, and the
 * raw reply is written back to the cache. Every reply passes through httpResponse, which
 * dispatches on the response code.
 */
package com.app.sister.model.guimi;

import com.app.sister.SisterApplication;
import com.app.sister.bean.cache.CaCheDB;
import com.app.sister.bean.guimi.ChatCheckUserStatusBean;
import com.app.sister.bean.user.ReportTypeBean;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.StringUtils;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.guimi.IChatView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ChatModel implements HttpResponseListener {
    /**
     * Set by whichever of cache or network binds report types first; after that, network replies
     * only update the cache.
     */
    boolean isLoadReportType = false;
    IChatView chatView;
    CaCheDB caCheDB;

    public ChatModel(IChatView chatView) {
        this.chatView = chatView;
        // The cache table uses the view's database helper, so the view must provide it before this
        // model is built.
        caCheDB = new CaCheDB(this.chatView.getBaseViewBean().getDbHelper());
    }

    public void findReportType() {
        // Cache read or parse failures are swallowed, so the network request below still goes out.
        try {
            String result = caCheDB.findCaChe(CaCheDB.CaCheType.CACHE_REPORT_TYPE);
            if (!StringUtils.isEmpty(result)) {
                List<ReportTypeBean> list = JsonUtil.json2Entity(result, new TypeToken<List<ReportTypeBean>>() {
                });
                chatView.setReportType(list);
                isLoadReportType = true;
            }
        } catch (Exception e) {
        }
        // Sent whether or not the cache was used, so the cache is refreshed on each call.
        NetWorkCommon.UsersCommon.getAttrConfigList("ReportClass", this);
    }

    public void checkIsCanMsg() {
        // The sender ID is the logged-in user held by the application instance; the partner ID
        // comes from the view.
        NetWorkCommon.GirlFriendCommon.checkIsCanMsg(SisterApplication.getInstance().currUser.getUser_id(), chatView.getChatUserID(), this);
    }

    public void userRpor(String reportClass) {
        NetWorkCommon.UserReportCommon.userRporOutDto(chatView.getChatUserID(), 4, chatView.getChatUserID(), reportClass, this);
    }

    public void deductMsgPoints() {
        NetWorkCommon.GirlFriendCommon.deductMsgPoints(chatView.getChatUserID(), this);
    }

    @Override
    public void httpResponse(String info, int resCode, String error, boolean isLast, int responseCode) {
        switch (responseCode) {
            case HttpParam.ID.GIRLFRIEND_CHECKISCANMSG:
                // Bad-ID codes go to loginError in this case and in the report and score cases;
                // the report-type case only toasts.
                if (resCode == HttpParam.RESPON_SUCCESS) {
                    ChatCheckUserStatusBean chatCheckUserStatusModel = JsonUtil.json2Entity(info, ChatCheckUserStatusBean.class);
                    chatView.checkUserChat(chatCheckUserStatusModel);

                } else if (resCode == HttpParam.RESPON_BAD_ID) {
                    chatView.loginError(error);
                } else {
                    ToastUtil.showShotToast(error);
                }
                break;
            case HttpParam.ID.USER_GETATTRCONFIGLIST:
                if (resCode == HttpParam.RESPON_SUCCESS) {
                    List<ReportTypeBean> list = JsonUtil.json2Entity(info, new TypeToken<List<ReportTypeBean>>() {
                    });
                    if (!isLoadReportType) {
                        isLoadReportType = true;
                        chatView.setReportType(list);
                    }
                    // The unparsed reply is cached in the same form that findReportType later
                    // parses.
                    caCheDB.insert(CaCheDB.CaCheType.CACHE_REPORT_TYPE, info);
                } else {
                    ToastUtil.showShotToast(error);
                }
                break;
            case HttpParam.ID.USERREPORT_USERRPOROUTDTO:
                if (resCode == HttpParam.RESPON_SUCCESS) {
                    ToastUtil.showShotToast("感谢您的举报，我们会尽快处理。");
                } else if (resCode == HttpParam.RESPON_BAD_ID) {
                    chatView.loginError(error);
                } else {
                    ToastUtil.showShotToast(error);
                }
                break;
            case HttpParam.ID.MINUSE_SCORE:
                if (resCode == HttpParam.RESPON_SUCCESS) {
                    ToastUtil.showShotToast("打赏成功，可以调戏咯");
                    chatView.masterPoints();
                } else if (resCode == HttpParam.RESPON_BAD_ID) {
                    chatView.loginError(error);
                } else {
                    ToastUtil.showShotToast(error);
                }
                break;
        }
    }
}
