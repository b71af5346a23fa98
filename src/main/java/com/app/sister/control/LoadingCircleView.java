/*
 * Draws an upload progress ring over a translucent backdrop, with the percentage in its centre.
 * setProgress stores the value and invalidates the view. Each onDraw rebuilds the ring from the
 * current size and density, so it follows resizes without extra state.
 */
package com.app.sister.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 图片上传进度：半透明底上画一段进度圆弧和百分比文字，进度范围 0 到 getMax()。
 */
public class LoadingCircleView extends View {

    private static final int MAX = 100;

    private int progress = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public LoadingCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMax() {
        return MAX;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float stroke = 3 * density;
        float size = Math.min(getWidth(), getHeight());
        canvas.drawColor(Color.parseColor("#66000000"));
        // The oval is the largest centred square, inset by one stroke width on every side, so the
        // whole stroke stays inside the view.
        oval.set((getWidth() - size) / 2 + stroke, (getHeight() - size) / 2 + stroke,
                (getWidth() + size) / 2 - stroke, (getHeight() + size) / 2 - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#E85A8A"));
        // Starts at -90 degrees (12 o'clock) and sweeps clockwise in proportion to progress;
        // progress 25 gives 360 × 25 / 100 = 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        // Subtracting half of ascent plus descent moves the baseline so that the text is centred
        // vertically on the middle of the view.
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
