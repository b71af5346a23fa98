/*
 * Relays photo upload, tribe-info loading and saving to a TribeEditModel built around the same
 * view, with no arguments, state or checks.
 */
package com.app.sister.presenter.tribe;

import com.app.sister.model.tribe.TribeEditModel;
import com.app.sister.view.tribe.ITribeEditView;

public class TribeEditPresenter {

    ITribeEditView tribeEditView;
    TribeEditModel tribeEditModel;

    public TribeEditPresenter(ITribeEditView tribeEditView) {
        this.tribeEditView = tribeEditView;
        this.tribeEditModel = new TribeEditModel(tribeEditView);
    }

    /**
     * Which tribe and photo are meant is not passed here, so the model must get them from its own
     * state or the view.
     */
    public void uploadPhoto() {
        tribeEditModel.uploadPhoto();
    }

    public void loadTribeInfo() {
        tribeEditModel.loadTribeInfo();
    }

    public void saveTribeInfo() {
        tribeEditModel.saveTribeInfo();
    }
}
