/*
 * Shows one group's page: a header with the group's photo, name, intro, hot topics and join
 * button, above a pull-to-refresh list of its topics. TribeInfoPresenter does the loading, reading
 * TribeID, the topic list and baseViewBean through the getters, and answers through bindTribeInfo,
 * bindTribeTopicList, addTribeSuccess, loadComplete and loadError. baseViewBean holds the paging
 * state shared by the refresh listeners, onResume and loadError: pull-down and onResume go back to
 * page 1, and pull-up moves one page on unless the last page was reached. Joining, from the header
 * button or the post dialog, updates the local state and the user's group count before the request
 * is sent, and loadError rolls that back.
 */
package com.app.sister.activity.tribe;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.SisterApplication;
import com.app.sister.activity.BaseActivity;
import com.app.sister.activity.guimi.NewTopicActivity;
import com.app.sister.activity.guimi.TopicInfoActivity;
import com.app.sister.adapter.tribe.TribeTopicInfoAdapter;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.guimi.HotTopicBean;
import com.app.sister.bean.guimi.TribeOutDtoBean;
import com.app.sister.bean.tribe.TribeTopicBean;
import com.app.sister.common.SisterCommon;
import com.app.sister.presenter.tribe.TribeInfoPresenter;
import com.app.sister.service.http.HttpParam;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.ConvertUtil;
import com.app.sister.util.DialogUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.util.UniversalImageHelper;
import com.app.sister.util.Util;
import com.app.sister.view.RoundAngleImageView;
import com.app.sister.view.pulltorefresh.PullToRefreshBase;
import com.app.sister.view.pulltorefresh.PullToRefreshListView;
import com.app.sister.view.tribe.ITribeInfoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：小组详情页面
 */
public class TribeInfoActivity extends BaseActivity implements ITribeInfoView {

    /**
     * Latest created instance, set in initView and cleared when it is destroyed.
     */
    public static TribeInfoActivity instance = null;

    //发表新话题后是否刷新
    public boolean isNewTopicRefresh = false;
    // 上下文
    private Context mContext;
    //小组列表
    private PullToRefreshListView listView_tribe;
    //空置
    private TextView textView_empty;
    //头部设置内容
    //！小组话题分线
    View view_topicinfo_lastline;
    private LinearLayout linear_toptribe,linear_topictop;
    private RoundAngleImageView imageview_tribephoto;
    private TextView textview_tribetitle, textview_typename;
    private Button button_addjoin;
    private ImageView textview_tribeinfo;
    private List<TribeTopicBean> topicList = new ArrayList<>();
    //小组话题适配器
    private TribeTopicInfoAdapter topicInfoAdapter;
    //用户是否加入该社团
    private boolean userIsJoin = false;
    //屏幕宽度
    private int screenWidth = 0;
    //间距
    private int marginSize = 10;
    /**
     * Latest group info from the presenter. It stays null until bindTribeInfo runs, and the post
     * button returns early while it is null.
     */
    private TribeOutDtoBean tribeInfoModel;
    //加入小组类型
    private int joinTribeType;


    //小组编号
    private String TribeID;
    //handler控件
    HandlerComplete handlerComplete;
    TribeInfoPresenter tribeInfoPresenter;

    /**
     * 初始化显示控件
     */
    @Override
    protected void initView() {
        addContent(R.layout.activity_tribe_tribeinfo);
        baseViewBean.setDbHelper(new DBHelper(this));
        initTitleView();
        mContext = this;
        instance = this;
        //获取手机屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // Turns the default of 10 into pixels. initData passes it to the topic adapter together
        // with screenWidth.
        marginSize = ConvertUtil.dip2px(this, marginSize);
        Intent intent = getIntent();
        handlerComplete = new HandlerComplete(this);
        tribeInfoPresenter = new TribeInfoPresenter(this);
        TribeID = intent.getStringExtra("TribeID");
        textView_empty = (TextView) findViewById(R.id.textView_empty);
        listView_tribe = (PullToRefreshListView) findViewById(R.id.listView_tribe);
        final ListView mListView = listView_tribe.getRefreshableView();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against the list so its layout params fit, but not attached here; it is added
        // as a list header further down.
        View headerView = inflater.inflate(R.layout.adapter_tribe_tribeinfo, mListView, false);
        view_topicinfo_lastline = headerView.findViewById(R.id.view_topicinfo_lastline);
        linear_toptribe = (LinearLayout) headerView.findViewById(R.id.linear_toptribe);
        linear_topictop = (LinearLayout) headerView.findViewById(R.id.linear_topictop);
        imageview_tribephoto = (RoundAngleImageView) headerView.findViewById(R.id.imageview_tribephoto);
        textview_tribetitle = (TextView) headerView.findViewById(R.id.textview_tribetitle);
        textview_typename = (TextView) headerView.findViewById(R.id.textview_typename);
        button_addjoin = (Button) headerView.findViewById(R.id.button_addjoin);
        button_addjoin.setVisibility(View.GONE);
        textview_tribeinfo = (ImageView) headerView.findViewById(R.id.textview_tribeinfo);
        // Placeholder values before data arrives: usersCount 2 is at least maxUsers 1, so in both
        // the guest and logged-in branches the join button stays hidden and the info icon shows.
        setAddTribeStatus(2, 1,0);
        button_addjoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joining is applied locally before the request: the state, the user's group count
                // and the buttons change first, and loadError undoes them if the join fails.
                if (SisterApplication.getInstance().isLogin) {
                    joinTribeType = 1;
                    userIsJoin = true;
                    int count = SisterApplication.getInstance().currUser.getGroupCount();
                    count++;
                    SisterApplication.getInstance().currUser.setGroupCount(count);
                    button_addjoin.setVisibility(View.GONE);
                    textview_tribeinfo.setVisibility(View.VISIBLE);
                    tribeInfoPresenter.addTribe();
                } else {
                    goLoginBack();
                }
            }
        });
        linear_toptribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (!Util.isFastDoubleClick()) {
                    // The fast-double-click check keeps a quick second tap from opening the detail
                    // page twice.
                    ActivityUtil.startActivity(mContext, TribeDetailInfoActivity.class, "TribeID", TribeID);
                }
            }
        });
        mListView.addHeaderView(headerView);
        // BOTH enables pull-down (reload from page 1) and pull-up (next page).
        listView_tribe.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The code treats positions 0 and 1 as header rows, so position 2 maps to
                // topicList index 0 and position 5 to index 3.
                if (position >= 2) {
                    TribeTopicBean toplicModel = topicList.get(position - 2);
                    ActivityUtil.startActivity(TribeInfoActivity.this, TopicInfoActivity.class, "id", toplicModel.getTopicID());
                }
            }
        });
        listView_tribe.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                baseViewBean.setIsRefresh(true);
                baseViewBean.setPageIndex(1);
                tribeInfoPresenter.findTribeTopic();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                baseViewBean.setIsRefresh(false);
                // When the last page was already reached no request is sent, so message 0 is
                // posted to HandlerComplete, which ends the refresh indicator after this callback
                // returns.
                if (!baseViewBean.getIsPageLast()) {
                    baseViewBean.setPageIndex(baseViewBean.getPageIndex() + 1);
                    tribeInfoPresenter.findTribeTopic();
                } else {
                    ToastUtil.showShotToast("已加载全部数据");
                    handlerComplete.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Only sets up the adapter and page 1 here; the actual fetches happen in onResume.
        topicInfoAdapter = new TribeTopicInfoAdapter(topicList, this, screenWidth, marginSize);
        listView_tribe.setAdapter(topicInfoAdapter);
        baseViewBean.setIsRefresh(true);
        isNewTopicRefresh = false;
        baseViewBean.setPageIndex(1);

    }

    /**
     * 小组按钮加入状态
     *
     * @param usersCount
     * @param maxUsers
     */
    private void setAddTribeStatus(int usersCount, int maxUsers, int isJoin) {
        // The join button shows only when there is room and the user is not a member; otherwise
        // the info icon shows. For example, 30 of 50 users and not joined shows the button, while
        // 50 of 50 shows the icon. For guests isJoin is ignored.
        if (!SisterApplication.getInstance().isLogin) {
            //游客下，如果满员，则不能加入
            if (usersCount >= maxUsers) {
                button_addjoin.setVisibility(View.GONE);
                textview_tribeinfo.setVisibility(View.VISIBLE);
            } else {
                button_addjoin.setVisibility(View.VISIBLE);
                textview_tribeinfo.setVisibility(View.GONE);
            }
        } else {
            if (isJoin > 0) {
                button_addjoin.setVisibility(View.GONE);
                textview_tribeinfo.setVisibility(View.VISIBLE);
            } else {
                if (usersCount >= maxUsers) {
                    button_addjoin.setVisibility(View.GONE);
                    textview_tribeinfo.setVisibility(View.VISIBLE);
                } else {
                    button_addjoin.setVisibility(View.VISIBLE);
                    textview_tribeinfo.setVisibility(View.GONE);
                }

            }
        }

    }

    /**
     * 绑定到小组数据源
     */
    private void bindTribeInfo() {
        DisplayImageOptions options = SisterCommon.ImageLoader.getSquareImageOptions(R.drawable.sister_defualt_photo);
        UniversalImageHelper.getInstance().displayImage(tribeInfoModel.getImageUrl(), imageview_tribephoto, options, new SimpleImageLoadingListener());
        textview_tribetitle.setText(tribeInfoModel.getName());
        textview_typename.setText(tribeInfoModel.getIntro());
        // The divider under the header appears only when there is at least one hot topic.
        if (tribeInfoModel.getHotTops().size() != 0) {
            view_topicinfo_lastline.setVisibility(View.VISIBLE);
        } else {
            view_topicinfo_lastline.setVisibility(View.GONE);
        }

        // This runs on every info reload from onResume, so the old rows are cleared first to avoid
        // duplicates.
        linear_topictop.removeAllViews();
        for (final HotTopicBean itemModel : tribeInfoModel.getHotTops()) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.adapter_tribe_tribehottop, null);
            TextView textview_topictitle = (TextView) view.findViewById(R.id.textview_topictitle);
            View view_top_topicline = view.findViewById(R.id.view_top_topicline);
            textview_topictitle.setText(itemModel.getTitle());
            // The tag carries the bean so the shared click code can read the topic ID from the
            // clicked view.
            view.setTag(itemModel);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View viewClick) {
                    HotTopicBean hotTopicModel = (HotTopicBean) viewClick.getTag();
                    ActivityUtil.startActivity(TribeInfoActivity.this, TopicInfoActivity.class, "id", hotTopicModel.getTopicID());
                }
            });
            // Hides the separator on the row matched as the last hot topic, so no line trails the
            // list; with three topics only the third hides it.
            if (tribeInfoModel.getHotTops().lastIndexOf(itemModel) == tribeInfoModel.getHotTops().size() - 1) {
                view_top_topicline.setVisibility(View.GONE);
            } else {
                view_top_topicline.setVisibility(View.VISIBLE);
            }
            linear_topictop.addView(view);
        }
    }

    /**
     * 功能：标题布局
     */
    private void initTitleView() {
        setLeftDefault();
        setTitleText("小组");
        setRightButton("发帖", 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guests are sent to login. Members go straight to the new-topic page. Others are
                // offered the join dialog only when the group has room, and otherwise get a "group
                // full" toast.
                if (!SisterApplication.getInstance().isLogin) {
                    goLoginBack();
                } else {
                    if (!userIsJoin) {
                        if (tribeInfoModel == null) {
                            return;
                        }
                        if (tribeInfoModel.getMaxUsers() > tribeInfoModel.getUsersCount()) {
                            new AlertDialog.Builder(TribeInfoActivity.this)
                                    .setTitle("提示")
                                    .setIcon(android.R.drawable.ic_dialog_info)
                                    .setMessage("加入该小组后才可以发帖")
                                    .setPositiveButton("加入", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Same local join as the header button, with type 2 so
                                            // that addTribeSuccess goes on to the new-topic page.
                                            joinTribeType = 2;
                                            userIsJoin = true;
                                            int count = SisterApplication.getInstance().currUser.getGroupCount();
                                            count++;
                                            SisterApplication.getInstance().currUser.setGroupCount(count);
                                            button_addjoin.setVisibility(View.GONE);
                                            textview_tribeinfo.setVisibility(View.VISIBLE);
                                            tribeInfoPresenter.addTribe();
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .show();
                        } else {
                            ToastUtil.showShotToast("小组已满，暂无法加入和发帖");
                        }
                    } else {
                        ActivityUtil.startActivity(mContext, NewTopicActivity.class, "TribeID", TribeID);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both info and topics (from page 1) reload each time the page returns to front, for
        // example after posting or logging in.
        tribeInfoPresenter.findTribeInfo();
        baseViewBean.setIsRefresh(true);
        baseViewBean.setPageIndex(1);
        tribeInfoPresenter.findTribeTopic();
        // isNewTopicRefresh is public and cleared in initData and after use. When it is set, the
        // list jumps back to the top once.
        if (isNewTopicRefresh) {
            listView_tribe.getRefreshableView().setSelection(0);
            isNewTopicRefresh = false;
        }
    }

    @Override
    public void loginError(String message) {
        DialogUtil.showLoginDialog(this, message);
    }

    //完成动作，讲主动调用
    static class HandlerComplete extends Handler {
        WeakReference<TribeInfoActivity> activity;

        public HandlerComplete(TribeInfoActivity activity) {
            this.activity = new WeakReference<TribeInfoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TribeInfoActivity tempTribeInfoActivity = activity.get();
            if (tempTribeInfoActivity != null) {
                switch (msg.what) {
                    case 0:
                        tempTribeInfoActivity.listView_tribe.onRefreshComplete();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void loadComplete(int id) {
        // Each presenter load ends here, closing the pull-to-refresh indicator whichever direction
        // started it.
        listView_tribe.onRefreshComplete();
    }

    @Override
    public void loadError(String message,int id) {
        ToastUtil.showShotToast(message);
        // A failed join (424) gives back the joined state, the group count and the buttons set
        // when it was tapped. A failed load-more gives back its page increment, so the next
        // pull-up asks for the same page again. For example, if page 3 fails the index returns to
        // 2. Pull-down failures stay on page 1.
        if (id == HttpParam.ID.JOINTRIBE) {
            userIsJoin = false;
            SisterApplication.getInstance().currUser.setGroupCount(SisterApplication.getInstance().currUser.getGroupCount() - 1);
            setAddTribeStatus(tribeInfoModel.getUsersCount(), tribeInfoModel.getMaxUsers(), 0);
        } else if (!baseViewBean.getIsRefresh()) {
            if (baseViewBean.getPageIndex() > 1) {
                baseViewBean.setPageIndex(baseViewBean.getPageIndex() - 1);
            }
        }
    }

    @Override
    public void addTribeSuccess(TribeOutDtoBean insertModel) {
        // Both paths show the same toast; only a dialog join with a non-null result also opens the
        // new-topic page.
        if (insertModel != null && joinTribeType == 2) {
            ToastUtil.showShotToast("加入成功");
            ActivityUtil.startActivity(mContext, NewTopicActivity.class, "TribeID", TribeID);
        } else {
            ToastUtil.showShotToast("加入成功");
        }
    }

    @Override
    public void bindTribeInfo(TribeOutDtoBean tribeInfoModel) {
        this.tribeInfoModel = tribeInfoModel;
        if (tribeInfoModel != null) {
            // A value of isJoin above 0 means the user is a member; this drives both the post
            // button and setAddTribeStatus.
            userIsJoin = tribeInfoModel.getIsJoin() > 0;
            setAddTribeStatus(tribeInfoModel.getUsersCount(), tribeInfoModel.getMaxUsers(),tribeInfoModel.getIsJoin());
            bindTribeInfo();
        }
    }

    @Override
    public void bindTribeTopicList(List<TribeTopicBean> list, boolean isLastPage) {
        // The given list replaces the current one, and the presenter can read it back through
        // getTribeTopicList. Only on page 1 is the first topic's creation date stored in
        // baseViewBean.
        topicList = list;
        if (baseViewBean.getPageIndex() == 1) {
            if (topicList.size() != 0) {
                baseViewBean.setFirstPostDate(topicList.get(0).getCreatedDate());
            }
        }
        topicInfoAdapter.setList(topicList);
        if (topicList.size() > 0) {
            textView_empty.setVisibility(View.GONE);
        } else {
            textView_empty.setVisibility(View.VISIBLE);
        }
        // Stored so the next pull-up knows whether to ask for another page or only end the
        // indicator.
        baseViewBean.setIsPageLast(isLastPage);
    }

    @Override
    public List<TribeTopicBean> getTribeTopicList() {
        return topicList;
    }

    @Override
    public String getTribeID() {
        return TribeID;
    }

    @Override
    public BaseViewBean getBaseViewBean() {
        return baseViewBean;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only when it still points here, so a newer instance that has
        // already replaced it keeps it.
        if (instance == this) {
            instance = null;
        }
    }
}
