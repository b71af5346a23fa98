/*
 * Shows a static about page: the shared title bar and one text view. The view is filled with a
 * fixed message after that message has been passed through ToDBC.
 */
package com.app.sister.activity.user;

import android.view.View;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.activity.BaseActivity;
import com.app.sister.common.SisterCommon;

/**
 * 关于页面
 * 
 */
public class UserAboutSisterActivity extends BaseActivity implements
		View.OnClickListener {
	public String LOGTAG = UserAboutSisterActivity.class.getSimpleName();

	public UserAboutSisterActivity() {

	}

	@Override
	protected void initView() {
		initTitleView();
		addContent(R.layout.activity_user_aboutsister);
		
		TextView textview_aboutMessage = (TextView) findViewById(R.id.textview_aboutMessage);
		// ABOUTMESSAGE is an instance field initialised at construction, so it is already set when
		// initView runs even though it is declared lower down.
		textview_aboutMessage.setText(SisterCommon.StringCommon.ToDBC(ABOUTMESSAGE));
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void initTitleView() {
		setTitleText(R.string.action_bar_title_user_about);
		// 左侧返回、右侧更多菜单
		setLeftDefault();
		setRightDefault();
	}

	@Override
	public void onClick(View v) {
		// No view registers this listener, and the switch has only a default branch, so clicks do
		// nothing.
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	/**
	 * The leading spaces indent each of the two paragraphs, and the newline separates them.
	 */
	private final String ABOUTMESSAGE = "        晓妹妹，专注解决14-25岁年轻女性妇科健康问题，主要针对白带异常、私处瘙痒等常见阴道炎症状，提供“自检-攻略-咨询-交流-科普”一站式解决方案。\n"
			+ "        晓妹妹，让小妹妹的烦恼成为昨天。";
}
