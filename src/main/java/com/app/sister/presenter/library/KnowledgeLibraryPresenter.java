/*
 * Asks a KnowledgeLibraryModel, built with the same view, for the library list. The presenter's
 * loadLibraryList maps onto the model's getLibraryList, and nothing is returned to the caller.
 */
package com.app.sister.presenter.library;

import com.app.sister.model.library.KnowledgeLibraryModel;
import com.app.sister.view.library.IKnowledgeLibraryView;

public class KnowledgeLibraryPresenter {

    IKnowledgeLibraryView knowledgeLibraryView;
    KnowledgeLibraryModel knowledgeLibraryModel;

    public KnowledgeLibraryPresenter(IKnowledgeLibraryView knowledgeLibraryView) {
        this.knowledgeLibraryView = knowledgeLibraryView;
        this.knowledgeLibraryModel = new KnowledgeLibraryModel(knowledgeLibraryView);
    }

    public void loadLibraryList() {
        knowledgeLibraryModel.getLibraryList();
    }
}
