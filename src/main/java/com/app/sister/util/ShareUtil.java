/*
 * Opens the ShareSDK one-key share panel in two ways. The list overload takes its default content
 * from the first ShareChannlBean. Through a customize callback, it then swaps in the bean whose
 * channel name matches the chosen platform id. The string overload adds share flags to the URL and
 * rewrites the text for platform id 1. Both show a success toast on completion for every platform
 * except id 1, and do nothing on error or cancel.
 */
package com.app.sister.util;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.app.sister.R;
import com.app.sister.bean.share.ShareChannlBean;

import java.util.HashMap;
import java.util.List;

public class ShareUtil {
    /**
     * 获取其中的某一个model
     *
     * @param shareName   平台的名称
     * @param shareModels 所有的平台数据
     */
    public static ShareChannlBean getShareByName(String shareName, List<ShareChannlBean> shareModels) {
        // Linear scan where the first match wins; returns null for an empty list or no match. For
        // example, the name "微信好友" in a list of ["QQ空间", "微信好友"] returns the second bean. A bean
        // with a null name throws NullPointerException, because equals is called on that name.
        ShareChannlBean shareBean = null;
        for (ShareChannlBean itemModel : shareModels) {
            if (itemModel.getShareChannlName().equals(shareName)) {
                shareBean = itemModel;
                break;
            }
        }
        return shareBean;
    }

    /**
     * 动态显示大于多个平台的分享
     */
    public static void showShare(Context context, final List<ShareChannlBean> shareModels) {

        // The SDK is initialized on every call, before the panel is built.
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();

        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {

            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                // Platform id 1 completes without a toast; every other platform shows "分享成功".
                if (platform.getId() != 1) {
                    ToastUtil.showShotToast("分享成功");
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {

            }
        });
        //修改自己的分享内容
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, cn.sharesdk.framework.Platform.ShareParams paramsToShare) {
                ShareChannlBean shareBean = null;
                //不同的平台存在不同的接口，我们判断下
                switch (platform.getId()) {
                    case 1:
                        shareBean = ShareUtil.getShareByName("新浪微博", shareModels);
                        break;
                    case 3:
                        shareBean = ShareUtil.getShareByName("QQ空间", shareModels);
                        break;
                    case 4:
                        shareBean = ShareUtil.getShareByName("微信好友", shareModels);
                        break;
                    case 5:
                        shareBean = ShareUtil.getShareByName("微信朋友圈", shareModels);
                        break;
                    case 6:
                        shareBean = ShareUtil.getShareByName("微信收藏", shareModels);
                        break;
                }
                // A matched bean replaces title, text and image, and its link fills the URL, title
                // URL and site URL alike.
                if (shareBean != null) {
                    paramsToShare.setTitle(shareBean.getShareTitle());
                    paramsToShare.setText(shareBean.getShareContent());
                    paramsToShare.setImageUrl(shareBean.getSharePhoto());
                    paramsToShare.setUrl(shareBean.getShareLink());
                    paramsToShare.setTitleUrl(shareBean.getShareLink());
                    paramsToShare.setSiteUrl(shareBean.getShareLink());
                    paramsToShare.setSite("花语");//站点名称
                }
            }
        });
        // 启动分享
        oks.setNotification(R.drawable.icon, context.getString(R.string.app_name));
        // The first bean supplies the default content for platforms not matched above; an empty
        // list throws IndexOutOfBoundsException here.
        oks.setTitle(shareModels.get(0).getShareTitle());
        oks.setText(shareModels.get(0).getShareContent());
        oks.setImageUrl(shareModels.get(0).getSharePhoto());
        oks.setTitleUrl(shareModels.get(0).getShareLink());
        oks.setUrl(shareModels.get(0).getShareLink());
        oks.setSite("花语");
        oks.setSiteUrl(shareModels.get(0).getShareLink());
        oks.setVenueDescription("花语");
        oks.setVenueName("花语");
        oks.show(context);
    }

    /**
     * 动态显示分享信息
     */
    public static void showShare(Context context, final String title, String ImgPath, String info, String url, int shareType) {
        // 跳转地址
        if (url.indexOf("?") == -1) {
            url += "?share=1";
        } else {
            url += "&share=1";
        }
        if (shareType == 2) {
            url += "&type=banner";
        }
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {

            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                if (platform.getId() != 1) {
                    ToastUtil.showShotToast("分享成功");
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {

            }
        });
        // 修改自己的分享内容
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                //  新浪微博使用单独拼接的分享文字
                if (platform.getId() == 1) {
                    StringBuffer tempTitleString = new StringBuffer();
                    tempTitleString.append("《" + paramsToShare.getTitle() + "》");
                    tempTitleString.append("详情请进＞＞ " + paramsToShare.getUrl() + " ，更多尽在@花语工作室 ：自检、学习、交流，花语私密问题一站式搞定。APP下载戳我：");
                    tempTitleString.append("http://app.example/app/download");
                    paramsToShare.setText(tempTitleString.toString());
                    paramsToShare.setTitle("123");
                }
            }
        });
        // 启动分享
        oks.setNotification(R.drawable.icon, context.getString(R.string.app_name));
        oks.setTitle(title);
        oks.setText(info);
        // The image is set only when a non-empty path is given, so a null or empty path shares
        // without an image.
        if (ImgPath != null && ImgPath.length() > 0) {
            oks.setImageUrl(ImgPath);
        }
        if (url != null && url.length() > 0) {
            oks.setTitleUrl(url);
            oks.setUrl(url);
            oks.setSite("花语");
            oks.setSiteUrl(url);
        }
        oks.setVenueDescription("花语");
        oks.setVenueName("花语");
        oks.show(context);
    }
}
