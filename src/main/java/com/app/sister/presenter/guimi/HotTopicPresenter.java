/*
 * Forwards the hot-topic and hot-tag loads to a HotTopicModel built over the same view.
 * loadHotTopic calls the model's loadHotTopicList, so the names differ between the two layers.
 */
package com.app.sister.presenter.guimi;

import com.app.sister.model.guimi.HotTopicModel;
import com.app.sister.view.guimi.IHotTopicView;

public class HotTopicPresenter {

    IHotTopicView hotTopicView;
    HotTopicModel hotTopicModel;

    public HotTopicPresenter(IHotTopicView hotTopicView) {
        this.hotTopicView = hotTopicView;
        hotTopicModel = new HotTopicModel(this.hotTopicView);
    }

    public void loadHotTopic() {
        hotTopicModel.loadHotTopicList();
    }

    public void loadHotTag() {
        hotTopicModel.loadHotTag();
    }
}
