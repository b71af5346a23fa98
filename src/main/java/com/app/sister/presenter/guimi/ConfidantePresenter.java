/*
 * Forwards a tribes-time update and a message-count request to a ConfidanteModel that wraps the
 * same view. Results go from that model to the view, and the presenter holds no other state.
 */
package com.app.sister.presenter.guimi;

import com.app.sister.model.guimi.ConfidanteModel;
import com.app.sister.view.guimi.IConfidanteView;

public class ConfidantePresenter {

    IConfidanteView confidanteView;
    ConfidanteModel confidanteModel;

    public ConfidantePresenter(IConfidanteView iConfidanteView) {
        confidanteView = iConfidanteView;
        confidanteModel = new ConfidanteModel(confidanteView);
    }

    public void updateTribesTime() {
        confidanteModel.updateTribesTime();
    }


    public void getMessageCount() {
        confidanteModel.getMessageCount();
    }
}
