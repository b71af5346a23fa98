/*
 * Category with an id and name that are only read, plus a selection flag the client can change.
 */
package com.app.sister.bean.auto;

/**
 * 疾病攻略分类；IsSelected 只在客户端使用（1 为当前选中）
 */
public class DiseaseStrategyCategoryBean {

    private String CategoryID;
    private String CategoryName;
    private int IsSelected;

    public String getCategoryID() {
        return CategoryID;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public int getIsSelected() {
        return IsSelected;
    }

    /**
     * This is the only setter; it accepts any int, and nothing here limits the value to 0 or 1.
     */
    public void setIsSelected(int isSelected) {
        IsSelected = isSelected;
    }
}
