/*
 * Contact-us screen that sets the title bar and shows a static layout; it loads no data.
 */
package com.app.sister.activity.user;

import android.view.View;

import com.app.sister.R;
import com.app.sister.activity.BaseActivity;

public class UserContactUsActivity extends BaseActivity implements View.OnClickListener {

	
	public String LOGTAG = UserContactUsActivity.class.getSimpleName();

	
	@Override
	protected void initView() {
		initTitleView();
		addContent(R.layout.activity_user_contactus);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void initTitleView(){
		setTitleText(R.string.action_bar_title_user_contactus);
		setLeftDefault();
		setRightDefault();
	}
	
	@Override
	public void onClick(View v) {
		// The switch has no cases, so every click is ignored.
		switch (v.getId()) {
			
		}
		
	}
	
}
