/*
 * A frame with a center-cropped image filling it and a 20dp delete icon pinned to the top right.
 * Callers use the public fields to set the picture and the delete handler.
 */
package com.app.sister.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 发帖时已选图片的缩略图：大图铺满，右上角一个删除按钮。
 */
public class ImgView extends FrameLayout {

    public ImageView img_big;   // 图片
    public View img_delete;     // 删除按钮

    public ImgView(Context context) {
        super(context);
        img_big = new ImageView(context);
        img_big.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(img_big, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 20dp converted to pixels and truncated; density 3 gives 60 px.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        ImageView delete = new ImageView(context);
        delete.setImageResource(android.R.drawable.ic_delete);
        // Added after the image, so the icon draws on top of it.
        addView(delete, new LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
        img_delete = delete;
    }
}
