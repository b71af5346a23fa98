/*
 * Keeps one tribe ID and supplies it to each call into a TribeDetailInfoModel built with the same
 * view.
 */
package com.app.sister.presenter.tribe;

import com.app.sister.model.tribe.TribeDetailInfoModel;
import com.app.sister.view.tribe.ITribeDetailInfoView;

public class TribeDetailInfoPresenter {

    ITribeDetailInfoView tribeDetailInfoView;
    TribeDetailInfoModel tribeDetailInfoModel;
    /**
     * Set by the constructor and read on every call rather than handed to the model once, so the
     * three actions always use the current value.
     */
    private String tribeID;

    public String getTribeID() {
        return tribeID;
    }

    /**
     * Changing the ID redirects later loadTribeInfo, exisTribe and joinTribe calls. A null ID is
     * passed through unchecked.
     */
    public void setTribeID(String tribeID) {
        this.tribeID = tribeID;
    }

    public TribeDetailInfoPresenter(ITribeDetailInfoView tribeDetailInfoView, String tribeID) {
        this.tribeDetailInfoView = tribeDetailInfoView;
        this.tribeDetailInfoModel = new TribeDetailInfoModel(tribeDetailInfoView);
        this.tribeID = tribeID;
    }

    public void loadTribeInfo() {
        tribeDetailInfoModel.loadTribeInfo(tribeID);
    }

    public void exisTribe() {
        tribeDetailInfoModel.exisTribe(tribeID);
    }

    public void joinTribe() {
        tribeDetailInfoModel.joinTribe(tribeID);
    }
}
