/*
 * Loads one brother's details, pages through the evaluations left for them and sends praise
 * toggles, all through one listener. Each request method reads the brother ID from the view when
 * called, and httpResponse dispatches on the response code, binding parsed beans back into the
 * view. Paging uses the page index and refresh flag held by the view's base bean, and the
 * evaluation list being filled is the view's own list.
 */
package com.app.sister.model.guimi;

import com.app.sister.bean.guimi.AssessBean;
import com.app.sister.bean.guimi.BrotherBean;
import com.app.sister.bean.guimi.BrotherZanOutDtoBean;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.guimi.IBrotherInfoView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class BrotherInfoModel implements HttpResponseListener {
    IBrotherInfoView brotherInfoView;

    public BrotherInfoModel(IBrotherInfoView brotherInfoView) {
        this.brotherInfoView = brotherInfoView;
    }

    public void masterPraise() {
        // Sends the view's current praise flag; the reply is handled in the
        // BROTHERS_BROTHERDIANZAN case.
        NetWorkCommon.BrothersCommon.masterPraise(brotherInfoView.getBrotherID(), brotherInfoView.getIsPraise(), this);
    }

    public void loadEvaluation() {
        // The page index comes from the view's base bean, so the caller sets it before loading;
        // the reply merges according to that bean's refresh flag.
        NetWorkCommon.BrothersCommon.getEvaluationByBrotherIDPage(brotherInfoView.getBaseViewBean().getPageIndex(), brotherInfoView.getBrotherID(), this);
    }

    public void loadBrotherInfo() {
        NetWorkCommon.GirlFriendCommon.findBrotherDetailByID(brotherInfoView.getBrotherID(), this);
    }

    @Override
    public void httpResponse(String info, int resCode, String error, boolean isLast, int responseCode) {
        switch (responseCode) {
            case HttpParam.ID.GET_BROTHER_INFO:
                if (resCode == HttpParam.RESPON_SUCCESS) {
                    BrotherBean brother = JsonUtil.json2Entity(info, BrotherBean.class);
                    brotherInfoView.bindInfo(brother);
                } else if (resCode == HttpParam.RESPON_BAD_ID) {
                    // A bad-ID code routes to loginError; other failures only toast.
                    brotherInfoView.loginError(error);
                } else {
                    ToastUtil.showShotToast(error);
                }
                break;
            case HttpParam.ID.BROTHERS_GETEVALUATIONBYBROTHERIDPAGE:
                if (resCode == HttpParam.RESPON_SUCCESS) {
                    List<AssessBean> assess = brotherInfoView.getAssess();
                    try {
                        // The page is parsed before the shown list is touched. On refresh the
                        // view's own list is then emptied, so the new page replaces it; otherwise
                        // the page is appended to what is already shown.
                        List<AssessBean> page = JsonUtil.json2Entity(info, new TypeToken<List<AssessBean>>(){});
                        if (brotherInfoView.getBaseViewBean().getIsRefresh()) {
                            assess.clear();
                        }
                        assess.addAll(page);
                        brotherInfoView.bindAssess(assess, isLast);
                    } catch (Exception e) {
                        // An unreadable page keeps what is shown and reports the failure, as an
                        // unreadable reply does; loadComplete below still runs.
                        brotherInfoView.loadError("网络连接失败", responseCode);
                    }
                } else {
                    brotherInfoView.loadError(error, responseCode);
                }
                // Runs after success, parse failure and error alike, so the view can end its
                // loading state in every outcome.
                brotherInfoView.loadComplete(responseCode);
                break;
            case HttpParam.ID.BROTHERS_BROTHERDIANZAN:
                if (resCode == HttpParam.RESPON_SUCCESS) {
                    BrotherZanOutDtoBean brotherZanOutDtoBean = JsonUtil.json2Entity(info, BrotherZanOutDtoBean.class);
                    brotherInfoView.masterPraiseSuccess(brotherZanOutDtoBean);
                } else {
                    // Unlike the other cases, a failed praise has no bad-ID branch: every
                    // non-success code is only toasted.
                    ToastUtil.showShotToast(error);
                }
                break;
        }
    }
}
