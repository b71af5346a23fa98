/*
 * Holds one topic entry as plain properties. It covers the topic's ID, title, content, top image
 * path and creation date; the tribe's ID, name and logo; and the poster's nickname, photo and sex.
 * It also has int IsBrother and IsFirst values and comment and read counts. Every accessor is a
 * plain getter or setter with no checks.
 */
package com.app.sister.bean.guimi;

public class HotTopicBean {
	private String Title;
	private String TribeID;
	private String TribeName;
	private String TribeLogo;
	private String TopicID;
	private String Content;
	/**
	 * CommentCount holds the number and CommentCountDec a separate string form; neither setter
	 * touches the other, so callers must set both to keep them in step.
	 */
	private int    CommentCount;
	private String NickName;
	private String Photo;
	private int    Sex;
	/**
	 * IsBrother is an int here but a boolean in CommentBean, so the same name is tested
	 * differently in the two beans.
	 */
	private int    IsBrother;
	/**
	 * IsFirst is an int code with no constants defined here; it reads 0 when unset.
	 */
	private int    IsFirst;
	/**
	 * CreatedDate stays a string; nothing here parses it.
	 */
	private String CreatedDate;
	private String GroupInfo;
	private String CommentCountDec;
	/**
	 * Read times exist only as this string; there is no numeric field for them.
	 */
	private String ReadTimesDec;
	private String TopImgPath;

    public String getReadTimesDec() {
        return ReadTimesDec;
    }

    public void setReadTimesDec(String readTimesDec) {
        ReadTimesDec = readTimesDec;
    }

    public String getTribeID() {
        return TribeID;
    }

    public void setTribeID(String tribeID) {
        TribeID = tribeID;
    }

    public String getTribeName() {
        return TribeName;
    }

    public void setTribeName(String tribeName) {
        TribeName = tribeName;
    }

    public String getTribeLogo() {
        return TribeLogo;
    }

    public void setTribeLogo(String tribeLogo) {
        TribeLogo = tribeLogo;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTopicID() {
        return TopicID;
    }

    public void setTopicID(String topicID) {
        TopicID = topicID;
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

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getGroupInfo() {
        return GroupInfo;
    }

    public void setGroupInfo(String groupInfo) {
        GroupInfo = groupInfo;
    }

    public String getCommentCountDec() {
        return CommentCountDec;
    }

    public void setCommentCountDec(String commentCountDec) {
        CommentCountDec = commentCountDec;
    }

    public String getTopImgPath() {
        return TopImgPath;
    }

    public void setTopImgPath(String topImgPath) {
        TopImgPath = topImgPath;
    }
}
