package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for the ShareSDK social sign-in and share SDK: one social platform, known by its id
 * (1 Sina Weibo, 3 QQ Zone, 4 WeChat friends, 5 WeChat Moments, 6 WeChat favourites). showUser
 * signs in with the account given to ShareSDK.setSignInIdentity, or is cancelled when none is set.
 */
public class Platform {
    public static final int ACTION_USER_INFO = 1;
    public static final int ACTION_SHARE = 2;

    private final int id;
    private PlatformActionListener listener;
    private PlatformDb db;

    public Platform(Context context, int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public boolean isValid() {
        return db != null;
    }

    public void removeAccount() {
        db = null;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here; in ShareSDK, SSOSetting(true) makes sign-in skip the platform's client app and
     * use its web page.
     */
    public void SSOSetting(boolean disabled) {
    }

    /**
     * The account argument is ignored and onComplete always gets an empty map, whereas ShareSDK's
     * showUser passes the signed-in user's profile fields in that map.
     */
    public void showUser(String account) {
        if (ShareSDK.signInIdentity == null) {
            listener.onCancel(this, ACTION_USER_INFO);
        } else {
            db = ShareSDK.signInIdentity;
            listener.onComplete(this, ACTION_USER_INFO, new HashMap<String, Object>());
        }
    }

    /** What is shared to a platform. */
    public static class ShareParams {
        private String title;
        private String text;
        private String imageUrl;
        private String url;
        private String titleUrl;
        private String site;
        private String siteUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }
    }
}
