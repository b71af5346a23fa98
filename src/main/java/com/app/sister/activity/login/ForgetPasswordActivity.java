/*
 * Runs the password-reset screen: the user enters a mobile number, requests a verification code,
 * then submits the code with a new password. Fields are checked locally before each presenter
 * call, and the presenter is built with this activity as its view, so it can read input through
 * the getters and report back through updatePassWord and getVerifyCodSuccess. Send taps drive a
 * TimeThread that posts seconds to TimeHandler, which counts down on the send button. The thread
 * is killed and dropped when the screen pauses or stops, so a later tap starts a fresh one.
 */
package com.app.sister.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.sister.R;
import com.app.sister.activity.BaseActivity;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.user.User;
import com.app.sister.presenter.login.ForgetPasswordPresenter;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.StringUtils;
import com.app.sister.util.TimeThread;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.login.IForgetPasswordView;

import java.lang.ref.WeakReference;

public class ForgetPasswordActivity extends BaseActivity implements IForgetPasswordView {
	EditText edittext_regist_mobile, edittext_code, edittext_password;
	Button button_sendcode, button_update_password;
	ForgetPasswordPresenter forgetPasswordPresenter;
	/**
	 * Null until the first valid send tap, and set back to null after kill in onPause or onStop,
	 * so the next tap builds a new thread.
	 */
	private TimeThread timeThread;
	TimeHandler timeHandler;

	@Override
	protected void initView() {
		addContent(R.layout.activity_forget_password);
		initTitleView();
		forgetPasswordPresenter = new ForgetPasswordPresenter(this);
		timeHandler = new TimeHandler(this);
		edittext_regist_mobile = (EditText) findViewById(R.id.edittext_regist_mobile);
		button_sendcode = (Button) findViewById(R.id.button_sendcode);
		edittext_code = (EditText) findViewById(R.id.edittext_code);
		edittext_password = (EditText) findViewById(R.id.edittext_password);
		button_update_password = (Button) findViewById(R.id.button_update_password);
		button_sendcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击发送验证码
				String str_mobile_number = edittext_regist_mobile.getText().toString();
				if (StringUtils.isEmpty(str_mobile_number)) {
					ToastUtil.showShotToast("请输入手机号");
				} else if (!StringUtils.isPhone(str_mobile_number)) {
					ToastUtil.showShotToast("请输入正确的手机号");
				} else {
					// The request is sent before the button is locked; it stays disabled until
					// TimeHandler sees zero seconds.
					forgetPasswordPresenter.getVerifyCode();
					button_sendcode.setEnabled(false);
					button_sendcode.setBackgroundResource(R.drawable.pink_button_selector);
					button_sendcode.setSelected(true);
					// A new thread is made only when the field is null; otherwise a thread marked
					// dead gets its flags reset before reStart.
					if (timeThread == null) {
						timeThread = new TimeThread(timeHandler);
						timeThread.start();
					} else {
						if (timeThread.isDead) {
							timeThread.isStop = false;
							timeThread.isDead = false;
							timeThread.isRun = true;
						}
						timeThread.reStart();
					}
				}
			}
		});
		button_update_password.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order (empty mobile, bad format, empty code, password shorter than
				// 6 characters), and the first failure toasts. Only the length is tested, so
				// "abc12" (5 characters) fails and "123456" passes.
				if (StringUtils.isEmpty(edittext_regist_mobile.getText().toString())) {
					ToastUtil.showShotToast("请输入手机号");
				} else if (!StringUtils.isPhone(edittext_regist_mobile.getText().toString())) {
					ToastUtil.showShotToast("请输入正确的手机号");
				} else if (StringUtils.isEmpty(edittext_code.getText().toString())) {
					ToastUtil.showShotToast("请输入验证码");
				} else if (edittext_password.getText().toString().length() < 6) {
					ToastUtil.showShotToast("密码至少6个字母或数字组合");
				} else {
					forgetPasswordPresenter.resetPassword();
				}
			}
		});
	}

	public void initTitleView() {
		setLeftDefault();
		setTitleText(R.string.login_forget_pwd);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The thread is killed only while isRun is set; clearing the field also makes TimeHandler
		// skip halt for any message still queued.
		if (timeThread != null && timeThread.isRun) {
			timeThread.kill();
			timeThread = null;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onStop follows onPause, so when onPause has already cleared the field this block does
		// nothing.
		if (timeThread != null && timeThread.isRun) {
			timeThread.kill();
			timeThread = null;
		}
	}

	@Override
	public void loginError(String msg) {

	}

	@Override
	public void loadComplete(int request) {

	}

	@Override
	public void loadError(String msg, int request) {

	}

	@Override
	public BaseViewBean getBaseViewBean() {
		return baseViewBean;
	}

	@Override
	public String getMobile() {
		return edittext_regist_mobile.getText().toString();
	}

	@Override
	public String getVerifyCod() {
		return edittext_code.getText().toString();
	}

	@Override
	public String getPassword() {
		return edittext_password.getText().toString();
	}

	@Override
	public void getVerifyCodSuccess() {
		hideSoftKeyboard();
		ToastUtil.showShotToast("验证码发送成功，请注意查收！");
	}

	@Override
	public void updatePassWord(User user) {
		Intent intent = new Intent();
		Bundle mBundle = new Bundle();
		// The updated user goes back as JSON under "UserInfo" for the caller to parse.
		mBundle.putString("UserInfo", JsonUtil.entity2Json(user));
		intent.putExtras(mBundle);
		// RESULT_OK tells the caller the reset succeeded.
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Static with a weak reference, so pending countdown messages neither leak the activity nor
	 * touch it once it has been collected.
	 */
	static class TimeHandler extends Handler {// 处理计时线程传入的数据
		WeakReference<ForgetPasswordActivity> forgetPasswordActivity;

		public TimeHandler(ForgetPasswordActivity mForgetPasswordActivity) {
			forgetPasswordActivity = new WeakReference<ForgetPasswordActivity>(mForgetPasswordActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			// msg.obj is cast to String and parsed as a long; a non-String object or non-numeric
			// text throws.
			long seconds = Long.parseLong((String) msg.obj);
			if (forgetPasswordActivity.get() != null) {
				// Example: "5" shows "5s" on the disabled background; "0" halts the thread, if one
				// is still held, and restores the send button's label, enabled state and pink
				// background.
				if (seconds <= 0 && forgetPasswordActivity.get().timeThread != null) {
					forgetPasswordActivity.get().timeThread.halt();
				}
				if (seconds == 0) {
					forgetPasswordActivity.get().button_sendcode.setText(R.string.regist_get_code);
					forgetPasswordActivity.get().button_sendcode.setEnabled(true);
					forgetPasswordActivity.get().button_sendcode.setSelected(false);
					forgetPasswordActivity.get().button_sendcode
							.setBackgroundResource(R.drawable.pink_button_selector);
				} else {
					forgetPasswordActivity.get().button_sendcode.setText(seconds + "s");
					forgetPasswordActivity.get().button_sendcode.setBackgroundResource(R.drawable.button_disable);
				}
			}
		}
	}
}
