/*
 * Wraps the chat SDK's singleton manager for login, building the recent conversation list and
 * deleting a message. The list is built in three steps: conversations that have a last message are
 * collected, sorted by that message's time with the newest first, and then each is wrapped in an
 * EMConversationModel in that order.
 */
package com.app.sister.common;

import com.app.sister.chat.EMConversationModel;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 聊天(环信)公共方法
 */
public class EMChatCommon {

    /**
     * 登录聊天服务器
     */
    public static void emLogin(String userName, String password, EMCallBack callBack) {
        EMChatManager.getInstance().login(userName, password, callBack);
    }

    /**
     * 有消息的会话，最近聊过的在前
     */
    public static List<EMConversationModel> loadConversationsWithRecentChat() {
        List<EMConversation> conversations = new ArrayList<EMConversation>();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            // Conversations with no last message are left out. This also keeps the comparator
            // below from dereferencing a null message.
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation c1, EMConversation c2) {
                long t1 = c1.getLastMessage().getMsgTime();
                long t2 = c2.getLastMessage().getMsgTime();
                // The comparison is explicit rather than a subtraction, so the long times need no
                // narrowing to int. A message at 2000 ms sorts before one at 1000 ms.
                return t1 == t2 ? 0 : (t1 > t2 ? -1 : 1);
            }
        });
        List<EMConversationModel> list = new ArrayList<EMConversationModel>();
        for (EMConversation conversation : conversations) {
            EMConversationModel model = new EMConversationModel();
            model.setEmConversation(conversation);
            list.add(model);
        }
        return list;
    }

    /**
     * 从会话中删除一条消息
     */
    public static void deleteMessage(EMConversation conversation, String msgId) {
        conversation.removeMessage(msgId);
    }
}
