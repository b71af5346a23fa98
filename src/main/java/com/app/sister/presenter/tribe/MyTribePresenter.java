/*
 * Relays tribe actions (joining, leaving, refreshing a tribe's time, and loading banners and the
 * user's tribes) to a MyTribeModel that shares this presenter's view.
 */
package com.app.sister.presenter.tribe;

import com.app.sister.model.tribe.MyTribeModel;
import com.app.sister.view.tribe.IMyTribeView;

public class MyTribePresenter {

    IMyTribeView myTribeView;
    MyTribeModel myTribeModel;

    public MyTribePresenter(IMyTribeView myTribeView) {
        this.myTribeView = myTribeView;
        this.myTribeModel = new MyTribeModel(myTribeView);
    }

    /**
     * Each tribe-scoped call takes the ID as an argument instead of storing it, so one presenter
     * can act on many tribes; null IDs are not checked.
     */
    public void updateTribesTime(String tribeID) {
        myTribeModel.updateTribesTime(tribeID);
    }

    public void exisTribe(String tribeID) {
        myTribeModel.exisTribe(tribeID);
    }

    public void addTribe(String tribeID) {
        myTribeModel.addTribe(tribeID);
    }

    public void loadBanners() {
        myTribeModel.loadBanners();
    }

    public void loadMyTribeModel() {
        myTribeModel.loadMyTribeModel();
    }
}
