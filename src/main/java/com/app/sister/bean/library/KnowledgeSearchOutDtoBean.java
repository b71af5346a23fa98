/*
 * Wraps one batch of knowledge search results: the entry list plus LastDate, a String stored
 * beside it. Nothing here fills, filters or orders the list.
 */
package com.app.sister.bean.library;

import java.util.List;

public class KnowledgeSearchOutDtoBean {
    private String LastDate;  //最后时间
    /********************集合****************************/
    private List<KnowledgeListDto> DataList;  //列表

    public String getLastDate() {
        return LastDate;
    }

    public void setLastDate(String lastDate) {
        LastDate = lastDate;
    }

    public List<KnowledgeListDto> getDataList() {
        return DataList;
    }

    public void setDataList(List<KnowledgeListDto> dataList) {
        DataList = dataList;
    }
}
