/*
 * Provides the list of topic types for the knowledge library picker. loadList binds the cached
 * list right away when one is stored and then always asks the server. The reply is written to the
 * cache and given to the view only if the cache was not used, which isBindLibraryType records
 * between the two calls. Errors go to the view's loadError together with the request id.
 */
package com.app.sister.model.library;

import com.app.sister.bean.cache.CaCheDB;
import com.app.sister.bean.library.JsonTopic;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.StringUtils;
import com.app.sister.view.library.IKnowledgeLibrarySelectTypeView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class KnowledgeLibrarySelectTypeModel implements HttpResponseListener {

    IKnowledgeLibrarySelectTypeView knowledgeLibrarySelectTypeView;
    /**
     * Becomes true when a cached list is found; a later network reply then only refreshes the
     * cache.
     */
    boolean isBindLibraryType = false;
    CaCheDB caCheDB;

    public KnowledgeLibrarySelectTypeModel(IKnowledgeLibrarySelectTypeView knowledgeLibrarySelectTypeView) {
        this.knowledgeLibrarySelectTypeView = knowledgeLibrarySelectTypeView;
        caCheDB = new CaCheDB(knowledgeLibrarySelectTypeView.getBaseViewBean().getDbHelper());
    }

    public void loadList() {
        //查找缓存
        try {
            String result = caCheDB.findCaChe(CaCheDB.CaCheType.CACHE_LIBRARY_TYPE);
            if (!StringUtils.isEmpty(result)) {
                isBindLibraryType = true;
                List<JsonTopic> topicList = JsonUtil.json2Entity(result, new TypeToken<List<JsonTopic>>() {
                });
                knowledgeLibrarySelectTypeView.bindList(topicList);
            }
        } catch (Exception e) {
        }
        //加载网络数据
        NetWorkCommon.GirlFriendCommon.findSpecialTopicList(this);
    }

    @Override
    public void httpResponse(String data, int code, String message, boolean islast, int id) {
        switch (id) {
            case HttpParam.ID.GIRLFRIEND_GETSPECIALTOPICLIST:
                //完成后回调
                if (code == HttpParam.RESPON_SUCCESS) {
                    List<JsonTopic> topicList = JsonUtil.json2Entity(data, new TypeToken<List<JsonTopic>>() {
                    });
                    try {
                        // A cache write error is swallowed, so the binding below still happens.
                        caCheDB.insert(CaCheDB.CaCheType.CACHE_LIBRARY_TYPE, data);
                    } catch (Exception e) {
                    }
                    if (!isBindLibraryType) {
                        knowledgeLibrarySelectTypeView.bindList(topicList);
                    }
                } else {
                    // The reply's id is passed on; in this case it always equals
                    // GIRLFRIEND_GETSPECIALTOPICLIST.
                    knowledgeLibrarySelectTypeView.loadError(message, id);
                }
                break;
        }
    }
}
