/*
 * Runs the registration screen: it requests a verification code and registers through
 * RegistPresenter, which reads mobile, code and password through the IRegistView getters. A
 * TimeThread posts the seconds left to TimeHandler, which shows a countdown on the send-code
 * button and re-enables it at zero. The thread is killed and dropped in onPause or onStop. On
 * success the new user goes back as JSON under "UserInfo" with RESULT_OK, which LoginActivity
 * handles for request code 1003.
 */
package com.app.sister.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.sister.AppConfig;
import com.app.sister.R;
import com.app.sister.activity.BaseActivity;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.user.User;
import com.app.sister.presenter.login.RegistPresenter;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.ConvertUtil;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.StringUtils;
import com.app.sister.util.TimeThread;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.login.IRegistView;

import java.lang.ref.WeakReference;

/**
 * 注册
 *
 */
public class RegistActivity extends BaseActivity implements IRegistView {

	Button button_regist;
	Button button_sendcode;
	EditText edittext_code;
	EditText edittext_password;
	EditText edittext_regist_mobile;
	RegistPresenter registPresenter;
	TextView textview_message;

	@Override
	protected void initView() {
		addContent(R.layout.activity_regist);
		initTitleView();
		registPresenter = new RegistPresenter(this);
		timeHandler = new TimeHandler(this);
		edittext_regist_mobile = (EditText) findViewById(R.id.edittext_regist_mobile);
		button_sendcode = (Button) findViewById(R.id.button_sendcode);
		edittext_code = (EditText) findViewById(R.id.edittext_code);
		edittext_password = (EditText) findViewById(R.id.edittext_password);
		button_regist = (Button) findViewById(R.id.button_regist);
		textview_message = (TextView) findViewById(R.id.textview_message);
		// The font size is 13sp converted to pixels, so the agreement text scales with screen
		// density. Tapping it opens PrivateRolesActivity.
		textview_message
				.setText(Html
						.fromHtml("<font color='#ff7f66' size='"
								+ ConvertUtil.sp2px(RegistActivity.this, 13.0F)
								+ "px'>《晓妹妹服务协议》</font>"));
		textview_message.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityUtil.startActivity(RegistActivity.this,
						PrivateRolesActivity.class);
			}
		});
		button_sendcode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String str_mobile_number = edittext_regist_mobile.getText()
						.toString();
				if (StringUtils.isEmpty(str_mobile_number)) {
					ToastUtil.showShotToast("请输入手机号");
				} else if (!StringUtils.isPhone(str_mobile_number)) {
					ToastUtil.showShotToast("请输入正确的手机号");
				} else {
					registPresenter.getVerifyCode();
					// The button is disabled and marked selected at once, so a second tap cannot
					// send another code before the countdown starts updating it.
					button_sendcode.setEnabled(false);
					button_sendcode
							.setBackgroundResource(R.drawable.pink_button_selector);
					button_sendcode.setSelected(true);
					// The first send creates and starts the thread. A later send reuses it, and if
					// it reported itself dead its flags are reset so that reStart can run it
					// again. Because onPause and onStop null the field, the next send after
					// leaving the screen creates a new thread.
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
		button_regist.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtils.isEmpty(edittext_regist_mobile.getText()
						.toString())) {
					ToastUtil.showShotToast("请输入手机号");
				} else if (!StringUtils.isPhone(edittext_regist_mobile
						.getText().toString())) {
					ToastUtil.showShotToast("请输入正确的手机号");
				} else if (StringUtils.isEmpty(edittext_code.getText()
						.toString())) {
					ToastUtil.showShotToast("请输入验证码");
				} else if (edittext_password.getText().toString().length() < 6) {
					ToastUtil.showShotToast("密码至少6个字母或数字组合");
				} else {
					registPresenter.userRegist();
				}
			}
		});
	}

	public void initTitleView() {
		setLeftDefault();
		setTitleText(R.string.regist);
	}

	@Override
	protected void initData() {
		String loginMobile = AppConfig.getAppConfig(RegistActivity.this).get(
				"temp_sp_logined_mobile");
		if (!StringUtils.isEmpty(loginMobile)) {
			edittext_regist_mobile.setText(loginMobile);
		}
	}

	private TimeThread timeThread;

	TimeHandler timeHandler;

	/**
	 * Updates the countdown button from TimeThread messages, reaching the activity only through a
	 * WeakReference so it can be collected.
	 */
	static class TimeHandler extends Handler {
		WeakReference<RegistActivity> registActivity;

		public TimeHandler(RegistActivity activity) {
			registActivity = new WeakReference<RegistActivity>(activity);
		}

		@Override
		public void handleMessage(Message message) {
			// message.obj must be a numeric String of seconds. It is parsed before the activity
			// check, so an unparseable value throws even after the activity is gone.
			long time = Long.parseLong((String) message.obj);

			if (registActivity.get() != null) {
				// Any value of zero or less halts the thread. Only exactly zero restores the
				// button's label, enabled state and background.
				if (time <= 0) {
					if (registActivity.get().timeThread != null) {
						registActivity.get().timeThread.halt();
					}
				}
				if (time == 0) {
					registActivity.get().button_sendcode
							.setText(R.string.regist_get_code);
					registActivity.get().button_sendcode.setEnabled(true);
					registActivity.get().button_sendcode.setSelected(false);
					registActivity.get().button_sendcode
							.setBackgroundResource(R.drawable.pink_button_selector);
				} else {
					// For example, "42" shows "42s" on the button with the disabled background.
					registActivity.get().button_sendcode.setText(time + "s");
					registActivity.get().button_sendcode
							.setBackgroundResource(R.drawable.button_disable);
				}
			}

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only a running thread is killed. Setting the field to null makes the next send-code tap
		// start a fresh countdown.
		if (timeThread != null && timeThread.isRun) {
			timeThread.kill();
			timeThread = null;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (timeThread != null && timeThread.isRun) {
			timeThread.kill();
			timeThread = null;
		}
	}

	@Override
	public void loginError(String error) {

	}

	@Override
	public void loadComplete(int id) {

	}

	@Override
	public void loadError(String error, int id) {
	}

	@Override
	public BaseViewBean getBaseViewBean() {
		return baseViewBean;
	}

	@Override
	public String getMobile() {
		// Unlike the login screen, the mobile is returned untrimmed.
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
		// Hides the keyboard before the confirmation toast for the sent code.
		hideSoftKeyboard();
		ToastUtil.showShotToast("验证码发送成功，请注意查收！");
	}

	@Override
	public void registSuccess(User user) {
		Intent intent = new Intent();
		Bundle mBundle = new Bundle();
		// Returns the registered user as JSON under "UserInfo". LoginActivity parses it for
		// request code 1003 and continues with setLoginUserInfo.
		mBundle.putString("UserInfo", JsonUtil.entity2Json(user));
		intent.putExtras(mBundle);
		RegistActivity.this.setResult(RESULT_OK, intent);
		finish();
	}

}
