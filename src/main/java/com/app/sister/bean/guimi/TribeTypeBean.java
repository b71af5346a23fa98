/*
 * Tribe category whose id and name are only read; only the client-side selection flag can be
 * changed.
 */
package com.app.sister.bean.guimi;

/**
 * 部落分类；IsSelect 只在客户端使用（1 为当前选中）
 */
public class TribeTypeBean {

    private String CategoryID;
    private String Name;
    private int IsSelect;

    public String getCategoryID() {
        return CategoryID;
    }

    public String getName() {
        return Name;
    }

    public int getIsSelect() {
        return IsSelect;
    }

    public void setIsSelect(int isSelect) {
        // Accepts any int; nothing here limits it to 0 or 1.
        IsSelect = isSelect;
    }
}
