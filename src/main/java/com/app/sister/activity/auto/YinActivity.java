/*
 * Shows a swipeable guide of full-screen images with a row of dot indicators, and on the last page
 * a tappable image that stores a "first" flag as false and opens HomeActivity. onCreate decodes
 * the drawables into bitmaps, builds one dot per image inside the viewGroup layout and one
 * RelativeLayout page per image, then hands the page list to the inner PagerAdapter. Page changes
 * come back through onPageSelected, which hides the dots on the final page and recolours them. The
 * back key ends the whole process rather than only this screen.
 */
package com.app.sister.activity.auto;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import com.app.sister.AppConfig;
import com.app.sister.R;
import com.app.sister.activity.HomeActivity;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.ConvertUtil;
import com.app.sister.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class YinActivity extends Activity implements ViewPager.OnPageChangeListener {

	/**
	 * Pages are built once in onCreate and reused by MyAdapter, which adds and removes these same
	 * View objects.
	 */
	private List<View> mImageViews = new ArrayList<View>();
	private ViewPager viewPager;
	LinearLayout group;
	private ImageView[] tips;
	/**
	 * The length of imgs sets how many pages and dots are made; bitmaps must hold an entry at each
	 * of its indexes.
	 */
	private int[] imgs = new int[] { R.drawable.yindaoye1, R.drawable.yindaoye2, R.drawable.yindaoye3 };
	private Bitmap[] bitmaps = new Bitmap[3];
	private int index = 0;
	/**
	 * Holds a size in dp until onCreate converts it; after that it is in pixels and sizes every
	 * dot.
	 */
	private int length = 9;

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// With three images the last index is 2, so the dots hide there and the enter image stands
		// alone.
		if (position == imgs.length - 1) {
			group.setVisibility(View.GONE);
		} else {
			group.setVisibility(View.VISIBLE);
		}
		setImageBackground(position);
	}

	/**
	 * The selected dot gets lan_ball and every other dot gets bai_ball, each resized to the
	 * length-by-length square.
	 */
	private void setImageBackground(int selectItems) {
		boolean isShow = true;
		for (int i = 0; i < tips.length; i++) {
			if (isShow) {
				if (i == selectItems) {
					tips[i].setBackgroundResource(R.drawable.lan_ball);
					// The cast holds because onCreate gave every dot LinearLayout params; changing
					// them and calling setLayoutParams makes the new size take effect.
					LayoutParams params = (LayoutParams) tips[i].getLayoutParams();
					params.width = length;
					params.height = length;
					tips[i].setLayoutParams(params);
				} else {
					tips[i].setBackgroundResource(R.drawable.bai_ball);
					LayoutParams params = (LayoutParams) tips[i].getLayoutParams();
					params.width = length;
					params.height = length;
					tips[i].setLayoutParams(params);
				}
			} else {
				tips[i].setBackgroundResource(R.color.touming);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_yin);

		bitmaps[0] = ImageUtil.readBitMap(YinActivity.this,imgs[0]);
		bitmaps[1] = ImageUtil.readBitMap(YinActivity.this,imgs[1]);
		bitmaps[2] = ImageUtil.readBitMap(YinActivity.this,imgs[2]);

		// Must run before the dots are created, because they are sized from length.
		length = ConvertUtil.dip2px(this, length);

		group = (LinearLayout) findViewById(R.id.viewGroup);
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		tips = new ImageView[imgs.length];
		for (int i = 0; i < tips.length; i++) {
			LayoutParams layoutParams = null;
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			tips[i] = imageView;
			// The first dot starts selected to match index 0, the page shown first.
			if (i == 0) {
				tips[i].setBackgroundResource(R.drawable.lan_ball);
				layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(length, length));
			} else {
				tips[i].setBackgroundResource(R.drawable.white_ball);
				layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(length, length));
			}
			imageView.setLayoutParams(layoutParams);

			// Margins are set after setLayoutParams, but on the same params object the view holds,
			// so they still apply; the 20 is raw pixels, not converted from dp.
			layoutParams.leftMargin = 20;
			layoutParams.rightMargin = 20;
			group.addView(imageView);
		}

		// With a single image the dots become invisible but still take up their space.
		if (imgs.length == 1) {
			group.setVisibility(View.INVISIBLE);
		}

		for (int i = 0; i < imgs.length; i++) {
			RelativeLayout relative = new RelativeLayout(this);
			ImageView imageView = new ImageView(this);
			RelativeLayout.LayoutParams img_params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(img_params);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageBitmap(bitmaps[i]);
			relative.addView(imageView);
			// Only the last page gets the tappable enter image.
			if (i == imgs.length - 1) {
				ImageView b_try = new ImageView(this);
				b_try.setAdjustViewBounds(true);
				b_try.setClickable(true);
				
				b_try.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The preference write and version lookup run on a separate thread, while
						// the UI thread starts HomeActivity and finishes at once without waiting
						// for them.
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								// Remember that the guide pages have been shown
								SharedPreferences sharedPreferences = getSharedPreferences("sister", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = sharedPreferences.edit();
								editor.putBoolean("first", false);
								editor.commit();

								String packName = getPackageName();
								PackageInfo info;
								try {
									info = getPackageManager().getPackageInfo(packName, 0);
									// The current versionCode is saved as a string under
									// temp_sp_version_code through AppConfig.
									AppConfig.getAppConfig(YinActivity.this).set("temp_sp_version_code", String.valueOf(info.versionCode));
								} catch (PackageManager.NameNotFoundException e) {
									e.printStackTrace();
								}
							}
						}).start();
						
						
						ActivityUtil.startActivity(YinActivity.this, HomeActivity.class, null, 0);
						// Finishing removes the guide from the back stack, so pressing back in
						// HomeActivity does not return here.
						finish();
					}
				});
				
				// The enter image is 178 by 35 dp, centred horizontally and lifted 60 dp above the
				// bottom.
				RelativeLayout.LayoutParams b_params = new RelativeLayout.LayoutParams(ConvertUtil.dip2px(this, 178.0F), ConvertUtil.dip2px(this, 35.0F));
				b_params.setMargins(0, 0, 0, ConvertUtil.dip2px(this, 60.0F));
				b_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
				b_params.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
				b_try.setLayoutParams(b_params);
				ImageUtil.setBack(YinActivity.this,b_try, R.drawable.djjr01, R.drawable.djjr01);

				relative.addView(b_try);
			}
			mImageViews.add(relative);
		}

		viewPager.setAdapter(new MyAdapter());

		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(index);

	}

	/**
	 * isViewFromObject compares by identity, which works because instantiateItem returns the page
	 * view itself as the key.
	 */
	public class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mImageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * The same view is removed so it can be added again when the user swipes back to that
		 * page.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mImageViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mImageViews.get(position));
			return mImageViews.get(position);

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = false;
		// Back ends this activity and then the whole process, and returns true so the key is
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			System.exit(0);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
