/*
 * Hosts the four main tabs in a TabHost, each tab running its own activity, and keeps a badge
 * count on each tab indicator. HomePresenter does the server and database work and calls back into
 * the IHomeView methods here. Unread counts fill the badges, a version check may open the update
 * dialog, and the guide advert is either shown from cache or downloaded and saved for the next
 * launch. The static instance and tabHost let other screens reach this activity.
 */
package com.app.sister.activity;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.SisterApplication;
import com.app.sister.activity.auto.AutoActivity;
import com.app.sister.activity.guimi.GuimiActivity;
import com.app.sister.activity.user.UserCenterActivity;
import com.app.sister.activity.user.UserMyMsgPrivateActivity;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.guimi.AdvertDetailBean;
import com.app.sister.bean.user.JsonUserCenterHome;
import com.app.sister.bean.user.JsonVersion;
import com.app.sister.presenter.home.HomePresenter;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.DialogUtil;
import com.app.sister.util.UniversalImageHelper;
import com.app.sister.view.home.IHomeView;
import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 首页：四个标签页（首页、闺蜜、私信、我的），角标、版本更新提示、引导广告
 */
public class HomeActivity extends TabActivity implements IHomeView, TabHost.OnTabChangeListener {

	public static HomeActivity instance;
	public static TabHost tabHost;

	private static final String[] TAB_NAMES = { "首页", "闺蜜", "私信", "我的" };
	private static final Class<?>[] TAB_CLASSES = { AutoActivity.class, GuimiActivity.class,
			UserMyMsgPrivateActivity.class, UserCenterActivity.class };
	// 菜单统计编号，按标签顺序
	private static final int MENU_COUNTER_START = 10;

	/**
	 * Indexed like TAB_NAMES: 0 home, 1 guimi, 2 private messages, 3 me; setCount picks its badge
	 * by this index.
	 */
	private TextView[] tabNames = new TextView[4];
	private TextView[] tabCounts = new TextView[4];
	private ImageView imageview_guide;
	private Handler handler = new Handler();

	BaseViewBean baseViewBean;
	HomePresenter homePresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A saved state means the process may have been recreated without going through the normal
		// launch, so the application is initialised here; init skips the heavy work if it already
		// ran.
		if (savedInstanceState != null) {
			SisterApplication.getInstance().init(this, null);
		}
		setContentView(R.layout.activity_home);
		instance = this;
		baseViewBean = new BaseViewBean();
		// onDestroy closes this same helper, so the presenter's database access is limited to this
		// activity's lifetime.
		baseViewBean.setDbHelper(new DBHelper(this));
		homePresenter = new HomePresenter(this);

		tabHost = getTabHost();
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < TAB_NAMES.length; i++) {
			// Inflated without a parent because TabHost attaches the indicator itself.
			View indicator = inflater.inflate(R.layout.tab_home_indicator, null);
			tabNames[i] = (TextView) indicator.findViewById(R.id.textview_tab_name);
			tabCounts[i] = (TextView) indicator.findViewById(R.id.textview_tab_count);
			tabNames[i].setText(TAB_NAMES[i]);
			tabHost.addTab(tabHost.newTabSpec(TAB_NAMES[i]).setIndicator(indicator)
					.setContent(new Intent(this, TAB_CLASSES[i])));
		}
		// 第一个标签已随 addTab 选中
		tabHost.setOnTabChangedListener(this);
		// Colours tab 0 directly because the listener only fires on later tab changes.
		setTabColor(0);

		imageview_guide = (ImageView) findViewById(R.id.imageview_guide);
		imageview_guide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageview_guide.setVisibility(View.GONE);
			}
		});

		homePresenter.getAdvertDetail();
		homePresenter.checkUpdateVersion();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When logged out the guimi and me badges are hidden without asking the server; the chat
		// badge is refreshed in both cases.
		if (SisterApplication.getInstance().isLogin) {
			homePresenter.findTribeNotMessage();
			homePresenter.findSystemNotMessage();
		} else {
			setCount(1, 0);
			setCount(3, 0);
		}
		setUserMessageCount();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer HomeActivity may already have replaced instance; clearing only our own reference
		// avoids wiping the newer one.
		if (instance == this) {
			instance = null;
		}
		// Drops the pending hide runnable from bindGuideBanner so it cannot touch the guide view
		// after destruction.
		handler.removeCallbacksAndMessages(null);
		baseViewBean.getDbHelper().closeDB();
	}

	@Override
	public void onTabChanged(String tabId) {
		int index = tabHost.getCurrentTab();
		setTabColor(index);
		// Counter ids follow tab order from 10, e.g. switching to the private message tab at index
		// 2 reports 12.
		homePresenter.setMenuCounter(MENU_COUNTER_START + index);
	}

	private void setTabColor(int index) {
		for (int i = 0; i < tabNames.length; i++) {
			tabNames[i].setTextColor(i == index ? 0xFFE85A8A : 0xFF999999);
		}
	}

	private void setCount(int tab, int count) {
		// Zero or negative hides the badge; above 99 shows "99+", e.g. 150 becomes "99+" while 42
		// stays "42".
		if (count > 0) {
			tabCounts[tab].setText(count > 99 ? "99+" : String.valueOf(count));
			tabCounts[tab].setVisibility(View.VISIBLE);
		} else {
			tabCounts[tab].setVisibility(View.GONE);
		}
	}

	/**
	 * 私信角标：聊天未读数
	 */
	public void setUserMessageCount() {
		int count = 0;
		if (SisterApplication.getInstance().isLogin) {
			// Logged-out users always get 0, which hides the badge.
			count = EMChatManager.getInstance().getUnreadMsgsCount();
		}
		setCount(2, count);
	}

	/**
	 * 退出确认
	 */
	public void showExitDialog() {
		new AlertDialog.Builder(this).setTitle("提示")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setMessage("确定退出吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The flag is read elsewhere so open screens can close too; init clears it
						// again on the next start.
						SisterApplication.getInstance().doExit = true;
						finish();
					}
				}).setNegativeButton("取消", null).show();
	}

	@Override
	public void loadHomeMessageCountSuccess(JsonUserCenterHome bean) {
		setCount(3, bean.getUnReadCount());
	}

	@Override
	public void loadTribeNotMessageCountSuccess(int count) {
		setCount(1, count);
	}

	@Override
	public void loadVersionSuccess(JsonVersion bean) {
		// versionNo arrives as text and is parsed as an int; the dialog opens only when it is
		// strictly greater than versionCode, e.g. 12 against 11.
		if (Integer.parseInt(bean.getVersionNo()) > SisterApplication.getInstance().engine_version_code) {
			DialogUtil.showUpdateDialog(this, bean);
		}
	}

	/**
	 * 显示已缓存的引导广告，PlayTime 秒后自动关闭，点击关闭
	 */
	@Override
	public void bindGuideBanner(AdvertDetailBean adBean) {
		UniversalImageHelper.getInstance().displayImage(adBean.getImagePath(), imageview_guide, getGuideOptions());
		imageview_guide.setVisibility(View.VISIBLE);
		// A missing or non-positive PlayTime falls back to 3 seconds; PlayTime 5 hides the image
		// after 5000 ms.
		int playTime = adBean.getPlayTime() > 0 ? adBean.getPlayTime() : 3;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				imageview_guide.setVisibility(View.GONE);
			}
		}, playTime * 1000L);
	}

	/**
	 * 新广告：先下载图片，成功后缓存，下次启动时显示
	 */
	@Override
	public void downGuideBanner(final AdvertDetailBean adBean) {
		UniversalImageHelper.getInstance().loadImage(adBean.getImagePath(), getGuideOptions(),
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// The advert is saved only once its image has loaded into the cache, so a
						// saved advert can be shown by bindGuideBanner on a later launch.
						homePresenter.saveAdvertDetail(adBean);
					}
				});
	}

	private DisplayImageOptions getGuideOptions() {
		// Memory and disk caching are both on, so the image fetched by downGuideBanner is the one
		// bindGuideBanner reuses.
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}

	@Override
	public BaseViewBean getBaseViewBean() {
		return baseViewBean;
	}

	@Override
	public void loadComplete(int type) {
	}

	@Override
	public void loadError(String errorTitle, int type) {
	}

	@Override
	public void loginError(String msg) {
		DialogUtil.showLoginDialog(this, msg);
	}
}
