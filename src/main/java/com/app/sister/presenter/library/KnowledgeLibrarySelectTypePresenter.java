/*
 * Triggers type-list loading on a KnowledgeLibrarySelectTypeModel built with the same view.
 */
package com.app.sister.presenter.library;

import com.app.sister.model.library.KnowledgeLibrarySelectTypeModel;
import com.app.sister.view.library.IKnowledgeLibrarySelectTypeView;

public class KnowledgeLibrarySelectTypePresenter {

    IKnowledgeLibrarySelectTypeView knowledgeLibrarySelectTypeView;
    KnowledgeLibrarySelectTypeModel knowledgeLibrarySelectTypeModel;

    public KnowledgeLibrarySelectTypePresenter(IKnowledgeLibrarySelectTypeView knowledgeLibrarySelectTypeView) {
        this.knowledgeLibrarySelectTypeView = knowledgeLibrarySelectTypeView;
        this.knowledgeLibrarySelectTypeModel = new KnowledgeLibrarySelectTypeModel(knowledgeLibrarySelectTypeView);
    }

    /**
     * No arguments are passed, so repeated calls make the same request; any paging or filtering
     * has to come from the model's own state or its view.
     */
    public void loadList() {
        knowledgeLibrarySelectTypeModel.loadList();
    }
}
