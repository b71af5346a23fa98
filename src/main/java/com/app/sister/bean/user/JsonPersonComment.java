/*
 * Read-only record of one of the user's comments: its id, type, target id and title, content, date
 * string, floor number and deleted flag.
 */
package com.app.sister.bean.user;

/**
 * 我的评论：CommentType "0" 话题评论，"1" 健康学院评论；IsDeleted "1" 表示原文已删除；
 * Floor 为评论所在楼层，RelationTitle 为被评论的话题/文章标题
 */
public class JsonPersonComment {

    private String CommentID;
    /**
     * Held as a string like IsDeleted, so compare it with equals, not ==.
     */
    private String CommentType;
    private String RelationID;
    private String RelationTitle;
    private String Content;
    private String CreatedDate;
    /**
     * The only numeric field; it is 0 when the data does not set it.
     */
    private int Floor;
    private String IsDeleted;

    public String getCommentID() {
        return CommentID;
    }

    public String getCommentType() {
        return CommentType;
    }

    public String getRelationID() {
        return RelationID;
    }

    public String getRelationTitle() {
        return RelationTitle;
    }

    public String getContent() {
        return Content;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public int getFloor() {
        return Floor;
    }

    public String getIsDeleted() {
        return IsDeleted;
    }
}
