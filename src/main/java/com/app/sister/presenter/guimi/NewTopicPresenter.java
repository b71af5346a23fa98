/*
 * Forwards newTopic to a NewTopicModel built over the same view, which carries out the request and
 * reports to the view itself.
 */
package com.app.sister.presenter.guimi;

import com.app.sister.model.guimi.NewTopicModel;
import com.app.sister.view.guimi.INewTopicView;

public class NewTopicPresenter {

    INewTopicView newTopicView;
    NewTopicModel newTopicModel;

    public NewTopicPresenter(INewTopicView iNewTopicView) {
        newTopicView = iNewTopicView;
        newTopicModel = new NewTopicModel(newTopicView);
    }

    public void newTopic() {
        newTopicModel.newTopic();
    }
}
