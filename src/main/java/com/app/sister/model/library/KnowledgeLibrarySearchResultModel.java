/*
 * Fetches knowledge items for the tag chosen on the search screen, one page per call, and appends
 * them to the view's list. The tag and page index are read from the view on each call to
 * getSearchResult. httpResponse clears the list first on a refresh, then binds it with the
 * last-page flag from the reply. loadComplete follows both success and failure.
 */
package com.app.sister.model.library;

import com.app.sister.bean.library.KnowledgeListDto;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.view.library.IKnowledgeLibrarySearchResultView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class KnowledgeLibrarySearchResultModel implements HttpResponseListener {

    IKnowledgeLibrarySearchResultView knowledgeLibrarySearchResultView;

    public KnowledgeLibrarySearchResultModel(IKnowledgeLibrarySearchResultView knowledgeLibrarySearchResultView) {
        this.knowledgeLibrarySearchResultView = knowledgeLibrarySearchResultView;
    }

    public void getSearchResult() {
        NetWorkCommon.GirlFriendCommon.getKnowledgeByTag(knowledgeLibrarySearchResultView.getSearchTag(),
                knowledgeLibrarySearchResultView.getBaseViewBean().getPageIndex(), this);
    }

    @Override
    public void httpResponse(String data, int code, String message, boolean islast, int id) {
        switch (id) {
            case HttpParam.ID.KNOWLEDGE_GETKNOWLEDGEBYTAG:
                //完成后回调
                if (code == HttpParam.RESPON_SUCCESS) {
                    List<KnowledgeListDto> knowledgeList = knowledgeLibrarySearchResultView.getKnowledgeList();
                    if(knowledgeLibrarySearchResultView.getBaseViewBean().getIsRefresh()){
                        knowledgeList.clear();
                    }
                    // Items are appended as received, with no duplicate check, unlike the library
                    // feed.
                    knowledgeList.addAll(JsonUtil.json2Entity(data, new TypeToken<List<KnowledgeListDto>>() {}));
                    knowledgeLibrarySearchResultView.bindKnowledgeList(knowledgeList,islast);
                } else {
                    // On error the list keeps its current contents.
                    knowledgeLibrarySearchResultView.loadError(message,HttpParam.ID.KNOWLEDGE_GETKNOWLEDGEBYTAG);
                }
                knowledgeLibrarySearchResultView.loadComplete(HttpParam.ID.KNOWLEDGE_GETKNOWLEDGEBYTAG);
                break;
        }
    }
}
