/*
 * Base for the app's screens: onCreate sets a shared frame layout holding a title bar, a loading
 * overlay and a content area, then calls initTitle, initView and initData in that order, so
 * subclasses can use the title helpers and addContent from initView. It offers helpers for title
 * buttons, toasts, input errors, progress dialogs and the soft keyboard. Screen stacks are unwound
 * through flags on SisterApplication: onResume finishes the activity while doExit is set, and
 * while goTop is set it finishes every screen except the three tab roots, the first of which to
 * resume clears the flag.
 */
package com.app.sister.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.app.sister.AppConfig;
import com.app.sister.R;
import com.app.sister.SisterApplication;
import com.app.sister.activity.auto.AutoActivity;
import com.app.sister.activity.guimi.GuimiActivity;
import com.app.sister.activity.library.KnowledgeLibraryActivity;
import com.app.sister.activity.login.LoginActivity;
import com.app.sister.activity.user.UserCenterActivity;
import com.app.sister.activity.user.UserMyMsgPrivateActivity;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.ConvertUtil;
import com.app.sister.util.DialogUtil;
import com.app.sister.util.ImageHelper;
import com.app.sister.util.ProgressDialogUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity {
	/**
	 * Static, so it is created from the first activity's context and reused by every later screen.
	 */
	public static LayoutInflater inflater;
	private Button left;
	public Button right2;
	private LinearLayout linear;
	private TextView t_title;
	private View title;
	private LinearLayout linear_left;
	private LinearLayout linear_right2;
	LinearLayout linear_loading_wait;
	TextView textview_loading_wait;
	public LinearLayout linear_main;
	protected DialogUtil dialogUtil;
	protected ProgressDialogUtil loddingDialog;

	/**
	 * Given in dp and converted to pixels once in onCreate through ConvertUtil.dip2px.
	 */
	public int margin = 10;
	public int padding = 5;
	public String LOGTAG = BaseActivity.class.getSimpleName();

	public BaseViewBean baseViewBean;
	/**
	 * Set back to false whenever setRightButton shows a custom right button.
	 */
	public boolean defaultRight = false;
	public int killTime=10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//屏幕被回收
		if(savedInstanceState!=null){
			// A non-null bundle means the screen is being recreated, so application state is
			// rebuilt through init, with no handler, before any views are set up.
			SisterApplication.getInstance().init(this, null);
		}
		
		// Must come before initTitle, which looks up the title bar and overlay views inside this
		// layout.
		setContentView(R.layout.base_activity);
		linear_main = (LinearLayout) findViewById(R.id.linear_main);
		if (inflater == null) {
			inflater = LayoutInflater.from(this);
		}
		margin = ConvertUtil.dip2px(this, margin);
		padding = ConvertUtil.dip2px(this, padding);

		baseViewBean = new BaseViewBean();

		initTitle();
		initView();
		initData();
		// Reset both here and in finish.
		SisterApplication.getInstance().autoNum = 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared image memory cache whenever any screen is destroyed.
		ImageHelper.getHelperInstance().clearMemoryCache();
		// Subclasses may attach a DBHelper to baseViewBean; it is closed together with the screen.
		if (baseViewBean.getDbHelper() != null) {
			baseViewBean.getDbHelper().closeDB();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// These four screens are cast to run inside HomeActivity through getParent; back asks it
		// to show its exit dialog and the event counts as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& (this instanceof AutoActivity
						|| this instanceof GuimiActivity
						|| this instanceof UserMyMsgPrivateActivity || this instanceof UserCenterActivity)) {
			((HomeActivity) this.getParent()).showExitDialog();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public void finish() {
		super.finish();
		SisterApplication.getInstance().autoNum = 0;
	}

	/**
	 * 初始化控件
	 */
	protected abstract void initView();

	/**
	 * 初始化数据
	 */
	protected abstract void initData();

	/**
	 * 初始化标题
	 */
	protected void initTitle() {

		linear_loading_wait = (LinearLayout) findViewById(R.id.linear_loading_wait);
		textview_loading_wait = (TextView) findViewById(R.id.textview_loading_wait);

		title = findViewById(R.id.title);
		t_title = (TextView) title.findViewById(R.id.t_title);
		left = (Button) title.findViewById(R.id.btn_left);
		right2 = (Button) title.findViewById(R.id.btn_right2);
		linear_left = (LinearLayout) title.findViewById(R.id.linear_left);
		linear_right2 = (LinearLayout) title.findViewById(R.id.linear_right2);
		setRightDefault();
	}

	/**
	 * 隐藏标题栏
	 */
	public void hideActionBar() {
		title.setVisibility(View.GONE);
	}

	/**
	 * 标题隐藏
	 */
	public void setMenuMiss() {
		title.setVisibility(View.GONE);
	}

	/**
	 * 相当于 setMenuMiss();
	 */
	public void setTitleInvisible() {
		title.setVisibility(View.GONE);
	}

	/**
	 * View.inflate with a non-null root attaches the layout to the new LinearLayout and returns
	 * that wrapper, which is what gets added; each call appends another wrapper to the content
	 * area.
	 */
	protected void addContent(int layoutId) {
		LinearLayout content;
		content = (LinearLayout) findViewById(R.id.content);
		linear = new LinearLayout(this);
		ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		linear.setLayoutParams(layout);
		content.addView(View.inflate(this, layoutId, linear));
	}

	/**
	 * 设置左侧按钮
	 * 
	 * @param text
	 *            按钮的文字
	 * @param id
	 *            按钮的背景图片的id
	 * @param onClickListener
	 *            按钮的监听事件
	 */
	public void setLeftButton(String text, int id, View.OnClickListener onClickListener) {
		linear_left.setVisibility(View.VISIBLE);
		setButtonStatus(linear_left, left, text, id, onClickListener);
	}

	/**
	 * 默认左边按钮
	 */
	public void setLeftDefault() {
		linear_left.setVisibility(View.VISIBLE);
		// Empty text keeps the drawable as the background, because setButtonStatus restyles the
		// button only when text is given.
		setButtonStatus(linear_left, left, "", R.drawable.news_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseActivity.this.finish();
			}
		});
	}

	/**
	 * 左边按钮隐藏
	 */
	public void setLeftMiss() {
		linear_left.setVisibility(View.GONE);
	}

	/**
	 * 右边按钮默认隐藏
	 */
	private void setRightHide() {
		linear_right2.setVisibility(View.GONE);
		right2.setVisibility(View.GONE);
	}

	/**
	 * 右边按钮默认显示
	 */
	public void setRightVisible() {
		linear_right2.setVisibility(View.VISIBLE);
		right2.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置右面按钮
	 * 
	 * @param text
	 *            按钮的文字
	 * @param id
	 *            按钮的图片id
	 * @param onClickListener
	 *            按钮的监听事件
	 */
	public void setRightButton(String text, int id, View.OnClickListener onClickListener) {
		right2.setVisibility(View.VISIBLE);
		setRightVisible();
		defaultRight = false;
		setButtonStatus(linear_right2, right2, text, id, onClickListener);
	}
	
	public void setRightButtonText(String textString) {
		right2.setText(textString);
	}

	/**
	 * 默认右边按钮隐藏
	 */
	public void setRightDefault() {
		setRightHide();
	}

	/**
	 * 进入登录
	 */
	public void goLogin() {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);
	}

	/**
	 * 进入登录返回
	 */
	public void goLoginBack() {
		// Unlike goLogin, passes the extra "isType" = "1" to the login screen.
		ActivityUtil.startActivity(this, LoginActivity.class, "isType", "1");
	}

	/**
	 * 设置按钮监听事件
	 * 
	 * @param view
	 *            按钮所在的布局
	 * @param button
	 *            按钮
	 * @param text
	 *            默认显示的文字
	 * @param id
	 *            默认显示的图片的ID 可以为0
	 * @param onClickListener
	 *            按钮的监听事件
	 */
	public void setButtonStatus(View view, Button button, String text, int id, View.OnClickListener onClickListener) {
		// An id of 0 leaves the current background as it is.
		if (id != 0) {
			try {
				button.setBackgroundResource(id);
			} catch (Exception e) {
				Log.e("error", "图片不存在");
			}

		}
		// The listener also goes on the wrapper layout, so taps on its area outside the button
		// fire it too.
		view.setOnClickListener(onClickListener);
		button.setOnClickListener(onClickListener);
		// Non-empty text turns the button into a plain text button: wrap-content width, info font
		// color and a transparent background that replaces any drawable set above, e.g.
		// setRightButton("Save", icon, l) shows only the word Save.
		if (text != null && text.length() > 0) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			button.setLayoutParams(layoutParams);
			button.setTextColor(getResources().getColor(R.color.font_color_info));
			button.setBackgroundResource(R.color.transparent);
			button.setText(text);
		}
	}

	/**
	 * 隐藏标题栏
	 */
	public void invisibleTitle() {
		title.setVisibility(View.GONE);
	}

	/**
	 * 显示Toast提示信息
	 * 
	 * @param msg
	 *            String
	 */
	@SuppressLint("ShowToast")
	protected void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 在输入框上显示错误提示
	 * 
	 * @param text
	 * @param content
	 */
	protected void showError(EditText text, String content) {
		// Wraps the message in a blue font tag and renders it through Html.fromHtml.
		text.setError(Html.fromHtml("<font color='blue'>" + content + "</font>"));
	}

	/**
	 * 设定title文字
	 * 
	 * @param text
	 */
	public void setTitleText(String text) {

		t_title.setText(text);

	}

	/**
	 * 设定title文字
	 * 
	 * @param resId
	 */
	public void setTitleText(int resId) {

		t_title.setText(resId);

	}

	public void setTitleText(int resId, View.OnClickListener onClickListener) {

		setTitleText(resId);
		t_title.setOnClickListener(onClickListener);

	}

	@Override
	protected void onRestart() {
		super.onRestart();


	}

	@Override
	protected void onPause() {
		super.onPause();
		// The app-wide activityIsRunning flag follows the foreground state: cleared here and set
		// again in onResume.
		SisterApplication.getInstance().activityIsRunning = false;
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SisterApplication.getInstance().activityIsRunning = true;
		JPushInterface.onResume(this);
		MobclickAgent.onResume(this);
		// While doExit is set, every screen finishes as it resumes, and the three tab roots also
		// end the process with System.exit.
		if (SisterApplication.getInstance().doExit) {
			finish();
			if (this instanceof AutoActivity
					|| this instanceof GuimiActivity || this instanceof KnowledgeLibraryActivity) {
				System.exit(0);
			}
		}
		// With a stack AutoActivity, A, B and goTop set, B finishes, A resumes and finishes, then
		// AutoActivity resumes, clears the flag and stays.
		if (SisterApplication.getInstance().goTop) {
			if (this instanceof AutoActivity
					|| this instanceof GuimiActivity || this instanceof KnowledgeLibraryActivity) {
				SisterApplication.getInstance().goTop = false;
			} else {
				finish();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Any result other than RESULT_OK from a screen started with goTopCode, including backing
		// out of it, logs the user out and unwinds to the tab root.
		if (requestCode == AppConfig.goTopCode && resultCode != RESULT_OK) {
			goTopAction();
		}
	}

	/**
	 * Clears the login state and sets goTop, which the onResume of each screen below then acts on.
	 */
	public void goTopAction() {
		SisterApplication.getInstance().goTop = true;
		SisterApplication.getInstance().isLogin = false;
		SisterApplication.getInstance().currUser = null;
		finish();
	}

	/**
	 * Returns true only when v is an EditText and the touch falls outside its window bounds, with
	 * edges counted as outside; for a 300×50 field at (100, 200), a touch at (150, 220) gives
	 * false and one at (50, 220) gives true.
	 */
	protected boolean isHideInput(View v, MotionEvent ev) {
		boolean hide = false;
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (ev.getX() > left && ev.getX() < right && ev.getY() > top
					&& ev.getY() < bottom) {

			} else {
				hide = true;
			}
		}
		return hide;

	}

	/**
	 * Does nothing when no view has focus.
	 */
	protected void hideSoftKeyboard() {
		if (getCurrentFocus() != null)
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(
							getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * toggleSoftInput flips the keyboard state, so it hides a keyboard that is already showing.
	 */
	protected void showSoftKeyboard() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

	}

	/**
	 * Only shows the overlay found in initTitle; calling it while the overlay is visible changes
	 * nothing.
	 */
	public void showLoadingWait(String loadingTitle) {
		if (linear_loading_wait.getVisibility() == View.GONE) {
			linear_loading_wait.setVisibility(View.VISIBLE);
		}
	}

	public void hideLoadingWait() {
		if (linear_loading_wait.getVisibility() == View.VISIBLE) {
			linear_loading_wait.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 简单弹出
	 * 
	 * @param message
	 */
	public void showProgressDialog(String message) {
		// Any open dialog is closed first, so only one progress dialog exists at a time.
		if (loddingDialog != null) {
			loddingDialog.closeProgress();
			loddingDialog = null;
		}
		loddingDialog = new ProgressDialogUtil(this, "", message, false, true,
				null);
		loddingDialog.showProgress();
	}
	
	/**
	 * 带标题的弹出
	 * @param title
	 * @param message
	 * @param permitClose
	 * @param forceCloseWiddow
	 * @param cancle_listener
	 */
	public void showProgressDialog(String title, String message,
			boolean permitClose,
			boolean forceCloseWiddow, 
			DialogInterface.OnCancelListener cancle_listener) {
		if (loddingDialog != null) {
			loddingDialog.closeProgress();
			loddingDialog = null;
		}
		loddingDialog = new ProgressDialogUtil(this, title, message,
				permitClose, forceCloseWiddow, cancle_listener);
		loddingDialog.showProgress();
	}
	
	/**
	 * 隐藏
	 */
	public void hideProgressDialog() {
		// Does nothing when no dialog is open.
		if (loddingDialog != null) {
			loddingDialog.closeProgress();
			loddingDialog = null;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

}
