/*
 * Supplies the tag list for the knowledge library search screen. getSearchTag shows tags from the
 * local cache when present and then always requests them from the server. httpResponse saves the
 * reply to the cache and binds it only when the cache did not, with isBindSearchTag telling the
 * two paths apart.
 */
package com.app.sister.model.library;

import com.app.sister.bean.cache.CaCheDB;
import com.app.sister.bean.library.KnowledgeSearchTagBean;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.StringUtils;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.library.IKnowledgeLibrarySearchView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class KnowledgeLibrarySearchModel implements HttpResponseListener {

    IKnowledgeLibrarySearchView knowledgeLibrarySearchView;
    /**
     * Set when cached tags were shown; read only by the reply handler.
     */
    boolean isBindSearchTag = false;
    CaCheDB caCheDB;

    public KnowledgeLibrarySearchModel(IKnowledgeLibrarySearchView knowledgeLibrarySearchView) {
        this.knowledgeLibrarySearchView = knowledgeLibrarySearchView;
        caCheDB = new CaCheDB(knowledgeLibrarySearchView.getBaseViewBean().getDbHelper());
    }

    public void getSearchTag() {
        //查找缓存
        try {
            String result = caCheDB.findCaChe(CaCheDB.CaCheType.CACHE_LIBRARY_SEARCH_TAG);
            if (!StringUtils.isEmpty(result)) {
                // Set before parsing so that the later reply does not bind the tags again once the
                // cache was used; cleared below when the cached tags cannot be read.
                isBindSearchTag = true;
                List<KnowledgeSearchTagBean> tagList = JsonUtil.json2Entity(result, new TypeToken<List<KnowledgeSearchTagBean>>() {
                });
                knowledgeLibrarySearchView.bindSearchTag(tagList);
            }
        } catch (Exception e) {
            isBindSearchTag = false;
        }
        //加载网络数据
        NetWorkCommon.GirlFriendCommon.findKnowledgeLibrarySelectTags(this);
    }

    @Override
    public void httpResponse(String data, int code, String message, boolean islast, int id) {
        switch (id) {
            case HttpParam.ID.KNOWLEDGE_GETSELECTTAGS:
                //完成后回调
                if (code == HttpParam.RESPON_SUCCESS) {
                    // Parsed outside the try below, so only a failure while saving is ignored.
                    List<KnowledgeSearchTagBean> tagList = JsonUtil.json2Entity(data, new TypeToken<List<KnowledgeSearchTagBean>>() {
                    });
                    try {
                        // Saved before binding; a save error is dropped and the tags are still
                        // shown when the cache was not used.
                        caCheDB.insert(CaCheDB.CaCheType.CACHE_LIBRARY_SEARCH_TAG, data);
                    } catch (Exception e) {
                    }
                    if (!isBindSearchTag) {
                        knowledgeLibrarySearchView.bindSearchTag(tagList);
                    }
                } else {
                    // A failed request only shows a toast; tags shown from the cache stay.
                    ToastUtil.showShotToast(message);
                }
                break;
        }
    }
}
