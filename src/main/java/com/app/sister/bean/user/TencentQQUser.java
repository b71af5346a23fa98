/*
 * Read-only pair of the openid and access token taken from the login result.
 */
package com.app.sister.bean.user;

/**
 * QQ 登录回调返回的 JSON（字段名与 QQ SDK 返回的键一致）
 */
public class TencentQQUser {

    private String openid;
    private String access_token;

    public String getOpenid() {
        return openid;
    }

    public String getAccess_token() {
        return access_token;
    }
}
