/*
 * Shows the page at SisterConfig.APPLICATION_FOR_PEOPLE in the shared webview layout with a
 * JavaScriptManager bridge, and sends every link the page follows through
 * SisterCommon.WebViewCommon.openLink.
 */
package com.app.sister.activity.auto;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.sister.R;
import com.app.sister.activity.BaseActivity;
import com.app.sister.common.SisterCommon;
import com.app.sister.config.SisterConfig;
import com.app.sister.javascript.JavaScriptManager;

/**
 * 申请专家问诊页面
 */
public class ApplicationForPeopleActivity extends BaseActivity {

	private WebView web;

	@Override
	protected void initView() {
		addContent(R.layout.activity_webview);
		setTitleText("申请专家问诊");
		setLeftDefault();
		web = (WebView) findViewById(R.id.web);
	}

	@Override
	protected void initData() {
		SisterCommon.WebViewCommon.initWebViewInfo(web, new JavaScriptManager(this),
				SisterConfig.APPLICATION_FOR_PEOPLE);
		// 本站页面内的链接在本页打开，其他链接交给能打开它的应用
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				SisterCommon.WebViewCommon.openLink(ApplicationForPeopleActivity.this, view, url);
				// Returning true tells WebView the load is handled, so openLink alone decides
				// where the url goes.
				return true;
			}
		});
	}
}
