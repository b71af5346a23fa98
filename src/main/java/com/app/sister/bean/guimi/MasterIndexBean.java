/*
 * Groups three lists into one object: BrotherLabelList of MasterLabelBean, BrotherBannerList of
 * GuimiTopImageBean and StarBrotherList of BrotherBean. Each list is null until its setter runs,
 * and getters return the stored list itself, so edits through them change this object.
 */
package com.app.sister.bean.guimi;

import java.util.List;

public class MasterIndexBean {
	private List<MasterLabelBean> BrotherLabelList;
	private List<GuimiTopImageBean> BrotherBannerList;
	private List<BrotherBean> StarBrotherList;

    public List<BrotherBean> getStarBrotherList() {
        return StarBrotherList;
    }

    public void setStarBrotherList(List<BrotherBean> starBrotherList) {
        StarBrotherList = starBrotherList;
    }

    public List<MasterLabelBean> getBrotherLabelList() {
        return BrotherLabelList;
    }

    public void setBrotherLabelList(List<MasterLabelBean> brotherLabelList) {
        BrotherLabelList = brotherLabelList;
    }

    public List<GuimiTopImageBean> getBrotherBannerList() {
        return BrotherBannerList;
    }

    public void setBrotherBannerList(List<GuimiTopImageBean> brotherBannerList) {
        BrotherBannerList = brotherBannerList;
    }
}
