package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the ShareSDK social sign-in and share SDK: no social platform is reachable here.
 * A sign-in (Platform.showUser) is cancelled, as if the person backed out, unless
 * setSignInIdentity has given the account it signs in with.
 */
public class ShareSDK {
    static PlatformDb signInIdentity;

    public static void initSDK(Context context) {
    }

    /** The account the next sign-ins return; null makes them cancelled again. */
    public static void setSignInIdentity(PlatformDb identity) {
        signInIdentity = identity;
    }
}
