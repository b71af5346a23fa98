/*
 * Drives a hot-topics screen with two independent loads: the user's topic labels and the paged
 * hot-topic list. Labels are shown from the local cache first if present, then requested from the
 * network; the reply is cached, and it is bound only when the cache did not already bind.
 * Hot-topic pages clear the view's list on refresh and are merged by topic ID. Both requests
 * report back through httpResponse.
 */
package com.app.sister.model.guimi;

import com.app.sister.bean.cache.CaCheDB;
import com.app.sister.bean.guimi.HotTopicBean;
import com.app.sister.bean.tribe.AppUserTopicLabelBean;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.StringUtils;
import com.app.sister.view.guimi.IHotTopicView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HotTopicModel implements HttpResponseListener {
    /**
     * Only set once the cached labels are shown. Case 474 never sets it, so without a cache every
     * successful label reply binds.
     */
    boolean isBindLabel = false;
    IHotTopicView hotTopicView;
    CaCheDB caCheDB;

    public HotTopicModel(IHotTopicView hotTopicView) {
        this.hotTopicView = hotTopicView;
        // Cache access uses the view's database helper, which must exist when the model is built.
        caCheDB = new CaCheDB(this.hotTopicView.getBaseViewBean().getDbHelper());
    }

    public void loadHotTag() {
        // A missing, empty or unreadable cache is skipped quietly; the network request still runs.
        try {
            String result = caCheDB.findCaChe(CaCheDB.CaCheType.CACHE_TOPIC_HOT_LABLE);
            if (!StringUtils.isEmpty(result)) {
                List<AppUserTopicLabelBean> tagList = JsonUtil.json2Entity(result, new TypeToken<List<AppUserTopicLabelBean>>() {
                });
                hotTopicView.bindHotTag(tagList);
                isBindLabel = true;
            }
        } catch (Exception e) {
        }
        NetWorkCommon.TribeCommon.getUserTopicLabel(this);
    }

    public void loadHotTopicList() {
        NetWorkCommon.TribeCommon.findHotList(hotTopicView.getBaseViewBean().getPageIndex(), this);
    }

    /**
     * Same merge as in the tag list: a topic ID already present is overwritten in place and a new
     * one is appended, so reloading a page without refresh updates topics rather than duplicating
     * them.
     */
    private void isExistsTopicList(List<HotTopicBean> hotTopicList, List<HotTopicBean> tempList) {
        for (int i = 0; i < tempList.size(); i++) {
            int isExistsCount = -1;
            for (int j = 0; j < hotTopicList.size(); j++) {
                if (hotTopicList.get(j).getTopicID().equals(tempList.get(i).getTopicID())) {
                    isExistsCount = j;
                    break;
                }
            }
            if (isExistsCount == -1) {
                hotTopicList.add(tempList.get(i));
            } else {
                hotTopicList.set(isExistsCount, tempList.get(i));
            }
        }
    }

    @Override
    public void httpResponse(String info, int resCode, String error, boolean isLast, int responseCode) {
        switch (responseCode) {
            case HttpParam.ID.TRIBE_GETUSERTOPICLABEL:
                if (resCode == HttpParam.RESPON_SUCCESS) {
                    try {
                        List<AppUserTopicLabelBean> tagList = JsonUtil.json2Entity(info, new TypeToken<List<AppUserTopicLabelBean>>() {
                        });
                        // Caching follows a successful parse, so a reply that fails to parse
                        // leaves the old cache untouched.
                        caCheDB.insert(CaCheDB.CaCheType.CACHE_TOPIC_HOT_LABLE, info);
                        if (!isBindLabel) {
                            hotTopicView.bindHotTag(tagList);
                        }

                    } catch (Exception e) {
                    }
                } else {
                    // Label errors are reported through loadError but, unlike the hot-list case,
                    // never call loadComplete.
                    hotTopicView.loadError(error, responseCode);
                }
                break;
            case HttpParam.ID.TRIBE_GETHOTTOPIC:
                if (resCode == HttpParam.RESPON_SUCCESS) {
                    List<HotTopicBean> hotTopicList = hotTopicView.getHotTopicList();
                    try {
                        // Refresh empties the shown list first; a later parse failure is swallowed
                        // and leaves the list unbound.
                        if (hotTopicView.getBaseViewBean().getIsRefresh()) {
                            hotTopicList.clear();
                        }
                        List<HotTopicBean> tempList = JsonUtil.json2Entity(info, new TypeToken<List<HotTopicBean>>() {
                        });
                        isExistsTopicList(hotTopicList, tempList);
                        hotTopicView.bindHotTopic(hotTopicList, isLast);
                    } catch (Exception e) {
                    }
                } else {
                    hotTopicView.loadError(error, responseCode);
                }
                // Runs after success, a swallowed parse failure or an error, so the view's loading
                // state always ends.
                hotTopicView.loadComplete(responseCode);
                break;
        }
    }
}
