/*
 * Runs the phone-binding screen: the user types a mobile number, asks for a verification code,
 * types the code and submits. Input is checked locally before either presenter call, and the
 * presenter is built with this activity as its view, so it can read the fields through the getters
 * here and report back through the callbacks. Each code request starts or restarts a TimeThread
 * whose messages reach TimeHandler, which shows the remaining seconds on the send button and
 * re-enables it at zero. On a successful bind the user goes back to the caller as JSON.
 */
package com.app.sister.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.activity.BaseActivity;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.user.User;
import com.app.sister.presenter.login.BoundPhoneNumberPresenter;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.ConvertUtil;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.StringUtils;
import com.app.sister.util.TimeThread;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.login.IBoundPhoneNumberView;

import java.lang.ref.WeakReference;

public class BoundPhoneNumberActivity extends BaseActivity implements IBoundPhoneNumberView {
	EditText edittext_regist_mobile, edittext_code;
	Button button_sendcode, button_regist;
	BoundPhoneNumberPresenter boundPhoneNumberPresenter;
	BoundPhoneNumberActivity boundPhoneNumberActivity;
	/**
	 * Filled from the launching intent's "IntegrateId" extra in initData and handed out unchanged
	 * by getIntegrateId.
	 */
	String integrateId;
	TextView textview_message;
	/**
	 * Stays null until the first successful send tap, then is reused for later taps; TimeHandler
	 * reads it to halt the countdown.
	 */
	private TimeThread timeThread;
	TimeHandler timeHandler;

	@Override
	protected void initView() {
		addContent(R.layout.activity_bound_phone_number);
		initTitleView();
		boundPhoneNumberPresenter = new BoundPhoneNumberPresenter(this);
		// The handler must exist before any send tap, because the TimeThread is constructed with
		// it.
		timeHandler = new TimeHandler(this);
		edittext_regist_mobile = (EditText) findViewById(R.id.edittext_regist_mobile);
		button_sendcode = (Button) findViewById(R.id.button_sendcode);
		edittext_code = (EditText) findViewById(R.id.edittext_code);
		button_regist = (Button) findViewById(R.id.button_regist);
		textview_message = (TextView) findViewById(R.id.textview_message);
		// The font size is converted from 13sp to pixels, so the agreement link follows the user's
		// text scaling.
		textview_message.setText(Html.fromHtml("<font color='#ff7f66' size='"
				+ ConvertUtil.sp2px(this, 13.0F) + "px'>《晓妹妹服务协议》</font>"));
		textview_message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 隐私权协议
				ActivityUtil.startActivity(BoundPhoneNumberActivity.this,
						PrivateRolesActivity.class);
			}
		});
		button_sendcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击发送验证码
				String str_mobile_number = edittext_regist_mobile.getText()
						.toString();
				if (StringUtils.isEmpty(str_mobile_number)) {
					ToastUtil.showShotToast("请输入手机号");
				} else if (!StringUtils.isPhone(str_mobile_number)) {
					ToastUtil.showShotToast("请输入正确的手机号");
				} else {
					// The request goes out first, then the button is disabled and selected so it
					// cannot be tapped again until TimeHandler re-enables it at zero.
					boundPhoneNumberPresenter.getVerifyCode();
					button_sendcode.setEnabled(false);
					button_sendcode
							.setBackgroundResource(R.drawable.pink_button_selector);
					button_sendcode.setSelected(true);
					// The first send creates and starts the thread; later sends reuse it, first
					// resetting the isStop, isDead and isRun flags if it was marked dead, and then
					// calling reStart.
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
		button_regist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order (empty mobile, bad mobile format, empty code), and only the
				// first failure shows a toast; the bind request is sent only when all three pass.
				if (StringUtils.isEmpty(edittext_regist_mobile.getText()
						.toString())) {
					ToastUtil.showShotToast("请输入手机号");
				} else if (!StringUtils.isPhone(edittext_regist_mobile
						.getText().toString())) {
					ToastUtil.showShotToast("请输入正确的手机号");
				} else if (StringUtils.isEmpty(edittext_code.getText()
						.toString())) {
					ToastUtil.showShotToast("请输入验证码");
				} else {
					boundPhoneNumberPresenter.bindPhoneNumber();
				}
			}
		});
	}

	public void initTitleView() {
		setLeftDefault();
		setTitleText(R.string.check_phone_number);
	}

	@Override
	protected void initData() {
		// Bundle.getString returns null when the key is absent, so integrateId can be null.
		integrateId = this.getIntent().getExtras().getString("IntegrateId");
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
	public void getVerifyCodSuccess() {
		hideSoftKeyboard();
		ToastUtil.showShotToast("验证码发送成功，请注意查收！");
	}

	@Override
	public void boundPhoneNumberSuccess(User user) {
		Intent intent = new Intent();
		Bundle mBundle = new Bundle();
		// The user is serialized to JSON under "UserInfo" so the caller can rebuild it from the
		// result intent.
		mBundle.putString("UserInfo", JsonUtil.entity2Json(user));
		intent.putExtras(mBundle);
		// RESULT_OK tells the caller the binding succeeded.
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public String getIntegrateId() {
		return integrateId;
	}

	/**
	 * It is static and holds the activity weakly, so queued countdown messages do not keep a
	 * finished screen alive; messages that arrive after the activity is collected are ignored.
	 */
	static class TimeHandler extends Handler {// 处理计时线程传入的数据
		WeakReference<BoundPhoneNumberActivity> boundPhoneActivity;

		public TimeHandler(BoundPhoneNumberActivity mBoundPhoneNumberActivity) {
			boundPhoneActivity = new WeakReference<BoundPhoneNumberActivity>(
					mBoundPhoneNumberActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			// msg.obj must be a String of decimal digits: any other type throws
			// ClassCastException, and non-numeric text throws NumberFormatException.
			long seconds = Long.parseLong((String) msg.obj);
			if (boundPhoneActivity.get() != null) {
				// Example: "3" shows "3s" on the disabled background; "0" halts the thread and
				// restores the label, the enabled and unselected state, and the pink background.
				if (seconds <= 0 && boundPhoneActivity.get().timeThread != null) {
					boundPhoneActivity.get().timeThread.halt();
				}
				if (seconds == 0) {
					boundPhoneActivity.get().button_sendcode
							.setText(R.string.regist_get_code);
					boundPhoneActivity.get().button_sendcode.setEnabled(true);
					boundPhoneActivity.get().button_sendcode
							.setSelected(false);
					boundPhoneActivity.get().button_sendcode
							.setBackgroundResource(R.drawable.pink_button_selector);
				} else {
					boundPhoneActivity.get().button_sendcode
							.setText(seconds + "s");
					boundPhoneActivity.get().button_sendcode
							.setBackgroundResource(R.drawable.button_disable);
				}
			}
		}
	}
}
