/*
 * Shows one hospital's review details, using the hospital id from the "id" intent extra, and
 * decides whether to offer a "写点评" (write review) button. initWebView builds the URL from the id,
 * a timestamp and, when logged in, the user id and token. It runs from initData and again on every
 * onResume, so a login or a review made on another screen shows up when the user comes back. When
 * logged in, onResume also sends the credentials to the page and asks the presenter whether to
 * show the button. setIsComment then shows the button or clears it.
 */
package com.app.sister.activity.auto;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.sister.R;
import com.app.sister.SisterApplication;
import com.app.sister.activity.BaseActivity;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.common.SisterCommon;
import com.app.sister.config.SisterConfig;
import com.app.sister.javascript.JavaScriptManager;
import com.app.sister.presenter.auto.HospitalReviewDetailPresenter;
import com.app.sister.util.ActivityUtil;
import com.app.sister.view.auto.IHospitalReviewDetailView;

import java.util.Date;

/**
 * 医院点评详情
 */
public class HospitalReviewDetailActivity extends BaseActivity implements IHospitalReviewDetailView {

	WebView web;
	/**
	 * Zero means the write-review button is not shown; any other value shows it.
	 */
	int isShowComment = 0;
	String id;
	
	HospitalReviewDetailActivity hospitalReviewDetailActivity;
	HospitalReviewDetailPresenter hospitalReviewDetailPresenter;
	@Override
	protected void initView() {
		addContent(R.layout.activity_auto_hospital_review_detail);
		hospitalReviewDetailActivity = this;
		id = getIntent().getStringExtra("id");
		hospitalReviewDetailPresenter = new HospitalReviewDetailPresenter(this);
		initTitleView();
		web = (WebView) findViewById(R.id.webView1);
	}

	@Override
	protected void initData() {
		initWebView();
	}
	
	private void initWebView(){
		String webURL = SisterConfig.HOSPITAL_DETAIL + "?id=" + id + "&"
				+ new Date().getTime();
		if(SisterApplication.getInstance().isLogin){
			webURL += "&userid="+SisterApplication.getInstance().currUser.getUser_id()+"&token="+SisterApplication.getInstance().currUser.getUser_token();
		}
		// Uses the base bridge with no screen-specific methods.
		SisterCommon.WebViewCommon.initWebViewInfo(web, new JavaScriptManager(this), webURL);
		web.setWebViewClient(new WebViewClient() {  
            @Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                // Only the web host's own pages open here, with the bridge; any other link goes to
                // an app that can open it, and does nothing if there is none.
                if (url.startsWith("mailto:") || url.startsWith("geo:") ||url.startsWith("tel:")
                        || !url.startsWith(SisterConfig.SISTER_HTML_URL)) {  
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));  
                    try {
                        startActivity(intent);  
                    } catch (ActivityNotFoundException e) {
                        // no application can open this link
                    }
                } else {  
                    view.loadUrl(url);  
                }  
                return true;  
            }  
        });
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds the URL and reloads the page, so login state changed on another screen is
		// reflected.
		initWebView();
		if(SisterApplication.getInstance().isLogin){
			// The id and token are placed in single-quoted JavaScript string literals for the
			// page's setLogin function.
			web.loadUrl("javascript:setLogin('"+SisterApplication.getInstance().currUser.getUser_id()+"','"+SisterApplication.getInstance().currUser.getUser_token()+"')");
			hospitalReviewDetailPresenter.getIsComment();
		}
	}

	
	private void setTopRightMenu(){
		setRightButton("写点评", 0, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Login is checked again at click time, since it may have changed after the button
				// was set up.
				if (SisterApplication.getInstance().isLogin) {
					ActivityUtil.startActivity(HospitalReviewDetailActivity.this, HospitalReviewCommentActivity.class,
							"id", id);
				} else {
					goLogin();
				}
			}
		});
	}
	
	private void initTitleView() {
		setLeftDefault();
		setTitleText(R.string.action_bar_title_hospital_review_detail);
		// Logged-out users always get the button, which leads to login. For logged-in users the
		// button depends on setIsComment.
		if(!SisterApplication.getInstance().isLogin){
			setTopRightMenu();
		}
	}

	@Override
	public void loginError(String message) {
		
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
	public void setIsComment(int isComment) {
		this.isShowComment = isComment;
		// Zero restores the default right button; any other value installs the write-review
		// button.
		if(isShowComment == 0){
			setRightDefault();
		}else{
			setTopRightMenu();
		}
	}
	
	@Override
	public String getHospitalID() {
		return id;
	}
}
