/*
 * Lists the knowledge entries of a single topic, taking the topic's ID and name from the Intent
 * extras "TopicID" and "TopicName". Paging follows the same path as the search screen:
 * baseViewBean holds the page index, refresh flag and last-page flag. Pull-down reloads page 1,
 * pull-up requests the next page, and the presenter answers through bindList and then loadComplete
 * or loadError. Clicking a row opens KnowledgeDetailActivity with that entry's KnowledgeID.
 * KnowledgeTopicHandler ends the refresh animation on message 0.
 */
package com.app.sister.activity.library;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.activity.BaseActivity;
import com.app.sister.adapter.library.KnowledgeTopicAdapter;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.library.KnowledgeListDto;
import com.app.sister.presenter.library.KnowledgeTopicPresenter;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.library.IKnowledgeTopicView;
import com.app.sister.view.pulltorefresh.PullToRefreshBase;
import com.app.sister.view.pulltorefresh.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 健康学院主题分类
 * 
 */
public class KnowledgeTopicActivity extends BaseActivity implements AdapterView.OnItemClickListener,IKnowledgeTopicView {

    public String LOGTAG = KnowledgeTopicActivity.class.getSimpleName();

    private PullToRefreshListView listView_library;// 列表
    
    private TextView textView_empty;// 列表为空显示View
    
    private KnowledgeTopicActivity mContext;
    
    KnowledgeTopicHandler knowledgeTopicHandler;
    
    private KnowledgeTopicAdapter myAdapter;
    KnowledgeTopicPresenter knowledgeTopicPresenter;
    private List<KnowledgeListDto> knowledgeList = new ArrayList<KnowledgeListDto>();
    /**
     * Read from the Intent in initData and returned to the presenter through getTopicTypeID.
     */
    private String TopicID;//分类ID和名称
    private String TopicName;
    
	@Override
    protected void initView() {
        mContext = this;
        initTitleView();
        baseViewBean.setDbHelper(new DBHelper(this));
        addContent(R.layout.activity_knowledge_topic);
        knowledgeTopicHandler =  new KnowledgeTopicHandler(this);
        knowledgeTopicPresenter = new KnowledgeTopicPresenter(this);
        
        listView_library = (PullToRefreshListView) findViewById(R.id.listView_library);
        // BOTH allows pull-down to reload and pull-up to page forward.
        listView_library.setMode(PullToRefreshBase.Mode.BOTH);
        listView_library.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                baseViewBean.setIsRefresh(true);
                // Page 1 in refresh mode makes the next bind replace the list.
                baseViewBean.setPageIndex(1);
                knowledgeTopicPresenter.loadList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                baseViewBean.setIsRefresh(false);
                // On the last page no request is sent. The handler is still messaged so the
                // pull-up indicator stops, because loadComplete will not be called.
                if (!baseViewBean.getIsPageLast()) {
                    baseViewBean.setPageIndex(baseViewBean.getPageIndex() + 1);
                    knowledgeTopicPresenter.loadList();
                } else {
                    ToastUtil.showShotToast("已加载全部数据");
                    knowledgeTopicHandler.sendEmptyMessage(0);
                }
            }

        });
        // The activity itself is the click listener; see onItemClick.
        listView_library.setOnItemClickListener(mContext);
        textView_empty = (TextView) findViewById(R.id.textView_empty);
 


    }

	@Override
    protected void initData() {
        TopicID = mContext.getIntent().getStringExtra("TopicID");  //获取分类ID
        TopicName = mContext.getIntent().getStringExtra("TopicName");//获取分类名称
        // The topic name from the Intent replaces the fixed title set in initTitleView.
        setTitleText(TopicName);
        myAdapter = new KnowledgeTopicAdapter(knowledgeList, mContext);
        listView_library.setAdapter(myAdapter);
        // The first load runs after TopicID has been read, so the presenter can see it through
        // getTopicTypeID.
        knowledgeTopicPresenter.loadList();
    }

    public void initTitleView() {
        setTitleText("健康学院");
        setLeftDefault();
    }
	
	
    /**
     * 列表点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            //int position转换后的位置
            if ( position>=1&&knowledgeList.size()>=1&&position<=knowledgeList.size() ) {
                // Positions are one ahead of list indices: position 1 maps to
                // knowledgeList.get(0), and position 0 or anything past the list size is skipped.
                KnowledgeListDto knowledgeInfo = knowledgeList.get(position - 1);
                String KnowledgeID =knowledgeInfo.getKnowledgeID(); //获取知识库ID
                Bundle bundle = new Bundle();
                bundle.putString("KnowledgeID", KnowledgeID);         //将知识库ID传过去
                ActivityUtil.jumpToPage(mContext, KnowledgeDetailActivity.class, bundle);
            }
        
    }
    
    
	@Override
	public void bindList(List<KnowledgeListDto> knowledgeList, boolean isLast) {
        // The field now points to the newly bound list, which getKnowledgeList returns from here
        // on.
        this.knowledgeList = knowledgeList;
        myAdapter.notifyDataSetChanged();
        if (knowledgeList.size() > 0) {
            textView_empty.setVisibility(View.GONE);
        } else {
            textView_empty.setVisibility(View.VISIBLE);
        }
        // The last-page flag decides whether the next pull-up sends a request.
        baseViewBean.setIsPageLast(isLast);
		
	}
	@Override
	public List<KnowledgeListDto> getKnowledgeList() {
		return knowledgeList;
	}

	@Override
	public void loadError(String message, int id) {
        // Only a failed load-more past page 1 is undone; for example, a failure while loading page
        // 4 sets the index back to 3, so the next pull-up retries page 4.
        if (!baseViewBean.getIsRefresh() && baseViewBean.getPageIndex() > 1) {
            baseViewBean.setPageIndex(baseViewBean.getPageIndex() - 1);
        }
        ToastUtil.showShotToast(message);
		
	}

	@Override
	public void loadComplete(int id) {
		// Ends the refresh animation through the handler on the main thread.
		knowledgeTopicHandler.sendEmptyMessage(0);
	
		
	}

	@Override
	public void loginError(String message) {
		
	}

	@Override
	public String getTopicTypeID() {
		// Null when the Intent carried no "TopicID" extra.
		return TopicID;
	}

	@Override
	public BaseViewBean getBaseViewBean() {
		
		return baseViewBean;
	}
	
	
    /**
     * 通知列表刷新完成
     */
    static class KnowledgeTopicHandler extends Handler {
        /**
         * A weak reference, so a queued message cannot keep the activity alive.
         */
        WeakReference<KnowledgeTopicActivity> activity;

        public KnowledgeTopicHandler(KnowledgeTopicActivity activity) {
            this.activity = new WeakReference<KnowledgeTopicActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            KnowledgeTopicActivity tempKnowledgeTopicActivity = activity.get();
            if (tempKnowledgeTopicActivity != null) {
                switch (msg.what) {
                case 0:
                    // Stops the pull-to-refresh indicator after a load or after a pull-up on the
                    // last page.
                    tempKnowledgeTopicActivity.listView_library.onRefreshComplete();
                    break;

                default:
                    break;
                }
            }
        }
    }
}
