package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for the ShareSDK social sign-in SDK: the WeChat platform (id 4).
 */
public class Wechat extends Platform {
    public Wechat(Context context) {
        super(context, 4);
    }
}
