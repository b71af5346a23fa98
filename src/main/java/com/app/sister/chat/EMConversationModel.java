/*
 * Pairs a chat conversation with the other party's user info, so one list item can carry both.
 * Each field is set separately and stays null until it is set.
 */
package com.app.sister.chat;

import com.app.sister.bean.user.JsonUserInfo2;
import com.easemob.chat.EMConversation;

/**
 * 私信列表项：聊天会话及对方的用户信息（昵称、头像，从服务器另行获取）
 */
public class EMConversationModel {

    private EMConversation emConversation;
    private JsonUserInfo2 userInfo;

    public EMConversation getEmConversation() {
        return emConversation;
    }

    public void setEmConversation(EMConversation emConversation) {
        this.emConversation = emConversation;
    }

    public JsonUserInfo2 getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(JsonUserInfo2 userInfo) {
        this.userInfo = userInfo;
    }
}
