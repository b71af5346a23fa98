/*
 * Holds one discussion topic as plain get/set properties: its title, content, creation time,
 * counts, author details, image list, share link and yes/no flags stored as ints. Nothing is
 * derived or checked, so each getter returns exactly what its setter last stored. Unset ints read
 * 0, and unset Strings and the image list read null.
 */
package com.app.sister.bean.guimi;

import java.util.List;

public class TopicBean {
    /**
     * An int flag rather than a boolean, so a freshly built bean reads 0 until a setter fills it;
     * IsCare and IsDeleted follow the same pattern.
     */
    private int IsCollection;
    /**
     * A String kept apart from the int CommentCount below; neither setter updates the other, so
     * the two values can differ.
     */
    private String CommentCounter;
    private int Sex;
    private String Title;
    /**
     * Kept as a String, so topic ids are handled as text here and never parsed as numbers.
     */
    private String TopicID;
    private String CreatedDate;
    private String Content;
    private int CommentCount;
    private int CareCount;
    private String CreatedUserPhoto;
    private String CreatedUserName;
    private int CreatedUserType;
    private String CreatedUserID;
    /**
     * Stored by reference: setImgs keeps the caller's list and getImgs hands back that same list,
     * so changes made through either side show up in the bean.
     */
    private List<ImgsBean> Imgs;
    private int IsCare;
    private String ShareUrl;
    private int IsDeleted;

    public int getIsCollection() {
        return IsCollection;
    }

    public void setIsCollection(int isCollection) {
        IsCollection = isCollection;
    }

    public String getCommentCounter() {
        return CommentCounter;
    }

    public void setCommentCounter(String commentCounter) {
        CommentCounter = commentCounter;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * 话题id
     * @return
     */
    public String getTopicID() {
        return TopicID;
    }

    public void setTopicID(String topicID) {
        TopicID = topicID;
    }

    /**
     * 话题创建时间
     * @return
     */
    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    /**
     * 话题内容
     * @return
     */
    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    /**
     * 评论数量
     * @return
     */
    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    /**
     * 关注数量
     * @return
     */
    public int getCareCount() {
        return CareCount;
    }

    public void setCareCount(int careCount) {
        CareCount = careCount;
    }

    /**
     * 用户头像
     * @return
     */
    public String getCreatedUserPhoto() {
        return CreatedUserPhoto;
    }

    public void setCreatedUserPhoto(String createdUserPhoto) {
        CreatedUserPhoto = createdUserPhoto;
    }

    /**
     * 用户名称
     * @return
     */
    public String getCreatedUserName() {
        return CreatedUserName;
    }

    public void setCreatedUserName(String createdUserName) {
        CreatedUserName = createdUserName;
    }

    /**
     * 用户类型
     * @return
     */
    public int getCreatedUserType() {
        return CreatedUserType;
    }

    public void setCreatedUserType(int createdUserType) {
        CreatedUserType = createdUserType;
    }

    /**
     * 用户id
     * @return
     */
    public String getCreatedUserID() {
        return CreatedUserID;
    }

    public void setCreatedUserID(String createdUserID) {
        CreatedUserID = createdUserID;
    }

    /**
     * 图片集合
     * @return
     */
    public List<ImgsBean> getImgs() {
        return Imgs;
    }

    public void setImgs(List<ImgsBean> imgs) {
        Imgs = imgs;
    }

    /**
     * 是否关注
     * @return
     */
    public int getIsCare() {
        return IsCare;
    }

    public void setIsCare(int isCare) {
        IsCare = isCare;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }

    /**
     * IsDeleted is only stored; setting it changes no other field, so callers must check it
     * themselves before showing the topic.
     */
    public int getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        IsDeleted = isDeleted;
    }
}
