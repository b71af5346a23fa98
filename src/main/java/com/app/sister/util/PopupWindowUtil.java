/*
 * Shows bottom-anchored popup windows for picking from a list, editing a text value and writing a
 * comment. Each public entry point inflates its layout and wires cancel and confirm, then passes
 * the root view to customWindow. customWindow builds the PopupWindow and dims the host activity to
 * 40% opacity until dismissal restores it. The inflater, root view and current window live in
 * static fields, so each call replaces the previous references. The click handlers dismiss
 * whichever window was built last. The context must be an Activity, because customWindow casts it.
 */
package com.app.sister.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.view.ScrollerNumberPicker;

import java.util.ArrayList;

public class PopupWindowUtil {

    private static LayoutInflater inflater = null;
    private static View root_view;// pop窗体布局
    /**
     * Read by the cancel and confirm listeners when they are clicked, not when they are created,
     * so it always refers to the most recently built popup.
     */
    private static PopupWindow customWindow;// 初始化弹窗

    /**
     * 初始化弹出pop 下拉选择组件
     */
    public static void ChoosePopupwindow(Context ctx, String title_name, View view_location, final TextView view_content, final TextView view_content_id, ArrayList<String> data_list) {
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        root_view = inflater.inflate(R.layout.popup_window_choose, null);
        TextView textView_title = (TextView) root_view.findViewById(R.id.textView_title);
        TextView textView_cancel = (TextView) root_view.findViewById(R.id.textView_cancel);
        TextView textView_confirm = (TextView) root_view.findViewById(R.id.textView_confirm);
        final ScrollerNumberPicker scrollerNumberPicker_choose = (ScrollerNumberPicker) root_view.findViewById(R.id.scrollerNumberPicker_choose);
        // A null or empty title hides the title view rather than showing a blank row.
        if (title_name != null && !"".equals(title_name)) {
            textView_title.setText(title_name);
        } else {
            textView_title.setVisibility(View.GONE);
        }
        textView_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The check makes cancel a no-op if the window has already been dismissed.
                if (customWindow != null && customWindow.isShowing()) {
                    customWindow.dismiss();
                }
            }
        });
        textView_confirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm writes the picker's selected text into view_content and its selected
                // index, as a string, into view_content_id; for example, index 2 is stored as "2".
                view_content.setText(scrollerNumberPicker_choose.getSelectedText());// 获取选项配置
                view_content_id.setText(scrollerNumberPicker_choose.getSelected() + "");// 获取选项Id
                customWindow.dismiss();
            }
        });
        // The picker is filled before the window is built and shown, so it opens with the data
        // already in place.
        scrollerNumberPicker_choose.setData(data_list);
        customWindow = customWindow(ctx, root_view);
        // Gravity.BOTTOM with zero offsets pins the popup to the bottom edge of the window that
        // contains view_location; update() then applies the layout.
        customWindow.showAtLocation(view_location, Gravity.BOTTOM, 0, 0); // 获得需要出现的位置
        customWindow.update();
    }

    /**
     * 初始化弹出pop 编辑信息组件
     */
    public static void editPopupwindow(Context ctx, String title_name, View view_location, final TextView view_content) {
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        root_view = inflater.inflate(R.layout.popup_window_user_info_edit, null);
        TextView textView_title = (TextView) root_view.findViewById(R.id.textView_title);
        TextView textView_cancel = (TextView) root_view.findViewById(R.id.textView_cancel);
        TextView textView_confirm = (TextView) root_view.findViewById(R.id.textView_confirm);
        final EditText editText_content = (EditText) root_view.findViewById(R.id.editText_content);
        if (title_name != null && !"".equals(title_name)) {
            textView_title.setText(title_name);
        } else {
            textView_title.setVisibility(View.GONE);
        }
        textView_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (customWindow != null && customWindow.isShowing()) {
                    customWindow.dismiss();
                }
            }
        });
        textView_confirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String str_content = editText_content.getText().toString();
                // Empty input leaves view_content unchanged and shows a toast; the window is
                // dismissed in both cases.
                if (str_content != null && !"".equals(str_content)) {
                    view_content.setText(str_content);
                } else {
                    ToastUtil.showShotToast("所填写内容为空");
                }
                customWindow.dismiss();
            }
        });
        customWindow = customWindow(ctx, root_view);
        customWindow.showAtLocation(view_location, Gravity.BOTTOM, 0, 0); // 获得需要出现的位置
        customWindow.update();
    }

    /**
     * 初始化弹出pop 评论功能组件
     */
    public static void commentPopupwindow(Context ctx, View view_location) {
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No listeners are wired for this layout here; it is only inflated and shown.
        root_view = inflater.inflate(R.layout.popup_window_comment_edit, null);
        customWindow = customWindow(ctx, root_view);
        customWindow.showAtLocation(view_location, Gravity.BOTTOM, 0, 0); // 获得需要出现的位置
        customWindow.update();
    }

    /**
     * 定制个性pop窗口
     */
    public static PopupWindow customWindow(final Context mContext, View root_view) {
        // The last argument makes the popup focusable, so it receives key input and its EditText
        // can bring up the keyboard; it spans the full width and wraps its content's height.
        final PopupWindow customWindow = new PopupWindow(root_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 0x55 alpha gives a translucent black backdrop behind the popup content.
        customWindow.setBackgroundDrawable(new ColorDrawable(0x55000000)); // 设置窗口背景色
        customWindow.setAnimationStyle(R.style.PopupWindow_Animation_Bottom); // 设置动画效果
        // Restores full opacity however the popup closes, undoing the dimming applied below.
        customWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // 设置窗口背景颜色
                Window win = ((Activity) mContext).getWindow();
                LayoutParams lp = win.getAttributes();
                lp.alpha = 1f;
                win.setAttributes(lp);
            }
        });

        // 设置窗口背景颜色
        Window win = ((Activity) mContext).getWindow();
        LayoutParams lp = win.getAttributes();
        lp.alpha = 0.4f;
        win.setAttributes(lp);
        // ADJUST_RESIZE lets the popup resize to stay above the soft keyboard while text is
        // entered.
        customWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return customWindow;
    }

}
