/*
 * Forwards praise, evaluation and info loads to a BrotherInfoModel built over the same view. Both
 * fields are public, so other code can reach the view and model directly instead of going through
 * these methods.
 */
package com.app.sister.presenter.guimi;

import com.app.sister.model.guimi.BrotherInfoModel;
import com.app.sister.view.guimi.IBrotherInfoView;

public class BrotherInfoPresenter {

    public IBrotherInfoView brotherInfoView;
    public BrotherInfoModel brotherInfoModel;

    public BrotherInfoPresenter(IBrotherInfoView iBrotherInfoView) {
        brotherInfoView = iBrotherInfoView;
        brotherInfoModel = new BrotherInfoModel(brotherInfoView);
    }

    public void masterPraise() {
        brotherInfoModel.masterPraise();
    }

    public void loadEvaluation() {
        brotherInfoModel.loadEvaluation();
    }

    public void loadBrotherInfo() {
        brotherInfoModel.loadBrotherInfo();
    }
}
