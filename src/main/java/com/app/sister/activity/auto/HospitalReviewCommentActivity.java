/*
 * Shows the web form for adding a review of one hospital, whose id comes from the "id" intent
 * extra. The URL carries that id and, for a logged-in user, the user id and token. Links on
 * SISTER_HTML_URL load in place; all other links are handed to other apps. The page can close the
 * screen, or read the current user id, through a small bridge object.
 */
package com.app.sister.activity.auto;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.sister.R;
import com.app.sister.SisterApplication;
import com.app.sister.activity.BaseActivity;
import com.app.sister.common.SisterCommon;
import com.app.sister.config.SisterConfig;

/**
 * 添加医院点评
 */
public class HospitalReviewCommentActivity extends BaseActivity {

	WebView web;
	String id;
	@Override
	protected void initView() {
		addContent(R.layout.activity_auto_hospital_review_comment);
		// If the extra is absent this is null, and the URL then contains the text
		// "HospitalID=null", because Java string concatenation writes null as that word.
		id = getIntent().getStringExtra("id");
		initTitleView();
		web = (WebView) findViewById(R.id.webView1);
		
	}
	
	@Override
	protected void initData() {
		String webURL = SisterConfig.HOSPITAL_COMMENT + "?HospitalID="+id;
		if(SisterApplication.getInstance().isLogin){
			webURL += "&userid="+SisterApplication.getInstance().currUser.getUser_id()+"&token="+SisterApplication.getInstance().currUser.getUser_token();
		}
		SisterCommon.WebViewCommon.initWebViewInfo(web, new JavaScriptObject(this), webURL);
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
                // Returning true stops the WebView from loading the URL itself, so every
                // navigation goes through the branch above.
                return true;  
            }  
        });
	}
	
	private void initTitleView(){
		setLeftDefault();
		setTitleText(R.string.action_bar_title_hospital_review_comment);
	}
	
	/**
	 * Unlike the other screens' bridges it extends nothing, so the page can reach only these two
	 * methods.
	 */
	class JavaScriptObject{
		
		HospitalReviewCommentActivity mContxt;
		
		public JavaScriptObject(HospitalReviewCommentActivity mContxt) {
			this.mContxt = mContxt;
		}
		
		@JavascriptInterface
		public void goHospitalDetail(String hospitalID){
			mContxt.finish();
		}
		
		@JavascriptInterface
		public String getUserID(){
			// Gives an empty string, rather than a user id, while logged out.
			String userID = "";
			if(SisterApplication.getInstance().isLogin){
				userID = SisterApplication.getInstance().currUser.getUser_id();
			}
			return userID;
		}
	}

}
