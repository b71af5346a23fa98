/*
 * A popup inflated from popup_picture_menu, full width and as tall as its content, shown at the
 * bottom of the parent's window. The take and pick buttons are public fields, so the owner
 * attaches their handlers. Touches outside close it.
 */
package com.app.sister.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.app.sister.R;

/**
 * 底部弹出的图片来源菜单：拍照 / 从相册选择，按钮事件由调用方设置。
 */
public class PictureMenu extends PopupWindow {

    public Button b_take;  // 拍照
    public Button b_pick;  // 从相册中选择

    public PictureMenu(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_picture_menu, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        b_take = (Button) getContentView().findViewById(R.id.b_take);
        b_pick = (Button) getContentView().findViewById(R.id.b_pick);
        // 有背景时点外部即可关闭
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    /**
     * 在 parent 所在窗口底部显示
     */
    public void showPopupWindow(View parent) {
        // Zero offsets place it flush against the bottom edge.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void dis() {
        dismiss();
    }
}
