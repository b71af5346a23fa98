/*
 * Sends joining, topic lookup and tribe-info lookup to a TribeInfoModel that shares this
 * presenter's view. The methods take no tribe ID, so the model must know which tribe is meant.
 */
package com.app.sister.presenter.tribe;

import com.app.sister.model.tribe.TribeInfoModel;
import com.app.sister.view.tribe.ITribeInfoView;

public class TribeInfoPresenter {

    ITribeInfoView tribeInfoView;
    TribeInfoModel tribeInfoModel;

    public TribeInfoPresenter(ITribeInfoView tribeInfoView) {
        this.tribeInfoView = tribeInfoView;
        this.tribeInfoModel = new TribeInfoModel(tribeInfoView);
    }

    public void addTribe() {
        tribeInfoModel.addTribe();
    }

    public void findTribeTopic() {
        tribeInfoModel.findTribeTopic();
    }

    public void findTribeInfo() {
        tribeInfoModel.findTribeInfo();
    }
}
