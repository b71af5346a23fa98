/*
 * Asks the server whether the current hospital has already been reviewed and passes the answer to
 * the view. getIsComment reads the hospital ID from the view and sends the request. On success
 * httpResponse parses the reply body as an integer for setIsComment; otherwise it shows the server
 * message as a toast.
 */
package com.app.sister.model.auto;

import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.auto.IHospitalReviewDetailView;

public class HospitalReviewDetailModel implements HttpResponseListener {

    IHospitalReviewDetailView hospitalReviewDetailView;

    public HospitalReviewDetailModel(IHospitalReviewDetailView hospitalReviewDetailView) {
        this.hospitalReviewDetailView = hospitalReviewDetailView;
    }

    public void getIsComment() {
       NetWorkCommon.HospitalCommon.getHospitalIsPJ(hospitalReviewDetailView.getHospitalID(),this);
    }

    @Override
    public void httpResponse(String data, int code, String message, boolean islast, int action) {
        switch (action) {
            // 是否已评价
            case HttpParam.ID.HOSPITAL_GETHOSPIAALISPJ:
                if (code == HttpParam.RESPON_SUCCESS) {
                    // The body must be a plain integer string; any other text makes
                    // Integer.parseInt throw NumberFormatException.
                    hospitalReviewDetailView.setIsComment(Integer.parseInt(data));
                } else {
                    ToastUtil.showShotToast(message);
                }
                break;
        }
    }
}
