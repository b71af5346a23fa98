/*
 * Forwards the request for search tags to a KnowledgeLibrarySearchModel created around the same
 * view. loadSearchTag is a void relay to the model's getSearchTag, so the caller gets nothing back
 * from it directly.
 */
package com.app.sister.presenter.library;

import com.app.sister.model.library.KnowledgeLibrarySearchModel;
import com.app.sister.view.library.IKnowledgeLibrarySearchView;

public class KnowledgeLibrarySearchPresenter {

    IKnowledgeLibrarySearchView knowledgeLibrarySearchView;
    KnowledgeLibrarySearchModel knowledgeLibrarySearchModel;

    public KnowledgeLibrarySearchPresenter(IKnowledgeLibrarySearchView knowledgeLibrarySearchView) {
        this.knowledgeLibrarySearchView = knowledgeLibrarySearchView;
        this.knowledgeLibrarySearchModel = new KnowledgeLibrarySearchModel(knowledgeLibrarySearchView);
    }

    public void loadSearchTag() {
        knowledgeLibrarySearchModel.getSearchTag();
    }
}
