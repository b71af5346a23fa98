/*
 * Forwards photo upload, tribe-info loading and tribe creation to a TribeCreateModel that shares
 * this presenter's view.
 */
package com.app.sister.presenter.tribe;

import com.app.sister.model.tribe.TribeCreateModel;
import com.app.sister.view.tribe.ITribeCreateView;

public class TribeCreatePresenter {

    ITribeCreateView tribeCreateView;
    TribeCreateModel tribeCreateModel;

    public TribeCreatePresenter(ITribeCreateView tribeCreateView) {
        this.tribeCreateView = tribeCreateView;
        this.tribeCreateModel = new TribeCreateModel(tribeCreateView);
    }

    /**
     * Takes no arguments, so the photo and tribe fields must come from the model's state or its
     * view. Nothing here orders the upload before createTribe.
     */
    public void ossUploadPhoto() {
        tribeCreateModel.ossUploadPhoto();
    }

    public void loadMyTribeInfo() {
        tribeCreateModel.loadMyTribeInfo();
    }

    public void createTribe() {
        tribeCreateModel.createTribe();
    }
}
