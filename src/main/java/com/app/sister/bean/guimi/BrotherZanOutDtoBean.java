/*
 * Carries a brother ID with an int IsZan and a ZanCountDec string, the same three names and types
 * that BrotherBean has, through plain getters and setters.
 */
package com.app.sister.bean.guimi;

public class BrotherZanOutDtoBean {
	private String BrotherID;
	private int    IsZan;
	private String ZanCountDec;
    public String getBrotherID() {
        return BrotherID;
    }
    public void setBrotherID(String brotherID) {
        BrotherID = brotherID;
    }
    public int getIsZan() {
        return IsZan;
    }
    public void setIsZan(int isZan) {
        IsZan = isZan;
    }
    public String getZanCountDec() {
        return ZanCountDec;
    }
    public void setZanCountDec(String zanCountDec) {
        ZanCountDec = zanCountDec;
    }
}
