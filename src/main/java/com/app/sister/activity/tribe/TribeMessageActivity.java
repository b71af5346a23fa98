/*
 * Lists the user's group messages in a pull-to-refresh list, with paging kept in baseViewBean.
 * TribeMessagePresenter loads the pages and reports back through bindMessageList, loadComplete and
 * loadError. Tapping a message marks it read and opens its topic. Long-pressing asks for
 * confirmation, then sends the delete and removes the item from the shown list without waiting for
 * the result. Unlike the group page, the first page loads once in initData, not on every resume.
 */
package com.app.sister.activity.tribe;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.activity.BaseActivity;
import com.app.sister.activity.guimi.TopicInfoActivity;
import com.app.sister.adapter.tribe.TribeMessageAdapter;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.tribe.TribeMessageBean;
import com.app.sister.presenter.tribe.TribeMessagePresenter;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.DialogUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.pulltorefresh.PullToRefreshBase;
import com.app.sister.view.pulltorefresh.PullToRefreshListView;
import com.app.sister.view.tribe.ITribeMessageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 功能：我的小组信
 */
public class TribeMessageActivity extends BaseActivity implements ITribeMessageView {
    //定义handler绑定标示
    HandlerComplete handlerComplete;
    //上下文环境
    private TribeMessageActivity mContext;
    //收件箱列表
    private PullToRefreshListView listView_message;
    //信件息的适配器
    private TribeMessageAdapter tribeMessageAdapter;
    //消息列表
    private List<TribeMessageBean> messageList = new ArrayList<>();
    //定义一个空置
    private TextView textView_empty;
    TribeMessagePresenter tribeMessagePresenter;

    /**
     * The message chosen by the latest long press, read later by the dialog's delete button.
     */
    TribeMessageBean deleteMessageBean = null;

    /**
     * 功能：初始化页面布局，包括显示控件
     */
    @Override
    protected void initView() {
        addContent(R.layout.activity_tribe_tribemessage);
        baseViewBean.setDbHelper(new DBHelper(this));
        textView_empty = (TextView) findViewById(R.id.textView_empty);
        initTitleView();
        mContext = this;
        handlerComplete = new HandlerComplete(this);
        tribeMessagePresenter = new TribeMessagePresenter(this);
        //信件列表
        listView_message = (PullToRefreshListView) findViewById(R.id.listView_message);
        listView_message.setMode(PullToRefreshBase.Mode.BOTH);
        listView_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The code treats position 0 as a header row, so position 1 maps to messageList
                // index 0.
                TribeMessageBean messageModel = messageList.get(position - 1);
                tribeMessagePresenter.setCommentRead(messageModel.getCommentID());
                // Keys and values are matched by index and passed as extras, here one pair: "id"
                // and the topic ID.
                Vector<String> keys = new Vector<>();
                Vector<String> values = new Vector<>();
                keys.add("id");
                values.add(messageModel.getTopicID());
                ActivityUtil.startActivity(mContext,TopicInfoActivity.class,keys,values);
            }
        });
        listView_message.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                baseViewBean.setIsRefresh(true);
                baseViewBean.setPageIndex(1);
                tribeMessagePresenter.loadMessageList();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                baseViewBean.setIsRefresh(false);
                // On the last page no request is made; message 0 lets HandlerComplete end the
                // indicator after this callback.
                if (!baseViewBean.getIsPageLast()) {
                    baseViewBean.setPageIndex(baseViewBean.getPageIndex() + 1);
                    tribeMessagePresenter.loadMessageList();
                } else {
                    ToastUtil.showShotToast("已加载全部数据");
                    handlerComplete.sendEmptyMessage(0);
                }
            }
        });
        ListView mListView = listView_message.getRefreshableView();
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
                deleteMessageBean = messageList.get(position - 1);
                new AlertDialog.Builder(TribeMessageActivity.this)
                        .setTitle("提示")
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setMessage("确定删除消息")
                        .setPositiveButton("删除消息", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //删除信息
                                tribeMessagePresenter.deleteTribeMessage(deleteMessageBean.getCommentID());
                                // The item is removed from the shown list and the adapter at once,
                                // independent of the delete request's outcome.
                                messageList.remove(deleteMessageBean);
                                tribeMessageAdapter.setList(messageList);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
    }

    /**
     * 功能：初始化数据
     */
    @Override
    protected void initData() {
        tribeMessageAdapter = new TribeMessageAdapter(messageList, mContext);
        listView_message.setAdapter(tribeMessageAdapter);
        baseViewBean.setIsRefresh(true);
        baseViewBean.setPageIndex(1);
        // The first page is requested once here; onResume does not reload.
        tribeMessagePresenter.loadMessageList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //完成动作，讲主动调用
    static class HandlerComplete extends Handler {
        WeakReference<TribeMessageActivity> activity;
        public HandlerComplete(TribeMessageActivity activity) {
            this.activity = new WeakReference<TribeMessageActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            TribeMessageActivity tempTribeMessageActivity = activity.get();
            if (tempTribeMessageActivity != null) {
                switch (msg.what) {
                    case 0:
                        tempTribeMessageActivity.listView_message.onRefreshComplete();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 功能：初始化标题栏
     */
    private void initTitleView() {
        //设置标题栏的内容
        setTitleText(R.string.action_bar_title_tribe_message);
        //设置标题栏左侧默认显示
        setLeftDefault();
        //设置标题栏右侧默认显示
        setRightDefault();
    }

    @Override
    public void loginError(String message) {
        DialogUtil.showLoginDialog(mContext, message);
    }

    @Override
    public void loadComplete(int id) {
        listView_message.onRefreshComplete();
    }

    @Override
    public void loadError(String message, int id) {
        ToastUtil.showShotToast(message);
        // Only a failed pull-up gives back its page step, so the next pull-up asks for the same
        // page again; for example, a failed page 4 returns the index to 3.
        if (!baseViewBean.getIsRefresh()) {
            if (baseViewBean.getPageIndex() > 1) {
                baseViewBean.setPageIndex(baseViewBean.getPageIndex() - 1);
            }
        }
    }

    @Override
    public List<TribeMessageBean> getMessageList() {
        return messageList;
    }

    @Override
    public void bindMessageList(List<TribeMessageBean> list, boolean isLastPage) {
        // The field now points at the presenter's list, which the item and long-press handlers
        // index into.
        messageList = list;
        tribeMessageAdapter.notifyDataSetChanged();
        if (messageList.size() > 0) {
            textView_empty.setVisibility(View.GONE);
        } else {
            textView_empty.setVisibility(View.VISIBLE);
        }
        // Decides whether the next pull-up requests another page or only shows "all loaded".
        baseViewBean.setIsPageLast(isLastPage);
    }

    @Override
    public BaseViewBean getBaseViewBean() {
        return baseViewBean;
    }
}
