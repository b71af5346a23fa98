/*
 * Lays children out in left-to-right rows and starts a new row when the next child would pass the
 * right padding, using one spacing between items and between rows. onMeasure and onLayout each run
 * the same wrapping on their own, so they must keep the same rules. onMeasure also records the row
 * count and the height of the first two rows for a collapsed display.
 */
package com.app.sister.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的标签容器：子 View 从左到右排列，一行放不下时换到下一行。
 */
public class WordWrapView extends ViewGroup {

    private int spacing;      // 标签之间的横向和纵向间距
    private int rows = 0;     // 上次测量得到的行数
    private int uiHeight = 0; // 前两行（含上下内边距）的高度，用于收起显示

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 标签占用的行数
     */
    public int getRows() {
        return rows;
    }

    /**
     * 只显示前两行时需要的高度
     */
    public int getUIHeight() {
        return uiHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        rows = 0;
        uiHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The first visible child always starts row 1 without a width check, so even a child
            // wider than the row gets a row.
            if (rows == 0) {
                rows = 1;
            } else if (x + w > maxWidth) { // 换行
                if (rows == 2) {
                    // On leaving row 2, y is still that row's top, so y + rowHeight is its bottom.
                    // With rows 40 px high and 16 px spacing this gives 56 + 40 = 96.
                    uiHeight = y + rowHeight;
                }
                rows++;
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            // x includes the spacing after each child, so the next fit test reserves that gap.
            x += w + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int contentHeight = rows == 0 ? 0 : y + rowHeight;
        if (rows <= 2) {
            // With two rows or fewer, the collapsed height is simply the full content height.
            uiHeight = contentHeight;
        }
        uiHeight += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Breaks rows exactly where onMeasure did: both use the same width and never wrap the
            // first child of a row.
            if (x > getPaddingLeft() && x + w > maxWidth) { // 换行
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
