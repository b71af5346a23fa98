/*
 * Shows the hospital review web page and lets that page change the app-wide city. initData builds
 * the page URL from the city and coordinates held on SisterApplication, then attaches a JavaScript
 * bridge and a link handler. The title's right button runs the page's showHospitalCity script.
 * When the page calls setCityInfo, the new city is stored on SisterApplication, and
 * HospitalHandler updates the button text on the main thread, since bridge methods run on a
 * WebView thread.
 */
package com.app.sister.activity.auto;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.sister.R;
import com.app.sister.SisterApplication;
import com.app.sister.activity.BaseActivity;
import com.app.sister.common.SisterCommon;
import com.app.sister.config.SisterConfig;
import com.app.sister.javascript.JavaScriptManager;

import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * 医院点评
 */
public class HospitalReviewActivity extends BaseActivity {

	WebView web;
	HospitalHandler hospitalHandler;

	@Override
	protected void initView() {
		addContent(R.layout.activity_auto_hospital_review);
		initTitleView();
		web = (WebView) findViewById(R.id.webView1);
		// Must exist before the page loads, because setCityInfo posts to it.
		hospitalHandler = new HospitalHandler(this);
	}

	@Override
	protected void initData() {
		// The millisecond timestamp makes every load's URL distinct from earlier ones; CityID, lat
		// and lng are read at load time, so a later city change does not alter this page's URL.
		String webURL = SisterConfig.HOSPITAL + "?"
				+ new Date().getTime() + "&CityID="
				+ SisterApplication.getInstance().cityID + "&lat="+ SisterApplication.getInstance().lat 
						+ "&lng="+SisterApplication.getInstance().lng;
		SisterCommon.WebViewCommon.initWebViewInfo(web,
				new JavaScriptObject(this), webURL);
		// Only the web host's own pages open here, with the bridge; any other link goes to an app
		// that can open it, and does nothing if there is none.
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				SisterCommon.WebViewCommon.openLink(HospitalReviewActivity.this, view, url);
				return true;
			}
		});
	}

	private void initTitleView() {
		setLeftDefault();
		setTitleText(R.string.action_bar_title_hospital_review);
		setRightButton(SisterApplication.getInstance().cityName,0, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only runs the page's own showHospitalCity function; the button has no native
				// behaviour.
				web.loadUrl("javascript:showHospitalCity()");
			}
		});
	}

	class JavaScriptObject extends JavaScriptManager {

		public JavaScriptObject(BaseActivity mContxt) {
			super(mContxt);
		}

		@JavascriptInterface
		public void setCityInfo(String id, String name) {
			SisterApplication.getInstance().cityID = id;
			SisterApplication.getInstance().cityName = name;
			// The message's what value is ignored; it only moves the button update onto the main
			// thread.
			hospitalHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * Static, holding only a weak reference, so a queued message does not keep a finished screen
	 * alive; if the screen is gone, the update is skipped.
	 */
	static class HospitalHandler extends Handler {
		WeakReference<HospitalReviewActivity> activity;

		public HospitalHandler(HospitalReviewActivity activity) {
			this.activity = new WeakReference<HospitalReviewActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (activity.get() != null) {
				activity.get().setRightButtonText(
						SisterApplication.getInstance().cityName);
			}
		}
	}

}
