/*
 * Shows the user's private chat conversations and adds each other user's profile to them. On each
 * onResume, setData loads recent conversations through EMChatCommon, binds them to a new adapter
 * and sends the joined user names to the presenter. The presenter answers through bindUserList,
 * which attaches the matching profiles. A tap opens ChatActivity for a conversation whose profile
 * has arrived. A confirmed long press deletes the conversation from the chat manager, reloads the
 * list through initList and refreshes the home screen's message count, and a Handler held through
 * a weak reference does the deferred adapter refresh after initList.
 */
package com.app.sister.activity.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.sister.R;
import com.app.sister.activity.BaseActivity;
import com.app.sister.activity.HomeActivity;
import com.app.sister.activity.guimi.ChatActivity;
import com.app.sister.adapter.user.MyMsgPrivateAdapter;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.user.JsonUserInfo2;
import com.app.sister.chat.EMConversationModel;
import com.app.sister.common.EMChatCommon;
import com.app.sister.presenter.user.UserMyMsgPrivatePresenter;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.DialogUtil;
import com.app.sister.view.pulltorefresh.PullToRefreshBase;
import com.app.sister.view.pulltorefresh.PullToRefreshListView;
import com.app.sister.view.user.IUserMyMsgPrivateView;
import com.easemob.chat.EMChatManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类描述：我的私信列表
 */
public class UserMyMsgPrivateActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, IUserMyMsgPrivateView {
	/**
	 * Set in initView so other screens can reach this activity while it exists; cleared when it is
	 * destroyed.
	 */
	public static UserMyMsgPrivateActivity instance = null;
	private MyMsgPrivateAdapter myAdapter;
	private PullToRefreshListView listView_private;
	private TextView textView_empty;
	UserMyMsgPrivatePresenter userMyMsgPrivatePresenter;
	UserMyMsgPrivateHandler userMyMsgPrivateHandler;
	/**
	 * Replaced rather than cleared by setData and initList; bindUserList changes the models in
	 * whichever list is current.
	 */
	private List<EMConversationModel> lisLetter = new ArrayList<EMConversationModel>();

	
	@Override
	protected void initView() {
		addContent(R.layout.activity_user_mymsg_private_fragment_item);
		instance = this;
		baseViewBean.setDbHelper(new DBHelper(this));
		initTitleView();
		userMyMsgPrivatePresenter = new UserMyMsgPrivatePresenter(this);
		userMyMsgPrivateHandler = new UserMyMsgPrivateHandler(this);
		listView_private = (PullToRefreshListView) findViewById(R.id.listView_private);
		// Pull to refresh is off; the list reloads only in onResume and after a deletion.
		listView_private.setMode(PullToRefreshBase.Mode.DISABLED);
		textView_empty = (TextView) findViewById(R.id.textView_empty);
		listView_private.setOnItemClickListener(this);
		ListView realListView = listView_private.getRefreshableView();
		// The long-press listener goes on the inner ListView from getRefreshableView, while the
		// tap listener is set on the wrapper.
		realListView.setOnItemLongClickListener(this);
	}

	private void initTitleView() {
		setLeftMiss();
		setRightDefault();
		setTitleText(R.string.action_bar_title_user_message);
	}

	@Override
	protected void initData() {
	}

	/** 本地数据 */
	private void setData() {
		// A new adapter is built on every resume; initList later reuses it through setList.
		lisLetter = EMChatCommon.loadConversationsWithRecentChat();
		myAdapter = new MyMsgPrivateAdapter(lisLetter, UserMyMsgPrivateActivity.this);
		listView_private.setAdapter(myAdapter);
		if (lisLetter.size() > 0) {
			textView_empty.setVisibility(View.GONE);
			// User names are joined with commas and the trailing comma is cut, e.g. names a and b
			// give "a,b"; this runs only for a non-empty list, so the substring end is never
			// negative.
			StringBuilder userNames = new StringBuilder();
			for (EMConversationModel itemEmModel : lisLetter) {
				userNames.append(itemEmModel.getEmConversation().getUserName()
						+ ",");
			}
			String userStr = userNames
					.substring(0, userNames.length() - 1);
			this.userMyMsgPrivatePresenter.loadUserList(userStr);
		} else {
			textView_empty.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		setData();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// Row positions run one ahead of lisLetter indexes, so position 1 is the first
		// conversation.
		EMConversationModel msg = lisLetter.get(position - 1);
		// A conversation without a bound profile is ignored, since the chat screen is given its
		// name, id and photo.
		if (msg.getUserInfo() != null) {
			bundle.putString("name", msg.getUserInfo().getNickName());
			bundle.putString("id", msg.getUserInfo().getSearchUserId());
			bundle.putString("photo", msg.getUserInfo().getPhotoPath());
			ActivityUtil.jumpToPage(UserMyMsgPrivateActivity.this,
					ChatActivity.class, bundle, true, 0, false);
		}
		
	}

	/**
	 * The conversation picked by the last long press, read later by the dialog callback.
	 */
	private EMConversationModel deleteChatTemp = null;

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		deleteChatTemp = lisLetter.get(position - 1);
		DialogUtil.showConfirmDialog("温馨提示", "确认删除吗？", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Deletion goes straight to the chat manager by user name; the presenter is not
				// involved.
				EMChatManager.getInstance().deleteConversation(
						deleteChatTemp.getEmConversation().getUserName());
				initList();
				// HomeActivity's static instance is checked first, as that screen may not exist.
				if(HomeActivity.instance!=null){
					HomeActivity.instance.setUserMessageCount();
				}
			}
		}, UserMyMsgPrivateActivity.this);
		return true;
	}

	/**
	 * Unlike setData, this keeps the existing adapter and hands it the new list, so setData must
	 * have run first.
	 */
	public void initList() {
		lisLetter = EMChatCommon.loadConversationsWithRecentChat();
		if (lisLetter.size() > 0) {
			textView_empty.setVisibility(View.GONE);
			StringBuilder userNames = new StringBuilder();
			for (EMConversationModel itemEmModel : lisLetter) {
				userNames.append(itemEmModel.getEmConversation().getUserName()
						+ ",");
			}
			String userStr = userNames
					.substring(0, userNames.length() - 1);
			this.userMyMsgPrivatePresenter.loadUserList(userStr);
		} else {
			textView_empty.setVisibility(View.VISIBLE);
		}
		myAdapter.setList(lisLetter);
		// The refresh is posted to the handler instead of being made directly; the handler ignores
		// the message's what value.
		userMyMsgPrivateHandler.sendEmptyMessage(1);
	}

	@Override
	public void loginError(String errorMsg) {
		DialogUtil.showLoginDialog(this, errorMsg);
	}

	@Override
	public void loadComplete(int Tag) {
	}

	@Override
	public void loadError(String errorMsg, int Tag) {

	}

	@Override
	public BaseViewBean getBaseViewBean() {
		return baseViewBean;
	}

	@Override
	public void bindUserList(List<JsonUserInfo2> userList) {
		// Each conversation is compared with every returned user; a conversation with no match
		// keeps whatever profile it had before, or none.
		for (EMConversationModel itemMessageModel : lisLetter) {
			for (JsonUserInfo2 itemUserModel : userList) {
				if (itemMessageModel.getEmConversation().getUserName()
						.equals(itemUserModel.getSearchUserId())) {
					itemMessageModel.setUserInfo(itemUserModel);
				}
			}
		}
		myAdapter.notifyDataSetChanged();
	}
	
	
	static class UserMyMsgPrivateHandler extends Handler {
		/**
		 * Held weakly so a pending message does not keep a destroyed activity reachable;
		 * handleMessage skips the refresh once the activity has been collected.
		 */
		WeakReference<UserMyMsgPrivateActivity> mactivity;

		public UserMyMsgPrivateHandler(UserMyMsgPrivateActivity activity) {
			mactivity = new WeakReference<UserMyMsgPrivateActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			UserMyMsgPrivateActivity tempUserMyMsgPrivateActivity = mactivity
					.get();
			if (tempUserMyMsgPrivateActivity != null) {
				tempUserMyMsgPrivateActivity.myAdapter.notifyDataSetChanged();
			}
		}
	}
}
