/*
 * Read-only tag with an id and a display name.
 */
package com.app.sister.bean.tribe;

/**
 * 热门话题标签，ID 用于按标签查询话题
 */
public class AppUserTopicLabelBean {

    private String ID;
    private String Name;

    public String getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }
}
