/*
 * Holds one cache entry: an integer ID, its text content and a creation time kept as a string. It
 * matches the CaCheID and CaCheContent columns that CaCheDB writes, with plain getters and
 * setters.
 */
package com.app.sister.bean.cache;

public class CaCheBean {
	
	private int caCheID;
	private String caCheContent;
	private String createTime;

    public int getCaCheID() {
        return caCheID;
    }

    public void setCaCheID(int caCheID) {
        this.caCheID = caCheID;
    }

    public String getCaCheContent() {
        return caCheContent;
    }

    public void setCaCheContent(String caCheContent) {
        this.caCheContent = caCheContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
