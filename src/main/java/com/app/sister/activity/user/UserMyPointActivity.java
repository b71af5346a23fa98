/*
 * Shows the user's point balance and a fixed text about what points are spent on. initData puts 0
 * in the balance field, and each onResume asks the presenter for the current balance, which
 * arrives through bindPoint.
 */
package com.app.sister.activity.user;

import android.view.View;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.activity.BaseActivity;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.common.SisterCommon;
import com.app.sister.presenter.user.UserMyPointPresenter;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.DialogUtil;
import com.app.sister.util.StringUtils;
import com.app.sister.view.user.IUserMyPointView;

/**
 * 
 * 类描述：我的积分
 */
public class UserMyPointActivity extends BaseActivity implements
		View.OnClickListener, IUserMyPointView {
	public String LOGTAG = UserMyPointActivity.class.getSimpleName();
	private UserMyPointActivity mContext;
	private TextView textview_pointtitle;
	UserMyPointPresenter userMyPointPresenter;
	private TextView textView_point;
	/**
	 * Fixed explanation shown in textview_pointtitle after passing through
	 * SisterCommon.StringCommon.StringFilter.
	 */
	private String pointString="每次向达人咨询需40积分（同一达人，5天内免积分）"
			+"\n用积分建小组：每人最多可创建3个小组。创建第一个小组需消耗200积分，第二个需300积分，第三个需500积分。"
			+"\n更多的积分用途，敬请期待";
	@Override
	protected void initView() {
		mContext = this;
		baseViewBean.setDbHelper(new DBHelper(this));
		initTitleView();
		addContent(R.layout.activity_user_mypoint);
		userMyPointPresenter = new UserMyPointPresenter(this);
		textView_point = (TextView) findViewById(R.id.textView_point);
		textview_pointtitle = (TextView) findViewById(R.id.textview_pointtitle);
	}

	@Override
	protected void initData() {
		// The 0 stays visible until bindPoint receives a non-empty value.
		textView_point.setText("0");
		textview_pointtitle.setText(SisterCommon.StringCommon.StringFilter(pointString));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The balance is requested again each time the screen comes back into view.
		userMyPointPresenter.loadUserPoint();
	}

	public void initTitleView() {
		setTitleText(R.string.action_bar_title_user_point);
		setLeftDefault();
		setRightDefault();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	public void loginError(String errorMsg) {
		DialogUtil.showLoginDialog(mContext, errorMsg);
	}

	@Override
	public void loadComplete(int Tag) {
	}

	@Override
	public void loadError(String errorMsg, int Tag) {

	}

	@Override
	public void bindPoint(String data) {
		// A reply that StringUtils.isEmpty rejects leaves the earlier value, such as the initial
		// 0, in place.
		if (!StringUtils.isEmpty(data)) {
			textView_point.setText(data);
		}
	}

	@Override
	public BaseViewBean getBaseViewBean() {
		return baseViewBean;
	}
}
