/*
 * Read-only review holding the content, a creation date string, the author as a string and an
 * integer star level.
 */
package com.app.sister.bean.guimi;

/**
 * 对闺蜜达人的评价，Level 为星级
 */
public class AssessBean {

    private String Content;
    private String CreateDate;
    private String FromUser;
    /**
     * Level is not range-checked here.
     */
    private int Level;

    public String getContent() {
        return Content;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getFromUser() {
        return FromUser;
    }

    public int getLevel() {
        return Level;
    }
}
