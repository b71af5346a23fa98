/*
 * Hands loadListByID to a HotTopicListModel constructed over the same view. The call passes no id
 * itself, so this layer takes no part in choosing which list is loaded.
 */
package com.app.sister.presenter.guimi;

import com.app.sister.model.guimi.HotTopicListModel;
import com.app.sister.view.guimi.IHotTopicListView;

public class HotTopicListPresenter {

    IHotTopicListView hotTopicListView;
    HotTopicListModel hotTopicListModel;

    public HotTopicListPresenter(IHotTopicListView iHotTopicListView) {
        hotTopicListView = iHotTopicListView;
        hotTopicListModel = new HotTopicListModel(hotTopicListView);
    }

    public void loadListByID() {
        hotTopicListModel.loadListByID();
    }
}
