/*
 * Builds the app's modal prompts and login jumps. The login prompt opens LoginActivity for a
 * result with AppConfig.goTopCode. showLoginActivity skips the dialog and goes straight to login
 * after a toast. The update prompt opens this package's store page. Every negative button passes a
 * null listener, so it only closes the dialog.
 */
package com.app.sister.util;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.app.sister.AppConfig;
import com.app.sister.activity.login.LoginActivity;
import com.app.sister.bean.user.JsonVersion;

/**
 * 对话框
 */
public class DialogUtil {

	/**
	 * 登录失效提示，确定后进入登录（以 goTopCode 请求；没有登录就返回时 BaseActivity 回到首页）
	 */
	public static void showLoginDialog(final Context context, String msg) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage(msg)
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ActivityUtil.startActivityForResult(context,
								LoginActivity.class, AppConfig.goTopCode);
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 提示后直接进入登录页面（调用方可能已 finish，不显示对话框）
	 */
	public static void showLoginActivity(Context context, String msg) {
		// The toast and the jump happen together, with no dialog to wait on.
		ToastUtil.showShotToast(msg);
		ActivityUtil.startActivity(context, LoginActivity.class);
	}

	/** 确认对话框 */
	public static void showConfirmDialog(String title, String msg,
			DialogInterface.OnClickListener okListener, Context context) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton("确定", okListener)
				.setNegativeButton("取消", null).show();
	}

	/** 新版本提示，更新时打开应用市场 */
	public static void showUpdateDialog(final Context context,
			JsonVersion version) {
		new AlertDialog.Builder(context).setTitle("版本更新")
				.setMessage("发现新版本（" + version.getVersionNo() + "），是否更新？")
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The market URI uses this app's own package name, so the store opens on
						// this app's page.
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id="
										+ context.getPackageName()));
						try {
							context.startActivity(intent);
						} catch (ActivityNotFoundException e) {
							ToastUtil.showShotToast("未找到应用市场");
						}
					}
				}).setNegativeButton("以后再说", null).show();
	}
}
