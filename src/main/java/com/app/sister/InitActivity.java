/*
 * Startup screen: onResume starts a worker thread that passes this activity's handler to
 * SisterApplication.init, and when a message reaches that handler the launch work runs on the main
 * thread. That work extracts the bundled website.zip into files/website/ unless the database
 * records an extraction at the built-in version or later, and checks the cached version over the
 * network. It then resets the login state the first time, starts a login request, opens
 * YinActivity or HomeActivity by comparing the stored and installed version codes, and finishes
 * itself.
 */
package com.app.sister;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;

import cn.jpush.android.api.JPushInterface;

import com.app.sister.R;
import com.app.sister.activity.HomeActivity;
import com.app.sister.activity.auto.YinActivity;
import com.app.sister.bean.cache.CaCheDB;
import com.app.sister.common.SisterCommon;
import com.app.sister.common.SisterNetwork;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.StringUtils;
import com.app.sister.util.Util;

public class InitActivity extends Activity implements Runnable {
	/**
	 * Created during field initialization on the main thread, so the handler uses the main looper;
	 * the message contents are not read.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			// 检测更新

			try {
				// 数据库
				DBHelper dbHelper = new DBHelper(InitActivity.this);
				CaCheDB caCheDB = new CaCheDB(dbHelper);
				// Built-in bundle version, compared as an integer with the cached values.
				String auto_version = "2";
				String version = caCheDB
						.findCaChe(CaCheDB.CaCheType.INIT_AUTO_ZIP_SUCCESS);
				// 缓存的版本不小于自动版本时不解压
				if (!StringUtils.isEmpty(version)
						&& Integer.parseInt(version) >= Integer
								.parseInt(auto_version)) {
					// Reached when the recorded extraction is at version 2 or later; the
					// separately cached current version is raised to at least 2, e.g. cached "1"
					// becomes "2" while "3" stays. A missing or non-numeric value throws, and the
					// outer catch ends this block.
					String temp_auto_version = caCheDB
							.findCaChe(CaCheDB.CaCheType.CACHE_AUTO_ZIP_VERSION);
					if (Integer.parseInt(temp_auto_version) < Integer
							.parseInt(auto_version)) {
						temp_auto_version = auto_version;
						caCheDB.insert(CaCheDB.CaCheType.CACHE_AUTO_ZIP_VERSION,
								temp_auto_version);
					}
					SisterApplication.getInstance().auto_version = temp_auto_version;
					// 同步自动
					new SisterNetwork().checkAutoVersion(temp_auto_version,
							SisterApplication.getInstance().engine_version_code,
							InitActivity.this);
				} else {
					String url = InitActivity.this.getApplicationContext().getFilesDir()
							.getAbsolutePath()
							+ "/website/";
					// Version recorded for this extraction: "1" when nothing was recorded before,
					// "2" when an older version was recorded.
					String auto_version_temp = "1";
					if (!StringUtils.isEmpty(version)) {
						if (Integer.parseInt(version) < Integer
								.parseInt(auto_version)) {
							auto_version_temp = auto_version;
						}
					}
					boolean flag = Util.openZip(
							"website.zip", url,
							InitActivity.this, 1);
					// Versions are recorded only after a successful extraction, so a failure
					// leaves the cache unchanged and the next launch tries again.
					if (flag) {
						caCheDB.insert(CaCheDB.CaCheType.INIT_AUTO_ZIP_SUCCESS,
								auto_version_temp);
						caCheDB.insert(CaCheDB.CaCheType.CACHE_AUTO_ZIP_VERSION,
								auto_version);
						SisterApplication.getInstance().auto_version = auto_version;
					}
				}
				dbHelper.closeDB();
			} catch (Exception e) {

			}

			// 判断是否登录
			// 判断是否登出
			String is_login_out = AppConfig.getAppConfig(InitActivity.this)
					.get(AppConfig.TEMP_SP_IS_LOGIN_OUT);
			// Runs while the key is empty: the key is set to "1" and the saved login status is
			// cleared, so later launches skip this block.
			if (StringUtils.isEmpty(is_login_out)) {

				DBHelper dbHelper = new DBHelper(InitActivity.this);
				CaCheDB caCheDB = new CaCheDB(dbHelper);

				AppConfig.getAppConfig(InitActivity.this).set(
						AppConfig.TEMP_SP_IS_LOGIN_OUT,
						"1");
				// 注销登录状态
				SisterApplication.getInstance().isLogin = false;
				SisterApplication.getInstance().currUser = null;

				SisterCommon.UserCommon.saveLoginUserInfoStatus("",
						InitActivity.this, caCheDB);

				dbHelper.closeDB();
			}
			
			SisterNetwork sisterNetwork=new SisterNetwork();
			sisterNetwork.userLogin(InitActivity.this);
			

			Util.getStatusHeight(InitActivity.this);
			setTheme(R.style.AppBaseTheme1);
			// 判断版本

			String temp_sp_version_code = AppConfig
					.getAppConfig(InitActivity.this).get(
							AppConfig.TEMP_SP_VERSIONCODE);
			// The stored code defaults to "1": with nothing stored and versionCode 5, "1" differs
			// from "5" and YinActivity opens; with versionCode 1, HomeActivity opens.
			if (StringUtils.isEmpty(temp_sp_version_code)) {
				temp_sp_version_code = "1";
			}

			String pkName = InitActivity.this.getPackageName();

			int engine_version_code = 0;

			try {
				PackageInfo packageInfo = InitActivity.this.getPackageManager()
						.getPackageInfo(pkName, 0);
				engine_version_code = packageInfo.versionCode;
				if (!temp_sp_version_code.equals(String
						.valueOf(engine_version_code))) {
					// 新版本
					ActivityUtil
							.startActivity(InitActivity.this, YinActivity.class, null, 0);
				} else {
					ActivityUtil.startActivity(InitActivity.this,
							HomeActivity.class, null, 0);
				}

			} catch (PackageManager.NameNotFoundException e) {
				// No screen is started in this case, but the activity still finishes below.
				e.printStackTrace();
			}
			InitActivity.this.finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.init);
	}

	@Override
	public void run() {
		SisterApplication.getInstance().init(this, handler);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes every key, including back, while the splash is shown.
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);

		// Each resume starts a new thread, so init runs again every time this screen returns to
		// the foreground.
		new Thread(this).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
