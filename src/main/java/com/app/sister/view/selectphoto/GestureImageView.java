/*
 * An ImageView subclass with no behaviour of its own: its one constructor passes context and
 * attributes straight to ImageView.
 */
package com.app.sister.view.selectphoto;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放图片控件：本包的动画（Animation.update）作用于它。应用中没有界面使用它（查看大图用
 * ShowImgActivity 的普通 ImageView），所以只有类型本身。
 */
public class GestureImageView extends ImageView {

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
