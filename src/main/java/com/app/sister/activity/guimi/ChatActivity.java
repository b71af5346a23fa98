/*
 * Runs a one-to-one chat through the EMChat SDK. The conversation for the partner's id supplies
 * the messages that ChatAdapter shows, and sends go through EMChatManager. Sending depends on
 * canChat, which is set by the presenter's permission check through checkUserChat, or by
 * masterPoints after the user agrees to pay; a blocked send runs the check again. ChatPresenter
 * reads the partner id through getChatUserID and returns report types to setReportType. A user who
 * is not logged in is sent to login, and the screen closes before any conversation is opened.
 */
package com.app.sister.activity.guimi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.app.sister.R;
import com.app.sister.SisterApplication;
import com.app.sister.activity.BaseActivity;
import com.app.sister.activity.control.PhotoSelectorActivity;
import com.app.sister.adapter.guimi.ChatAdapter;
import com.app.sister.bean.BaseViewBean;
import com.app.sister.bean.guimi.ChatCheckUserStatusBean;
import com.app.sister.bean.selectphoto.PhotoBean;
import com.app.sister.bean.user.ReportTypeBean;
import com.app.sister.presenter.guimi.ChatPresenter;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.DialogUtil;
import com.app.sister.util.StringUtils;
import com.app.sister.util.TakePictureUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.guimi.IChatView;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;

import java.io.File;
import java.util.List;

/**
 * 私信聊天：extras "id"（对方用户ID，即聊天用户名）、"name"、"photo"。
 * 进入时检查能否私信（Code 为 1 可私信，否则按提示打赏积分后可私信），可发文字和图片（PhotoSelectorActivity 选图），
 * 标题右侧举报
 */
public class ChatActivity extends BaseActivity implements IChatView {

	// 选择要发送的图片
	static final int SELECT_PICTURE = 1;

	// 正在播放的语音消息ID（VoicePlayClickListener 设置，ChatAdapter 读取）
	public String playMsgId;

	private ListView listview_chat;
	private EditText edittext_content;
	private Button button_send;
	private ChatAdapter chatAdapter;
	private EMConversation conversation;
	ChatPresenter chatPresenter;

	private String chatUserID, chatUserName, chatUserPhoto;
	/**
	 * Starts false, so nothing is sent until the server check has answered.
	 */
	private boolean canChat = false;

	@Override
	protected void initView() {
		addContent(R.layout.activity_chat);
		baseViewBean.setDbHelper(new DBHelper(this));
		chatUserID = getIntent().getStringExtra("id");
		chatUserName = getIntent().getStringExtra("name");
		chatUserPhoto = getIntent().getStringExtra("photo");
		chatPresenter = new ChatPresenter(this);
		initTitleView();
		listview_chat = (ListView) findViewById(R.id.listview_chat);
		edittext_content = (EditText) findViewById(R.id.edittext_content);
		button_send = (Button) findViewById(R.id.button_send);
		button_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendText();
			}
		});
		findViewById(R.id.button_picture).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The selector can also capture a new photo, which gets a fresh png name in this
				// app's external DCIM directory.
				bundle.putString("NewImageName", TakePictureUtil.getNewImageName("png"));
				bundle.putInt("SelectMaxCount", 1);
				bundle.putString("ImageUrl", getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath());
				ActivityUtil.jumpToPage(ChatActivity.this, PhotoSelectorActivity.class, bundle, true, SELECT_PICTURE, false);
			}
		});
	}

	private void initTitleView() {
		setTitleText(chatUserName);
		setLeftDefault();
		setRightButton("举报", 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chatPresenter.findReportType();
			}
		});
	}

	@Override
	protected void initData() {
		// Both checks are needed because currUser's photo is read below; the early return also
		// leaves conversation null, which onResume tests for.
		if (!SisterApplication.getInstance().isLogin || SisterApplication.getInstance().currUser == null) {
			goLoginBack();
			finish();
			return;
		}
		conversation = EMChatManager.getInstance().getConversation(chatUserID);
		// The adapter gets the conversation's message list, the conversation itself and both
		// users' photos.
		chatAdapter = new ChatAdapter(conversation.getAllMessages(), this,
				SisterApplication.getInstance().currUser.getUser_photo(), chatUserPhoto, conversation);
		listview_chat.setAdapter(chatAdapter);
		chatPresenter.checkIsCanMsg();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// conversation is still null when initData returned early for a logged-out user.
		if (conversation != null) {
			// Marking messages read lowers the unread total that HomeActivity shows on the private
			// message tab the next time it refreshes.
			conversation.markAllMessagesAsRead();
			chatAdapter.notifyDataSetChanged();
		}
	}

	private void sendText() {
		String content = edittext_content.getText().toString();
		// Whitespace-only input is rejected, but the untrimmed text is what gets sent.
		if (StringUtils.isEmpty(content.trim())) {
			ToastUtil.showShotToast("内容不能为空");
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setBody(new TextMessageBody(content));
		// The box is cleared only when the message actually went out, so text typed while chat is
		// blocked is kept for another try.
		if (send(message)) {
			edittext_content.setText("");
		}
	}

	/**
	 * 选好的图片作为图片消息发出
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the first photo is used, in line with the SelectMaxCount of 1 passed when the
		// selector was opened.
		if (requestCode == SELECT_PICTURE && resultCode == RESULT_OK && data != null) {
			List<PhotoBean> photos = (List<PhotoBean>) data.getSerializableExtra("photos");
			if (photos != null && !photos.isEmpty()) {
				EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
				message.setBody(new ImageMessageBody(new File(photos.get(0).getOriginalPath())));
				send(message);
			}
		}
	}

	/**
	 * 可以私信时发给对方，否则重新检查（按提示打赏积分）；返回是否已发出
	 */
	private boolean send(EMMessage message) {
		// A blocked message is dropped, not queued; the user has to send again once the check or
		// payment lets chat through.
		if (!canChat) {
			chatPresenter.checkIsCanMsg();
			return false;
		}
		message.setTo(chatUserID);
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				// SDK callbacks may arrive on a worker thread, so refreshList posts the redraw to
				// the UI thread.
				refreshList();
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String message) {
				refreshList();
			}
		});
		// The immediate redraw shows the outgoing message before the send finishes.
		chatAdapter.notifyDataSetChanged();
		return true;
	}

	private void refreshList() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				chatAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void setReportType(final List<ReportTypeBean> datas) {
		// Labels come from attrKey in list order, so the tapped index maps straight back to the
		// attrValue sent as the report reason.
		String[] items = new String[datas.size()];
		for (int i = 0; i < datas.size(); i++) {
			items[i] = datas.get(i).getAttrKey();
		}
		new AlertDialog.Builder(this).setTitle("举报")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						chatPresenter.userRpor(datas.get(which).getAttrValue());
					}
				}).setNegativeButton("取消", null).show();
	}

	@Override
	public void masterPoints() {
		// Lets the next send through without another server check.
		canChat = true;
	}

	@Override
	public void checkUserChat(ChatCheckUserStatusBean bean) {
		// Any code other than 1 blocks chat and shows the server's message with a reward option;
		// choosing it asks the presenter to deduct points.
		if (bean.getCode() == 1) {
			canChat = true;
			return;
		}
		canChat = false;
		new AlertDialog.Builder(this).setTitle("提示")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setMessage(bean.getMsgstr())
				.setPositiveButton("打赏", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						chatPresenter.deductMsgPoints();
					}
				}).setNegativeButton("取消", null).show();
	}

	@Override
	public String getChatUserID() {
		return chatUserID;
	}

	@Override
	public BaseViewBean getBaseViewBean() {
		return baseViewBean;
	}

	@Override
	public void loadComplete(int type) {
	}

	@Override
	public void loadError(String errorTitle, int type) {
	}

	@Override
	public void loginError(String msg) {
		DialogUtil.showLoginDialog(this, msg);
	}
}
