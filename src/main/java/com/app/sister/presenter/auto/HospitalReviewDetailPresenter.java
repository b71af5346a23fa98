/*
 * Passes the view's getIsComment request to a HospitalReviewDetailModel constructed with the same
 * view. That model, not this class, delivers the answer back to the view, and the presenter holds
 * no other state.
 */
package com.app.sister.presenter.auto;

import com.app.sister.model.auto.HospitalReviewDetailModel;
import com.app.sister.view.auto.IHospitalReviewDetailView;

public class HospitalReviewDetailPresenter {

    IHospitalReviewDetailView hospitalReviewDetailView;
    HospitalReviewDetailModel hospitalReviewDetailModel;

    public HospitalReviewDetailPresenter(IHospitalReviewDetailView iHospitalReviewDetailView) {
        hospitalReviewDetailView = iHospitalReviewDetailView;
        hospitalReviewDetailModel = new HospitalReviewDetailModel(hospitalReviewDetailView);
    }

    public void getIsComment() {
        hospitalReviewDetailModel.getIsComment();
    }
}
