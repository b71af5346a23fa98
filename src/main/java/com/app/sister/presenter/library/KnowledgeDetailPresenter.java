/*
 * Relays knowledge-detail actions to a KnowledgeDetailModel that shares this presenter's view:
 * loading the detail, sending, reporting and deleting comments, and the doCare and cancelDo calls.
 * Each method is a one-line void forward with its arguments untouched, so no IDs or text are
 * validated at this layer.
 */
package com.app.sister.presenter.library;

import com.app.sister.model.library.KnowledgeDetailModel;
import com.app.sister.view.library.IKnowledgeDetailView;

public class KnowledgeDetailPresenter {

    IKnowledgeDetailView knowledgeDetailView;
    KnowledgeDetailModel knowledgeDetailModel;

    public KnowledgeDetailPresenter(IKnowledgeDetailView knowledgeDetailView) {
        this.knowledgeDetailView = knowledgeDetailView;
        this.knowledgeDetailModel = new KnowledgeDetailModel(knowledgeDetailView);
    }

    /**
     * The three strings go through in the same order with no null or empty checks, so such values
     * reach the model as they are.
     */
    public void commentRpor(String commentID, String createdUserID, String reportClass) {
        knowledgeDetailModel.commentRpor(commentID, createdUserID, reportClass);
    }

    public void findReportType() {
        knowledgeDetailModel.findReportType();
    }

    public void deleteComment(String commentID) {
        knowledgeDetailModel.deleteComment(commentID);
    }

    public void cancelDo(int collectionCategory) {
        knowledgeDetailModel.cancelDo(collectionCategory);
    }

    public void doCare() {
        knowledgeDetailModel.doCare();
    }

    public void loadKnowledgeDetail() {
        knowledgeDetailModel.loadKnowledgeDetail();
    }

    public void sendComment(String comment) {
        knowledgeDetailModel.sendComment(comment);
    }
}
