/*
 * Carries the two tribe lists shown together on the user's tribe home page: recommended tribes and
 * the user's own tribes, each stored and returned as a whole list.
 */
package com.app.sister.bean.tribe;

import com.app.sister.bean.guimi.TribeOutDtoBean;

import java.util.List;

/**
 *我的部落首页数据
 *
 */
public  class MyTribeIndexBean {
    private List<TribeOutDtoBean> RecommendTribeList;
    private  List<TribeOutDtoBean> MyTribeList;

    public List<TribeOutDtoBean> getRecommendTribeList() {
        return RecommendTribeList;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later edits to that list show through
     * getRecommendTribeList; null passes through unchanged.
     */
    public void setRecommendTribeList(List<TribeOutDtoBean> recommendTribeList) {
        RecommendTribeList = recommendTribeList;
    }

    public List<TribeOutDtoBean> getMyTribeList() {
        return MyTribeList;
    }

    public void setMyTribeList(List<TribeOutDtoBean> myTribeList) {
        MyTribeList = myTribeList;
    }
}
