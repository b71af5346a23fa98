/*
 * Relays the chat screen's report-type lookup, messaging-permission check, report submission and
 * points deduction to a ChatModel built with the same view. Only the report call carries an
 * argument, the report class, and it is passed on unchanged.
 */
package com.app.sister.presenter.guimi;

import com.app.sister.model.guimi.ChatModel;
import com.app.sister.view.guimi.IChatView;

public class ChatPresenter {

    IChatView chatView;
    ChatModel chatModel;

    public ChatPresenter(IChatView iChatView) {
        chatView = iChatView;
        chatModel = new ChatModel(chatView);
    }

    public void findReportType() {
        chatModel.findReportType();
    }

    public void checkIsCanMsg() {
        chatModel.checkIsCanMsg();
    }

    public void userRpor(String reportClass) {
        chatModel.userRpor(reportClass);
    }

    public void deductMsgPoints() {
        chatModel.deductMsgPoints();
    }
}
