/*
 * Read-only article list row: id, title, intro, icon, topic name, two date strings and two int
 * flags that decide whether the row opens a new date or topic group.
 */
package com.app.sister.bean.library;

/**
 * 健康学院文章列表项；IsDayFirst、IsTopicFirst 为 1 时显示日期栏、专题名
 */
public class KnowledgeListDto {

    private String KnowledgeID;
    private String Title;
    private String Intro;
    private String TitleIcon;
    private String TopicName;
    private String Date;
    private String CreatedDate;
    /**
     * Both flags are plain ints, so they are 0 when the data does not set them.
     */
    private int IsDayFirst;
    private int IsTopicFirst;

    public String getKnowledgeID() {
        return KnowledgeID;
    }

    public String getTitle() {
        return Title;
    }

    public String getIntro() {
        return Intro;
    }

    public String getTitleIcon() {
        return TitleIcon;
    }

    public String getTopicName() {
        return TopicName;
    }

    public String getDate() {
        return Date;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public int getIsDayFirst() {
        return IsDayFirst;
    }

    public int getIsTopicFirst() {
        return IsTopicFirst;
    }
}
