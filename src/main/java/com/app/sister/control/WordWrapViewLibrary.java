/*
 * Adds no behaviour of its own; it measures and lays out tags exactly as WordWrapView does.
 */
package com.app.sister.control;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 知识库搜索页的热门标签容器，排列方式与 WordWrapView 相同。
 */
public class WordWrapViewLibrary extends WordWrapView {

    public WordWrapViewLibrary(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
