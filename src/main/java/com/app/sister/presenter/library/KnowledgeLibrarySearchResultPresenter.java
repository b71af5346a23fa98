/*
 * Forwards result loading to a KnowledgeLibrarySearchResultModel that shares this presenter's
 * view.
 */
package com.app.sister.presenter.library;

import com.app.sister.model.library.KnowledgeLibrarySearchResultModel;
import com.app.sister.view.library.IKnowledgeLibrarySearchResultView;

public class KnowledgeLibrarySearchResultPresenter {

    IKnowledgeLibrarySearchResultView knowledgeLibrarySearchResultView;
    KnowledgeLibrarySearchResultModel knowledgeLibrarySearchResultModel;

    public KnowledgeLibrarySearchResultPresenter(IKnowledgeLibrarySearchResultView knowledgeLibrarySearchResultView) {
        this.knowledgeLibrarySearchResultView = knowledgeLibrarySearchResultView;
        this.knowledgeLibrarySearchResultModel = new KnowledgeLibrarySearchResultModel(knowledgeLibrarySearchResultView);
    }

    /**
     * No query or page is passed, so anything the search depends on must already be available to
     * the model through its own state or the view it holds; this call only triggers
     * getSearchResult.
     */
    public void loadList() {
        knowledgeLibrarySearchResultModel.getSearchResult();
    }
}
