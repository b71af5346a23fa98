/*
 * Holds the details of one advert. Text fields cover the title, content, creation time, image,
 * file and share-image paths and a related ID. Integer fields cover advert type, visit type, play
 * time and a show flag. All are plain getters and setters with no checks.
 */
package com.app.sister.bean.guimi;

public class AdvertDetailBean {

	
	/**
	 * CreateTime is a plain string; nothing here parses or checks its format.
	 */
	private String CreateTime;
	private String FileURL;
	private String RelationId;
	private String Title;
	private String ImagePath;
	/**
	 * AdvertType, VisitType and IsShow are raw integer codes; no constants or meanings are defined
	 * here, and unset ints read as 0.
	 */
	private int    AdvertType;
	private int    VisitType;
	/**
	 * No unit is fixed for PlayTime here; it is stored exactly as set.
	 */
	private int    PlayTime;
	private int    IsShow;
	private String ShareImg;
	private String Content;

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getFileURL() {
        return FileURL;
    }

    public void setFileURL(String fileURL) {
        FileURL = fileURL;
    }

    public String getRelationId() {
        return RelationId;
    }

    public void setRelationId(String relationId) {
        RelationId = relationId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public int getAdvertType() {
        return AdvertType;
    }

    public void setAdvertType(int advertType) {
        AdvertType = advertType;
    }

    public int getVisitType() {
        return VisitType;
    }

    public void setVisitType(int visitType) {
        VisitType = visitType;
    }

    public int getPlayTime() {
        return PlayTime;
    }

    public void setPlayTime(int playTime) {
        PlayTime = playTime;
    }

    public String getShareImg() {
        return ShareImg;
    }

    public void setShareImg(String shareImg) {
        ShareImg = shareImg;
    }

    public int getIsShow() {
        return IsShow;
    }

    public void setIsShow(int isShow) {
        IsShow = isShow;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
