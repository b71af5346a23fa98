package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push SDK: no push service runs here. The device has a fixed registration
 * id, and the alias the app registers is kept so that it can be read back.
 */
public class JPushInterface {
    private static final String REGISTRATION_ID = "local-device";
    private static String alias;

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return REGISTRATION_ID;
    }

    public static void setAlias(Context context, String newAlias) {
        alias = newAlias;
    }

    public static String getAlias() {
        return alias;
    }
}
