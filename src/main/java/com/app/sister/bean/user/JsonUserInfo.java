/*
 * Read-only user data returned by the account endpoints: a token, user id, mobile, nickname,
 * photo, the number of joined groups and the binding flag.
 */
package com.app.sister.bean.user;

/**
 * 登录、注册、第三方登录、绑定手机、重置密码返回的用户信息
 */
public class JsonUserInfo {

    private String token;
    private String userId;
    private String Mobile;
    private String NickName;
    private String Photo;
    /**
     * An int, so it is 0 when the response leaves it out.
     */
    private int GroupCount;     // 已加入的部落数
    private int IsBindMobile;   // 1 已绑定手机

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getNickName() {
        return NickName;
    }

    public String getPhoto() {
        return Photo;
    }

    public int getGroupCount() {
        return GroupCount;
    }

    public int getIsBindMobile() {
        return IsBindMobile;
    }
}
