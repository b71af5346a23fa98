/*
 * Shows system messages in a pull-to-refresh list, lets the user delete one with a long press, and
 * keeps the list in step with the presenter's results. initData attaches the adapter, marks the
 * view bean as refreshing and asks the presenter for messages. The presenter answers through
 * bindSystemMessage. That method records whether the last page was reached, swaps in the new list
 * and toggles the empty-state text. When the refresh flag is set, it also scrolls to the bottom.
 * Every path that ends a refresh posts a handler message with what 1. A delete goes through the
 * presenter and returns in deleteSystemMessageSuccess, which removes the remembered message.
 */
package com.app.sister.activity.user;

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
import com.app.sister.adapter.user.SystemMessageAdapter;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.user.SystemMessageModel;
import com.app.sister.presenter.user.UserSystemMessagePresenter;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.DialogUtil;
import com.app.sister.view.pulltorefresh.PullToRefreshBase;
import com.app.sister.view.pulltorefresh.PullToRefreshListView;
import com.app.sister.view.user.IUserSystemMessageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UserSystemMessage extends BaseActivity implements IUserSystemMessageView {
    
    private PullToRefreshListView list_system_message;
    
    /**
     * Backing list for the screen. getSystemMessageList returns it, bindSystemMessage replaces the
     * reference, and deleteSystemMessageSuccess removes items from it.
     */
    List<SystemMessageModel> list = new ArrayList<SystemMessageModel>();
    
    SystemMessageAdapter adapter;
    
    private TextView textView_empty;
    
    /**
     * Set by the latest long press, so the dialog's delete button and deleteSystemMessageSuccess
     * both act on the same message. It is reset to null once that message is removed.
     */
    private SystemMessageModel deleteMessage;
    
    /**
     * Holds the activity only weakly, so a queued message does not keep a closed screen alive.
     * Messages that arrive after the activity is collected are dropped by the null check in
     * handleMessage.
     */
    static class UserSystemMessageHandler extends Handler {
        WeakReference<UserSystemMessage> userSystemMessageActivity;
        
        /**
         * Usually, we create a static class here.
         */
        public UserSystemMessageHandler(UserSystemMessage activity) {
            this.userSystemMessageActivity = new WeakReference<UserSystemMessage>(activity);
        }
        
        @Override
        public void handleMessage(Message msg) {
            UserSystemMessage tempUserSystemMessage = userSystemMessageActivity.get();
            if (tempUserSystemMessage != null) {
                // What 1 is the only code acted on, and it just ends the pull-to-refresh
                // animation. Any other code is ignored.
                switch (msg.what) {
                    case 1:
                        tempUserSystemMessage.list_system_message.onRefreshComplete();
                        break;
                    default:
                        break;
                }
                
            }
        }
        
    };
    
    UserSystemMessageHandler userSystemMessageHandler;
    
    UserSystemMessagePresenter userSystemMessagePresenter;
    
    @Override
    protected void initView() {
        addContent(R.layout.activity_user_system_message);
        // The helper is set on the bean before the presenter is created, so it is there for the
        // first load in initData.
        baseViewBean.setDbHelper(new DBHelper(this));
        initTitleInfo();
        
        userSystemMessageHandler = new UserSystemMessageHandler(this);
        userSystemMessagePresenter = new UserSystemMessagePresenter(this);
        
        list_system_message = (PullToRefreshListView) findViewById(R.id.list_system_message);
        textView_empty = (TextView) findViewById(R.id.textView_empty);
        // BOTH allows pulls from the top and from the bottom, and each goes to its own callback
        // below.
        list_system_message.setMode(PullToRefreshBase.Mode.BOTH);
        list_system_message.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Each pull down moves the page index on by one, for example from 1 to 2, until
                // the presenter flags the last page. After that the same page is loaded again.
                if (!baseViewBean.getIsPageLast()) {
                    baseViewBean.setPageIndex(baseViewBean.getPageIndex() + 1);
                }
                getAllSystemMessage();
            }
            
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull up loads nothing. Posting what 1 only closes the refresh animation so the
                // list does not stay stuck in its refreshing state.
                userSystemMessageHandler.sendEmptyMessage(1);
            }
        });
        ListView mListView = list_system_message.getRefreshableView();
        // A long press asks for confirmation before deleting. With one header view, a press on the
        // first message has position 1 and reads list index 0.
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // 长按
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表索引均需要减去ListView头部数目（假设为M），而头部的M个View具有负数索引（如-1,-2，-3...，-M）
                deleteMessage = list.get((position - 1));
                if (deleteMessage != null) {
                    new AlertDialog.Builder(UserSystemMessage.this).setTitle("提示")
                            .setIcon(android.R.drawable.ic_dialog_info).setMessage("确认删除?")
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The id is read when Delete is pressed, from whichever
                                    // message the latest long press stored.
                                    userSystemMessagePresenter.deleteMessage(deleteMessage.getMessageID());
                                }
                            }).setNegativeButton("取消", null).show();
                }
                
                // 返回true的时候就不会执行click单击事件
                return true;
            }
            
        });
    }
    
    public void getAllSystemMessage() {
        userSystemMessagePresenter.loadSystemMessage();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    private void initTitleInfo() {
        setTitleText(R.string.action_bar_title_user_systemmessage);
        setLeftDefault();
        setRightDefault();
    }
    
    @Override
    protected void initData() {
        adapter = new SystemMessageAdapter(this, list);
        list_system_message.setAdapter(adapter);
        // Setting the flag before the first load makes bindSystemMessage scroll to the last row
        // once and then clear the flag. Later pulls therefore keep the scroll position.
        baseViewBean.setIsRefresh(true);
        getAllSystemMessage();
    }
    
    @Override
    public void loginError(String msg) {
        DialogUtil.showLoginActivity(this, msg);
    }
    
    @Override
    public void loadComplete(int result) {
        
    }
    
    @Override
    public void loadError(String msg, int result) {
        
    }
    
    @Override
    public List<SystemMessageModel> getSystemMessageList() {
        return list;
    }
    
    @Override
    public void bindSystemMessage(List<SystemMessageModel> systemMessageList, boolean isLast) {
        // onPullDownToRefresh reads this flag to decide whether to advance the page index.
        baseViewBean.setIsPageLast(isLast);
        list = systemMessageList;
        
        // An empty result shows the empty-state text, and only a non-empty one notifies the
        // adapter.
        if (systemMessageList.size() != 0) {
            textView_empty.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            textView_empty.setVisibility(View.VISIBLE);
        }
        if (baseViewBean.getIsRefresh()) {
            baseViewBean.setIsRefresh(false);
            ListView mListView = list_system_message.getRefreshableView();
            // Selects the final row; with 10 rows the count is 10, so row 9 is selected.
            mListView.setSelection(adapter.getCount() - 1);
        }
        // Posted on every bind, so a pull-down refresh always ends whether or not any messages
        // came back.
        userSystemMessageHandler.sendEmptyMessage(1);
    }
    
    @Override
    public void deleteSystemMessageSuccess() {
        // Removes the stored message object from the backing list and then redraws the rows.
        list.remove(deleteMessage);
        deleteMessage = null;
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public BaseViewBean getBaseViewBean() {
        return baseViewBean;
    }
}
