/*
 * Public fields with no checks; both start at 0 until assigned.
 */
package com.app.sister.bean;

/**
 * 轮盘上一个菜单项的坐标
 */
public class CircleMenuItem {
    public float x;
    public float y;
}
