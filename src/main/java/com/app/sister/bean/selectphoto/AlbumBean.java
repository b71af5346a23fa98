/*
 * Album summary built by the caller: name, image count, cover path and a checked flag that only
 * the four-argument constructor sets.
 */
package com.app.sister.bean.selectphoto;

/**
 * 相册：名称、图片数、封面（最近一张图片的路径），isCheck 为当前选中的相册
 */
public class AlbumBean {

    private String name;
    private int count;
    private String recentPath;
    private boolean isCheck;

    public AlbumBean(String name, int count, String recentPath) {
        // Starts unchecked.
        this(name, count, recentPath, false);
    }

    public AlbumBean(String name, int count, String recentPath, boolean isCheck) {
        this.name = name;
        this.count = count;
        this.recentPath = recentPath;
        this.isCheck = isCheck;
    }

    /**
     * Adds one per call, with no upper bound or overflow check.
     */
    public void increaseCount() {
        count++;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
