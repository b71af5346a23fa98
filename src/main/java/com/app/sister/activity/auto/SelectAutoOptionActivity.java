/*
 * Puts a title and back button on the shared webview layout and passes the WebView, a
 * JavaScriptManager for this activity and the intent's URL to
 * SisterCommon.WebViewCommon.initWebViewInfo.
 */
package com.app.sister.activity.auto;

import android.webkit.WebView;

import com.app.sister.R;
import com.app.sister.activity.BaseActivity;
import com.app.sister.common.SisterCommon;
import com.app.sister.javascript.JavaScriptManager;

/**
 * 自检选项页：加载 extra "autoUrl" 指定的本地页面，页面通过 closeWindows(选项) 返回所选结果
 */
public class SelectAutoOptionActivity extends BaseActivity {

	private WebView web;

	@Override
	protected void initView() {
		addContent(R.layout.activity_webview);
		setTitleText("请选择");
		setLeftDefault();
		web = (WebView) findViewById(R.id.web);
	}

	@Override
	protected void initData() {
		SisterCommon.WebViewCommon.initWebViewInfo(web, new JavaScriptManager(this),
				getIntent().getStringExtra("autoUrl"));
	}
}
