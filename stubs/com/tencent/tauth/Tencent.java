package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tencent QQ sign-in SDK: QQ is not reachable here. login is cancelled, as if the
 * person backed out, unless setSignInIdentity has given the account it signs in with; then it
 * answers with the JSON object {"openid":..,"access_token":..}.
 */
public class Tencent {
    private static String openid;
    private static String accessToken;

    /** The account the next logins return; a null openid makes them cancelled again. */
    public static void setSignInIdentity(String newOpenid, String newAccessToken) {
        openid = newOpenid;
        accessToken = newAccessToken;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        if (openid == null) {
            listener.onCancel();
            return;
        }
        // The reply carries only openid and access_token; QQ's own reply also has other fields,
        // such as expires_in.
        Map<String, String> response = new HashMap<String, String>();
        response.put("openid", openid);
        response.put("access_token", accessToken);
        listener.onComplete(new JSONObject(response));
    }
}
