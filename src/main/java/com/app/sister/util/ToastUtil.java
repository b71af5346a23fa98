/*
 * Shows a short toast with the application context from any thread.
 */
package com.app.sister.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.app.sister.SisterApplication;

/**
 * 提示信息（任何线程都可调用，在主线程显示）
 */
public class ToastUtil {

	public static void showShotToast(final String msg) {
		// On the main thread the toast is shown directly; from any other thread it is posted to
		// the main looper.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(SisterApplication.getInstance(), msg,
					Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					Toast.makeText(SisterApplication.getInstance(), msg,
							Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
