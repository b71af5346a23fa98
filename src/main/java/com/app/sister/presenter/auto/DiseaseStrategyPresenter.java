/*
 * Forwards the type and list loads to a DiseaseStrategyModel built over the same view. The
 * presenter keeps no state of its own, and no order between the two loads is enforced here.
 */
package com.app.sister.presenter.auto;

import com.app.sister.model.auto.DiseaseStrategyModel;
import com.app.sister.view.auto.IDiseaseStrategyView;

public class DiseaseStrategyPresenter {
    IDiseaseStrategyView diseaseStrategyView;
    DiseaseStrategyModel diseaseStrategyModel;

    public DiseaseStrategyPresenter(IDiseaseStrategyView iDiseaseStrategyView) {
        diseaseStrategyView = iDiseaseStrategyView;
        diseaseStrategyModel = new DiseaseStrategyModel(diseaseStrategyView);
    }

    public void loadType() {
        diseaseStrategyModel.loadType();
    }

    public void loadList() {
        diseaseStrategyModel.loadList();
    }
}
