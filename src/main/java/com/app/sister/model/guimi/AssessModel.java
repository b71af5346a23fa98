/*
 * Submits an evaluation of a brother and reports the outcome to the view. doEvaluation reads the
 * brother ID, level and text from the view at call time and sends them with this model as the
 * listener; httpResponse then acts only on DO_ASSESS replies.
 */
package com.app.sister.model.guimi;

import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.guimi.IAssessView;

public class AssessModel implements HttpResponseListener {
    IAssessView assessView;

    public AssessModel(IAssessView assessView) {
        this.assessView = assessView;
    }

    public void doEvaluation() {
        NetWorkCommon.GirlFriendCommon.doEvaluation(assessView.getBrotherID(), assessView.getLevel(), assessView.getInfo(), this);
    }

    @Override
    public void httpResponse(String info, int resCode, String error, boolean isLast, int responseCode) {
        switch (responseCode) {
            case HttpParam.ID.DO_ASSESS:
                // Success shows a toast before telling the view; a bad-ID code goes to loginError,
                // and any other code is shown as a toast.
                if (resCode == HttpParam.RESPON_SUCCESS) {
                    ToastUtil.showShotToast("评价成功");
                    assessView.doEvaluationSuccess();
                } else if (resCode == HttpParam.RESPON_BAD_ID) {
                    assessView.loginError(error);
                } else {
                    ToastUtil.showShotToast(error);
                }
                break;
        }
    }
}
