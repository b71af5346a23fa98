/*
 * Tracks keyboard visibility through a global layout listener on the given layout's view tree and
 * reports only changes through the callback. setSoftKeyboardCallback must come first, since it
 * both stores the callback and registers the listener. unRegisterSoftKeyboardCallback removes the
 * listener again. Opening and closing go through the InputMethodManager passed in.
 */
package com.app.sister.control;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的打开、关闭，以及显示/隐藏的监听。键盘是否显示由窗口可见区域的变化判断：
 * 可见区域比窗口矮四分之一以上时认为键盘已弹出。
 */
public class SoftKeyboard {

    public interface SoftKeyboardChanged {
        void onSoftKeyboardHide();

        void onSoftKeyboardShow();
    }

    private ViewGroup layout;
    private InputMethodManager im;
    private SoftKeyboardChanged callback;
    private boolean isKeyboardShow = false;
    private final Rect visible = new Rect();

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View root = layout.getRootView();
            root.getWindowVisibleDisplayFrame(visible);
            // Compares the part of the root hidden below the visible frame with a quarter of the
            // root's height. For a 1920-pixel root whose visible frame ends at 1100, 820 pixels
            // are hidden; that is more than 480, so the keyboard counts as shown.
            boolean show = root.getHeight() - visible.bottom > root.getHeight() / 4;
            if (show != isKeyboardShow) {
                isKeyboardShow = show;
                if (show) {
                    callback.onSoftKeyboardShow();
                } else {
                    callback.onSoftKeyboardHide();
                }
            }
        }
    };

    public SoftKeyboard(ViewGroup layout, InputMethodManager im) {
        this.layout = layout;
        this.im = im;
    }

    public void setSoftKeyboardCallback(SoftKeyboardChanged callback) {
        this.callback = callback;
        layout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void unRegisterSoftKeyboardCallback() {
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    /**
     * 为当前获得焦点的输入框打开键盘
     */
    public void openSoftKeyboard() {
        View focus = layout.findFocus();
        if (focus != null) {
            // SHOW_IMPLICIT makes a soft request, and with no focused view nothing is shown.
            im.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void closeSoftKeyboard() {
        im.hideSoftInputFromWindow(layout.getWindowToken(), 0);
    }
}
