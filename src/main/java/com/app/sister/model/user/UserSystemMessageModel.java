/*
 * Talks to the user-center service about the signed-in user's system messages on behalf of a view.
 * It can ask for one page of messages or ask to remove a single message. Both replies come back
 * through the one httpResponse callback and are told apart by request id. Loaded messages are
 * merged into the list the view owns and handed back to it; a bad-id code becomes a login-error
 * call on the view, and any other failure becomes a toast.
 */
package com.app.sister.model.user;

import com.app.sister.bean.user.SystemMessageModel;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.user.IUserSystemMessageView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class UserSystemMessageModel implements HttpResponseListener {

    IUserSystemMessageView userSystemMessageActivityView;

    public UserSystemMessageModel(IUserSystemMessageView iUserSystemMessageActivityView) {
        userSystemMessageActivityView = iUserSystemMessageActivityView;
    }

    /**
     * Sends the removal request and returns at once. The outcome arrives later in httpResponse
     * under USER_DELETE_SYSTEM_MESSAGE, and this class never takes the message out of the view's
     * list itself.
     */
    public void deleteMessage(String messageID) {
        NetWorkCommon.UserCenterCommon.deleteSystemMessage(messageID, this);
    }


    /**
     * The page number is read from the view's base bean when the call is made, so paging follows
     * whatever value the view holds at that moment.
     */
    public void loadSystemMessage() {
        NetWorkCommon.UserCenterCommon.findSystemMessage(userSystemMessageActivityView.getBaseViewBean().getPageIndex(), this);
    }

    // Prepends new messages, skipping those already in the list
    private void setSystemMessage(List<SystemMessageModel> list, List<SystemMessageModel> tempList) {
        for (int i = 0; i < tempList.size(); i++) {
            boolean isExistsList = false;
            // Every entry is compared: a page read again after new messages arrived holds ones
            // listed further down.
            int countList = list.size();
            for (int j = 0; j < countList; j++) {
                if (tempList.get(i).getMessageID().equals(list.get(j).getMessageID())) {
                    isExistsList = true;
                }
            }
            if (!isExistsList) {
                // Each new item goes to index 0, so a batch A, B, C ends up as C, B, A at the
                // head.
                list.add(0, tempList.get(i));
            }
        }
    }


    @Override
    public void httpResponse(String data, int code, String message, boolean islast, int id) {
        switch (id) {
            case HttpParam.ID.USER_GET_SYSTEM_MESSAGE:
                if (code == HttpParam.RESPON_SUCCESS) {
                    // The view's own list is edited in place and then passed back, so the view and
                    // this model work on the same list instance.
                    List<SystemMessageModel> list = userSystemMessageActivityView.getSystemMessageList();
                    List<SystemMessageModel> tempList = JsonUtil.json2Entity(data, new TypeToken<List<SystemMessageModel>>() {
                    });
                    setSystemMessage(list, tempList);
                    // islast is passed to the view unchanged from the HTTP layer.
                    userSystemMessageActivityView.bindSystemMessage(list, islast);
                } else if (code == HttpParam.RESPON_BAD_ID) {
                    userSystemMessageActivityView.loginError(message);
                } else {
                    ToastUtil.showShotToast(message);
                }
                break;
            case HttpParam.ID.USER_DELETE_SYSTEM_MESSAGE:
                if (code == HttpParam.RESPON_SUCCESS) {
                    ToastUtil.showShotToast(message);
                    // On success the server message is toasted first, and then the view is told to
                    // update itself.
                    userSystemMessageActivityView.deleteSystemMessageSuccess();
                } else if (code == HttpParam.RESPON_BAD_ID) {
                    userSystemMessageActivityView.loginError(message);
                } else {
                    ToastUtil.showShotToast(message);
                }
                break;
        }

    }
}
