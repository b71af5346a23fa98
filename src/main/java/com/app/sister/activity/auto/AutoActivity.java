/*
 * Drives the home screen: it wires the menu tiles, keeps a small icon spinning, and shows a
 * looping banner carousel fed by AutoPresenter. initView builds the presenter, the rotation
 * Handler and the first TimerTask. It then sets click listeners, and each one records a menu
 * counter id with the presenter before opening another screen. onResume starts the rotation timer
 * and asks the presenter for menu names and banners. The presenter answers through setMenuList and
 * setTopImage, which rebuild the menu labels and the carousel. The timer runs from onResume to
 * onPause, and the carousel auto-scroll runs from onStart to onStop.
 */
package com.app.sister.activity.auto;

import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.SisterApplication;
import com.app.sister.activity.BaseActivity;
import com.app.sister.activity.guimi.BrotherActivity;
import com.app.sister.activity.library.KnowledgeLibraryActivity;
import com.app.sister.activity.tribe.TribeSearchTribeType;
import com.app.sister.activity.user.UserMyDiagniseResultActivity;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.guimi.GuimiTopImageBean;
import com.app.sister.bean.system.MenuModel;
import com.app.sister.common.SisterCommon;
import com.app.sister.control.MyAutoScrollViewPager;
import com.app.sister.presenter.auto.AutoPresenter;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.ConvertUtil;
import com.app.sister.util.DialogUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.util.UniversalImageHelper;
import com.app.sister.view.auto.IAutoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页
 *
 */
public class AutoActivity extends BaseActivity implements IAutoView {

    private LinearLayout linear_brother,linear_disease_strategy,linearlayout_tests,linear_autoresult,linearlayout_auto_default,linearlayout_application_for_people,linear_library,linear_selecttribe,linearlayout_hospital_review;
    private RelativeLayout linear_gynaecology;
    /**
     * 是否缓存在内存,默认false不使用
     */
    private final static boolean IMAGEISCACHERAM = false;
    private MyAutoScrollViewPager viewPager;//滚动界面
    List<ImageView> imageViews; // 滚动的图片集合
    private List<ImageView> dots; // 滚动的小圆点集合
    /**
     * Rotation in degrees that the timer task sends to the handler; it steps 0, 15, ..., 360 and
     * then wraps back to 0.
     */
    int imageAngle=0;
    Timer timer;//定时器
    TimerTask task;//定时任务
    /**
     * Guards startImageTimer and stopImageTimer, so a second start does not create a second Timer
     * and a stop without a start does nothing.
     */
    boolean isTimerStart=false;//定时器是否启动
    AutoPresenter autoPresenter;
    List<MenuModel> menuList;
    /**
     * The six menu labels, matched to MenuModel keys by their view tags in setMenuName.
     */
    private List<TextView> ControlMenuList=new ArrayList<TextView>();
    ImageHandler imageHandler;
    Thread threadImage;
    LinearLayout listimageinfo;
    @Override
    protected void initView() {
        addContent(R.layout.activity_auto);
        initTitleView();
        baseViewBean.setDbHelper(new DBHelper(this));
        this.imageHandler=new ImageHandler(AutoActivity.this);
        autoPresenter = new AutoPresenter(this);


	    imageview_auto_privates=(ImageView) findViewById(R.id.imageview_auto_privates);
        ControlMenuList.add((TextView) findViewById(R.id.textview_menu1));
        ControlMenuList.add((TextView)findViewById(R.id.textview_menu2));
        ControlMenuList.add((TextView)findViewById(R.id.textview_menu3));
        ControlMenuList.add((TextView)findViewById(R.id.textview_menu4));
        ControlMenuList.add((TextView)findViewById(R.id.textview_menu5));
        ControlMenuList.add((TextView)findViewById(R.id.textview_menu6));
        
        // Only creates the first TimerTask; nothing is scheduled until startImageTimer runs from
        // onResume.
        setTimer();
        //医院点评
        linearlayout_hospital_review=(LinearLayout) findViewById(R.id.linearlayout_hospital_review);
        linearlayout_hospital_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tile records its own fixed counter id with the presenter before starting
                // its screen; no two tiles or the banner share an id.
                autoPresenter.setMenuCounter(17);
                ActivityUtil.startActivity(AutoActivity.this,HospitalReviewActivity.class);
            }
        });
        //申请专家问诊
        linearlayout_application_for_people=(LinearLayout)findViewById(R.id.linearlayout_application_for_people);
        linearlayout_application_for_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoPresenter.setMenuCounter(18);
                ActivityUtil.startActivity(AutoActivity.this,ApplicationForPeopleActivity.class);
            }
        });
        //待上线功能
        linearlayout_auto_default=(LinearLayout)findViewById(R.id.linearlayout_auto_default);
        linearlayout_auto_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only shows a toast; this tile opens no screen and records no counter.
                ToastUtil.showShotToast("\u4e56\u5566~\u9759\u9759\u7b49\u5f85\u65b0\u529f\u80fd\u4e0a\u7ebf");
            }
        });
        //妇科疾病
        linear_gynaecology = (RelativeLayout) findViewById(R.id.linear_gynaecology);
        linear_gynaecology.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoPresenter.setMenuCounter(4);
                // The same NewAutoActivity serves gynaecology with type "1" and the tests tile
                // with type "0".
                ActivityUtil.startActivity(AutoActivity.this, NewAutoActivity.class,"type","1");
            }
        });

        viewPager = (MyAutoScrollViewPager) findViewById(R.id.vp);
        listimageinfo = (LinearLayout) findViewById(R.id.listimageinfo);
        linear_brother = (LinearLayout) findViewById(R.id.linear_brother);

        linear_brother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoPresenter.setMenuCounter(6);
                ActivityUtil.startActivity(AutoActivity.this, BrotherActivity.class);

            }

        });
        //我的诊断
        linear_autoresult = (LinearLayout) findViewById(R.id.linear_autoresult);

        linear_autoresult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The diagnosis results need a signed-in user, so a guest is sent to login and no
                // counter is recorded.
                if(!SisterApplication.getInstance().isLogin)
                    AutoActivity.this.goLogin();
                else {
                    autoPresenter.setMenuCounter(9);
                    ActivityUtil.startActivity(AutoActivity.this, UserMyDiagniseResultActivity.class);
                }
            }
        });

        //选择部落
        linear_selecttribe = (LinearLayout) findViewById(R.id.linear_selecttribe);
        linear_selecttribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoPresenter.setMenuCounter(7);
                ActivityUtil.startActivity(AutoActivity.this, TribeSearchTribeType.class);
            }
        });
        //知识库
        linear_library = (LinearLayout) findViewById(R.id.linear_library);
        linear_library.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                autoPresenter.setMenuCounter(8);
                ActivityUtil.startActivity(AutoActivity.this, KnowledgeLibraryActivity.class);
            }
        });
        //疾病攻略
        linear_disease_strategy = (LinearLayout) findViewById(R.id.linear_disease_strategy);

        linear_disease_strategy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoPresenter.setMenuCounter(5);
                ActivityUtil.startActivity(AutoActivity.this,DiseaseStrategyActivity.class);
            }
        });
        //我的检验
        linearlayout_tests = (LinearLayout) findViewById(R.id.linearlayout_tests);
        linearlayout_tests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoPresenter.setMenuCounter(16);
                ActivityUtil.startActivity(AutoActivity.this, NewAutoActivity.class,"type","0");
            }
        });

    }
    @Override
    protected void initData() {
    }
    
    private void initTitleView()
    {
        hideActionBar();
    }



    /**
     * Keeps the dots in step with the pager and turns the padding pages at both ends into a
     * seamless loop.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        // 当滑动状态改变时调用
        @Override
        public void onPageScrollStateChanged(int state) {
            // state ==1的时辰默示正在滑动
            // state==2的时辰默示滑动竣事了，真正后果了
            // state==0的时辰默示什么都没做
        }

        // 当前页面被滑动时调用
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position:当前页面，及你点击滑动的页面
            // positionOffset:当前页面偏移的百分比
            // positionOffsetPixels:当前页面偏移的像素位置
        }

        // 当新的页面被选中时调用
        @Override
        public void onPageSelected(int page) {
            // 设置底部小点选中状态
            for (int i = 0; i < dots.size(); i++) {
                // Clears every dot first, so exactly one is focused after the branch below.
                dots.get(i)
                        .setBackgroundResource(R.drawable.index_dot_normal);
            }
            // With n > 1 banners the pager holds n+2 pages: a copy of the last banner at page 0
            // and a copy of the first at page n+1. For n = 3 (5 pages), landing on page 4 remaps
            // to 1 and focuses dot 0. Landing on page 0 remaps to 3 and focuses dot 2, and a real
            // page p keeps p and focuses dot p-1.
            if(imageViews.size()>1) {
                int position = page;
                //实现无缝滑动
                if (page == 0) {
                    //第一张时直接跳到倒数第二张
                    position = imageViews.size() - 2;
                } else if (page == (imageViews.size() - 1)) {
                    //最后一张时直接跳到第二张
                    position = 1;
                }
                //首尾补了图片，小圆点下标要相应换算
                if (position == 0) {
                    dots.get(dots.size() - 2)
                            .setBackgroundResource(R.drawable.auto_dot_focused);
                } else if (position == dots.size() + 1) {
                    dots.get(0)
                            .setBackgroundResource(R.drawable.auto_dot_focused);
                } else {
                    // Real pages 1..n map to dots 0..n-1.
                    dots.get(position - 1)
                            .setBackgroundResource(R.drawable.auto_dot_focused);
                }
                // setCurrentItem fires onPageSelected again with the remapped page. There page
                // equals position, so it does not jump a second time.
                if (page != position)
                    viewPager.setCurrentItem(position, false);
            }else
            {
                // A single banner has no padding pages, so the page index is the dot index.
                dots.get(page)
                        .setBackgroundResource(R.drawable.auto_dot_focused);
            }
        }
    }
    /**
     * Spinning icon whose rotation ImageHandler sets.
     */
    ImageView imageview_auto_privates;
    /**
     * Carries the angle from the timer thread to the thread that created the handler in initView,
     * so the view is changed there. The weak reference keeps queued messages from holding on to a
     * finished activity.
     */
    static class ImageHandler extends Handler {
        WeakReference<AutoActivity> activity;
        public ImageHandler(AutoActivity autoActivity) {
            this.activity = new WeakReference<AutoActivity>(autoActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            AutoActivity autoActivityTemp = activity.get();
            if (autoActivityTemp != null) {
                // msg.what carries the angle in degrees.
                autoActivityTemp.imageview_auto_privates.setRotation(msg.what);
            }
        }
    }

    /**
     * Builds a fresh task but does not schedule it; startImageTimer does that.
     */
    private void setTimer()
    {
        task = new TimerTask() {

            @Override
            public void run() {
                // The current angle is sent before it is advanced, so the ticks send 0, 15, ...,
                // 345, 360, 0, and so on. Because 360 and 0 give the same rotation, the spin shows
                // no jump when it wraps.
                imageHandler.sendEmptyMessage(imageAngle);
                if(imageAngle>=360)
                {
                    imageAngle=0;
                }else
                {
                    imageAngle+=15;
                }
            }
        };
    }
    /**
     * A cancelled TimerTask cannot be scheduled again, so after stopImageTimer has nulled the task
     * a new one is built here before a new Timer schedules it.
     */
    void startImageTimer()
    {
        if(!isTimerStart)
        {
            if(task==null)
            {
                setTimer();
            }
            isTimerStart=true;
            // true makes the timer thread a daemon, so it does not keep the process alive.
            timer=new Timer(true);
            timer.schedule(task, 100, 100 );//延时100ms，每隔100ms执行一次task
        }
    }
    /**
     * Cancels and drops both the timer and the task, so the next start creates new ones.
     * imageAngle keeps its value, so the spin resumes where it stopped.
     */
    void stopImageTimer()
    {
        if(isTimerStart)
        {
            isTimerStart=false;
            timer.cancel();
            timer=null;
            task.cancel();
            task=null;
        }
    }

    private void getMenuInfo()
    {
        autoPresenter.loadMenuList();
    }
    /**
     * For each menu model, the first label whose tag string equals the model's attribute key gets
     * the model's value as text; models with no matching label are ignored. Every label needs a
     * tag, and menuList must be set, or this throws.
     */
    private void setMenuName()
    {
        for(MenuModel itemModel:menuList)
        {
            for(TextView itemTextView:ControlMenuList)
            {
                if(itemModel.getAttrKey().equals(itemTextView.getTag().toString()))
                {
                    itemTextView.setText(itemModel.getAttrValue());
                    break;
                }
            }
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        viewPager.startAutoScroll();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        viewPager.stopAutoScroll();
    }
    /**
     * Builds one banner page, with the bean kept in the tag so the click handler can read it back.
     * Each call makes a new view because a view can have only one parent, so the padding pages
     * need their own copies.
     */
    private ImageView setTopImageView(GuimiTopImageBean topImageModel)
    {
        ImageView imageTemp=new ImageView(AutoActivity.this);//创建imageview
        // Disk caching follows the application's isCache flag, and memory caching is off because
        // IMAGEISCACHERAM is false. A failed or empty URL shows the carousel placeholder.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
              .cacheOnDisk(SisterApplication.getInstance().isCache)
              .cacheInMemory(IMAGEISCACHERAM)
              .showImageOnFail(R.drawable.gumi_carouselloading)
              .showImageForEmptyUri(R.drawable.gumi_carouselloading).build();
        UniversalImageHelper.getInstance().displayImage(topImageModel.getImageUrl(), imageTemp, options,
              new SimpleImageLoadingListener());
        imageTemp.setImageResource(R.drawable.gumi_carouselloading);//设置图片
        imageTemp.setTag(topImageModel);
        imageTemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuimiTopImageBean model=(GuimiTopImageBean)v.getTag();
                // Banner clicks record counter id 1 before the banner opens its target.
                autoPresenter.setMenuCounter(1);
                SisterCommon.BannerCommon.startBanner(AutoActivity.this,model);
            }
        });
        imageTemp.setScaleType(ImageView.ScaleType.CENTER_CROP);//imageview设置
        return imageTemp;
    }
    /**
     * Rebuilds the pages and dots from topImageList. For n = 2 banners b0, b1, the pages become
     * b1, b0, b1, b0 and two dots are added, the first one focused. The pager then starts on page
     * 1, the first real banner.
     */
    private void initTopImage()
    {
        dots=new ArrayList<ImageView>();
        imageViews=new ArrayList<ImageView>();
        // Each dot is 7dp square, with 5 pixel side margins, since setMargins takes pixels.
        LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(
                ConvertUtil.dip2px(
                        AutoActivity.this,
                        7), ConvertUtil.dip2px(
                AutoActivity.this,
                7));
        pp.setMargins(5, 0, 5, 0);
        // Removes the dots of an earlier load, since onResume reloads the banners each time.
        listimageinfo.removeAllViews();
        for (int i = 0; i < topImageList.size(); i++) {
            ImageView image=setTopImageView(topImageList.get(i));
            imageViews.add(image);
            //多张图时首尾各补一张，实现循环滑动
            if(topImageList.size()>1)
            {
                // At i = 0 the first real banner is already in the list, so inserting at index 0
                // puts the copy of the last banner in front of it.
                if(i==0)
                {
                    ImageView imageFirstTemp=setTopImageView(topImageList.get(topImageList.size() - 1));
                    imageViews.add(0,imageFirstTemp);
                }
                if(i==topImageList.size()-1)
                {
                    ImageView imageEndTemp=setTopImageView(topImageList.get(0));
                    imageViews.add(imageEndTemp);
                }
            }

            ImageView imgDoc = new ImageView(this);
            // Only the first dot starts focused, which matches the start page set below.
            if (dots.size() == 0)
                imgDoc.setBackgroundResource(R.drawable.auto_dot_focused);
            else
                imgDoc.setBackgroundResource(R.drawable.index_dot_normal);
            imgDoc.setLayoutParams(pp);
            listimageinfo.addView(imgDoc);
            dots.add(imgDoc);
        }
        // Clears the pages left over from a previous adapter before the new one is set.
        viewPager.removeAllViews();
        viewPager.setAdapter(new MyAdapter());
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
        viewPager.setInterval(2000);
        // Page 1 is the first real banner when padding pages exist.
        viewPager.setCurrentItem(1);
    }
    /**
     * Serves the prebuilt imageViews as pages. Each page's key object is its own ImageView, which
     * isViewFromObject checks by identity.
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

        /**
         * Returning null saves no pager state, and restoreState ignores whatever it is given.
         */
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
            // The page's own view: after a reload with fewer banners, the position can be past
            // the end of the new imageViews.
            ImageView view = (ImageView) object;
            ((ViewPager) container).removeView(view);

        }

        @Override
        public void finishUpdate(View container) {

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The spin stops whenever the screen is paused and restarts in onResume.
        stopImageTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startImageTimer();
        // Menu names and banners are requested on every resume, so setMenuList and setTopImage can
        // run many times during the activity's life.
        getMenuInfo();
        autoPresenter.loadTopImages();

    }

    @Override
    public void loginError(String exMsg) {
        DialogUtil.showLoginDialog(this, exMsg);
    }
    
    @Override
    public void loadComplete(int tag) {
    }
    
    @Override
    public void loadError(String msg, int tag) {
        
    }
    
    @Override
    public void setMenuList(List<MenuModel> menuList) {
        this.menuList=menuList;
        setMenuName();
    }
    
    /**
     * An empty list keeps the carousel already shown, and a non-empty one rebuilds it. The list
     * must not be null.
     */
    @Override
    public void setTopImage(List<GuimiTopImageBean> list) {
        this.topImageList=list;
        if(topImageList.size()>0){
            initTopImage();
        }
    }
    
    @Override
    public BaseViewBean getBaseViewBean() {
        return baseViewBean;
    }
    
    /**
     * Last list given to setTopImage, read by initTopImage.
     */
    private List<GuimiTopImageBean> topImageList;
}
