/*
 * Holds one tribe post as plain data: title, content, author details, counts, display strings and
 * a list of images, each with a getter and setter. No field depends on another here, so callers
 * fill and read them independently.
 */
package com.app.sister.bean.tribe;

import com.app.sister.bean.guimi.ImgsBean;

import java.util.List;

/**
 *部落帖子信息
 */
public class TribeTopicBean {
    private String TopicID;
    private String Title;
    private String Content;
    /**
     * CommentCount and ReadTimes hold numbers, while CommentCountDec and ReadTimesDec are separate
     * strings. Nothing in this class keeps each pair in step, so a caller updating one must update
     * the other.
     */
    private int CommentCount;
    private String NickName;
    private String Photo;
    /**
     * Sex, IsBrother and IsFirst are bare ints with no range check; when unset they read as 0.
     */
    private int Sex;
    private int IsBrother;
    private int IsFirst;
    private String ReadTimesDec;
    private String CommentCountDec;
    private String GroupInfo;
    /**
     * Held as a String and not parsed here.
     */
    private String CreatedDate;
    /**
     * Unlike the other fields this one starts in lower case, and its accessors getTimeType and
     * setTimeType follow that name.
     */
    private int timeType ;
    private int ReadTimes;
    /**
     * Stored by reference: setImgs keeps the caller's list and getImgs returns that same list,
     * which is null if never set.
     */
    private List<ImgsBean> Imgs;

    public List<ImgsBean> getImgs() {
        return Imgs;
    }

    public void setImgs(List<ImgsBean> imgs) {
        Imgs = imgs;
    }

    public int getReadTimes() {
        return ReadTimes;
    }

    public void setReadTimes(int readTimes) {
        ReadTimes = readTimes;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }


    public String getCommentCountDec() {
        return CommentCountDec;
    }

    public void setCommentCountDec(String commentCountDec) {
        CommentCountDec = commentCountDec;
    }

    public String getGroupInfo() {
        return GroupInfo;
    }

    public void setGroupInfo(String groupInfo) {
        GroupInfo = groupInfo;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getTopicID() {
        return TopicID;
    }

    public void setTopicID(String topicID) {
        TopicID = topicID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public int getIsBrother() {
        return IsBrother;
    }

    public void setIsBrother(int isBrother) {
        IsBrother = isBrother;
    }

    public int getIsFirst() {
        return IsFirst;
    }

    public void setIsFirst(int isFirst) {
        IsFirst = isFirst;
    }

    public String getReadTimesDec() {
        return ReadTimesDec;
    }

    public void setReadTimesDec(String readTimesDec) {
        ReadTimesDec = readTimesDec;
    }
}
