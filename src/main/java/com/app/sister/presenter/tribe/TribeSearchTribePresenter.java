/*
 * Routes tribe-type loading, paged tribe loading and joining to a TribeSearchTribeModel that
 * shares this presenter's view.
 */
package com.app.sister.presenter.tribe;

import com.app.sister.model.tribe.TribeSearchTribeModel;
import com.app.sister.view.tribe.ITribeSearchTribeView;

public class TribeSearchTribePresenter {

    ITribeSearchTribeView tribeSearchTribeView;
    TribeSearchTribeModel tribeSearchTribeModel;

    public TribeSearchTribePresenter(ITribeSearchTribeView tribeSearchTribeView) {
        this.tribeSearchTribeView = tribeSearchTribeView;
        this.tribeSearchTribeModel = new TribeSearchTribeModel(tribeSearchTribeView);
    }

    public void loadType() {
        tribeSearchTribeModel.loadType();
    }

    /**
     * typeID and page pass straight through with no null or range check, so which page number
     * counts as the first is whatever the model expects.
     */
    public void loadTribe(String typeID, int page) {
        tribeSearchTribeModel.loadTribe(typeID, page);
    }

    public void addTribe(String tribeID) {
        tribeSearchTribeModel.addTribe(tribeID);
    }
}
