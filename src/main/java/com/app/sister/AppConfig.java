/*
 * Persists app settings as a java.util.Properties file in the app's private storage, reached
 * through a process-wide singleton bound to the application context. Every write reads the whole
 * file with get(), edits that in-memory copy and rewrites the file through setProps, so each
 * change costs a full read and a full rewrite. getTextWatcher ties an input field to a key so that
 * each edit is saved at once.
 */
package com.app.sister;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

@SuppressLint("NewApi")
public class AppConfig {

	private Context mContext;
	private static AppConfig appConfig;
	/**
	 * Used both as the directory name given to getDir, which Android prefixes with "app_", and as
	 * the file name inside that directory.
	 */
	private static final String APP_CONFIG = "config";
	
	/**
	 * InitActivity compares this stored value with the package versionCode to choose the first
	 * screen.
	 */
	public static final String TEMP_SP_VERSIONCODE="temp_sp_version_code";
	
	public static final String TEMP_SP_USERINFO = "temp_sp_userinfo";
	public static final String TEMP_SP_IS_SHOW_FOUND="temp_sp_is_show_found";
	public static final int goTopCode=1983;
	public static final int goLoginCode=9892;
	/**
	 * InitActivity treats an empty value as not yet reset: it clears the login state once and then
	 * stores "1".
	 */
	public static final String TEMP_SP_IS_LOGIN_OUT="temp_sp_is_login_out";
	public static final String TEMP_SP_FIRST_AUTO="temp_sp_first_auto";
	public static final String TEMP_COMMENT_LIBRARY="temp_comment_library";
	
	public static final String TEMP_SP_LOGINED_MOBILE="temp_sp_logined_mobile";
	
	public static final String TEMP_SP_LOGIN_PASSWORD="temp_sp_login_password";
	
	/**
	 * The application context of the first context passed is kept for the life of the process.
	 * Later calls return that same instance and ignore their argument.
	 */
	public static AppConfig getAppConfig(Context context) {
		if (appConfig == null) {
			appConfig = new AppConfig();
			appConfig.mContext = context.getApplicationContext();
		}
		return appConfig;
	}

	public static SharedPreferences getSharedPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public String get(String key)
	{
		Properties props = get();
		// get() returns an empty Properties when the file is missing or unreadable, so a missing
		// file and a missing key both give null.
		return (props != null) ? props.getProperty(key) : null;
	}
	
	public Properties get()
	{
		FileInputStream fis = null;
		// Created before the try so that a failed read still yields an empty, writable set; on a
		// first run set("a", "1") therefore writes a file holding only a=1.
		Properties props = new Properties();
		try{
			//读取app_config目录下的config
			File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
			fis = new FileInputStream(dirConf.getPath() + File.separator + APP_CONFIG);
			
			props.load(fis);
		}catch(Exception e){
			
		}finally{
			try { 
				fis.close();
			} catch (Exception e) {
			}
		}
		return props;
	}
	
	private void setProps(Properties p)
	{
		FileOutputStream fos = null;
		try{
			//把config建在(自定义)app_config的目录下
			File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
			File conf = new File(dirConf, APP_CONFIG);
			// Opening the stream truncates the old file, so callers must pass the complete set or
			// the other keys are lost.
			fos = new FileOutputStream(conf);
			
			p.store(fos, null);
			fos.flush();
		}catch(Exception e){
			e.printStackTrace(); 
		}finally{
			try {
				fos.close(); 
			} catch (Exception e) {
			}
		}
	}
	
	public void set(Properties ps)
	{
		Properties props = get(); 
		props.putAll(ps);
		setProps(props);
	}
	
	public void set(String key, String value)
	{
		Properties props = get();
		props.setProperty(key, value);
		setProps(props);
	}

	/**
	 * Absent keys are skipped; the file is rewritten even when nothing was removed.
	 */
	public void remove(String... key)
	{
		Properties props = get(); 
		for(String k : key)
			props.remove(k);
		setProps(props);
	}

	public static TextWatcher getTextWatcher(final Activity context,final String temlKey) {
		TextWatcher watcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Fires on every change, so typing "abc" runs three full read-and-rewrite cycles
				// on the UI thread and leaves "abc" stored.
				AppConfig.getAppConfig(context).set(temlKey,s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
		return watcher;
	}
}
