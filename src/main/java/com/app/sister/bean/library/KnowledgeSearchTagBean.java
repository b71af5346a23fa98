/*
 * Wraps a single read-only tag string.
 */
package com.app.sister.bean.library;

/**
 * 健康学院搜索标签
 */
public class KnowledgeSearchTagBean {

    private String Tag;

    public String getTag() {
        return Tag;
    }
}
