/*
 * Loads the paged knowledge library feed and merges each page into the list owned by the view.
 * getLibraryList sends the page index, the first post date and a temporary last date taken from
 * the view. httpResponse parses the reply, clears the list on refresh, appends only items not
 * already in the current page window, passes the head item's date back to the view and binds the
 * list. Every reply, good or bad, ends with loadComplete.
 */
package com.app.sister.model.library;

import com.app.sister.bean.library.KnowledgeListDto;
import com.app.sister.bean.library.KnowledgeSearchOutDtoBean;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.view.library.IKnowledgeLibraryView;

import java.util.List;

public class KnowledgeLibraryModel implements HttpResponseListener {

    IKnowledgeLibraryView knowledgeLibraryView;

    public KnowledgeLibraryModel(IKnowledgeLibraryView knowledgeLibraryView) {
        this.knowledgeLibraryView = knowledgeLibraryView;
    }

    public void getLibraryList() {
        NetWorkCommon.GirlFriendCommon.pagerKnowledgeLibraryIndex(knowledgeLibraryView.getBaseViewBean().
                        getPageIndex(), knowledgeLibraryView.getBaseViewBean().getFirstPostDate(),
                knowledgeLibraryView.getTempLastDate(), this);
    }

    /**
     * 检测列表中是否已存在，不存在的新增到现有列表的后面
     *
     * @param searchModel
     * @param knowledgeList
     */
    private void checkIsExistsList(KnowledgeSearchOutDtoBean searchModel, List<KnowledgeListDto> knowledgeList) {
        // Each page is taken as 10 items, so entries before this index belong to earlier pages and
        // are not compared; page 3 gives a start of 20.
        int pageStart = (knowledgeLibraryView.getBaseViewBean().getPageIndex() - 1) * 10;
        // The inner loop reads the list size on each pass, so an item added earlier in this loop
        // is also compared when it sits at or past pageStart, which drops repeats within one
        // reply.
        for (int i = 0; i < searchModel.getDataList().size(); i++) {
            boolean isExistsList = false;
            for (int j = pageStart; j < knowledgeList.size(); j++) {
                if (searchModel.getDataList().get(i).getKnowledgeID().
                        equals(knowledgeList.get(j).getKnowledgeID())) {
                    isExistsList = true;
                }
            }
            if (!isExistsList) {
                knowledgeList.add(searchModel.getDataList().get(i));
            }
        }
    }

    @Override
    public void httpResponse(String data, int code, String message, boolean islast, int id) {
        switch (id) {
            case HttpParam.ID.GIRLFRIEND_GETOPICS:
                if (code == HttpParam.RESPON_SUCCESS) {
                    try {
                        KnowledgeSearchOutDtoBean searchModel = JsonUtil.json2Entity(data, KnowledgeSearchOutDtoBean.class);
                        List<KnowledgeListDto> knowledgeList = knowledgeLibraryView.getKnowledgeList();
                        // An empty page leaves the list untouched, even on refresh, and calls
                        // notLoadData instead of binding.
                        if (searchModel.getDataList().size() > 0) {
                            if (knowledgeLibraryView.getBaseViewBean().getIsRefresh()) {
                                // Cleared only when the reply has items, so a refresh that returns
                                // nothing keeps the old list.
                                knowledgeList.clear();
                            }
                            checkIsExistsList(searchModel, knowledgeList);
                            if (searchModel.getDataList().size() != 0) {
                                // Index 0 is the head of the merged list; after a refresh it is
                                // the first item of this reply, and the view stores its date as
                                // the first post date.
                                knowledgeLibraryView.setFirstPostDate(knowledgeList.get(0).getCreatedDate());
                            }
                            knowledgeLibraryView.bindLibrary(knowledgeList, islast);
                        } else {
                            knowledgeLibraryView.notLoadData();
                        }
                    } catch (Exception e) {
                        // an unreadable reply is shown as a failed load, as HttpHelper does
                        knowledgeLibraryView.loadError("网络连接失败", HttpParam.ID.GIRLFRIEND_GETOPICS);
                    }
                } else {
                    knowledgeLibraryView.loadError(message, HttpParam.ID.GIRLFRIEND_GETOPICS);
                }
                // Called after success, an empty page, a parse error and a server error alike.
                knowledgeLibraryView.loadComplete(HttpParam.ID.GIRLFRIEND_GETOPICS);
                break;
        }
    }
}
