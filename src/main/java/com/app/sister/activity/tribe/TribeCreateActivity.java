/*
 * Lets a user create a tribe (group): they pick a logo, name, type and intro, then confirm a score
 * cost. The presenter first loads the user's tribe info, which decides whether the create button
 * is enabled. Picking a logo runs camera or gallery, then crop, compress, preview and upload;
 * progress reaches the screen through a handler. The create button only calls the presenter after
 * every input check passes and the logo upload has succeeded. Flags such as isUploading,
 * isUploadSucess and isSaveTribe are shared between the click handlers and the presenter
 * callbacks, and gate each step.
 */
package com.app.sister.activity.tribe;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.sister.AppConfig;
import com.app.sister.R;
import com.app.sister.SisterApplication;
import com.app.sister.activity.BaseActivity;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.guimi.UserMyTribeInfoBean;
import com.app.sister.common.SisterCommon;
import com.app.sister.control.LoadingCircleView;
import com.app.sister.presenter.tribe.TribeCreatePresenter;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.BitmapUtils;
import com.app.sister.util.PictureTools;
import com.app.sister.util.PicturesMenu;
import com.app.sister.util.TakePictureUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.util.Util;
import com.app.sister.view.PictureMenu;
import com.app.sister.view.RoundAngleImageView;
import com.app.sister.view.tribe.ITribeCreateView;

import java.io.File;
import java.lang.ref.WeakReference;

public class TribeCreateActivity extends BaseActivity implements ITribeCreateView {
	private EditText e_info;
	/**
	 * Remote object key for the logo, regenerated with a new GUID on every logo pick.
	 */
	private String ossFileURL;

	TribeCreatePresenter tribeCreatePresenter;

	private RoundAngleImageView imageview_photo; // 头像Image
	private Button b_pick, b_take;
	private PictureMenu menu;

	private LoadingCircleView loading_cirle_view;
	OSSFilehandler ossFilehandler;
	private Button button_tribecreate;
	private RelativeLayout linearLayout_tribetype;
	private TextView textview_tribename;
	/**
	 * Filled by the presenter through setOssTrueFileURL and returned by getTribePhoto.
	 */
	private String ossTrueFileURL = "";// oss 真实地址
	private boolean isUploading = false;// 是否在上传
	private boolean isUploadSucess = false;// 是否上传成功
	private String tribeLogo;// 部落头像
	private EditText editText_tribename;// 部落名

	private String tribeTypeID = "";// 部落TypeID
	/**
	 * Set when the user confirms the cost dialog, so repeated taps cannot send a second create
	 * request; cleared on failure so they can retry.
	 */
	private boolean isSaveTribe = false;// 是否已经保存了
	/**
	 * Only bindUserMyTribeInfoModel sets this to true; until tribe info loads, the create button
	 * does nothing.
	 */
	private boolean isCreateAllow = false;// 是否能够创建部落
	private UserMyTribeInfoBean userMyTribeInfoModel;

	@Override
	protected void initView() {

		addContent(R.layout.activity_tribe_tribecreate);
		baseViewBean.setDbHelper( new DBHelper(this));

		ossFilehandler = new OSSFilehandler(this);

		tribeCreatePresenter = new TribeCreatePresenter(this);

		initTitleView();

		editText_tribename = (EditText) findViewById(R.id.editText_tribename);// 部落名称

		e_info = (EditText) findViewById(R.id.e_info); // 简介

		// The create button reuses the logout button id from the layout; it stays hidden until
		// tribe info arrives.
		button_tribecreate = (Button) findViewById(R.id.button_userabout_logout);

		button_tribecreate.setVisibility(View.GONE);

		textview_tribename = (TextView) findViewById(R.id.textview_tribename);

		linearLayout_tribetype = (RelativeLayout) findViewById(R.id.linearLayout_tribetype);// 部落类别

		imageview_photo = (RoundAngleImageView) findViewById(R.id.imageview_photo); // 头像

		loading_cirle_view = (LoadingCircleView) findViewById(R.id.loading_cirle_view); // 图像上传提示
		loading_cirle_view.setVisibility(View.GONE);

		imageview_photo.setFocusable(true);
		imageview_photo.requestFocus();
		imageview_photo.requestFocusFromTouch();
		button_tribecreate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkUserInput();
			}
		});
		linearLayout_tribetype.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 102 is handled in onActivityResult, which stores the chosen type id
				// and name.
				ActivityUtil.jumpToPage(TribeCreateActivity.this,
							SelectTribeTypeActivity.class, null, true,
							102, false);
			}
		});

		menu = new PictureMenu(this);
		b_take = menu.b_take;
		b_pick = menu.b_pick;

		imageview_photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 修改头像
				if (!isUploading) {
					hideSoftKeyboard();// 隐藏输入法
					PicturesMenu picturesMenu = new PicturesMenu(
							TribeCreateActivity.this, true);
					picturesMenu.showPopupWindow(imageview_photo);
				}
			}
		});
		// 拍照
		b_take.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				menu.dis();
				// Saves the camera photo under a new PNG name in the app's external DCIM folder.
				String newImageName = TakePictureUtil.getNewImageName("png");
				String imageUrl = getExternalFilesDir(Environment.DIRECTORY_DCIM)
						.getPath();
				TakePictureUtil.takePicture(TribeCreateActivity.this,
						newImageName, imageUrl);
			}
		});
		// 从相册中选择
		b_pick.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				menu.dis();
				TakePictureUtil.pickPicture(TribeCreateActivity.this);
			}
		});
	}

	@Override
	protected void initData() {
		 
		// The result arrives in getUserTribeInfoSuccess, which binds the create button state.
		tribeCreatePresenter.loadMyTribeInfo();
	}

	private void bindUserMyTribeInfoModel() {
		button_tribecreate.setVisibility(View.VISIBLE);
		// Three created groups is the cap, so the button shows the group-full text and
		// isCreateAllow stays false.
		if (userMyTribeInfoModel.getMyGroupCount()>=3) {
			//已创建的组数达到3个
			button_tribecreate.setBackgroundResource(R.drawable.tribe_button_notclick);
			button_tribecreate.setText(R.string.tribe_buttoncreate_groupfull);
			button_tribecreate.setTextColor(getResources().getColor(R.color.common_bg_white));
		}else {
			//未满3组
			if (userMyTribeInfoModel.getUserScore()>=userMyTribeInfoModel.getTribeRule()[userMyTribeInfoModel.getMyGroupCount()]) {
				//创建积分足够
				isCreateAllow = true;
				button_tribecreate.setBackgroundResource(R.drawable.pink_button_selector);
				button_tribecreate.setText(R.string.tribe_buttoncreate);
				button_tribecreate.setTextColor(getResources().getColor(R.color.common_bg_white));
			}else {
				//创建积分不足
				button_tribecreate.setBackgroundResource(R.drawable.tribe_button_notclick);
				button_tribecreate.setText(R.string.tribe_buttoncreate_scorenot);
				button_tribecreate.setTextColor(getResources().getColor(R.color.common_bg_white));
			}
		}
	}

	private void saveTribe() {
			tribeCreatePresenter.createTribe();
	}
	
	
	/**
	 * Checks run in order and only the first failure shows a toast. The order is: upload in
	 * progress, no uploaded logo, trimmed name under 2 characters, no type chosen, intro under 3
	 * characters (untrimmed).
	 */
	private void checkUserInput() {
		// 检测用户输入
		// 获取参数
		if (isCreateAllow) { //能否创建
			String tribeName = editText_tribename.getText().toString();
			String tribeInfo = e_info.getText().toString();
			
			if (isUploading) {
				ToastUtil.showShotToast("头像正在上传中");
			} else if (!isUploadSucess) {
				ToastUtil.showShotToast("请上传小组头像");
			}else if (tribeName.trim().length() < 2) {
				ToastUtil.showShotToast("小组名称至少2-10个字符");
			}  else if (tribeTypeID.length() == 0){
				ToastUtil.showShotToast("请选择类别");
			} else if (tribeInfo.length() < 3) {
				ToastUtil.showShotToast("简介描述至少3个字符");
			} else if (!Util.isFastDoubleClick()&&!isSaveTribe) {
				// 创建小组信息
				new AlertDialog.Builder(this)
						.setTitle("提示")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setMessage("创建小组需消耗"+userMyTribeInfoModel.getTribeRule()[userMyTribeInfoModel.getMyGroupCount()]+"积分")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										isSaveTribe = true;
										saveTribe();
									}
								})
						.setNegativeButton("取消", null).show();
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The go-to-top result is ignored whatever its result code.
		if (requestCode == AppConfig.goTopCode) {
			return;
		}

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Camera result: the crop step is started with request code 110, a 1:1 aspect ratio
			// and an output of half the maximum bitmap width on each side.
			case 113: // 拍照
				int SIZE = BitmapUtils.MAX_WIDTH;
				Uri startUri = null;
				// When the camera returns no intent, the photo is read from the path PictureTools
				// reports.
				if (data != null) {
					startUri = data.getData();
				} else {
					File file = PictureTools.getCurrentPhotoPath();
					startUri = Uri.fromFile(file);
				}
				startUri = SisterCommon.FileCommon.GetImageURI(startUri, this);
				PicturesMenu.cropPictures(startUri, 1, 1, SIZE / 2, SIZE / 2,
						110);
				break;
			case 110: // 裁剪返回

				if (data != null) {
					Uri imageUri = data.getData();
					Bitmap bmp = null;

					if (imageUri != null) {
						String imagePath = imageUri.getPath();
						bmp = BitmapFactory.decodeFile(imagePath);
					}
					// A bitmap in the "data" extra replaces any bitmap decoded from the returned
					// file path.
					Bundle extras = data.getExtras();
					if (extras != null) {
						bmp = (Bitmap) extras.get("data");
					}

					String imgUrl = Environment.getExternalStorageDirectory()
							.getPath() + "/xiaomeimei/image/";

					// The cropped bitmap is written to a temporary file named with the current
					// time, then compressed into DCIM. The compressed path becomes tribeLogo.
					File file = PictureTools.savePhotoToSDCard(bmp, imgUrl,
							"temp_img" + System.currentTimeMillis());
					String url = getExternalFilesDir(Environment.DIRECTORY_DCIM)
							.getPath();

					tribeLogo = TakePictureUtil.saveCompressionImage(
							file.getPath(), true, url);
					bindTribeLogo();
				}
				break;
			case 102: // 选择类别
				if (data != null) {
					// The type screen returns the chosen type as RegionName and RegionID extras.
					String RegionName = data.getExtras()
							.getString("RegionName");
					tribeTypeID = data.getExtras().getString("RegionID");
					textview_tribename.setText(RegionName);
					Resources resource = getBaseContext()
							.getResources();
					ColorStateList csl = resource
							.getColorStateList(R.color.topic_info_title);
					textview_tribename.setTextColor(csl);

				}
				break;
			default:
				break;
			}
		}
	}

	private void bindTribeLogo() {
		// Shows the progress circle and marks an upload as running before the upload starts.
		loading_cirle_view.setVisibility(View.VISIBLE);
		isUploading = true;
		// 头像 压缩
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Decodes at half width and height (a quarter of the pixels) for the preview only; the
		// full compressed file stays at tribeLogo.
		opts.inSampleSize = 2;
		Bitmap bm = BitmapFactory.decodeFile(tribeLogo, opts); // 文件的硬盘地址
		imageview_photo.setImageBitmap(bm);
		ossFileURL = "tribe_image/"
				+ SisterCommon.GUID.generateGUID() + ".jpg";
		// The presenter's upload reports back through ossUpLoading, then ossUpFileSuccess or
		// ossUpFileError.
		tribeCreatePresenter.ossUploadPhoto();

	}

	private void initTitleView() {
		setTitleText(R.string.action_bar_title_tribe_create);
		setLeftDefault();
		setRightDefault();
	}
	@Override
	public void loginError(String message) {
		goLogin();
		
	}
	@Override
	public void loadComplete(int id) {
		
		
	}
	@Override
	public void loadError(String message, int id) {
		
	}
	@Override
	public void createTribeSuccess(String tribeID,String message) {
		try {
			if (tribeID!=null) {
				int userJoinCount = SisterApplication.getInstance().currUser.getGroupCount() + 1;
				SisterApplication.getInstance().currUser.setGroupCount(userJoinCount);
				ToastUtil.showShotToast("创建成功");
				finish();
				ActivityUtil.startActivity(this, TribeInfoActivity.class, "TribeID", tribeID);
			}else {
				ToastUtil.showShotToast(message);
				isSaveTribe = false;
			}
		} catch (Exception e) {
			isSaveTribe = false;
		}
		
		
	}
	@Override
	public void setIsSaveTribe(boolean isSaveTribe) {
		this.isSaveTribe = isSaveTribe;
	}
	@Override
	public void getUserTribeInfoSuccess(UserMyTribeInfoBean model) {
		userMyTribeInfoModel = model;
		bindUserMyTribeInfoModel();
	}
	@Override
	public void setOssTrueFileURL(String tribePhoto) {
		ossTrueFileURL = tribePhoto;
	}
	@Override
	public void ossUpFileSuccess() {
		isUploading = false;
		// Only after this does checkUserInput accept the logo.
		isUploadSucess = true;
	}
	@Override
	public void ossUpFileError() {
		isUploading = false;
		isUploadSucess = false;
		ToastUtil.showShotToast("网络异常");
	}
	@Override
	public void ossUpLoading(int progress) {
		// The progress value travels as the message's what field, so the circle updates on the
		// handler's thread.
		ossFilehandler.sendEmptyMessage(progress);
		
	}
	@Override
	public String getTribeLogo() {
		return tribeLogo;
	}
	@Override
	public String getOssFileURL() {
		return ossFileURL;
	}
	@Override
	public String getTribeName() {
		return editText_tribename.getText().toString();
	}
	@Override
	public String getTribeTypeID() {
		return tribeTypeID;
	}
	@Override
	public String getTribeInfo() {
		return e_info.getText().toString();
	}
	@Override
	public String getTribePhoto() {
		return ossTrueFileURL;
	}
	@Override
	public BaseViewBean getBaseViewBean() {
		return baseViewBean;
	}
	/**
	 * Holds the activity weakly. Progress messages that arrive after the activity is gone are
	 * dropped, and the circle hides once progress equals its maximum.
	 */
	static class OSSFilehandler extends Handler {
		// 弱引用方式在  Activity中定义Handler，避免内存泄漏
		WeakReference<TribeCreateActivity> mActivity;
		OSSFilehandler(TribeCreateActivity activity) {
			this.mActivity = new WeakReference<TribeCreateActivity>(activity);
		}

		public void handleMessage(final Message msg) {
			
			TribeCreateActivity theActivity = mActivity.get();
			if (theActivity != null) {
				theActivity.loading_cirle_view.setProgress(msg.what);
				if (msg.what == theActivity.loading_cirle_view.getMax()) {
					theActivity.loading_cirle_view.setVisibility(View.GONE);
				}
			}

		}
	}

}
