/*
 * Describes one listed app as plain strings: an id, name, description, two image fields and a
 * download URL, each with a getter and setter.
 */
package com.app.sister.bean.user;

public class FoundBean {
    private String AppDescription;
    private String AppImage;
    private String AppName;
    private String Id;
    /**
     * Stored as a plain String; nothing here checks that it is a well-formed URL.
     */
    private String DownloadUrl;
    /**
     * Separate from AppImage; the two are set independently and either may be null.
     */
    private String BannerImage;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public String getAppDescription() {
        return AppDescription;
    }

    public void setAppDescription(String appDescription) {
        AppDescription = appDescription;
    }

    public String getAppImage() {
        return AppImage;
    }

    public void setAppImage(String appImage) {
        AppImage = appImage;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        DownloadUrl = downloadUrl;
    }

    public String getBannerImage() {
        return BannerImage;
    }

    public void setBannerImage(String bannerImage) {
        BannerImage = bannerImage;
    }
}
