/*
 * Runs a self-diagnosis questionnaire page. The "type" extra "1" selects the gynaecology page and
 * title; any other value selects the report page. The page calls fun1FromAndroid to open
 * SelectAutoOptionActivity, and the chosen id returns to the page through funFromjs in
 * onActivityResult. When the page calls showDiagnosis, a full-screen dialog appears. About three
 * seconds later this screen closes and ResultActivity opens with maskID, age and type. Two
 * weak-reference handlers move both steps onto the main thread from the bridge and timer threads.
 */
package com.app.sister.activity.auto;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.sister.AppConfig;
import com.app.sister.R;
import com.app.sister.activity.BaseActivity;
import com.app.sister.common.SisterCommon;
import com.app.sister.config.SisterConfig;
import com.app.sister.javascript.JavaScriptManager;
import com.app.sister.util.ActivityUtil;
import com.app.sister.view.LoadDialogDiagnosis;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Vector;

/**
 * 自诊项目
 */
public class NewAutoActivity extends BaseActivity {

	private WebView web;
	private LoadDialogDiagnosis loadDialogDiagnosis;
	private String autoType,maskID,autoAge;
	HandlerMask handlerMask;
	HandlerGoResult handlerGoResult;

	/**
	 * Set by fun1FromAndroid and read back in onActivityResult, so the page learns which kind of
	 * option the returned id belongs to.
	 */
	private int jsType = 1;

	@Override
	protected void initView() {
		addContent(R.layout.activity_auto_news);
		autoType = getIntent().getStringExtra("type");
		initTitleView();
		showDiagnosis();
		web = (WebView) findViewById(R.id.web);

		handlerMask =new HandlerMask(this);
		handlerGoResult =new HandlerGoResult(this);
	}
	
	 @Override
	protected void initData() {
		// The timestamp query makes each load's URL distinct.
		String webURL = (autoType.equals("1") ? SisterCommon.AutoHTMLURL.GYNAECOLOGY : SisterCommon.AutoHTMLURL.AUTO_REPORT) +"?"+new Date().getTime();
		SisterCommon.WebViewCommon.initWebViewInfo(web, new JavaScriptObject(this), webURL);
		web.setWebViewClient(new WebViewClient() {  
            @Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                // Every link, on any host, loads inside this WebView.
                view.loadUrl(url);  
                return true;  
            }  
        });		
	}
	
	/**
	 * Only builds the dialog; it is shown later by HandlerMask. It fills the window with no decor
	 * padding, and touching outside it does not close it.
	 */
	private void showDiagnosis(){
		loadDialogDiagnosis = new LoadDialogDiagnosis(this,R.style.dialog_style);
       	loadDialogDiagnosis.setCanceledOnTouchOutside(false);
       	Window win = loadDialogDiagnosis.getWindow();
       	win.getDecorView().setPadding(0, 0, 0, 0);
       	WindowManager.LayoutParams lp = win.getAttributes();
       	lp.width = WindowManager.LayoutParams.MATCH_PARENT;
       	lp.height = WindowManager.LayoutParams.MATCH_PARENT;
       	win.setAttributes(lp);
	}
	 

	/**
	 * Called from the bridge thread, so showing the dialog goes through handlerMask. A plain
	 * thread waits 3000 ms, then posts to handlerGoResult. If that thread is interrupted, the
	 * result screen never opens.
	 */
	public void setDiagnosis(String id) {
		maskID = id;
		handlerMask.sendEmptyMessage(1);
		new Thread(){
			@Override
			public void run() {
				try {
					sleep(3000);
					handlerGoResult.sendEmptyMessage(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private void initTitleView() {
		if(autoType.equals("1")){
			setTitleText(R.string.action_bar_title_privates);
		}else{
			setTitleText(R.string.action_bar_title_report);
		}
		setLeftDefault();
	}
	 
	class JavaScriptObject extends JavaScriptManager {

		public JavaScriptObject(BaseActivity mContxt) {
			super(mContxt);
		}

		@JavascriptInterface
		public void showDiagnosis(String id, String age) {
			maskID = id;
			autoAge = age;
			setDiagnosis(maskID);
		}
		
		@JavascriptInterface
		public void fun1FromAndroid(String pageNo,int type){
			Bundle bundel  = new Bundle();
			jsType = type;
			// pageNo is appended directly: pageNo "3" gives AUTOURL + "3".
			bundel.putString("autoUrl", SisterConfig.AUTOURL+pageNo);
			// Request code 1001 is the one onActivityResult matches.
			ActivityUtil.jumpToPage(NewAutoActivity.this, SelectAutoOptionActivity.class, bundel, true, 1001, false);
		}
	}
	
	static class HandlerMask extends Handler{
		
		WeakReference<NewAutoActivity> newAutoActivity;
		
		public HandlerMask(NewAutoActivity activity){
			newAutoActivity = new WeakReference<NewAutoActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			NewAutoActivity tempNewAutoActivity = newAutoActivity.get();
			if(tempNewAutoActivity != null){
				tempNewAutoActivity.loadDialogDiagnosis.show();
			}
		}
	}
	
	static class HandlerGoResult extends Handler{
		
		WeakReference<NewAutoActivity> newAutoActivity;
		
		public HandlerGoResult(NewAutoActivity activity){
			newAutoActivity = new WeakReference<NewAutoActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			NewAutoActivity tempNewAutoActivity = newAutoActivity.get();
			if(tempNewAutoActivity != null){
				// The dialog is dismissed before finish(), so its window is not left attached to a
				// destroyed activity.
				tempNewAutoActivity.loadDialogDiagnosis.dismiss();
				tempNewAutoActivity.hideProgressDialog();
				tempNewAutoActivity.finish();
				// Keys and values are parallel lists, so the i-th key pairs with the i-th value.
				// autoType travels under the name shareType.
				Vector<String> keys = new Vector<String>();
				Vector<String> values = new Vector<String>();
				keys.add("maskID");
				keys.add("age");
				keys.add("shareType");
				values.add(tempNewAutoActivity.maskID);
				values.add(tempNewAutoActivity.autoAge);
				values.add(tempNewAutoActivity.autoType);
				ActivityUtil.startActivity(tempNewAutoActivity, ResultActivity.class, keys, values);
			}
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for goTopCode are ignored, whatever their result code.
		if(requestCode == AppConfig.goTopCode) return;
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case 1001:
				// The id is quoted and jsType is not: id "12" with jsType 2 runs
				// javascript:funFromjs('12',2).
				web.loadUrl("javascript:funFromjs('"+data.getStringExtra("id")+"',"+jsType+")");
				break;

			default:
				break;
			}
		}
	}
	 
}
