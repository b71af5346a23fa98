/*
 * Hands topic-list loading to a KnowledgeTopicModel that shares this presenter's view, as a void
 * one-line forward with no state or checks of its own.
 */
package com.app.sister.presenter.library;

import com.app.sister.model.library.KnowledgeTopicModel;
import com.app.sister.view.library.IKnowledgeTopicView;

public class KnowledgeTopicPresenter {

    IKnowledgeTopicView knowledgeTopicView;
    KnowledgeTopicModel knowledgeTopicModel;

    public KnowledgeTopicPresenter(IKnowledgeTopicView knowledgeTopicView) {
        this.knowledgeTopicView = knowledgeTopicView;
        this.knowledgeTopicModel = new KnowledgeTopicModel(knowledgeTopicView);
    }

    public void loadList() {
        knowledgeTopicModel.loadList();
    }
}
