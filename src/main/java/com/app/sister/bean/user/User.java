/*
 * Mutable, serializable record of the current user: id, token, mobile, nickname, photo,
 * joined-group count and mobile-binding flag. Because instances are serialized, the field names
 * are part of the stored form. Renaming or removing a field changes what older saved data reads
 * back.
 */
package com.app.sister.bean.user;

import java.io.Serializable;

/**
 * 当前登录用户（SisterApplication.currUser），以 JSON 保存在缓存中，也随 Bundle 序列化传递
 */
public class User implements Serializable {

    /**
     * Fixed at 1, so a field added or removed later reads back as its default value instead of
     * making deserialization fail.
     */
    private static final long serialVersionUID = 1L;

    private String user_id;
    private String user_token;
    private String user_mobile;
    private String user_nickname;
    private String user_photo;
    /**
     * Plain ints, so both are 0 until set.
     */
    private int groupCount;     // 已加入的部落数
    private int isBindMobile;   // 1 已绑定手机

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_token() {
        return user_token;
    }

    /**
     * The token is stored as it is given; nothing here checks it.
     */
    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_photo() {
        return user_photo;
    }

    public void setUser_photo(String user_photo) {
        this.user_photo = user_photo;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    public int getIsBindMobile() {
        return isBindMobile;
    }

    public void setIsBindMobile(int isBindMobile) {
        this.isBindMobile = isBindMobile;
    }
}
