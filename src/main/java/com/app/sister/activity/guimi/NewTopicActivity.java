/*
 * Lets the user write a new topic for a tribe, with a title, body text and up to three pictures,
 * then hands it to NewTopicPresenter to send. Pictures come from the camera or the gallery through
 * PictureMenu. Each one is compressed and shown as a thumbnail in linear_img, with the add button
 * kept last. The files listed in paths are what gets submitted. On send, the text and a JSON array
 * of picture data are stored in fields, which the presenter reads back through the INewTopicView
 * getters; results and errors return through the same interface.
 */
package com.app.sister.activity.guimi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.sister.Constant;
import com.app.sister.R;
import com.app.sister.SisterApplication;
import com.app.sister.activity.BaseActivity;
import com.app.sister.activity.tribe.TribeInfoActivity;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.user.User;
import com.app.sister.presenter.guimi.NewTopicPresenter;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.ConvertUtil;
import com.app.sister.util.FileHelper;
import com.app.sister.util.FileUtil;
import com.app.sister.util.ImageHelper;
import com.app.sister.util.StringUtil;
import com.app.sister.util.TakePictureUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.util.Util;
import com.app.sister.view.ImgView;
import com.app.sister.view.PictureMenu;
import com.app.sister.view.guimi.INewTopicView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;

/**
 * 新帖子Activity
 */
public class NewTopicActivity extends BaseActivity implements INewTopicView{
	/**
	 * Row that holds the picture thumbnails, followed by the add button b_img.
	 */
	private LinearLayout linear_img;
	private EditText e_title,e_info;
	private RelativeLayout relative_main;
	private ImageView b_img;
	
	//弹出框
	private PictureMenu menu;
	private Button b_take,b_pick;
	/**
	 * File paths of the pictures now shown, in display order. Its size enforces the three-picture
	 * limit, and its entries are the files uploaded on send.
	 */
	private ArrayList<String> paths=new ArrayList<String>();
	private int screenWidth=0;  //屏幕总宽度
	/**
	 * Side length in pixels of each square thumbnail and of the add button, set in initView.
	 */
	private int width;
	/**
	 * Starts as a dp value and is converted to pixels in initView, so it holds pixels from then
	 * on.
	 */
	private int marginSize=10;  //margin大小
	NewTopicPresenter newTopicPresenter;
	
	//提交数据
	private String tribeID, img;
	private String title;
	private String info;
	/**
	 * Set when a send starts so that repeated taps cannot submit twice. loginError and loadError
	 * clear it again.
	 */
	private boolean isSubmit = false;
	
	/**
	 * Full path the camera is asked to write to. onActivityResult reads it back when the result
	 * carries no path of its own.
	 */
	private String saveImageName;   //照相保存的名字，跟随的
	@Override
	protected void initView() {
		initTitleView();
		addContent(R.layout.activity_newtopic);
		
		baseViewBean.setDbHelper(new DBHelper(this));
		newTopicPresenter=new NewTopicPresenter(this);
		tribeID=this.getIntent().getStringExtra("TribeID");
		
		DisplayMetrics dm=new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		marginSize=ConvertUtil.dip2px(this, marginSize);
		screenWidth=dm.widthPixels;
		
		// Three thumbnails and four margins fill the screen width. For example, a 1080 px screen
		// with a 30 px margin gives (1080 - 120) / 3 = 320 px per side.
		width=(screenWidth-marginSize*4)/3;
		
		// Must run after width and marginSize are set, because the add button's layout params use
		// them, and before b_img is added to the row below.
		initPop();  //初始化弹出框
		linear_img=(LinearLayout) findViewById(R.id.linear_img);
		e_title=(EditText) findViewById(R.id.e_title);
		e_info=(EditText) findViewById(R.id.e_info);
		relative_main=(RelativeLayout) findViewById(R.id.relative_main);
		
		linear_img.addView(b_img);        //添加加号
	}
	
	/**
	 * 初始化弹出选择界面
	 */
	public void initPop(){
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width,width);
		params.setMargins(0, 0, marginSize, 0);
		b_img=new ImageView(this);
		b_img.setLayoutParams(params);
		// menu is created in initData; this listener reads it only when the button is tapped.
		b_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftKeyboard();
				menu.showPopupWindow(relative_main);
			}
		});
		b_img.setImageResource(R.drawable.add);
	}
	

	@Override
	protected void initData() {
		menu=new PictureMenu(this);
		b_take=menu.b_take;
		b_pick=menu.b_pick;
		
		b_take.setOnClickListener(new OnClickListener() {   //照相
			@Override
			public void onClick(View v) {
				menu.dis();
				// The three-picture limit counts the pictures already in paths, so a fourth
				// capture is refused before the camera opens.
				if(paths.size()>=3){
					ToastUtil.showShotToast("最多可以选三张图片");
				}
				else{
				    String filename=TakePictureUtil.getNewImageName("png");
				    String savePath=getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath();
				    // Kept in a field because the camera result arrives later, in
				    // onActivityResult, and must find this file.
				    saveImageName=savePath+"/"+filename;
				    TakePictureUtil.takePicture(NewTopicActivity.this, filename, savePath);
				}
			}
		});
		
		b_pick.setOnClickListener(new OnClickListener() {  //从相册中选择
			@Override
			public void onClick(View v) {
				menu.dis();
				if(paths.size()>=3){
					ToastUtil.showShotToast("最多可以选三张图片");
				}
				else{
					TakePictureUtil.pickPicture(NewTopicActivity.this);
				}
			}
		});
		
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A non-empty path from getPicture is compressed into the DCIM directory and shown.
		// Otherwise an OK result means the camera wrote to saveImageName, and that file is
		// compressed and shown instead. Any other result adds nothing.
		String imgPath=TakePictureUtil.getPicture(this, requestCode, resultCode, data,false);
		String urlPhoto=this.getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath();
		if(imgPath!=null&&imgPath.length()>0){
			imgPath=TakePictureUtil.saveCompressionImage(imgPath, false, urlPhoto);
			showImg(imgPath);
		}
		else if(resultCode==RESULT_OK){
		    saveImageName=TakePictureUtil.saveCompressionImage(saveImageName, true, urlPhoto);
		    showImg(saveImageName);
		}
	}
	
	/**
	 * 显示图片
	 * @param path
	 */
	public void showImg(String path){
		// The add button is removed and then re-added after the new thumbnail, so it always stays
		// last in the row.
		linear_img.removeView(b_img); //先移除加号
		
		final ImgView imgView=new ImgView(this); //新建一个imgview
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width,width);
		params.setMargins(0, 0, marginSize, 0);
		imgView.setLayoutParams(params);
		
		paths.add(path);   //添加路径
		
		//设置图片
		ImageHelper.getHelperInstance().displayImage("file:///"+path, imgView.img_big,
				0,0, this);
		imgView.img_delete.setOnClickListener(new OnClickListener() {  //删除事件
			@Override
			public void onClick(View v) {
				// ArrayList.remove(Object) drops only the first equal entry, so a path added twice
				// loses one entry per delete.
				paths.remove(path);
				linear_img.removeView(imgView);
			}
		});
		linear_img.addView(imgView);
		linear_img.addView(b_img);  //加号放到最后
	}

	public void initTitleView() {
		setTitleText(R.string.action_bar_title_newstopic);
		setLeftButton("取消", 0, new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		setRightButton("发送", 0, new OnClickListener() {
			@Override
			public void onClick(View v) {
				//判断帖子主题和内容是否填写
				title=e_title.getText().toString();
				info=e_info.getText().toString();
				// A title or body that is empty or only spaces is rejected with a toast, and
				// nothing is sent.
				if(title!=null&&!StringUtil.isAllSpace(title)&&title.length()!=0){
					if(info!=null&&!StringUtil.isAllSpace(info)&&info.length()!=0){
						// A quick repeated tap, or an earlier send that has not finished, blocks a
						// new submission.
						if (!Util.isFastDoubleClick() && !isSubmit) {
							isSubmit = true;
							int count = paths.size();
							 // 图片
							if (count > 0) {
								// Each picture becomes an object with ImgExt, the file's
								// extension, and ImgContent, the file's bytes converted to a
								// string by ConvertUtil. The array's JSON text is stored in img.
								JsonArray jsons = new JsonArray();
								for (int i = 0; i < count; i++) {
									JsonObject jo = new JsonObject();
									File file = new File(paths.get(i));
									byte[] bytes = FileUtil.toByteArray(file);
									String fileStr = ConvertUtil
											.convertBytes(bytes);
									jo.addProperty("ImgExt",
											FileUtil.getFileExt(file));
									jo.addProperty("ImgContent", fileStr);
									jsons.add(jo);
								}
								img = jsons.toString();
							} else {
								// With no pictures, img stays null, so getImages reports none.
								img = null;
							}
							// The presenter reads tribeID, title, info and img back through the
							// getters below.
							newTopicPresenter.newTopic();
						}
					}
					else{
						ToastUtil.showShotToast("内容不能为空");
					}
				}
				else{
					ToastUtil.showShotToast("标题不能为空");
				}
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) //当应用因为内存不足，被系统回收时调用
	{
		super.onSaveInstanceState(savedInstanceState);
			// Picked paths, the camera's output path and the current user are saved so that they can
			// be rebuilt after the process is recreated.
			savedInstanceState.putStringArrayList("children", paths);
			savedInstanceState.putString("saveImageName", saveImageName);
			savedInstanceState.putSerializable("user", SisterApplication.getInstance().currUser);//添加需要保存的值
			Log.e("save","----------------------------------");
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
			// showImg re-adds each path, so start from an empty list
			ArrayList<String> savedPaths = savedInstanceState.getStringArrayList("children");
			paths = new ArrayList<String>();
			saveImageName = savedInstanceState.getString("saveImageName");
			SisterApplication.getInstance().currUser = (User) savedInstanceState.getSerializable("user");//重新获值
			// Views are rebuilt from scratch: only the add button is kept, then showImg adds each
			// saved path back to paths and to the row, in the saved order.
			linear_img.removeAllViews();
			linear_img.addView(b_img);
			if(savedPaths!=null){
				for(int i=0;i<savedPaths.size();i++){
					showImg(savedPaths.get(i));
				}
			}
			Log.e("return","----------------------------------");
	}



	@Override
	public void loginError(String message) {
		// Clearing isSubmit lets the user send again after logging in.
		this.goLogin();
		isSubmit = false;
	}


	@Override
	public void loadComplete(int id) {
		// Clears everything under Constant.IMG_PATH once the topic has been posted.
		FileHelper.delAllFile(Constant.IMG_PATH);
		this.finish();
		// TribeInfoActivity.instance must be set at this point. It is flagged to reload its topics
		// from page 1.
		TribeInfoActivity.instance.baseViewBean.setPageIndex(1);
		TribeInfoActivity.instance.baseViewBean.setIsRefresh(true);
		TribeInfoActivity.instance.isNewTopicRefresh=true;
	}

	@Override
	public void loadError(String message, int id) {
		ToastUtil.showShotToast(message);
		isSubmit=false;
	}

	@Override
	public void newTopicError(String message) {
		ToastUtil.showShotToast(message);
		// Unlike loadError, this closes the screen instead of clearing isSubmit.
		finish();
	}

	@Override
	public String getTribeID() {
		return tribeID;
	}


	@Override
	public String getTribeTitle() {
		return title;
	}

	@Override
	public String getInfo() {
		return info;
	}

	@Override
	public String getImages() {
		return img;
	}

	@Override
	public BaseViewBean getBaseViewBean() {
		return baseViewBean;
	}
}
