/*
 * A wheel picker that draws a list of strings with the selected one centered between two divider
 * lines. Dragging changes offsetY, clamped to the list's range, and the selection follows the row
 * nearest the center. On release the offset snaps to that row. setData must be called before the
 * view is drawn or touched, because both read data directly. The default height is five rows.
 */
package com.app.sister.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 上下滑动选择的滚轮：选中项显示在中间一行，松手后对齐到最近的一项。
 */
public class ScrollerNumberPicker extends View {

    private static final int SHOW_COUNT = 5; // 同时显示的行数

    private ArrayList<String> data;
    private int selected = 0;
    /**
     * After every move it stays between 0 and (size - 1) * itemHeight.
     */
    private float offsetY = 0;   // 列表滚过的距离，selected * itemHeight 时选中项居中
    private float lastY;
    private float itemHeight;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 40dp per row; at density 2 that is 80 px, making the default height 400 px.
        itemHeight = 40 * density;
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
    }

    /**
     * 选中项的下标
     */
    public int getSelected() {
        return selected;
    }

    /**
     * 选中项的文字
     */
    public String getSelectedText() {
        return data.get(selected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize honours an exact or at-most height from the parent; otherwise the height is
        // five rows.
        int height = resolveSize((int) (itemHeight * SHOW_COUNT), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Subtracted so that dragging the finger up, where y decreases, scrolls on to
                // later items.
                offsetY -= event.getY() - lastY;
                lastY = event.getY();
                // With 10 items and rows of 80 px, the offset is kept within 0 to 720.
                offsetY = Math.max(0, Math.min(offsetY, (data.size() - 1) * itemHeight));
                // Rounds to the nearest row: an offset of 130 with 80 px rows is 1.625, which
                // selects row 2.
                selected = Math.round(offsetY / itemHeight);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 对齐到选中项
                offsetY = selected * itemHeight;
                invalidate();
                break;
        }
        // Every event is consumed, so the move and up events keep arriving after the down event.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Row i is drawn at centerY + i * itemHeight - offsetY, so the row whose i * itemHeight
        // equals offsetY sits on the center line.
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // 中间选中行的上下分隔线
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < data.size(); i++) {
            float itemCenter = centerY + i * itemHeight - offsetY;
            // Rows more than one row height beyond the view's edges are skipped.
            if (itemCenter < -itemHeight || itemCenter > getHeight() + itemHeight) {
                continue;
            }
            paint.setColor(i == selected ? Color.parseColor("#E85A8A") : Color.parseColor("#999999"));
            // drawText places the baseline, so subtracting half of ascent + descent centers the
            // text on itemCenter.
            canvas.drawText(data.get(i), x, itemCenter - (fm.ascent + fm.descent) / 2, paint);
        }
    }
}
