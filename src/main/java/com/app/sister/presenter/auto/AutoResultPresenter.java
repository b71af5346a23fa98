/*
 * Hands the share-channel request to an AutoResultModel that wraps the same view, so any result
 * goes from that model straight to the view.
 */
package com.app.sister.presenter.auto;

import com.app.sister.model.auto.AutoResultModel;
import com.app.sister.view.auto.IAutoResultView;

public class AutoResultPresenter {
    IAutoResultView autoResultView;
    AutoResultModel autoResultModel;

    public AutoResultPresenter(IAutoResultView iAutoResultView) {
        autoResultView = iAutoResultView;
        autoResultModel = new AutoResultModel(autoResultView);
    }

    public void getAllShareChannl() {
        autoResultModel.getAllShareChannl();
    }
}
