/*
 * Shows a "found" screen: a paged list of entries with a looping image carousel as the list
 * header. Tapping an entry or a banner opens that entry's download URL with an ACTION_VIEW intent.
 * initView builds the header and listeners, then initData asks UserCenterFoundPresenter for the
 * banners and the first page. The presenter answers through bindFoundBanner, bindFoundList and
 * loadComplete. Pulling up raises the page index kept in baseViewBean and reloads, and the
 * handler's message 0 ends the list's refresh indicator. The pager adapter and the page listener
 * share imageViews and dots, which initTopImage rebuilds on each banner bind.
 */
package com.app.sister.activity.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.activity.BaseActivity;
import com.app.sister.adapter.user.FoundAdapter;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.user.FoundBean;
import com.app.sister.common.SisterCommon;
import com.app.sister.control.MyAutoScrollViewPager;
import com.app.sister.presenter.user.UserCenterFoundPresenter;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.ConvertUtil;
import com.app.sister.util.UniversalImageHelper;
import com.app.sister.view.pulltorefresh.PullToRefreshBase;
import com.app.sister.view.pulltorefresh.PullToRefreshListView;
import com.app.sister.view.user.IUserCenterFoundView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UserCenterFoundActivity extends BaseActivity implements
		IUserCenterFoundView {

	/**
	 * Holds this activity only weakly; sending it message 0 stops the pull-to-refresh indicator.
	 */
	UserCenterFoundHandler userCenterFoundHandler;
	UserCenterFoundPresenter userCenterFoundPresenter;
	/**
	 * Used by the item-click lookup; bindFoundList replaces this reference with the list it is
	 * given.
	 */
	private List<FoundBean> foundList = new ArrayList<FoundBean>();
	/**
	 * Banner entries as last bound; null until bindFoundBanner runs.
	 */
	private List<FoundBean> topImageList;
	private PullToRefreshListView listview_found;
	private TextView textView_empty;
	FoundAdapter adapter;
	LinearLayout listimageinfo;
	/**
	 * One indicator dot per banner entry, in banner order; dot i lights up when real page i + 1 is
	 * shown.
	 */
	private List<ImageView> dots;

	/**
	 * Carousel pages. With n > 1 banners it holds n + 2 views laid out as [last, 0, 1, ..., n-1,
	 * first], so the pager can slide past either end before it jumps back.
	 */
	List<ImageView> imageViews;

	private MyAutoScrollViewPager viewPager;

	@Override
	protected void onStart() {
		super.onStart();
		// Auto scrolling runs only between onStart and onStop, so the carousel does not advance
		// while the screen is hidden.
		viewPager.startAutoScroll();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		viewPager.stopAutoScroll();
	}

	/** 设置顶部图 */
	private ImageView setTopImageView(FoundBean topImageModel) {
		// Builds one carousel page for a banner entry. The wrapping copies are built by separate
		// calls, so each copy is its own view with its own image load.
		ImageView mImageView = new ImageView(this);
		// Set before loading, so an image the loader shows at once (from its memory cache) stays.
		mImageView.setImageResource(R.drawable.gumi_carouselloading);
		// 加载图片
		DisplayImageOptions options = SisterCommon.ImageLoader.getSquareImageOptions(R.drawable.user_found_loading);
		UniversalImageHelper.getInstance().displayImage(topImageModel.getBannerImage(), mImageView, options, new SimpleImageLoadingListener());
		// The tag carries the bean, so the click handler reads the URL from the tapped view
		// itself.
		mImageView.setTag(topImageModel);
		mImageView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				FoundBean model = (FoundBean)v.getTag();
				Uri uri = Uri.parse(model.getDownloadUrl());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return mImageView;
	}

	/** 设置顶部轮播图及指示的小圆点 */
	private void initTopImage() {
		dots = new ArrayList<ImageView>();
		imageViews = new ArrayList<ImageView>();

		// Drops the dots from any earlier bind before adding new ones.
		listimageinfo.removeAllViews();
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				ConvertUtil.dip2px(this, 7), ConvertUtil.dip2px(this, 7));
		// These margins are raw pixels, while the dot size is converted from 7 dp.
		mParams.setMargins(5, 0, 5, 0);
		for (int i = 0; i < topImageList.size(); i++) {
			ImageView imageView = setTopImageView(topImageList.get(i));
			imageViews.add(imageView);

			// For n = 3 the loop yields [b2, b0, b1, b2, b0]. The copy of the last banner is
			// inserted at index 0 on the first pass, and the copy of the first banner is appended
			// on the last pass.
			if (topImageList.size() > 1) {
				// 在第一位置上添加最后一张使能够循环滚动显示
				if (i == 0) {
					imageViews.add(0, setTopImageView(topImageList
							.get(topImageList.size() - 1)));
				}
				// 在最后一位置上添加第一张图
				if (i == topImageList.size() - 1) {
					imageViews.add(setTopImageView(topImageList.get(0)));
				}
			}

			ImageView imgDoc = new ImageView(this);
			// Only the first dot created starts highlighted, matching page 1 being selected below.
			if (dots.size() == 0) {
				imgDoc.setBackgroundResource(R.drawable.auto_dot_focused);
			} else {
				imgDoc.setBackgroundResource(R.drawable.index_dot_normal);
			}
			// 创建大小
			imgDoc.setLayoutParams(mParams);
			listimageinfo.addView(imgDoc);
			dots.add(imgDoc);

		}

		viewPager.removeAllViews();
		viewPager.setAdapter(new MyAdapter());
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		viewPager.setInterval(2000);
		// Page 1 is the first real banner, just past the leading copy of the last one.
		viewPager.setCurrentItem(1);
	}

	@Override
	protected void initView() {
		/** 設置內容frame */
		addContent(R.layout.activity_user_found);

		baseViewBean.setDbHelper(new DBHelper(this));

		initTitleView();

		// Created before any listener below can post to it.
		userCenterFoundHandler = new UserCenterFoundHandler(this);
		userCenterFoundPresenter = new UserCenterFoundPresenter(this);

		listview_found = (PullToRefreshListView) findViewById(R.id.listview_found);
		textView_empty = (TextView) findViewById(R.id.textView_empty);
		ListView mListView = listview_found.getRefreshableView();
		// 代码通过布局生成的View
		LayoutInflater flater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated against mListView without attaching, so its layout params fit the list;
		// addHeaderView then adds it once.
		View headerView = flater.inflate(R.layout.header_found, mListView,
				false);
		viewPager = (MyAutoScrollViewPager) headerView.findViewById(R.id.vp);
		listimageinfo = (LinearLayout) headerView
				.findViewById(R.id.listimageinfo);
		mListView.addHeaderView(headerView);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows 0 and 1 are treated as header rows, so row 2 maps to foundList index 0.
				if (position >= 2) {
					FoundBean model = foundList.get(position - 2);

					Uri uri = Uri.parse(model.getDownloadUrl());

					Intent intent = new Intent(Intent.ACTION_VIEW, uri);

					startActivity(intent);
				}
			}
		});

		// Refreshing is set to start by pulling from the list's end, which drives
		// onPullUpToRefresh.
		listview_found.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		listview_found
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 刷新
						baseViewBean.setPageIndex(1);
						getAllFound();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 下一页
						if (!baseViewBean.getIsPageLast()) {
							baseViewBean.setPageIndex(baseViewBean
									.getPageIndex() + 1);
							getAllFound();
						} else {
							userCenterFoundHandler.sendEmptyMessage(0);
						}
					}
				});

	}
	@Override
	protected void initData() {
		// 获取顶部图片
		userCenterFoundPresenter.loadFoundBanner();

		adapter = new FoundAdapter(foundList, this);
		listview_found.setAdapter(adapter);
		// Every fresh start of this screen begins at page 1.
		baseViewBean.setPageIndex(1);
		getAllFound();

	}


	private void initTitleView() {
		setTitleText(R.string.user_center_func_found);
		setLeftDefault();
		setRightDefault();
	}

	/**
	 * 加载发现列表
	 */
	public void getAllFound() {
		userCenterFoundPresenter.loadFoundList();
	}

	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(imageViews.get(position));

			return imageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			ImageView view = imageViews.get(position);

			((ViewPager) container).removeView(view);
		}

		@Override
		public void finishUpdate(View container) {

		}

	}

	/** 当ViewPager中页面的状态发生改变时调用 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		/** This method will be invoked when a new page becomes selected. */
		@Override
		public void onPageSelected(int position) {
			// Clears every dot first, then lights exactly one below.
			for (int i = 0; i < dots.size(); i++) {

				dots.get(i).setBackgroundResource(R.drawable.index_dot_normal);
			}

			int newPosition = position;

			// Maps each copy page to its real twin. With n = 3 (size 5), position 0 becomes 3 and
			// position 4 becomes 1. Dot newPosition - 1 then lights, so page 3 lights dot 2.
			if (imageViews.size() > 1) {

				// 当页面切换到第一张时，将页面跳转到倒数第二张上
				if (newPosition == 0) {
					newPosition = imageViews.size() - 2;
				}
				// 当页面切换到最后一张时，将页面跳转到第二张上
				else if (newPosition == imageViews.size() - 1) {
					newPosition = 1;
				}

				if (newPosition == 0) {
					dots.get(dots.size() - 2).setBackgroundResource(
							R.drawable.auto_dot_focused);
				} else if (newPosition == dots.size() + 1) {
					dots.get(0).setBackgroundResource(
							R.drawable.auto_dot_focused);
				} else {
					dots.get(newPosition - 1).setBackgroundResource(
							R.drawable.auto_dot_focused);
				}

				// Jumps without animation from a copy page to its real twin, so scrolling can go
				// on in the same direction without end.
				if (position != newPosition) {
					viewPager.setCurrentItem(newPosition, false);
				}
			} else {
				// With a single banner there are no copies, so position indexes dots directly.
				dots.get(position).setBackgroundResource(
						R.drawable.auto_dot_focused);
			}
		}

		/**
		 * This method will be invoked when the current page is scrolled, either
		 * as part of a programmatically initiated smooth scroll or a user
		 * initiated touch scroll.
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		/**
		 * Called when the scroll state changes. Useful for discovering when the
		 * user begins dragging, when the pager is automatically settling to the
		 * current page, or when it is fully stopped/idle.
		 */
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	@Override
	public void loginError(String message) {

	}

	@Override
	public void loadComplete(int id) {
		// Each completed load posts message 0 to end the pull-to-refresh state.
		userCenterFoundHandler.sendEmptyMessage(0);

	}

	@Override
	public void loadError(String message, int id) {

	}

	@Override
	public BaseViewBean getBaseViewBean() {
		return baseViewBean;
	}

	@Override
	public List<FoundBean> getFoundList() {
		return foundList;
	}

	@Override
	public void bindFoundBanner(List<FoundBean> list) {
		topImageList = list;
		// An empty banner list leaves the carousel as it was.
		if(topImageList.size()>0){
			initTopImage();
		}
	}

	@Override
	public void bindFoundList(List<FoundBean> list, boolean isLast) {
		this.foundList = list;
		this.baseViewBean.setIsPageLast(isLast);
		// Refreshes the adapter, then shows or hides the empty placeholder based on the new list's
		// size.
		adapter.notifyDataSetChanged();

		// 设置空页面
		if (foundList.size() == 0) {
			textView_empty.setVisibility(View.VISIBLE);
		} else {
			textView_empty.setVisibility(View.GONE);
		}
	}

	static class UserCenterFoundHandler extends Handler {
		WeakReference<UserCenterFoundActivity> activity;

		public UserCenterFoundHandler(UserCenterFoundActivity activity) {
			// The weak reference lets the activity be collected while messages are still queued;
			// handleMessage then does nothing.
			this.activity = new WeakReference<UserCenterFoundActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			UserCenterFoundActivity tempUserCenterFoundActivity = activity
					.get();
			if (tempUserCenterFoundActivity != null) {
				switch (msg.what) {
				case 0:
					tempUserCenterFoundActivity.listview_found
							.onRefreshComplete();
					break;
				}
			}
		};
	};
}
