/*
 * Read-only collection entry giving the kind and id of the item it points to, plus its title,
 * icon, comment count, date string and deleted flag.
 */
package com.app.sister.bean.user;

/**
 * 我的关注（收藏）：CollectionType 0 话题，1 健康学院文章；IsDeleted "1" 表示原文已删除
 */
public class JsonPersonCare {

    private String CollectionID;
    /**
     * An int code while IsDeleted is a string, so the two are tested differently: == 0 for the
     * type, and "1".equals(...) for the deleted flag.
     */
    private int CollectionType;
    private String RelationID;
    private String RelationTitle;
    private String CreatedDate;
    private int CommentCount;
    private String TitleIcon;
    private String IsDeleted;

    public String getCollectionID() {
        return CollectionID;
    }

    public int getCollectionType() {
        return CollectionType;
    }

    public String getRelationID() {
        return RelationID;
    }

    public String getRelationTitle() {
        return RelationTitle;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public String getTitleIcon() {
        return TitleIcon;
    }

    public String getIsDeleted() {
        return IsDeleted;
    }
}
