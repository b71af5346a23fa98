/*
 * Profile edit form. initData asks UserMyProfileEditPresenter to load the user, and bindUserInfo
 * fills both the TextViews and the EditTexts. The city comes back from
 * UserMyProfileChooseCityActivity as a name and ID. The constellation is picked from a popup list
 * that fills a name view and an ID view. The save button checks the nickname and age, then calls
 * saveUserInfo, which reads the form through the getter methods. On success, updateUserInfoSuccess
 * returns "isSaved" true to the profile screen.
 */
package com.app.sister.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.SisterApplication;
import com.app.sister.activity.BaseActivity;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.user.JsonUserInfo2;
import com.app.sister.presenter.user.UserMyProfileEditPresenter;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.DialogUtil;
import com.app.sister.util.LogUtil;
import com.app.sister.util.PopupWindowUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.user.IUserMyProfileEditView;

import java.util.ArrayList;

/**
 * 修改用户资料
 */
public class UserMyProfileEditActivity extends BaseActivity implements
		OnClickListener, IUserMyProfileEditView {
	/**
	 * This screen itself, used as the context for popups and page jumps.
	 */
	private UserMyProfileEditActivity mContext;
	private String LOGTAG = UserMyProfileEditActivity.class.getSimpleName();
	private LinearLayout linearLayout_nickname;
	private LinearLayout linearLayout_age;
	private LinearLayout linearLayout_city;
	private LinearLayout linearLayout_constellatory;
	private LinearLayout linearLayout_skill;
	private TextView textView_nickname;
	private EditText editText_nickname;
	private TextView textView_age;
	private EditText editText_age;
	private TextView textView_city;
	/**
	 * Keeps the region ID next to the shown city name; getCityID reads it when saving.
	 */
	private TextView textView_city_id;
	private TextView textView_constellatory;
	/**
	 * Filled by the constellation popup or by loaded data; getConstellationID reads it when
	 * saving.
	 */
	private TextView textView_constellatory_id;
	private TextView textView_skill;
	private EditText editText_skill;
	private ScrollView root_parent;
	/**
	 * Passed to the city picker; the same number is used inside the picker for its nested level,
	 * but each activity reads only its own results.
	 */
	private static final int REQUEST_CODE_CHOOSE_CITY = 101;

	JsonUserInfo2 userInfoModel;

	UserMyProfileEditPresenter userMyProfileEditPresenter;

	@Override
	protected void initView() {
		mContext = this;
		baseViewBean.setDbHelper(new DBHelper(this));
		initTitleView();
		userMyProfileEditPresenter=new UserMyProfileEditPresenter(this);
		addContent(R.layout.activity_user_myprofile_edit);
		linearLayout_nickname = (LinearLayout) findViewById(R.id.linearLayout_nickname);
		linearLayout_age = (LinearLayout) findViewById(R.id.linearLayout_age);
		linearLayout_city = (LinearLayout) findViewById(R.id.linearLayout_city);
		linearLayout_constellatory = (LinearLayout) findViewById(R.id.linearLayout_constellatory);
		linearLayout_skill = (LinearLayout) findViewById(R.id.linearLayout_skill);
		textView_nickname = (TextView) findViewById(R.id.textView_nickname);
		editText_nickname = (EditText) findViewById(R.id.editText_nickname);
		textView_age = (TextView) findViewById(R.id.textView_age);
		editText_age = (EditText) findViewById(R.id.editText_age);
		textView_city = (TextView) findViewById(R.id.textView_city);
		textView_city_id = (TextView) findViewById(R.id.textView_city_id);
		textView_constellatory = (TextView) findViewById(R.id.textView_constellatory);
		textView_constellatory_id = (TextView) findViewById(R.id.textView_constellatory_id);
		textView_skill = (TextView) findViewById(R.id.textView_skill);
		editText_skill = (EditText) findViewById(R.id.editText_skill);
		root_parent = (ScrollView) this.findViewById(R.id.root_parent);

		// Of these rows, onClick acts only for city and constellation.
		linearLayout_nickname.setOnClickListener(this);
		linearLayout_age.setOnClickListener(this);
		linearLayout_city.setOnClickListener(this);
		linearLayout_constellatory.setOnClickListener(this);
		linearLayout_skill.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		boolean login_flag = SisterApplication.getInstance().isLogin;
		// Without a login nothing is loaded; onResume then closes the screen.
		if (!login_flag) {
			return;
		}
		userMyProfileEditPresenter.loadUserInfo();
	}

	public void initTitleView() {
		setTitleText(R.string.action_bar_title_user_edit);
		setLeftDefault();
		// The padded label is the save button; its taps reach onClick as R.id.btn_right2.
		setRightButton("    "+"" + "保存", R.drawable.shape_rect_solid,
				this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right2:
			opt_save();
			break;
		case R.id.linearLayout_city:
			opt_edit_detail(2);
			break;
		case R.id.linearLayout_constellatory:
			opt_choose_constellatory();
			break;
		default:
			break;
		}
	}

	/**
	 * type picks a field: 0 nickname, 1 age and 3 skill open an edit popup over the matching
	 * TextView, and 2 opens the city picker for a result.
	 */
	private void opt_edit_detail(int type) {
		LogUtil.i(LOGTAG, "opt_edit_detail() called!");
		switch (type) {
		case 0:// 昵称
			PopupWindowUtil.editPopupwindow(mContext, "昵称", root_parent,
					textView_nickname);
			break;
		case 1:// 年龄
			PopupWindowUtil.editPopupwindow(mContext, "年龄", root_parent,
					textView_age);
			break;
		case 2:// 城市
			ActivityUtil.jumpToPage(mContext,
					UserMyProfileChooseCityActivity.class, null, true,
					REQUEST_CODE_CHOOSE_CITY, false);
			break;
		case 3:// 爱好
			PopupWindowUtil.editPopupwindow(mContext, "爱好", root_parent,
					textView_skill);
			break;
		default:
			break;
		}
	}

	private void opt_save() {
		String NickName = editText_nickname.getText().toString();
		// The nickname is checked after trimming; for example, "ab " trims to "ab", length 2, and
		// is rejected.
		if (NickName.trim().length() < 3) {// 昵称至少三个字符
			ToastUtil.showShotToast("请输入3-8个字符");
			return;
		}
		String str_age = editText_age.getText().toString();
		// An age that is empty or only spaces stops the save.
		if (str_age.trim().length() == 0) {
			ToastUtil.showShotToast("请输入您的年龄");
			return;
		}
		// No values are passed here; the presenter pulls them through the getters below.
		userMyProfileEditPresenter.saveUserInfo();
	}

	private void opt_choose_constellatory() {
		// The constellation names are copied from the string array into a list for the popup,
		// which writes the chosen name and its ID into the two TextViews.
		ArrayList<String> data_list = new ArrayList<String>();
		String[] funcs = getResources().getStringArray(
				R.array.string_array_constellatory);
		for (String str : funcs) {
			data_list.add(str);
		}
		PopupWindowUtil.ChoosePopupwindow(mContext, "选择星座", root_parent,
				textView_constellatory, textView_constellatory_id, data_list);
	}

	@Override
	protected void onResume() {
		super.onResume();
		boolean login_flag = SisterApplication.getInstance().isLogin;
		if (!login_flag) {
			finish();
		}
	}

	private void opt_update_userInfo(JsonUserInfo2 user) {// 更新控件内容信息
		userInfoModel = user;
		// Nickname, age and skill go into both the TextView and the EditText; missing values
		// become empty strings.
		textView_nickname.setText(user.getNickName() == null ? "" : user
				.getNickName());
		editText_nickname.setText(user.getNickName() == null ? "" : user
				.getNickName());
		textView_age.setText(user.getAge() == null ? "" : user.getAge());
		editText_age.setText(user.getAge() == null ? "" : user.getAge());
		textView_city.setText(user.getFullCityName() == null ? "" : user
				.getFullCityName());
		textView_city_id
				.setText(user.getCityID() == null ? "" : user.getCityID());
		textView_constellatory.setText(user.getConstellationName() == null ? ""
				: user.getConstellationName());
		textView_constellatory_id
				.setText(user.getConstellationID() == null ? "" : user
						.getConstellationID());
		textView_skill.setText(user.getSpecialty() == null ? "" : user
				.getSpecialty());
		editText_skill.setText(user.getSpecialty() == null ? "" : user
				.getSpecialty());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQUEST_CODE_CHOOSE_CITY:
			// The picker returns the full region name and its ID, which replace the shown city and
			// the hidden ID.
			String RegionName = data.getExtras().getString("RegionName");
			String RegionID = data.getExtras().getString("RegionID");
			textView_city.setText(RegionName);
			textView_city_id.setText(RegionID);
			break;
		default:
			break;
		}
	}

	@Override
	public void loginError(String message) {
		DialogUtil.showLoginDialog(mContext, message);
	}

	@Override
	public void loadComplete(int id) {
	}

	@Override
	public void loadError(String message, int id) {
	}

	@Override
	public BaseViewBean getBaseViewBean() {
		return baseViewBean;
	}

	@Override
	public void updateUserInfoSuccess() {
		Intent intent = new Intent();
		// The profile screen reloads only when it sees "isSaved" true.
		intent.putExtra("isSaved", true);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void bindUserInfo(JsonUserInfo2 model) {
		opt_update_userInfo(model);
	}

	@Override
	public String getNickName() {
		// Nickname, age and specialty are read from the EditTexts, while city and constellation
		// come from the TextViews that the pickers fill.
		return editText_nickname.getText().toString();
	}

	@Override
	public String getAge() {
		return editText_age.getText().toString();
	}

	@Override
	public String getFullCityName() {
		return textView_city.getText().toString();
	}

	@Override
	public String getCityID() {
		return textView_city_id.getText().toString();
	}

	@Override
	public String getConstellationName() {
		return textView_constellatory.getText().toString();
	}

	@Override
	public String getConstellationID() {
		return textView_constellatory_id.getText().toString();
	}

	@Override
	public String getSpecialty() {
		return editText_skill.getText().toString();
	}
}
