/*
 * Serializable holder for one image's path, so it can be carried in an Intent or Bundle.
 */
package com.app.sister.bean.selectphoto;

import java.io.Serializable;

/**
 * 相册中的一张图片
 */
public class PhotoBean implements Serializable {

    /**
     * Fixed at 1, so the serialized form stays readable while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String originalPath;

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }
}
