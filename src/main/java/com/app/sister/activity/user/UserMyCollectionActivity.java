/*
 * Shows three pages of the user's collection in a ViewPager, with three tab labels above it and a
 * sliding bar under the selected label. Tapping a label only moves the pager. The pager's
 * onPageSelected callback then recolors the labels and animates the bar from the previous tab slot
 * to the new one, so both paths end up in that callback. The field curIndex carries the last
 * selected page between callbacks. The fields one and two hold the bar's x positions for the
 * second and third tabs, computed in initData from the screen width.
 */
package com.app.sister.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.activity.BaseActivity;
import com.app.sister.fragment.UserMyCollectionCareFragment;
import com.app.sister.fragment.UserMyCollectionResponseFragment;
import com.app.sister.fragment.UserMyCollectionSponsorFragment;
import com.app.sister.util.ConvertUtil;

public class UserMyCollectionActivity extends BaseActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {
	public String LOGTAG = UserMyCollectionActivity.class.getSimpleName();
	private UserMyCollectionActivity mContext;
	private TextView textView_sponsor;
	private TextView textView_response;
	private TextView textView_care;
	private View view_sliding_bar;
	private ViewPager pager;

	/**
	 * Page the sliding bar currently sits under; onPageSelected reads it to choose where the
	 * animation starts, then sets it to the new page.
	 */
	private int curIndex = 0;

	/**
	 * Tab titles: the array length sets the page count, and each entry is passed to its fragment
	 * under the key "arg".
	 */
	private static final String[] TITLE = { "发起的", "回应的",
			"收藏的" };
	private int offset = 0; // 动画图片偏移量
	/**
	 * X offset in pixels of the second tab slot, with two holding the third; both stay 0 until
	 * initData runs.
	 */
	private int one = 0;
	private int two = 0;

	@Override
	protected void initView() {
		mContext = this;
		initTitleView();
		addContent(R.layout.activity_user_mycollection);
		pager = (ViewPager) findViewById(R.id.pager);
		textView_sponsor = (TextView) findViewById(R.id.textView_sponsor);
		textView_response = (TextView) findViewById(R.id.textView_response);
		textView_care = (TextView) findViewById(R.id.textView_care);
		view_sliding_bar = (View) findViewById(R.id.view_sliding_bar);
		
		// The activity handles all three label clicks itself, and onClick maps each view id to a
		// page index.
		textView_sponsor.setOnClickListener(mContext);
		textView_response.setOnClickListener(mContext);
		textView_care.setOnClickListener(mContext);

	}

	@Override
	protected void initData() {
		TabPageIndicatorAdapter adapter = new TabPageIndicatorAdapter(
				getSupportFragmentManager());
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);
		
		
		
		Display currDisplay = this.getWindowManager().getDefaultDisplay();// 获取屏幕当前分辨率
		int displayWidth = currDisplay.getWidth();
	
		// The bar is one third of the screen wide minus 40dp converted by ConvertUtil; for
		// example, if 40dp converts to 120 px, a 1080 px screen gives 360 - 120 = 240 px.
		view_sliding_bar.getLayoutParams().width = displayWidth /3 - ConvertUtil.dip2px(mContext, 40);
		
		
		// Slot positions are whole thirds of the screen width, and integer division drops any
		// remainder, e.g. a width of 1081 gives one = 360 and two = 720.
		one = displayWidth/3;
		two = one * 2;

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void initTitleView() {
		setTitleText(R.string.action_bar_title_user_collection);
		setLeftDefault();
		setRightDefault();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_sponsor:
			// Only the page changes here; the bar animation and label colors come from the
			// onPageSelected callback the pager fires.
			pager.setCurrentItem(0);
			break;
		case R.id.textView_response:
			pager.setCurrentItem(1);
			break;
		case R.id.textView_care:
			pager.setCurrentItem(2);
			break;

		default:
			break;
		}
	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter {
		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Builds a new fragment for positions 0 to 2 and attaches its title as the "arg" argument;
		 * FragmentPagerAdapter calls this only when it holds no fragment for that position yet.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			Bundle args = new Bundle();
			args.putString("arg", TITLE[position]);
			switch (position) {
			case 0:
				fragment = new UserMyCollectionSponsorFragment();
				break;
			case 1:
				fragment = new UserMyCollectionResponseFragment();
				break;
			case 2:
				fragment = new UserMyCollectionCareFragment();
				break;

			}
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the array for any non-negative position.
			return TITLE[position % TITLE.length];
		}

		@Override
		public int getCount() {
			return TITLE.length;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int pos) {
		// TranslateAnimation deltas are measured from the bar's laid-out position, which stays at
		// the first tab because the animation does not move the view itself, so each case starts
		// at the x of curIndex and ends at the x of pos; on a 1080 px screen, going from page 2 to
		// page 1 slides from 720 to 360.
		Animation animation = null;
		switch (pos) {
		case 0:
			if (curIndex == 1) {
				// 1 ->0
				animation = new TranslateAnimation(one, offset, 0, 0);
			} else if (curIndex == 2) {
				// 2 ->0
				animation = new TranslateAnimation(two, offset, 0, 0);
			}
			// The selected label gets font_color_info and the other two get font_color; each case
			// repeats this for its own label.
			textView_sponsor.setTextColor(getResources().getColor(
					R.color.font_color_info));
			textView_response.setTextColor(getResources().getColor(
					R.color.font_color));
			textView_care.setTextColor(getResources().getColor(
					R.color.font_color));
			break;
		case 1:
			if (curIndex == 0) {
				// 0 ->1
				animation = new TranslateAnimation(offset, one, 0, 0);
			} else if (curIndex == 2) {
				// 2 ->1
				animation = new TranslateAnimation(two, one, 0, 0);
			}
			textView_sponsor.setTextColor(getResources().getColor(
					R.color.font_color));
			textView_response.setTextColor(getResources().getColor(
					R.color.font_color_info));
			textView_care.setTextColor(getResources().getColor(
					R.color.font_color));
			break;
		case 2:
			if (curIndex == 0) {
				// 0 ->2
				animation = new TranslateAnimation(offset, two, 0, 0);
			} else if (curIndex == 1) {
				// 1->2
				animation = new TranslateAnimation(one, two, 0, 0);
			}
			textView_sponsor.setTextColor(getResources().getColor(
					R.color.font_color));
			textView_response.setTextColor(getResources().getColor(
					R.color.font_color));
			textView_care.setTextColor(getResources().getColor(
					R.color.font_color_info));
			break;

		}
		// Record the new page before animating so the next selection starts from this slot.
		curIndex = pos;
		pager.setCurrentItem(curIndex);
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(300);
		view_sliding_bar.startAnimation(animation);
	}
}
