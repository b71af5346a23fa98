/*
 * Screen for editing an existing group: it asks the presenter to load the group, fills the form
 * from the result, and lets the user replace the logo via camera or gallery followed by a square
 * crop. It then uploads the new image through the presenter while showing progress, and finally
 * validates and saves the form. The presenter reads form state back through the getters and
 * reports through callbacks that set the isUploading, isUploadSucess and isSaveTribe flags. Those
 * flags gate the photo picker and checkUserInput, so a save cannot start while an upload runs or
 * after one failed. Request codes 113, 110 and 102 link the photo, crop and category steps in
 * onActivityResult.
 */
package com.app.sister.activity.tribe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.sister.AppConfig;
import com.app.sister.R;
import com.app.sister.activity.BaseActivity;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.guimi.TribeOutDtoBean;
import com.app.sister.common.SisterCommon;
import com.app.sister.control.LoadingCircleView;
import com.app.sister.presenter.tribe.TribeEditPresenter;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.BitmapUtils;
import com.app.sister.util.DialogUtil;
import com.app.sister.util.PictureTools;
import com.app.sister.util.PicturesMenu;
import com.app.sister.util.TakePictureUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.util.UniversalImageHelper;
import com.app.sister.util.Util;
import com.app.sister.view.PictureMenu;
import com.app.sister.view.RoundAngleImageView;
import com.app.sister.view.tribe.ITribeEditView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.lang.ref.WeakReference;

public class TribeEditActivity extends BaseActivity implements ITribeEditView {
    private EditText editText_tribename, e_info;
    private TextView textview_tribename;
    private RoundAngleImageView imageview_photo;
    private RelativeLayout linearLayout_tribetype;
    private LoadingCircleView loading_cirle_view;
    private Button button_tribecreate;
    private PictureMenu menu;
    private Button b_take;
    private Button b_pick;
    /**
     * Relays upload progress to the loading circle; see ossUpLoading for how it is fed.
     */
    OssFileHandler ossFileHandler;
    /**
     * Remote URL of the logo currently in use; starts empty, is filled from the loaded group, and
     * can be replaced by the presenter through setOssTrueFileURL.
     */
    private String ossTrueFileURL = "";// 上传的文件
    /**
     * True from bindTribeLogo until ossUpFileSuccess or ossUpFileError; while true the photo
     * picker and save are blocked.
     */
    private boolean isUploading = false;
    /**
     * Starts true so a group can be saved without choosing a new logo; only ossUpFileError sets it
     * false, which blocks saving until a later upload succeeds.
     */
    private boolean isUploadSucess = true;
    /**
     * Empty means no category chosen, which checkUserInput rejects; set from the loaded group or
     * from the category picker result.
     */
    private String tribeTypeID = "";
    private TribeOutDtoBean editModel;
    /**
     * Local path of the compressed logo file produced after cropping.
     */
    private String tribeLogo;
    /**
     * Upload key of the form "tribe_image/<GUID>.jpg", regenerated for every new logo.
     */
    private String ossFileURL;
    /**
     * Comes from the "TribeID" intent extra; getStringExtra yields null if the extra is absent.
     */
    private String TribeID;
    /**
     * Guards against submitting twice; set before saveTribe and cleared when a save fails.
     */
    private boolean isSaveTribe = false;

    TribeEditPresenter tribeEditPresenter;

    @Override
    protected void initView() {
        addContent(R.layout.activity_tribe_tribeedit);
        // The helper is stored on baseViewBean, which the presenter can reach through
        // getBaseViewBean.
        baseViewBean.setDbHelper(new DBHelper(this));
        TribeID = this.getIntent().getStringExtra("TribeID");
        tribeEditPresenter = new TribeEditPresenter(this);
        ossFileHandler = new OssFileHandler(this);
        initTitleView();
        editText_tribename = (EditText) findViewById(R.id.editText_tribename);
        e_info = (EditText) findViewById(R.id.e_info);
        button_tribecreate = (Button) findViewById(R.id.button_userabout_logout);
        textview_tribename = (TextView) findViewById(R.id.textview_tribename);
        linearLayout_tribetype = (RelativeLayout) findViewById(R.id.linearLayout_tribetype);
        imageview_photo = (RoundAngleImageView) findViewById(R.id.imageview_photo);
        loading_cirle_view = (LoadingCircleView) findViewById(R.id.loading_cirle_view);
        // Kept hidden until an upload starts in bindTribeLogo.
        loading_cirle_view.setVisibility(View.GONE);
        // 不获取焦点editText才有hint
        imageview_photo.setFocusable(true);
        imageview_photo.requestFocus();
        imageview_photo.requestFocusFromTouch();

        button_tribecreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUserInput();
            }
        });
        linearLayout_tribetype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 102 is the one handled in onActivityResult to read the chosen
                // category.
                ActivityUtil.jumpToPage(TribeEditActivity.this, SelectTribeTypeActivity.class, null, true, 102, false);

            }
        });
        // 弹出式菜单
        menu = new PictureMenu(this);
        b_take = menu.b_take;
        b_pick = menu.b_pick;
        imageview_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignoring taps during an upload keeps the logo from being replaced while its
                // predecessor is still being sent.
                if (!isUploading) {
                    TribeEditActivity.this.hideSoftKeyboard();
                    PicturesMenu picturesMenu = new PicturesMenu(TribeEditActivity.this, true);
                    picturesMenu.showPopupWindow(imageview_photo);
                }


            }
        });
        b_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.dis();
                String name = TakePictureUtil.getNewImageName("png");
                // The new photo gets a png name and goes into the app's external DCIM folder.
                String urlPhoto = getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath();
                TakePictureUtil.takePicture(TribeEditActivity.this, name, urlPhoto);
            }
        });
        b_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.dis();
                TakePictureUtil.pickPicture(TribeEditActivity.this);
            }
        });
    }

    @Override
    protected void initData() {
        // Results arrive through bindTribeInfo(TribeOutDtoBean), which stores the model and fills
        // the form.
        tribeEditPresenter.loadTribeInfo();
    }

    private void saveTribe() {
        tribeEditPresenter.saveTribeInfo();
    }

    /**
     * Checks run in order and only the first failure is shown. Example: a name of " a " trims to
     * length 1 and gets the name-length toast. The intro is not trimmed, so three spaces pass its
     * check.
     */
    private void checkUserInput() {
        String tribeName = editText_tribename.getText().toString();
        String tribeInfo = e_info.getText().toString();
        if (isUploading) {
            ToastUtil.showShotToast("头像正在上传中");
        } else if (!isUploadSucess) {
            ToastUtil.showShotToast("请上传小组头像");
        } else if (tribeName.trim().length() < 2) {
            ToastUtil.showShotToast("小组名称至少2-10个字符");
        } else if (tribeTypeID.length() == 0) {
            ToastUtil.showShotToast("请选择类别");
        } else if (tribeInfo.length() < 3) {
            ToastUtil.showShotToast("简介描述至少3个字符");
        } else if (!Util.isFastDoubleClick() && !isSaveTribe) {
            isSaveTribe = true;
            saveTribe();
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A goTopCode result is dropped before resultCode is even checked.
        if (requestCode == AppConfig.goTopCode) {
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // When the result carries no intent data, the photo path held by PictureTools is
                // used instead. The image is cropped square at half of BitmapUtils.MAX_WIDTH
                // (integer division), and the crop comes back as request 110.
                case 113:
                    {
                        Uri imageUri = null;
                        if (data != null) {
                            imageUri = data.getData();
                        } else {
                            File file = PictureTools.getCurrentPhotoPath();
                            imageUri = Uri.fromFile(file);
                        }
                        imageUri = SisterCommon.FileCommon.GetImageURI(imageUri, this);
                        int cutSize = (BitmapUtils.MAX_WIDTH) / 2;
                        PicturesMenu.cropPictures(imageUri, 1, 1, cutSize, cutSize, 110);
                    }
                    break;
                // The bitmap is first decoded from the returned URI's path; if extras exist, the
                // "data" extra replaces it. It is then written to a timestamped temp file,
                // compressed into the DCIM folder, and that compressed path becomes tribeLogo
                // before the upload starts.
                case 110:
                    if (data != null) {
                        Uri pUri = data.getData();
                        String localImgPath = "";
                        Bitmap head_Bitmap = null;
                        if (pUri != null) {
                            localImgPath = pUri.getPath();
                            head_Bitmap = BitmapFactory.decodeFile(localImgPath);
                        }
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            head_Bitmap = (Bitmap) extras.get("data");
                        }

                        String imagesDirectory = Environment.getExternalStorageDirectory().getPath() + "/xiaomeimei/image/";
                        File file = PictureTools.savePhotoToSDCard(head_Bitmap, imagesDirectory, "temp_img" + System.currentTimeMillis());
                        String urlPhoto = getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath();
                        tribeLogo = TakePictureUtil.saveCompressionImage(file.getPath(), true, urlPhoto);
                        bindTribeLogo();
                    }
                    break;
                // Shows the chosen category name and keeps its ID for saving.
                case 102:
                    if (data != null) {
                        String RegionName = data.getExtras().getString("RegionName");
                        tribeTypeID = data.getExtras().getString("RegionID");
                        textview_tribename.setText(RegionName);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * isUploading is set before the upload so the picker and save are locked at once. inSampleSize
     * 2 decodes the preview at half width and height; for example, an 800x800 file shows as
     * 400x400. tribeLogo and the fresh ossFileURL are both set before uploadPhoto, so the getters
     * return them when it runs.
     */
    private void bindTribeLogo() {
        loading_cirle_view.setVisibility(View.VISIBLE);
        isUploading = true;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        Bitmap bm = BitmapFactory.decodeFile(tribeLogo, options);
        imageview_photo.setImageBitmap(bm);

        ossFileURL = "tribe_image/" + SisterCommon.GUID.generateGUID() + ".jpg";
        tribeEditPresenter.uploadPhoto();
    }

    private void initTitleView() {
        setTitleText(R.string.action_bar_title_tribe_edit);
        setLeftDefault();
        setRightDefault();
    }

    /**
     * Category ID and logo URL are copied from the model, so saving without touching them keeps
     * the group's current values. The image loads with the default photo as placeholder.
     */
    private void bindTribeInfo() {
        editText_tribename.setText(editModel.getName());
        textview_tribename.setText(editModel.getCategoryName());
        tribeTypeID = editModel.getCategoryId();
        e_info.setText(editModel.getIntro());
        ossTrueFileURL = editModel.getImageUrl();
        DisplayImageOptions options = SisterCommon.ImageLoader.getSquareImageOptions(R.drawable.sister_defualt_photo);
        UniversalImageHelper.getInstance().displayImage(editModel.getImageUrl(), imageview_photo, options, new SimpleImageLoadingListener());
    }

    @Override
    public void loginError(String message) {
        DialogUtil.showLoginDialog(this, message);
    }

    @Override
    public void bindTribeInfo(TribeOutDtoBean editModel) {
        // The model is stored first because the no-argument bindTribeInfo reads from the field.
        this.editModel = editModel;
        bindTribeInfo();
    }

    @Override
    public void loadComplete(int type) {

    }

    @Override
    public void loadError(String msg, int type) {

    }

    /**
     * Status "1" closes the screen; any other status shows the server message and re-enables
     * saving. If status is null, equals throws, and the catch still clears the guard so the user
     * can retry.
     */
    @Override
    public void saveTribeInfoSuccess(String status, String msg) {
        try {
            if (status.equals("1")) {
                ToastUtil.showShotToast("保存成功");
                finish();
            } else {
                ToastUtil.showShotToast(msg);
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
    public void setOssTrueFileURL(String ossTrueFileURL) {
        this.ossTrueFileURL = ossTrueFileURL;
    }

    @Override
    public String getOssTrueFileURL() {
        return ossTrueFileURL;
    }

    @Override
    public void ossUpFileSuccess() {
        isUploading = false;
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
        // Progress goes through the handler, which was created in initView and so is bound to the
        // main looper; this lets the upload report from any thread. The progress is carried in
        // msg.what.
        ossFileHandler.sendEmptyMessage(progress);
    }

    @Override
    public String getTribeName() {
        return editText_tribename.getText().toString();
    }

    @Override
    public String getTribeInfo() {
        return e_info.getText().toString();
    }

    @Override
    public String getTribeID() {
        return TribeID;
    }

    @Override
    public String getTribeType() {
        return tribeTypeID;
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
    public BaseViewBean getBaseViewBean() {
        return baseViewBean;
    }

    /**
     * Static with a weak reference so a queued message does not keep a finished activity alive;
     * messages arriving after the activity is gone are ignored.
     */
    static class OssFileHandler extends Handler {
        WeakReference<TribeEditActivity> tribeEditActivity;

        public OssFileHandler(TribeEditActivity activity) {
            tribeEditActivity = new WeakReference<TribeEditActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TribeEditActivity tempTribeEditActivity = tribeEditActivity.get();
            if (tempTribeEditActivity != null) {
                tempTribeEditActivity.loading_cirle_view.setProgress(msg.what);
                // The circle is hidden only when progress equals the view's maximum; intermediate
                // values just update it.
                if (msg.what == tempTribeEditActivity.loading_cirle_view.getMax()) {
                    tempTribeEditActivity.loading_cirle_view.setVisibility(View.GONE);
                }
            }
        }

    }
}
