/*
 * Pages through the topics under one tag and merges each page into the view's topic list.
 * loadListByID reads the tag ID and page index from the view. The reply clears the list on
 * refresh, then merges by topic ID, so a topic seen again is replaced where it stands instead of
 * duplicated.
 */
package com.app.sister.model.guimi;

import com.app.sister.bean.guimi.HotTopicBean;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.view.guimi.IHotTopicListView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HotTopicListModel implements HttpResponseListener {
    IHotTopicListView hotTopicListView;

    public HotTopicListModel(IHotTopicListView hotTopicListView) {
        this.hotTopicListView = hotTopicListView;
    }

    public void loadListByID() {
        NetWorkCommon.TribeCommon.getTopicByLable(hotTopicListView.getTagID(), hotTopicListView.getBaseViewBean().getPageIndex(), this);
    }

    /**
     * Merges tempList into hotTopicList by topic ID: a match overwrites the existing slot and
     * keeps its position, and anything new is appended. For example, [A, B] merged with [B2, C]
     * gives [A, B2, C]. Each incoming topic scans the whole list, so cost grows with both sizes.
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
            case HttpParam.ID.TRIBE_GETTOPICBYLABLE:
                if (resCode == HttpParam.RESPON_SUCCESS) {
                    List<HotTopicBean> hotTopicList = hotTopicListView.getHotTopicList();
                    try {
                        // Clearing happens before parsing, so on refresh a reply that fails to
                        // parse leaves the list empty; the exception is swallowed and nothing is
                        // bound.
                        if (hotTopicListView.getBaseViewBean().getIsRefresh()) {
                            hotTopicList.clear();
                        }
                        List<HotTopicBean> tempList = JsonUtil.json2Entity(info, new TypeToken<List<HotTopicBean>>() {
                        });
                        isExistsTopicList(hotTopicList, tempList);
                        hotTopicListView.bindList(hotTopicList, isLast);
                    } catch (Exception e) {
                    }
                } else {
                    hotTopicListView.loadError(error, responseCode);
                }
                hotTopicListView.loadComplete(responseCode);
                break;
        }
    }
}
