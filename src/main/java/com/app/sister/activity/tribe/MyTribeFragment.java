/*
 * Shows the user's tribe page inside GuimiActivity. It has an auto-scrolling banner carousel with
 * position dots, the list of tribes the user has joined, and a row of recommended tribes. Each
 * onResume first sets the header from the logged-in user's group count, then asks MyTribePresenter
 * to load banners and the tribe index. The presenter answers through bindBanners and
 * bindMyTribeIndex, which clear and rebuild their containers each time, and loadComplete refreshes
 * the header and reloads the index. All views are looked up in onCreateView, so every callback
 * relies on it having run first.
 */
package com.app.sister.activity.tribe;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.SisterApplication;
import com.app.sister.activity.guimi.GuimiActivity;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.guimi.GuimiTopImageBean;
import com.app.sister.bean.guimi.TribeOutDtoBean;
import com.app.sister.bean.tribe.MyTribeIndexBean;
import com.app.sister.common.SisterCommon;
import com.app.sister.control.MyAutoScrollViewPager;
import com.app.sister.presenter.tribe.MyTribePresenter;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.ConvertUtil;
import com.app.sister.util.DialogUtil;
import com.app.sister.util.UniversalImageHelper;
import com.app.sister.view.RoundAngleImageView;
import com.app.sister.view.tribe.IMyTribeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class MyTribeFragment extends Fragment implements
		IMyTribeView {
	/**
	 * Carries the DBHelper that the presenter reaches through getBaseViewBean; the helper is
	 * closed in onDestroy.
	 */
	BaseViewBean baseViewBean;
	/**
	 * Passed to cacheInMemory for banner images, so banner bitmaps are not kept in the loader's
	 * memory cache.
	 */
	private static final boolean IMAGEISCACHERAM = false;
	MyTribePresenter myTribePresenter;
	
	/**
	 * One dot per real banner; the padded copies added to imageViews in bindBanners get no dot of
	 * their own.
	 */
	private List<ImageView> dots;// 图片标题正文的那些点
	private MyAutoScrollViewPager viewPager;
	// 放置图片的集合
    List<ImageView> imageViews;
	LinearLayout listimageinfo;
	//创建面组
    private LinearLayout linearlayout_createtribe;
    
    private Button btn_search_tribe;
    //是否显示未加入
    LinearLayout linearlayout_mytribenotjoin,linearlayout_myjointribe;
    TextView textview_mytribecount;
    
    LinearLayout linear_recommendtribe;
    
    RelativeLayout relative_hotmore;
    /**
     * Set in onCreateView; every login redirect for a logged-out user goes through its
     * goLoginBack.
     */
    GuimiActivity guimiActivity=null;
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	// The cast ties this fragment to GuimiActivity; attached to any other activity it throws
    	// ClassCastException here.
    	guimiActivity = (GuimiActivity)getActivity();
    	
		View contextView = inflater.inflate(
				R.layout.activity_tribe_mytribe_fragment, container, false);
		
		listimageinfo = (LinearLayout)contextView.findViewById(R.id.listimageinfo);
		baseViewBean = new BaseViewBean();
		baseViewBean.setDbHelper(new DBHelper(getActivity()));
		myTribePresenter = new MyTribePresenter(this);
		viewPager = (MyAutoScrollViewPager)contextView.findViewById(R.id.vp);
		//创建面组
		linearlayout_createtribe = (LinearLayout)contextView.findViewById(R.id.linearlayout_createtribe);
		// Creating a tribe needs a login; a logged-out user is sent to log in instead.
		linearlayout_createtribe.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(!SisterApplication.getInstance().isLogin){
								guimiActivity.goLoginBack();
							}
							else{
								ActivityUtil.startActivity(getActivity(), TribeCreateActivity.class);
							}
						}
		});
		
		btn_search_tribe = (Button)contextView.findViewById(R.id.btn_search_tribe);
		// setPageView switches this button's label between the search text and the login text,
		// matching which branch this click takes.
		btn_search_tribe.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(SisterApplication.getInstance().isLogin){
					ActivityUtil.startActivity(getActivity(), TribeSearchTribeType.class);
				}
				else
					guimiActivity.goLoginBack();
			}
		});
		linearlayout_mytribenotjoin = (LinearLayout)contextView.findViewById(R.id.linearlayout_mytribenotjoin);
		linearlayout_myjointribe = (LinearLayout)contextView.findViewById(R.id.linearlayout_myjointribe);
		textview_mytribecount = (TextView)contextView.findViewById(R.id.textview_mytribecount);
		
		linear_recommendtribe = (LinearLayout)contextView.findViewById(R.id.linear_recommendtribe);
		// 热门面组
		relative_hotmore = (RelativeLayout) contextView.findViewById(R.id.relative_hotmore);
		// Unlike the search button, this opens the tribe search screen without checking login.
		relative_hotmore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtil.startActivity(getActivity(), TribeSearchTribeType.class);
			}
		});
		
		return contextView;
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }
    
    /**
     * Type 1 shows the not-joined panel and hides the joined list; any other value does the
     * reverse.
     */
    private void isShowUserMyTribeStatusUI(int shoUIType){
		//定义状态,1:未加入,2:已经加入
		if(shoUIType==1){
			linearlayout_mytribenotjoin.setVisibility(View.VISIBLE);
			linearlayout_myjointribe.setVisibility(View.GONE);
		}
		else{
			linearlayout_mytribenotjoin.setVisibility(View.GONE);
			linearlayout_myjointribe.setVisibility(View.VISIBLE);
		}
	}
    
    /**
     * The count label defaults to "（0）"; a logged-in user with groupCount 3 gets the joined list
     * and "（3）", while count 0 or a logged-out user keeps the not-joined panel.
     */
    private void setPageView(){
    	textview_mytribecount.setText("（0）");
        if(SisterApplication.getInstance().isLogin){
        	if(SisterApplication.getInstance().currUser.getGroupCount()==0)
			{
        		btn_search_tribe.setText(R.string.tribe_mytribe_search_tribe);
				isShowUserMyTribeStatusUI(1);
			}
			else
			{
				isShowUserMyTribeStatusUI(2);
				textview_mytribecount.setText("（"+SisterApplication.getInstance().currUser.getGroupCount()+"）");
			}
       }
       else
       {
			btn_search_tribe.setText(R.string.tribe_login);
			isShowUserMyTribeStatusUI(1);
       }
    }
    
    /**
     * Filled by bindMyTribeIndex and read only by bindRecommendTribe.
     */
    List<TribeOutDtoBean> recommendTribeList;
    MyTribeIndexBean myTribeIndexBean;
    /**
     * Rebuilds the recommended row with one inflated item per tribe, each given an 18 dp right
     * margin through one shared LayoutParams. The tribe bean is set as the tag on the row, join
     * button and photo, so the listeners read it back from the clicked view rather than from the
     * loop variable.
     */
    private void bindRecommendTribe(){
    	linear_recommendtribe.removeAllViews();
    	
    	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	layoutParams.setMargins(0, 0, ConvertUtil.dip2px(getActivity(), 18), 0);
    	//设置默认图片
		DisplayImageOptions options = SisterCommon.ImageLoader.getSquareImageOptions(R.drawable.sister_defualt_photo);
		TextView textview_title;
		Button button_addjoin;
		ImageView imageview_photo;
		
    	for(TribeOutDtoBean item_recommend:recommendTribeList)
    	{
        	View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				  .inflate(R.layout.adapter_tribe_addhot, null);
        	textview_title = (TextView)view.findViewById(R.id.textview_title);
        	imageview_photo = (ImageView) view.findViewById(R.id.imageview_photo);
        	button_addjoin = (Button) view.findViewById(R.id.button_addjoin);
        	textview_title.setText(item_recommend.getName());
        	UniversalImageHelper.getInstance().displayImage(item_recommend.getImageUrl(), imageview_photo, options, new SimpleImageLoadingListener());
        	view.setTag(item_recommend);
        	
        	button_addjoin.setTag(item_recommend);
        	button_addjoin.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if(SisterApplication.getInstance().isLogin){
						TribeOutDtoBean model = (TribeOutDtoBean)v.getTag();
						// Joining goes through the presenter; its loadComplete callback then
						// refreshes the header and reloads both lists.
						myTribePresenter.addTribe(model.getTribeID());
					}
					else{
						guimiActivity.goLoginBack();
					}
					
				}
			});
        	
        	// Tapping the photo opens the tribe page without a login check.
        	imageview_photo.setTag(item_recommend);
        	imageview_photo.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					TribeOutDtoBean model = (TribeOutDtoBean)v.getTag();
					ActivityUtil.startActivity(getActivity(),
							TribeInfoActivity.class, "TribeID", model.getTribeID());
				}
			});
        	
        	view.setLayoutParams(layoutParams);
        	linear_recommendtribe.addView(view);
    	}
    	
    }
    
    /**
     * Starts empty and never becomes null, because bindMyTribeIndex substitutes an empty list for
     * a missing one.
     */
    List<TribeOutDtoBean> myTribeList = new ArrayList<TribeOutDtoBean>();
    /**
     * Clears and rebuilds the joined-tribe list; with no tribes the container is simply left
     * empty.
     */
    private void bindMyTribeUI(){
    	linearlayout_myjointribe.removeAllViews();
    	if(myTribeList.size()==0)
    		return;
    	RoundAngleImageView imageview_tribephoto;
    	TextView textview_tribename;
    	TextView textview_notreadermessagecoun;
    	TextView textview_topictitle;
		//设置默认图片
		DisplayImageOptions options = SisterCommon.ImageLoader.getSquareImageOptions(R.drawable.sister_defualt_photo);
		View mytribe_line;
    	for(int i=0;i<myTribeList.size();i++)
    	{
        	View tempMyTribe = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				  .inflate(R.layout.adapter_tribe_mytreibe, null);
    		
    		
        	imageview_tribephoto = (RoundAngleImageView) tempMyTribe.findViewById(R.id.imageview_tribephoto);
    		textview_tribename = (TextView)tempMyTribe.findViewById(R.id.textview_tribename);
    		textview_notreadermessagecoun = (TextView)tempMyTribe.findViewById(R.id.textview_notreadermessagecoun);
    		textview_topictitle = (TextView)tempMyTribe.findViewById(R.id.textview_topictitle);
    		mytribe_line = tempMyTribe.findViewById(R.id.mytribe_line);
    		
    		
    		textview_tribename.setText(myTribeList.get(i).getName());
    		textview_topictitle.setText(myTribeList.get(i).getIntro());
    		// The unread marker shows for any count string other than "0"; for example, "5" shows
    		// it and "0" hides it.
    		if(!myTribeList.get(i).getReadTopicsCount().equals("0"))
    			textview_notreadermessagecoun.setVisibility(View.VISIBLE);
    		else
    			textview_notreadermessagecoun.setVisibility(View.GONE);
    		// Only the last row hides its divider; with three tribes, rows 0 and 1 keep theirs.
    		if(i==myTribeList.size()-1)
    			mytribe_line.setVisibility(View.GONE);
    		else
    			mytribe_line.setVisibility(View.VISIBLE);
    		UniversalImageHelper.getInstance().displayImage(myTribeList.get(i).getImageUrl(), imageview_tribephoto, options, new SimpleImageLoadingListener());
        	tempMyTribe.setTag(myTribeList.get(i));
        	tempMyTribe.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					TribeOutDtoBean model = (TribeOutDtoBean)v.getTag();
					// Records the visit through the presenter before the tribe page opens.
					myTribePresenter.updateTribesTime(model.getTribeID());
					ActivityUtil.startActivity(getActivity(),
							TribeInfoActivity.class, "TribeID", model.getTribeID());
					
				}
			});
        	
        	tempMyTribe.setOnLongClickListener(new OnLongClickListener() {
				public boolean onLongClick(View v) {
					TribeOutDtoBean model = (TribeOutDtoBean)v.getTag();
					// Members whose user type is 1 get no leave dialog; returning false leaves
					// their long press unconsumed.
					if(model.getUserType()!=1){
						// The dialog's button callback reads this field, so it always holds the
						// most recently long-pressed tribe.
						exisTribeModel = model;
						new AlertDialog.Builder(getActivity())
								.setTitle("提示")
								.setIcon(android.R.drawable.ic_dialog_info)
								.setMessage("确定取消关注")
								.setPositiveButton("取消关注",new DialogInterface.OnClickListener() 
								{
									@Override
									public void onClick(DialogInterface dialog,int which) 
									{
										myTribePresenter.exisTribe(exisTribeModel.getTribeID());
									}
		
								}).setNegativeButton("取消", null)
								.show();
						return true;
					}
					return false;
				}
			});
        	
        	linearlayout_myjointribe.addView(tempMyTribe);
    	}
    }
    TribeOutDtoBean exisTribeModel=null;
    /**
     * Two separate loads; banners come back through bindBanners and the tribe index through
     * bindMyTribeIndex.
     */
    private void getPageInfo(){
    	myTribePresenter.loadBanners();
    	myTribePresenter.loadMyTribeModel();
    }
    @Override
	public void onResume() {
		super.onResume();
		// The header is reset from the current login state before the loads start, so login
		// changes made while paused show at once.
		setPageView();
		getPageInfo();
    }
	
	/**
	 * Builds one carousel page. The banner bean in the tag lets the click handler start that
	 * banner through BannerCommon, and an empty or failed URL falls back to tribe_index_defalt.
	 */
	private ImageView setTopImageView(GuimiTopImageBean topImageModel){
		 ImageView imageView = new ImageView(getActivity());
		 DisplayImageOptions options = new DisplayImageOptions.Builder()  
        		.cacheOnDisk(SisterApplication.getInstance().isCache)  
        		.showImageOnFail(R.drawable.tribe_index_defalt)  
        		.showImageForEmptyUri(R.drawable.tribe_index_defalt)  
        		.cacheInMemory(IMAGEISCACHERAM)  
        		.build();
		 UniversalImageHelper.getInstance().displayImage(topImageModel.getImageUrl(), imageView, options, new SimpleImageLoadingListener());
		 imageView.setTag(topImageModel);
		 imageView.setImageResource(R.drawable.tribe_index_defalt);
		 imageView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					GuimiTopImageBean model = (GuimiTopImageBean)v.getTag();
					SisterCommon.BannerCommon.startBanner(getActivity(), model);
				}
			});
		 imageView.setScaleType(ScaleType.CENTER_CROP);  
		 return imageView;
	}
    
    @Override
	public void onStart() {
		super.onStart();
		// Auto-scroll runs only while the fragment is started; onStop halts it.
		viewPager.startAutoScroll();
	}
    
    @Override
	public void onStop() {
		super.onStop();
		viewPager.stopAutoScroll();
	}
    
	
	@Override
	public void bindMyTribeIndex(MyTribeIndexBean model) {
		recommendTribeList = model.getRecommendTribeList();
		// A null joined list becomes an empty one, so bindMyTribeUI's size check and later
		// rebuilds still work.
		myTribeList = model.getMyTribeList()==null?new ArrayList<TribeOutDtoBean>():model.getMyTribeList();
		bindMyTribeUI();
		bindRecommendTribe();
	}

	@Override
	public void errorLogin(String message) {
		DialogUtil.showLoginDialog(getActivity(), message);
	}

	@Override
	public void bindBanners(List<GuimiTopImageBean> topImageList) {
		// With more than one banner, imageViews gets a copy of the last banner in front and a copy
		// of the first at the end. Banners A, B, C give pages [C, A, B, C, A] and three dots. This
		// lets the pager wrap around.
		dots = new ArrayList<ImageView>();
		imageViews = new ArrayList<ImageView>();
		ImageView imgDoc;
		ImageView imageView;
		listimageinfo.removeAllViews();
		LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(ConvertUtil.dip2px(getActivity(), 7),ConvertUtil.dip2px(getActivity(), 7));
		// setMargins takes pixels, so these gaps are 5 px, unlike the dot size above, which is
		// converted from dp.
		layoutParams.setMargins(5, 0, 5, 0);
		for (int i = 0; i < topImageList.size(); i++) {
				 imageView =  setTopImageView(topImageList.get(i));
				 imageViews.add(imageView);
				 // 首尾各补一张，用于循环滑动
				 if (topImageList.size() > 1) {
					if (i == 0) {
						imageViews.add(0, setTopImageView(topImageList.get(topImageList.size() - 1))); 
					}
					if (i == topImageList.size() - 1) {
						imageViews.add(setTopImageView(topImageList.get(0)));
					}
				}
				 
				imgDoc = new ImageView(getActivity());
				// Only the first dot created starts focused, matching the first real banner shown.
				if (dots.size() == 0) {
					imgDoc.setBackgroundResource(R.drawable.auto_dot_focused);
                } else {
                	imgDoc.setBackgroundResource(R.drawable.index_dot_normal);
                }
				imgDoc.setLayoutParams(layoutParams);
                listimageinfo.addView(imgDoc);
                dots.add(imgDoc);
		}
		// Pages from an earlier load are removed before the new adapter is set.
		viewPager.removeAllViews();
		viewPager.setAdapter(new MyAdapter());
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		viewPager.setInterval(2000);
		// With padding, index 1 is the first real banner; index 0 is the copy of the last.
		viewPager.setCurrentItem(1);
	}
	
	@Override
	public void loginError(String message) {
		
	}

	@Override
	public void loadComplete(int id) {
		// The id is not used; any completed action refreshes the header and reloads the tribe
		// index.
		setPageView();
		myTribePresenter.loadMyTribeModel();
	}

	@Override
	public void loadError(String message, int id) {
		
	}

	@Override
	public BaseViewBean getBaseViewBean() {
		return baseViewBean;
	}
	
	/**
	 * Serves the prebuilt imageViews list, padded copies included. Each page's view is also its
	 * key object, which isViewFromObject compares by identity.
	 */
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
        public void finishUpdate(View container) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(imageViews.get(position));
            
            return imageViews.get(position);
        }

        // 删除滑出屏幕范围的图片视图
        @Override
        public void destroyItem(View container, int position, Object object) {

            ((ViewPager) container).removeView((View) object);
        }


	}
	
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		/**
		 * Maps the page to its dot and jumps off the padded copies. With pages [C, A, B, C, A],
		 * landing on 0 sets i to 3, focuses dot 2 and moves to page 3 without animation. Landing
		 * on 4 moves to page 1 and focuses dot 0, and page 2 focuses dot 1.
		 */
		@Override
		public void onPageSelected(int position) {
			// 把所有点设成默认样式
            for (int i = 0; i < dots.size(); i++) {
            	dots.get(i).setBackgroundResource(R.drawable.index_dot_normal);
            }
            if (imageViews.size() > 1) {
            	int i = position;
            	if (position == 0) {
            		i = imageViews.size() - 2;
            	} else if (position == imageViews.size() - 1) {
            		i = 1;
            	}
            	if (i == 0) {
            		dots.get(dots.size() - 2).setBackgroundResource(R.drawable.dot_focused);
            	} else if (i == dots.size() + 1) {
                    dots.get(0).setBackgroundResource(R.drawable.auto_dot_focused);
            	} else {
            		dots.get(i - 1).setBackgroundResource(R.drawable.auto_dot_focused);
            	}
                // 如果不是有效值，重新吧位置调整到有效位置
                if (position != i) {
                	viewPager.setCurrentItem(i, false);
            	}
            } else {
            	// A single banner has no padding, so the page index equals the dot index.
            	dots.get(position).setBackgroundResource(R.drawable.auto_dot_focused);    	
            }
		}
    }
	
	
    @Override
	 public void onDestroy() {
		 super.onDestroy();
		 // Closes the DBHelper created in onCreateView.
		 if(baseViewBean.getDbHelper()!=null)
			 baseViewBean.getDbHelper().closeDB();
	 }
}
