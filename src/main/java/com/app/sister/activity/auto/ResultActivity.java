/*
 * Shows the result page for one diagnosis, identified by maskID, using the extras maskID, id, age
 * and shareType. The URL carries a timestamp, the API address and the optional age. For a
 * logged-in user it also carries the credentials and, for a saved result, save parameters.
 * initData also asks the presenter for share channels, which arrive through setShareChannl. The
 * page's showShare call posts to ShareHandler, which opens the share sheet from that list on the
 * main thread. onResume passes login state to the already-loaded page.
 */
package com.app.sister.activity.auto;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.sister.R;
import com.app.sister.SisterApplication;
import com.app.sister.activity.BaseActivity;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.share.ShareChannlBean;
import com.app.sister.common.SisterCommon;
import com.app.sister.javascript.JavaScriptManager;
import com.app.sister.presenter.auto.AutoResultPresenter;
import com.app.sister.service.http.HttpParam;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.ShareUtil;
import com.app.sister.util.StringUtils;
import com.app.sister.view.auto.IAutoResultView;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

public class ResultActivity extends BaseActivity implements IAutoResultView {

	private WebView web;
	private String maskID;
	/**
	 * A non-empty id from the intent marks an existing saved result, so the page gets isSave=1.
	 */
	private String saveResultID = "";
	private String age;
	/**
	 * The default is replaced in initData by the "shareType" extra, which becomes null when that
	 * extra is absent.
	 */
	private String shareType = "0";
	AutoResultPresenter autoResultPresenter;
	ShareHandler shareHandler;
	List<ShareChannlBean> shareList;

	@Override
	protected void initView() {
		addContent(R.layout.activity_result);
		initTitleView();
		// The helper is attached to baseViewBean, the object getBaseViewBean returns.
		baseViewBean.setDbHelper(new DBHelper(this));
		web = (WebView) findViewById(R.id.web);
		autoResultPresenter = new AutoResultPresenter(this);
		shareHandler = new ShareHandler(this);
	}

	public void initTitleView() {
		setTitleText(R.string.action_bar_title_result);
		setLeftDefault();
		setRightDefault();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (SisterApplication.getInstance().isLogin) {
			// Passes the credentials to the loaded page without reloading it, for example after
			// logging in from this screen.
			web.loadUrl("javascript:setLogin('"
					+ SisterApplication.getInstance().currUser.getUser_id()
					+ "','"
					+ SisterApplication.getInstance().currUser.getUser_token()
					+ "')");
		}
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		maskID = intent.getStringExtra("maskID");
		saveResultID = intent.getStringExtra("id");
		age = intent.getStringExtra("age");
		shareType = intent.getStringExtra("shareType");
		// api: the API server's address, to which the page saves a logged-in user's new result
		String url = SisterCommon.AutoHTMLURL.AUTO_RESULT + "?id=" + maskID
				+ "&v=" + new Date().getTime() + "&api=" + HttpParam.ADDRESS;
		if (!StringUtils.isEmpty(age)) {
			url = url + "&age=" + age;
		}
		if (SisterApplication.getInstance().isLogin) {
			url = url
					+ "&userID="
					+ SisterApplication.getInstance().currUser.getUser_id();
			url = url
					+ "&token="
					+ SisterApplication.getInstance().currUser.getUser_token();
			// Save parameters are added only when logged in. For example, maskID "5" and id "9"
			// end the URL with "&userID=…&token=…&isSave=1&saveResultID=9".
			if (!StringUtils.isEmpty(saveResultID)) {
				url = url + "&isSave=1&saveResultID=" + saveResultID;
			}
		}
		SisterCommon.WebViewCommon.initWebViewInfo(web,
				new JavaScriptObject(this), url);
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		
		// Fills shareList through setShareChannl; until that happens, showShare opens nothing.
		autoResultPresenter.getAllShareChannl();
	}

	class JavaScriptObject extends JavaScriptManager {

		public JavaScriptObject(BaseActivity mContxt) {
			super(mContxt);
		}

		@JavascriptInterface
		public void showShare(String title, String imageURL, String content,
				String shareURL) {
			// Bridge calls arrive off the main thread, so opening the share sheet goes through
			// ShareHandler.
			shareHandler.sendEmptyMessage(1);
		}
	}
	
	private static class ShareHandler extends Handler{
		
		WeakReference<ResultActivity> resultActivityReference;
		public ShareHandler(ResultActivity resultActivity){
			resultActivityReference = new WeakReference<ResultActivity>(resultActivity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			ResultActivity tempResultActivity = resultActivityReference.get();
			// Skips the share sheet if the screen is gone or no channel list has arrived yet.
			if(tempResultActivity != null && tempResultActivity.shareList != null){
				ShareUtil.showShare(tempResultActivity, tempResultActivity.shareList);
			}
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
	public void setShareChannl(List<ShareChannlBean> list) {
		shareList = list;		
	}

	@Override
	public String getShareType() {
		return shareType;
	}

	@Override
	public BaseViewBean getBaseViewBean() {
		return baseViewBean;
	}

}
