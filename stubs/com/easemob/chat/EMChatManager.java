package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Easemob chat SDK's manager: a message store kept in memory on the device. Each
 * signed-in chat user has his own conversations, one per other user's name. Login accepts any
 * non-empty user name and password (there is no chat server); sending stores the message in the
 * conversation with its receiver and reports success.
 */
public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();

    /** Conversations of each chat user, by the other user's name. */
    private final Map<String, Map<String, EMConversation>> store = new HashMap<String, Map<String, EMConversation>>();
    private String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    /**
     * Calls back at once, on the calling thread and while holding this manager's lock; the Easemob
     * SDK checks the account with its server and calls back later on a worker thread.
     */
    public synchronized void login(String userName, String password, EMCallBack callBack) {
        if (userName == null || userName.length() == 0 || password == null || password.length() == 0) {
            callBack.onError(-1, "user name or password is empty");
            return;
        }
        currentUser = userName;
        callBack.onSuccess();
    }

    public synchronized void logout(EMCallBack callBack) {
        currentUser = null;
        callBack.onSuccess();
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    /** The store is in memory, so every conversation is loaded already. */
    public void loadAllConversations() {
    }

    private Map<String, EMConversation> conversations() {
        Map<String, EMConversation> map = store.get(currentUser);
        if (map == null) {
            map = new LinkedHashMap<String, EMConversation>();
            store.put(currentUser, map);
        }
        return map;
    }

    public synchronized EMConversation getConversation(String userName) {
        EMConversation conversation = conversations().get(userName);
        if (conversation == null) {
            conversation = new EMConversation(userName);
            conversations().put(userName, conversation);
        }
        return conversation;
    }

    /** A copy of the signed-in user's conversations, by the other user's name. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<String, EMConversation>(conversations());
    }

    public synchronized boolean deleteConversation(String userName) {
        return conversations().remove(userName) != null;
    }

    /**
     * Never calls onProgress or onError, since the message is only stored on the device; Easemob
     * sends it to its server and reports progress and failure asynchronously.
     */
    public synchronized void sendMessage(EMMessage message, EMCallBack callBack) {
        message.status = EMMessage.Status.INPROGRESS;
        getConversation(message.getTo()).addMessage(message);
        message.status = EMMessage.Status.SUCCESS;
        callBack.onSuccess();
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }
}
