/*
 * Bundles what one share action needs, all as Strings with plain accessors: a channel name, share
 * type, title, content, link and photo.
 */
package com.app.sister.bean.share;

/**
 * 分享
 */
public class ShareChannlBean {

    /**
     * ShareChannlName and ShareType are independent Strings; setting one never changes the other.
     */
    private String ShareChannlName;
    private String ShareType;// 分享类型
    private String ShareTitle;  //分享标题
    private String ShareContent;  //分享内容
    private String ShareLink; //分享链接
    /**
     * Held as a String rather than an image, so whatever path or URL the caller passes comes back
     * unchanged.
     */
    private String SharePhoto;  //分享图片

    public String getShareChannlName() {
        return ShareChannlName;
    }

    public void setShareChannlName(String shareChannlName) {
        ShareChannlName = shareChannlName;
    }

    public String getShareType() {
        return ShareType;
    }

    public void setShareType(String shareType) {
        ShareType = shareType;
    }

    public String getShareTitle() {
        return ShareTitle;
    }

    public void setShareTitle(String shareTitle) {
        ShareTitle = shareTitle;
    }

    public String getShareContent() {
        return ShareContent;
    }

    public void setShareContent(String shareContent) {
        ShareContent = shareContent;
    }

    public String getShareLink() {
        return ShareLink;
    }

    public void setShareLink(String shareLink) {
        ShareLink = shareLink;
    }

    public String getSharePhoto() {
        return SharePhoto;
    }

    public void setSharePhoto(String sharePhoto) {
        SharePhoto = sharePhoto;
    }
}
