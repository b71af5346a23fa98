/*
 * Posts a new topic in a tribe, with text and images taken from the view, and reports how the post
 * went. The view is cast to Context for the upload, so only a view that is also a Context may use
 * this model; a non-null view that is not one makes newTopic throw ClassCastException.
 */
package com.app.sister.model.guimi;

import android.content.Context;

import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.guimi.INewTopicView;

public class NewTopicModel implements HttpResponseListener {
    INewTopicView newTopicView;

    public NewTopicModel(INewTopicView newTopicView) {
        this.newTopicView = newTopicView;
    }

    public void newTopic() {
        NetWorkCommon.GirlFriendCommon.createTopic(newTopicView.getTribeID(), newTopicView.getTribeTitle(), newTopicView.getInfo(), newTopicView.getImages(), this, (Context) newTopicView);
    }

    @Override
    public void httpResponse(String info, int resCode, String error, boolean isLast, int responseCode) {
        switch (responseCode) {
            case HttpParam.ID.NEW_TOPIC:
                if (resCode == HttpParam.RESPON_SUCCESS) {
                    ToastUtil.showShotToast("发送成功");
                    newTopicView.loadComplete(responseCode);
                } else if (resCode == 3) {
                    newTopicView.newTopicError(error);
                } else if (resCode == HttpParam.RESPON_BAD_ID) {
                    newTopicView.loginError(error);
                } else {
                    newTopicView.loadError(error, responseCode);
                }

                break;
        }
    }
}
