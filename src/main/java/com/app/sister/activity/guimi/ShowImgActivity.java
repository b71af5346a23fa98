/*
 * Full-screen image pager. initView hides the action bar and reads the image list from the intent;
 * initData attaches the adapter, jumps to the requested page and keeps the "n/total" label in step
 * with page changes. Each page is a new ImageView that closes the activity when tapped.
 */
package com.app.sister.activity.guimi;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.activity.BaseActivity;
import com.app.sister.bean.guimi.ImgsBean;
import com.app.sister.util.ImageHelper;
import com.app.sister.util.StringUtils;

import java.util.List;

/**
 * 查看大图：extra "imgs"（List<ImgsBean>）与 "index"（打开的页），左右滑动翻页，点击关闭
 */
public class ShowImgActivity extends BaseActivity {

	private ViewPager viewpager_img;
	private TextView textview_index;
	private List<ImgsBean> imgs;

	@SuppressWarnings("unchecked")
	@Override
	protected void initView() {
		hideActionBar();
		addContent(R.layout.activity_show_img);
		viewpager_img = (ViewPager) findViewById(R.id.viewpager_img);
		textview_index = (TextView) findViewById(R.id.textview_index);
		// Must be non-null and non-empty, because getCount and setIndexText call size() on it with
		// no check.
		imgs = (List<ImgsBean>) getIntent().getSerializableExtra("imgs");
	}

	@Override
	protected void initData() {
		// Defaults to the first image when the extra is absent.
		int index = getIntent().getIntExtra("index", 0);
		viewpager_img.setAdapter(new ImgAdapter());
		viewpager_img.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setIndexText(position);
			}
		});
		// The adapter has to be set first, or there are no pages to move to.
		viewpager_img.setCurrentItem(index);
		// The label is set directly, so the first page shown does not depend on the listener.
		setIndexText(index);
	}

	private void setIndexText(int position) {
		// Positions start at zero, so position 2 of 5 images shows "3/5".
		textview_index.setText((position + 1) + "/" + imgs.size());
	}

	/**
	 * 本地图片（LocalImageContent）优先，否则显示网络图片（ImgContent）
	 */
	private class ImgAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imgs.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so comparing identity is
			// enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(ShowImgActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			ImgsBean img = imgs.get(position);
			String url = StringUtils.isEmpty(img.getLocalImageContent()) ? img.getImgContent()
					: "file://" + img.getLocalImageContent();
			ImageHelper.getHelperInstance().displayImage(url, imageView, R.drawable.sister_defualt_photo,
					R.drawable.sister_defualt_photo, ShowImgActivity.this);
			// The adapter must add the view to the container itself; destroyItem removes the same
			// view.
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
