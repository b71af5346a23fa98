/*
 * Forwards message-list loading, marking a comment read and message deletion to a
 * TribeMessageModel built with the same view.
 */
package com.app.sister.presenter.tribe;

import com.app.sister.model.tribe.TribeMessageModel;
import com.app.sister.view.tribe.ITribeMessageView;

public class TribeMessagePresenter {

    ITribeMessageView tribeMessageView;
    TribeMessageModel tribeMessageModel;

    public TribeMessagePresenter(ITribeMessageView tribeMessageView) {
        this.tribeMessageView = tribeMessageView;
        this.tribeMessageModel = new TribeMessageModel(tribeMessageView);
    }

    /**
     * The ID goes to the model unchanged with no null or empty check. Calling it twice for the
     * same ID sends two identical requests.
     */
    public void setCommentRead(String updataID) {
        tribeMessageModel.setCommentRead(updataID);
    }

    public void loadMessageList() {
        tribeMessageModel.loadMessageList();
    }

    public void deleteTribeMessage(String messageId) {
        tribeMessageModel.deleteTribeMessage(messageId);
    }
}
