/*
 * Loads the knowledge items of one topic type, page by page, into the view's list. loadList sends
 * the topic type ID and the page index taken from the view. httpResponse empties the list on
 * refresh, appends the parsed page and binds it with the last-page flag, or reports the error.
 * loadComplete is called after either outcome.
 */
package com.app.sister.model.library;

import com.app.sister.bean.library.KnowledgeListDto;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.view.library.IKnowledgeTopicView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class KnowledgeTopicModel implements HttpResponseListener {

    IKnowledgeTopicView knowledgeTopicView;

    public KnowledgeTopicModel(IKnowledgeTopicView knowledgeTopicView) {
        this.knowledgeTopicView = knowledgeTopicView;
    }

    public void loadList() {
        NetWorkCommon.GirlFriendCommon.findKnowledgeListBySpecial(knowledgeTopicView.getTopicTypeID(),
                knowledgeTopicView.getBaseViewBean().getPageIndex(), this);
    }

    @Override
    public void httpResponse(String data, int code, String message, boolean islast, int id) {
        switch (id) {
            case HttpParam.ID.KNOWLEDGE_GETKNOWLEDGELISTBYSPECIAL:
                //完成后回调
                if (code == HttpParam.RESPON_SUCCESS) {
                    List<KnowledgeListDto> knowledgeList = knowledgeTopicView.getKnowledgeList();
                    // Without a refresh the page is appended to what is already shown, so
                    // successive pages build one long list.
                    if (knowledgeTopicView.getBaseViewBean().getIsRefresh()) {
                        knowledgeList.clear();
                    }
                    knowledgeList.addAll(JsonUtil.json2Entity(data, new TypeToken<List<KnowledgeListDto>>() {
                    }));
                    knowledgeTopicView.bindList(knowledgeList, islast);
                } else {
                    // A failed page leaves the existing items in place.
                    knowledgeTopicView.loadError(message, HttpParam.ID.KNOWLEDGE_GETKNOWLEDGELISTBYSPECIAL);
                }
                knowledgeTopicView.loadComplete(HttpParam.ID.KNOWLEDGE_GETKNOWLEDGELISTBYSPECIAL);
                break;
        }
    }
}
