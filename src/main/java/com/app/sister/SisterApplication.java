/*
 * Holds process-wide state in a singleton that is set in onCreate: login status and current user,
 * device id, app version, city and location strings, and flags that screens read and write. init
 * does the one-time startup work under a lock. It records the files directory, picks a device id,
 * reads the package version and starts the image loader, push and chat libraries. Later calls only
 * clear doExit and then signal the handler.
 */
package com.app.sister;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.provider.Settings;

import cn.jpush.android.api.JPushInterface;

import com.app.sister.bean.user.User;
import com.app.sister.util.UniversalImageHelper;
import com.easemob.chat.EMChat;

import java.util.Date;
import java.util.UUID;

/**
 * 应用入口：保存全局状态（登录用户、版本、城市等），init 完成启动时的初始化
 */
public class SisterApplication extends Application {

	/**
	 * Assigned in onCreate, so getInstance returns null only before the Application object has
	 * been created.
	 */
	private static SisterApplication instance;

	// 登录状态与当前用户
	public boolean isLogin = false;
	public User currUser;
	// 1 手机号 2 QQ 3 微信
	public int loginType;

	// 设备标识，随请求发送
	public String uuid;
	/**
	 * These stay 0 and null if the package lookup fails; HomeActivity compares the server's
	 * version number against engine_version_code.
	 */
	public int engine_version_code;
	public String engine_version_name;
	// 应用文件目录，本地自检页面在其下的 website 目录
	public String appDirURL;
	// 本地自检页面版本
	public String auto_version;
	public String auto_update_version;

	public String cityID = "";
	public String cityName = "";
	public String lat = "";
	public String lng = "";

	// 图片是否缓存
	public boolean isCache = true;
	// 退出、回到首页、前台运行标记（BaseActivity 读取）
	public boolean doExit = false;
	public boolean goTop = false;
	public boolean activityIsRunning = false;
	// 后台计时
	public int autoNum = 0;
	public Date logOffTime;

	/**
	 * Guarded by the lock on this, so concurrent init calls run the startup block only once.
	 */
	private boolean isInit = false;

	public static SisterApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * 启动初始化。只做一次；之后每次调用只清除退出标记并通知 handler（可为 null）
	 */
	public void init(Context context, Handler handler) {
		synchronized (this) {
			if (!isInit) {
				Context appContext = context.getApplicationContext();
				// appDirURL 必须在 SisterConfig 首次使用之前设置
				appDirURL = appContext.getFilesDir().getAbsolutePath();
				String androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
				// ANDROID_ID may be null on some devices; a random UUID is used then, and it is
				// new on every process start.
				uuid = androidId != null ? androidId : UUID.randomUUID().toString();
				try {
					PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
					engine_version_code = packageInfo.versionCode;
					engine_version_name = packageInfo.versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				UniversalImageHelper.init(null, appContext);
				JPushInterface.init(appContext);
				EMChat.getInstance().init(appContext);
				// Set only after every library call has returned; if one of them throws, the next
				// init call runs the whole block again.
				isInit = true;
			}
			doExit = false;
		}
		// The message is sent outside the lock and after doExit is cleared, so the receiver always
		// sees finished initialisation.
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
	}
}
