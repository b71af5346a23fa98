/*
 * Holds one image as three strings, ImgContent, ImgExt and LocalImageContent, and is Serializable,
 * so instances can be written and read with Java serialization.
 */
package com.app.sister.bean.guimi;

import java.io.Serializable;

public class ImgsBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after recompiling,
     * as long as the fields stay compatible.
     */
    private static final long serialVersionUID = -3772500547866139546L;

    private String ImgContent;
    private String ImgExt;
    private String LocalImageContent;

    public String getLocalImageContent() {
        return LocalImageContent;
    }

    public void setLocalImageContent(String localImageContent) {
        LocalImageContent = localImageContent;
    }

    public String getImgContent() {
        return ImgContent;
    }

    public void setImgContent(String imgContent) {
        ImgContent = imgContent;
    }

    public String getImgExt() {
        return ImgExt;
    }

    public void setImgExt(String imgExt) {
        ImgExt = imgExt;
    }
}
