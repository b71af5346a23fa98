/*
 * Relays praise, index-data and master-list requests to a MasterModel built with the same view.
 * Only praise passes values through: the brother id and the isPraise flag go to the model
 * unchanged.
 */
package com.app.sister.presenter.guimi;

import com.app.sister.model.guimi.MasterModel;
import com.app.sister.view.guimi.IMasterView;

public class MasterPresenter {

    IMasterView masterView;
    MasterModel masterModel;

    public MasterPresenter(IMasterView iMasterView) {
        masterView = iMasterView;
        masterModel = new MasterModel(masterView);
    }

    public void masterPraise(String brotherID, int isPraise) {
        masterModel.masterPraise(brotherID, isPraise);
    }

    public void loadIndexData() {
        masterModel.loadIndexData();
    }

    public void loadMasterList() {
        masterModel.loadMasterList();
    }
}
