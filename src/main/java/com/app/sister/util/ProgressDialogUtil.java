/*
 * Wraps a ProgressDialog whose key handling is fixed at construction by two flags. When
 * permitClose is false, back is blocked and the dialog cannot be cancelled. When forceCloseWiddow
 * is true, back also asks ActivityManager to kill background processes of the app's package. The
 * show and close calls check the current state and swallow RuntimeException, so repeated or late
 * calls do not throw.
 */
package com.app.sister.util;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class ProgressDialogUtil {
    private ProgressDialog pd;

    /**
     * @param context          上下文
     * @param title            标题
     * @param res              内容
     * @param permitClose      是否可关闭
     * @param forceCloseWiddow 是否强制关闭
     * @param cancle_listener  关闭后调用接口方法
     */
    public ProgressDialogUtil(final Context context, String title, String res, final boolean permitClose, final boolean forceCloseWiddow, DialogInterface.OnCancelListener cancle_listener) {
        pd = new ProgressDialog(context) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // Only key-down events are filtered; key-up events always reach the default
                // handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        if (!permitClose) {
                            return true;  // 不可关闭时拦截返回键
                        }
                        if (forceCloseWiddow) {
                            String name = context.getPackageName();
                            ActivityManager mAm = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                            // After the kill request, the event still falls through to super, so
                            // the dialog cancels as it normally would.
                            mAm.killBackgroundProcesses(name);
                        }
                    } else if (event.getKeyCode() != KeyEvent.KEYCODE_HOME) {
                        // 除返回键和Home键外的按键均被拦截
                        return true;
                    }
                }
                return super.dispatchKeyEvent(event);
            }
        };
        pd.setTitle(title);
        pd.setMessage(res);
        // The cancel listener is attached only when closing is allowed; a null listener leaves the
        // default cancel behaviour.
        if (!permitClose) {
            pd.setCancelable(false);
        } else {
            if (cancle_listener != null) {
                pd.setOnCancelListener(cancle_listener);
            }
        }
    }

    public void setMessage(String message) {
        if (pd != null) {
            pd.setMessage(message);
        }
    }

    public void setTitle(String title) {
        if (pd != null) {
            pd.setTitle(title);
        }
    }

    public void showProgress() {
        // The isShowing check prevents a double show; a RuntimeException from show is ignored, so
        // the dialog simply doesn't appear.
        if (pd != null && !pd.isShowing()) {
            try {
                pd.show();
            } catch (RuntimeException e) {
            }
        }
    }

    public void closeProgress() {
        // Mirrors showProgress: it only dismisses a visible dialog and ignores any
        // RuntimeException from dismiss.
        if (pd != null && pd.isShowing()) {
            try {
                pd.dismiss();
            } catch (RuntimeException e) {
            }
        }
    }

    public boolean isShowing() {
        return pd != null && pd.isShowing();
    }
}
