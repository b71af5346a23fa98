/*
 * Read-only banner item with an image URL, a type code that picks the target screen, the related
 * id and a link used by one of the types.
 */
package com.app.sister.bean.guimi;

/**
 * 轮播图：点击后按 BannerType 打开 RelationID 对应的页面（5 为外部链接 LinkUrl），
 * 见 SisterCommon.BannerCommon.startBanner
 */
public class GuimiTopImageBean {

    private String ImageUrl;
    private int BannerType;
    private String RelationID;
    private String LinkUrl;

    public String getImageUrl() {
        return ImageUrl;
    }

    public int getBannerType() {
        return BannerType;
    }

    public String getRelationID() {
        return RelationID;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }
}
