package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's one-tap share sheet: no sheet is drawn and nothing leaves the device.
 * show shares nothing unless setTappedPlatform has chosen the platform a person would tap; then
 * it runs the app's callbacks as the sheet does (ShareContentCustomizeCallback.onShare, then
 * PlatformActionListener.onComplete).
 */
public class OnekeyShare {
    private static int tappedPlatformId;

    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;
    private String title;
    private String text;
    private String imageUrl;
    private String titleUrl;
    private String url;
    private String site;
    private String siteUrl;

    /** The id of the platform the next sheets are answered with; 0 makes them share nothing. */
    public static void setTappedPlatform(int platformId) {
        tappedPlatformId = platformId;
    }

    /**
     * Ignored here; ShareSDK's version makes sign-in use the web page instead of the platform's
     * client app.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
        this.customizeCallback = customizeCallback;
    }

    /**
     * Ignored here; ShareSDK shows a notification with this icon and title while a share is under
     * way.
     */
    public void setNotification(int icon, String title) {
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

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setVenueDescription(String venueDescription) {
    }

    public void setVenueName(String venueName) {
    }

    public void show(Context context) {
        if (tappedPlatformId == 0) {
            return;
        }
        Platform platform = new Platform(context, tappedPlatformId);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setImageUrl(imageUrl);
        params.setTitleUrl(titleUrl);
        params.setUrl(url);
        params.setSite(site);
        params.setSiteUrl(siteUrl);
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        if (callback != null) {
            callback.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
        }
    }
}
