/*
 * Holds one tribe comment message as plain data: the comment, who wrote it, the topic it belongs
 * to and a second user pair. Each field has a getter and setter, with no logic linking them.
 */
package com.app.sister.bean.tribe;

/**
 *部落评论消息
 */
public class TribeMessageBean {
    /**
     * Identifies the topic the comment sits under; TopicContent carries that topic's text
     * alongside it.
     */
    private String TopicID;
    private String CommentID;
    private String CommentContent;
    /**
     * CreatedByID and NickName describe the comment's author, kept apart from the HFUserId and
     * HFNickName pair.
     */
    private String CreatedByID;
    private String NickName;
    /**
     * Kept as a String, so this class does no date parsing or format checking.
     */
    private String CreatedDate;
    private String Photo;
    private String HFUserId;
    private String HFNickName;
    private String GroupInfo;
    private String TopicContent;
    /**
     * The only numeric field; when never set it reads as 0, the int default.
     */
    private int Floor;

    public String getTopicID() {
        return TopicID;
    }

    public void setTopicID(String topicID) {
        TopicID = topicID;
    }

    public String getCommentID() {
        return CommentID;
    }

    public void setCommentID(String commentID) {
        CommentID = commentID;
    }

    public String getCommentContent() {
        return CommentContent;
    }

    public void setCommentContent(String commentContent) {
        CommentContent = commentContent;
    }

    public String getCreatedByID() {
        return CreatedByID;
    }

    public void setCreatedByID(String createdByID) {
        CreatedByID = createdByID;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public String getHFUserId() {
        return HFUserId;
    }

    /**
     * The parameter is spelled hFUserId while the field keeps the capital HF; both setters of that
     * pair follow this.
     */
    public void setHFUserId(String hFUserId) {
        HFUserId = hFUserId;
    }

    public String getHFNickName() {
        return HFNickName;
    }

    public void setHFNickName(String hFNickName) {
        HFNickName = hFNickName;
    }

    public String getGroupInfo() {
        return GroupInfo;
    }

    public void setGroupInfo(String groupInfo) {
        GroupInfo = groupInfo;
    }

    public String getTopicContent() {
        return TopicContent;
    }

    public void setTopicContent(String topicContent) {
        TopicContent = topicContent;
    }

    public int getFloor() {
        return Floor;
    }

    public void setFloor(int floor) {
        Floor = floor;
    }
}
