/*
 * Shows the logged-in user's profile and lets them change their avatar or open the edit screen.
 * initData asks UserMyProfilePresenter to load the user, and the presenter hands the result back
 * through bindUserInfo, which fills the text views and shows the avatar. An avatar change runs as
 * a chain of results: the picture menu, then a crop started with request code 110, then case 110
 * saves, compresses and encodes the image and passes it to updateUserPhoto. On success,
 * updateUserPhotoSuccess reads back the saved file and reloads the profile. head_file and
 * head_Bitmap carry state across these steps, and onDestroy recycles the bitmap.
 */
package com.app.sister.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.SisterApplication;
import com.app.sister.activity.BaseActivity;
import com.app.sister.activity.login.LoginActivity;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.user.JsonUserInfo2;
import com.app.sister.common.SisterCommon;
import com.app.sister.presenter.user.UserMyProfilePresenter;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.BitmapUtils;
import com.app.sister.util.ConvertUtil;
import com.app.sister.util.DialogUtil;
import com.app.sister.util.FileUtil;
import com.app.sister.util.PictureTools;
import com.app.sister.util.PicturesMenu;
import com.app.sister.util.TakePictureUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.util.UniversalImageHelper;
import com.app.sister.view.CircleImageView;
import com.app.sister.view.user.IUserMyProfileView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

/**
 * 我的资料
 */
public class UserMyProfileActivity extends BaseActivity implements
		OnClickListener, IUserMyProfileView {
	/**
	 * This screen itself; it serves as the click listener and as the context for dialogs and page
	 * jumps.
	 */
	private UserMyProfileActivity mContext;
	private RelativeLayout relativeLayout_headImg;
	private CircleImageView circleImageView_headImg;
	private TextView textView_nickname;
	private TextView textView_age;
	private TextView textView_city;
	private TextView textView_constellatory;
	private TextView textView_skill;
	/**
	 * Written by case 110 in onActivityResult and read again by updateUserPhotoSuccess, so a
	 * photo-upload success must follow a crop in this same instance.
	 */
	private File head_file;
	/**
	 * Holds either the cropped image or the later thumbnail; onDestroy recycles whichever is
	 * current.
	 */
	private Bitmap head_Bitmap = null;
	/**
	 * Request code for the edit screen, passed by opt_edit; the matching result case reloads the
	 * profile.
	 */
	private static final int REQUEST_CODE_MODIFY_USERINFO = 201;
	private static final int REQUEST_CODE_MODIFY_PWD = 202;

	UserMyProfilePresenter userMyProfilePresenter;

	@Override
	protected void initView() {
		mContext = this;
		// The DB helper is placed on baseViewBean, which getBaseViewBean hands to the presenter
		// created on the next line.
		baseViewBean.setDbHelper(new DBHelper(this));
		userMyProfilePresenter = new UserMyProfilePresenter(this);
		initTitleView();
		addContent(R.layout.activity_user_myprofile);
		relativeLayout_headImg = (RelativeLayout) findViewById(R.id.relativeLayout_headImg);
		textView_nickname = (TextView) findViewById(R.id.textView_nickname);
		textView_age = (TextView) findViewById(R.id.textView_age);
		textView_city = (TextView) findViewById(R.id.textView_city);
		textView_constellatory = (TextView) findViewById(R.id.textView_constellatory);
		textView_skill = (TextView) findViewById(R.id.textView_skill);
		circleImageView_headImg = (CircleImageView) findViewById(R.id.circleImageView_headImg);

		// The avatar and its surrounding row both route to onClick and open the same picture menu.
		circleImageView_headImg.setOnClickListener(mContext);
		relativeLayout_headImg.setOnClickListener(mContext);
	}

	@Override
	protected void initData() {

		boolean login_flag = SisterApplication.getInstance().isLogin;
		// Without a login the profile is not loaded; onResume then closes the screen.
		if (!login_flag) {
			return;
		}

		userMyProfilePresenter.loadUserInfo();
	}

	public void initTitleView() {
		setTitleText(R.string.action_bar_title_user_info);
		this.setLeftDefault();
		// The spaces pad the label; taps on this button reach onClick as R.id.btn_right2.
		setRightButton("     "+"" + "编辑", R.drawable.shape_rect_solid,
				this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right2:
			opt_edit();
			break;
		case R.id.relativeLayout_headImg:
			// 判断是否有SDcard
			if (!FileUtil.existSDcard()) {
				ToastUtil.showShotToast("您没有SD卡无法上传头像！");
				return;
			}
			new PicturesMenu(this,true).showPopupWindow(circleImageView_headImg);
			break;
		case R.id.circleImageView_headImg:
			if (!FileUtil.existSDcard()) {
				ToastUtil.showShotToast("您没有SD卡无法上传头像！");
				return;
			}
			new PicturesMenu(this,true).showPopupWindow(circleImageView_headImg);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers, crops and edit screens are all ignored here, so nothing is uploaded
		// or reloaded.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		// The crop output is half of MAX_WIDTH on each side; for example, a width of 800 would
		// give a 400 by 400 square.
		int w = BitmapUtils.MAX_WIDTH;
		switch (requestCode) {
		case 113:// 选择图片后进行裁剪
			Uri uri;
			// With no result intent, the image is taken from the current photo path instead.
			if (data != null)
				uri = data.getData();
			else
				uri = Uri.fromFile(PictureTools.getCurrentPhotoPath());
			uri = SisterCommon.FileCommon.GetImageURI(uri, this);
				// A 1:1 crop is requested with code 110, so its result comes back to the next
				// case.
				PicturesMenu.cropPictures(uri, 1, 1, w / 2, w / 2,
					110);

			break;
		case 110: {// 裁剪完成，上传头像
			// The bitmap is first decoded from the returned file path; if the extras carry "data",
			// that bitmap replaces it.
			Uri photoUri = data.getData();
			if (photoUri != null) {
				head_Bitmap = BitmapFactory.decodeFile(photoUri.getPath());
			}
			Bundle extra = data.getExtras();
			if (extra != null) {
				head_Bitmap = (Bitmap) extra.get("data");
			}

			final String imagesDirectory = new StringBuilder(
					Environment.getExternalStorageDirectory().getPath())
					.append("/xiaomeimei/image/").toString();
			// The timestamp in the file name gives each saved avatar a new file.
			head_file = PictureTools.savePhotoToSDCard(head_Bitmap,
					imagesDirectory, "temp_img"
							+ System.currentTimeMillis());
			// A compressed copy goes into the app's own DCIM folder, and its bytes, converted to a
			// string, are uploaded with the file extension.
			String urlPhoto = getExternalFilesDir(Environment.DIRECTORY_DCIM)
					.getPath();

			String imgPath = TakePictureUtil.saveCompressionImage(
					head_file.getPath(), true, urlPhoto);
			File fileInfoHead = new File(imgPath);
			byte[] bytes = FileUtil.toByteArray(fileInfoHead);
			String PhotoContent = ConvertUtil.convertBytes(bytes);
			String PhotoExt = FileUtil.getFileExt(fileInfoHead);

			userMyProfilePresenter.updateUserPhoto(PhotoContent, PhotoExt);

		}
			break;
		case REQUEST_CODE_MODIFY_USERINFO:
			// The profile is reloaded only when the edit screen reports "isSaved" true.
			if (data != null && data.getExtras() != null) {
				boolean isSaved = data.getBooleanExtra("isSaved", false);
				if (isSaved) { // 保存成功
					userMyProfilePresenter.loadUserInfo();
				}
			}
			break;

		case REQUEST_CODE_MODIFY_PWD:
			if (data != null && data.getExtras() != null) {
				boolean isUpdated = data.getBooleanExtra("isUpdated", false);
				if (isUpdated) { // 修改密码成功后：退出登录
					// finish runs before the login screen starts, so this screen does not stay
					// behind it.
					finish();
					ActivityUtil.startActivity(mContext, LoginActivity.class);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Recycling frees the pixel memory, and nulling the field keeps the recycled bitmap from
		// being used again.
		if (null != head_Bitmap && !head_Bitmap.isRecycled()) {
			head_Bitmap.recycle();
			head_Bitmap = null;
		}
	}

	// 进入用户修改资料界面
	private void opt_edit() {
		// Started for a result with REQUEST_CODE_MODIFY_USERINFO, so a save returns to
		// onActivityResult.
		ActivityUtil.jumpToPage(mContext, UserMyProfileEditActivity.class,
				null, true, REQUEST_CODE_MODIFY_USERINFO, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// If the login was cleared while this screen was hidden, it closes when shown again.
		boolean login_flag = SisterApplication.getInstance().isLogin;
		if (!login_flag) {
			finish();
		}
	}

	private void opt_update_userInfo(JsonUserInfo2 user) {// 更新控件内容信息
		// Each missing field is shown as an empty string.
		textView_nickname.setText(user.getNickName() == null ? ""
				: user.getNickName());
		textView_age.setText(user.getAge() == null ? "" : user.getAge());
		textView_city.setText(user.getFullCityName() == null ? "" : user
				.getFullCityName());
		textView_constellatory.setText(user.getConstellationName() == null ? ""
				: user.getConstellationName());
		textView_skill.setText(user.getSpecialty() == null ? "" : user
				.getSpecialty());

		// 加载用户头像
		String photoPath = user.getPhotoPath();
		// 保存用户头像
		SisterApplication.getInstance().currUser.setUser_photo(photoPath);

		//加载头像
		DisplayImageOptions options = SisterCommon.ImageLoader.getBallImageOptions(300);
		// The image loader fetches the photo path into the round avatar view with the options
		// built above.
		UniversalImageHelper.getInstance().displayImage(photoPath,
				circleImageView_headImg, options, new SimpleImageLoadingListener());
	}

	@Override
	public void loginError(String message) {
		DialogUtil.showLoginActivity(mContext, message);
	}

	@Override
	public void loadComplete(int id) {
	}

	@Override
	public void loadError(String message, int id) {
		// A failed load closes the profile and shows the login prompt with the message.
		finish();
		DialogUtil.showLoginActivity(mContext, message);
	}

	@Override
	public BaseViewBean getBaseViewBean() {
		return baseViewBean;
	}

	@Override
	public void bindUserInfo(JsonUserInfo2 model) {
		opt_update_userInfo(model);
	}

	@Override
	public void updateUserPhotoSuccess() {
		int w = BitmapUtils.MAX_WIDTH;
		// The thumbnail is rebuilt from the file saved in case 110 at MAX_WIDTH by MAX_WIDTH, and
		// the profile is then reloaded from the presenter.
		head_Bitmap = BitmapUtils.thumb(w, w, head_file.getAbsolutePath());
		circleImageView_headImg.setImageBitmap(head_Bitmap);
		userMyProfilePresenter.loadUserInfo();
	}

}
