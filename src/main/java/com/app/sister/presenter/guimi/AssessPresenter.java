/*
 * Forwards doEvaluation to an AssessModel built over the same view; any inputs and the outcome
 * travel between that model and the view.
 */
package com.app.sister.presenter.guimi;

import com.app.sister.model.guimi.AssessModel;
import com.app.sister.view.guimi.IAssessView;

public class AssessPresenter {

    IAssessView assessView;
    AssessModel assessModel;

    public AssessPresenter(IAssessView iAssessView) {
        assessView = iAssessView;
        assessModel = new AssessModel(assessView);
    }

    public void doEvaluation() {
        assessModel.doEvaluation();
    }
}
