/*
 * Holds one comment as plain properties: its ID, floor, content, creation date, author ID, name,
 * photo and sex, and a list of ImgsBean images. A parallel set of Parent-prefixed fields gives
 * another comment's floor, content, ID, user ID and nickname. Flags come as both booleans and
 * ints, and every accessor is a plain getter or setter with no checks.
 */
package com.app.sister.bean.guimi;

import java.util.List;

public class CommentBean {

    /**
     * Null until setImgs is called; getImgs hands back the same list object, so changes made
     * through it show up in this bean.
     */
    private List<ImgsBean> Imgs;
    /**
     * IsSelf, IsPoster and IsBrother are booleans that default to false, while IsDeleted and
     * IsCare are ints that default to 0, so callers test the two kinds differently.
     */
    private boolean IsSelf;
	private String CommentId;
	private int    IsDeleted;
	/**
	 * ParentFloor and Floor read 0 when never set.
	 */
	private int    ParentFloor;
	private String ParentContent;
	private String ParentCommentId;
	private int    Floor;
    private boolean IsPoster;
    private boolean IsBrother;
	private int    Sex;
	private String Content;
	/**
	 * CreatedDate is kept as a string; nothing here parses or checks it.
	 */
	private String CreatedDate;
	private String CreatedUserID;
	private String CreatedUserName;
	private String CreatedUserPhoto;
	private String ParentUserId;
	private String ParentNickName;
	private int    IsCare;
	/**
	 * CareCount is a plain int with no link to IsCare; setting one leaves the other as it was.
	 */
	private int    CareCount;

    public List<ImgsBean> getImgs() {
        return Imgs;
    }

    public void setImgs(List<ImgsBean> imgs) {
        Imgs = imgs;
    }

    /**
     * Boolean properties are read with getIsX methods rather than isX.
     */
    public boolean getIsSelf() {
        return IsSelf;
    }

    public void setIsSelf(boolean isSelf) {
        IsSelf = isSelf;
    }



    public String getCommentId() {
        return CommentId;
    }

    public void setCommentId(String commentId) {
        CommentId = commentId;
    }

    public int getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        IsDeleted = isDeleted;
    }

    public int getParentFloor() {
        return ParentFloor;
    }

    public void setParentFloor(int parentFloor) {
        ParentFloor = parentFloor;
    }

    public String getParentContent() {
        return ParentContent;
    }

    public void setParentContent(String parentContent) {
        ParentContent = parentContent;
    }

    public String getParentCommentId() {
        return ParentCommentId;
    }

    public void setParentCommentId(String parentCommentId) {
        ParentCommentId = parentCommentId;
    }

    public int getFloor() {
        return Floor;
    }

    public void setFloor(int floor) {
        Floor = floor;
    }

    public boolean getIsPoster() {
        return IsPoster;
    }

    public void setIsPoster(boolean isPoster) {
        IsPoster = isPoster;
    }

    public boolean getIsBrother() {
        return IsBrother;
    }

    public void setIsBrother(boolean isBrother) {
        IsBrother = isBrother;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getCreatedUserID() {
        return CreatedUserID;
    }

    public void setCreatedUserID(String createdUserID) {
        CreatedUserID = createdUserID;
    }

    public String getCreatedUserName() {
        return CreatedUserName;
    }

    public void setCreatedUserName(String createdUserName) {
        CreatedUserName = createdUserName;
    }

    public String getCreatedUserPhoto() {
        return CreatedUserPhoto;
    }

    public void setCreatedUserPhoto(String createdUserPhoto) {
        CreatedUserPhoto = createdUserPhoto;
    }

    public String getParentNickName() {
        return ParentNickName;
    }

    public void setParentNickName(String parentNickName) {
        ParentNickName = parentNickName;
    }

    public String getParentUserId() {
        return ParentUserId;
    }

    public void setParentUserId(String parentUserId) {
        ParentUserId = parentUserId;
    }

    public int getIsCare() {
        return IsCare;
    }

    public void setIsCare(int isCare) {
        IsCare = isCare;
    }

    public int getCareCount() {
        return CareCount;
    }

    public void setCareCount(int careCount) {
        CareCount = careCount;
    }
}
