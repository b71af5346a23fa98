/*
 * Static screen that shows the fixed agreement text in ROLES under a fixed title, with the default
 * back button.
 */
package com.app.sister.activity.login;

import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.activity.BaseActivity;

/**
 * 用户协议
 */
public class PrivateRolesActivity extends BaseActivity {

	@Override
	protected void initView() {
		addContent(R.layout.activity_private_roles);
		setTitleText("用户协议");
		setLeftDefault();
		TextView textview_roles = (TextView) findViewById(R.id.textview_roles);
		// The leading spaces and blank lines inside ROLES make the paragraph indents and gaps.
		textview_roles.setText(ROLES);
	}

	/**
	 * There is nothing to load, because the text is built into the class.
	 */
	@Override
	protected void initData() {
	}

	private static final String ROLES = "        欢迎使用本应用。注册或使用本应用即表示您已阅读并同意本协议。\n\n"
			+ "        一、账号：您应使用本人手机号注册，妥善保管账号和密码，因您保管不善造成的损失由您自行承担。\n\n"
			+ "        二、内容：您在部落、话题、评论和私信中发布的内容应真实、文明，不得含有违法、侵权、广告或骚扰信息，否则我们有权删除内容并限制账号使用。\n\n"
			+ "        三、隐私：我们仅为提供服务收集必要的信息，不会向第三方出售您的个人信息，法律法规另有规定的除外。\n\n"
			+ "        四、健康信息：自检结果、疾病攻略和达人解答仅供参考，不能代替医生的诊断和治疗，身体不适请及时就医。\n\n"
			+ "        五、其他：我们可能根据需要修改本协议，修改后的协议在应用内公布后生效。";
}
