/*
 * Groups static helpers used across the app into nested classes: date parsing and display, login
 * persistence with the push and chat logins that follow it, MD5 and GUID generation, image URI
 * resolution, text normalisation, banner navigation, image loader options and WebView setup. Dates
 * travel as DATE_FORMAT strings. getDateStr formats them, and the DateCommon formatters pick a
 * shorter pattern the closer a date is to today, using daysBefore and isThisYear.
 * UserCommon.UserLoginCommon ties several helpers together: it writes the user through the cache,
 * sets the push alias through JPushCommon and logs into chat through EMChatCommon.
 */
package com.app.sister.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;

import com.app.sister.R;
import com.app.sister.SisterApplication;
import com.app.sister.activity.guimi.BrotherInfoActivity;
import com.app.sister.activity.guimi.TopicInfoActivity;
import com.app.sister.activity.library.KnowledgeDetailActivity;
import com.app.sister.activity.tribe.TribeInfoActivity;
import com.app.sister.bean.cache.CaCheDB;
import com.app.sister.bean.guimi.GuimiTopImageBean;
import com.app.sister.bean.user.JsonUserInfo;
import com.app.sister.bean.user.User;
import com.app.sister.config.SisterConfig;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.ActivityUtil;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.LogUtil;
import com.app.sister.util.StringUtils;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import cn.jpush.android.api.JPushInterface;

/**
 * 公共方法
 */
public class SisterCommon {

    /**
     * 服务器和本地统一使用的时间格式
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 评论列表每页条数，与服务器分页一致
     */
    private static final int COMMENT_PAGE_SIZE = 20;

    /**
     * A null date yields an empty string, so a null from getStringDateC can be passed straight in.
     * A new formatter is built on every call because SimpleDateFormat instances are not
     * thread-safe.
     */
    public static String getDateStr(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 解析服务器返回的时间，"2015-06-01 12:00:00" 或 "2015-06-01T12:00:00.123"，不能解析时返回null
     */
    public static Date getStringDateC(String strDate) {
        // Null or empty input returns null without any attempt to parse.
        if (StringUtils.isEmpty(strDate)) {
            return null;
        }
        try {
            // Replacing 'T' turns the ISO-style form into DATE_FORMAT. DateFormat.parse(String)
            // stops once the pattern is matched, so a trailing fraction such as ".123" is ignored
            // and the milliseconds are dropped. Text that doesn't match the pattern from its start
            // ends in the catch below and returns null.
            return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(strDate.replace('T', ' '));
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 根据楼层得到 {页码(从1开始), 该页中的行(从0开始)}
     */
    public static int[] getPageIndexByFloor(int floor) {
        // Floors are 1-based, and any floor below 1 is treated as floor 1. With 20 rows per page,
        // floor 45 gives index 44, page 44/20+1 = 3 and row 44%20 = 4. Floor 20 is page 1 row 19,
        // and floor 21 is page 2 row 0.
        int index = floor > 0 ? floor - 1 : 0;
        return new int[]{index / COMMENT_PAGE_SIZE + 1, index % COMMENT_PAGE_SIZE};
    }

    /**
     * The two display formatters share daysBefore and isThisYear, so they agree on where today,
     * yesterday and this year begin.
     */
    public static class DateCommon {

        /**
         * Gives the current local time in the same DATE_FORMAT that getStringDateC and
         * getChatSendTime parse.
         */
        public static String getNowTime() {
            return getDateStr(new Date(), DATE_FORMAT);
        }

        /**
         * 会话列表时间：今天 "HH:mm"，昨天 "昨天"，今年 "MM-dd"，更早 "yyyy-MM-dd"
         */
        public static String format(Date date) {
            // Days are counted from local midnight, not in 24-hour spans, so a message from 23:00
            // yesterday shows "昨天" even one hour later. A date later than today's midnight,
            // including a future one, counts as today.
            int days = daysBefore(date);
            if (days == 0) {
                return getDateStr(date, "HH:mm");
            } else if (days == 1) {
                return "昨天";
            } else if (isThisYear(date)) {
                return getDateStr(date, "MM-dd");
            }
            return getDateStr(date, "yyyy-MM-dd");
        }

        /**
         * 两个时间相差的毫秒数 (end - start)
         */
        public static long calculateIntervalDateTime(Date start, Date end) throws ParseException {
            // The result is negative when end is before start, and a null argument throws
            // NullPointerException.
            return end.getTime() - start.getTime();
        }

        /**
         * 聊天发送时间，time 为 "yyyy-MM-dd HH:mm:ss"：今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "MM-dd HH:mm"，更早
         * "yyyy-MM-dd HH:mm"
         */
        public static String getChatSendTime(String time) throws ParseException {
            // Unlike getStringDateC, this does not accept the 'T' form. Text that doesn't match
            // propagates to the caller as a ParseException.
            Date date = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(time);
            int days = daysBefore(date);
            if (days == 0) {
                return getDateStr(date, "HH:mm");
            } else if (days == 1) {
                return "昨天 " + getDateStr(date, "HH:mm");
            } else if (isThisYear(date)) {
                return getDateStr(date, "MM-dd HH:mm");
            }
            return getDateStr(date, "yyyy-MM-dd HH:mm");
        }

        /**
         * date 在今天之前的自然天数，今天为0
         */
        private static int daysBefore(Date date) {
            // Today's calendar is cut back to 00:00:00.000 local time, so anything at or after
            // that instant counts as day 0 in the check below.
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            if (!date.before(today.getTime())) {
                return 0;
            }
            long diff = today.getTimeInMillis() - date.getTime();
            // Whole days before midnight, plus one. A date at 23:00 yesterday is 1 hour before
            // midnight, giving 0 + 1 = 1. A date at 18:00 two days ago is 30 hours before, giving
            // 1 + 1 = 2.
            return (int) (diff / (24L * 60 * 60 * 1000)) + 1;
        }

        private static boolean isThisYear(Date date) {
            Calendar c = Calendar.getInstance();
            // The current year must be read before setTime overwrites the same calendar with date.
            // Both years are taken in the default time zone.
            int year = c.get(Calendar.YEAR);
            c.setTime(date);
            return c.get(Calendar.YEAR) == year;
        }
    }

    public static class UserCommon {

        /**
         * 保存登录用户信息(User JSON)，传 "" 为注销
         */
        public static void saveLoginUserInfoStatus(String userJson, Context context, CaCheDB caCheDB) {
            // The login state lives in one cache entry under CACHE_LOGIN_USER_INFO, the same key
            // that getLoginUserInfoStatus reads back.
            caCheDB.insert(CaCheDB.CaCheType.CACHE_LOGIN_USER_INFO, userJson);
        }

        public static String getLoginUserInfoStatus(Context context, CaCheDB caCheDB) {
            return caCheDB.findCaChe(CaCheDB.CaCheType.CACHE_LOGIN_USER_INFO);
        }

        /**
         * 自动登录(460)成功后：更新当前用户并保存，设置推送别名、通知服务器在线，登录聊天服务器
         */
        public static void UserLoginCommon(Context context, String data) {
            // Works on the in-memory current user. With no user or no response data, nothing is
            // changed, including push and chat state.
            User user = SisterApplication.getInstance().currUser;
            if (user == null || StringUtils.isEmpty(data)) {
                return;
            }
            JsonUserInfo jsonUserInfo = JsonUtil.json2Entity(data, JsonUserInfo.class);
            // Only token, group count, nickname and photo come from the response; every other
            // field of the existing user is kept.
            user.setUser_token(jsonUserInfo.getToken());
            user.setGroupCount(jsonUserInfo.getGroupCount());
            user.setUser_nickname(jsonUserInfo.getNickName());
            user.setUser_photo(jsonUserInfo.getPhoto());

            DBHelper dbHelper = new DBHelper(context);
            // The user is saved after the fields above are updated, so the stored JSON already
            // holds the new token and profile.
            saveLoginUserInfoStatus(JsonUtil.entity2Json(user), context, new CaCheDB(dbHelper));
            dbHelper.closeDB();

            // The push alias is the mobile number when there is one, otherwise the user ID.
            if (!StringUtils.isEmpty(user.getUser_mobile())) {
                JPushCommon.setJPushAlias(user.getUser_mobile(), context);
            } else {
                JPushCommon.setJPushAlias(user.getUser_id(), context);
            }
            // 通知服务器极光当前在线状态
            new SisterNetwork().setJPushIsOnLine(1, JPushInterface.getRegistrationID(context));
            // The chat login starts only after the local save and push setup. Its outcome arrives
            // through the callback and is only logged, so a chat login failure undoes nothing done
            // above.
            EMChatCommon.emLogin(user.getUser_id(),
                    Encryption.getMD5(user.getUser_id()).toLowerCase(Locale.getDefault()),
                    new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            // 加载所有会话到内存
                            EMChatManager.getInstance().loadAllConversations();
                            LogUtil.d("main", "登录聊天服务器成功！！");
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                        }

                        @Override
                        public void onError(int code, String message) {
                            LogUtil.d("main", "登录聊天服务器失败！");
                        }
                    });
        }
    }

    public static class JPushCommon {

        public static void setJPushAlias(String alias, Context context) {
            JPushInterface.setAlias(context, alias);
        }
    }

    public static class GUID {

        /**
         * Gives a random UUID in its 36-character hyphenated text form.
         */
        public static String generateGUID() {
            return UUID.randomUUID().toString();
        }
    }

    public static class Encryption {

        /**
         * 32位大写MD5
         */
        public static String getMD5(String str) {
            try {
                // The string is hashed as UTF-8 bytes into a 16-byte digest. Each byte is masked
                // to 0–255 and printed as two upper-case hex digits, so the result is always 32
                // characters; a byte of -1 becomes "FF".
                byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    sb.append(String.format("%02X", b & 0xff));
                }
                return sb.toString();
            } catch (Exception e) {
                // Checked failures (unknown algorithm or encoding) and a null input are rethrown
                // unchecked, so callers never handle a checked exception.
                throw new RuntimeException(e);
            }
        }
    }

    public static class FileCommon {

        /**
         * 相册返回的 content:// 转为图片文件的 file:// 地址，其他原样返回
         */
        public static Uri GetImageURI(Uri uri, Activity activity) {
            if (uri == null || !"content".equals(uri.getScheme())) {
                return uri;
            }
            String path = null;
            // Only the DATA column is requested; for media store entries it holds the file path.
            Cursor cursor = activity.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
            // Falls back to the original content URI when no row or no path came back, so for
            // non-null input the result is never null.
            return StringUtils.isEmpty(path) ? uri : Uri.fromFile(new java.io.File(path));
        }
    }

    public static class ActivityCommon {

        /**
         * 点击EditText时不弹出软键盘
         */
        public static void disableShowSoftInput(EditText editText) {
            // The EditText can still take focus and show a cursor; only the automatic keyboard is
            // suppressed.
            editText.setShowSoftInputOnFocus(false);
        }
    }

    public static class StringCommon {

        /**
         * 全角字符转半角(DBC)，全角空格转普通空格
         */
        public static String ToDBC(String input) {
            char[] c = input.toCharArray();
            for (int i = 0; i < c.length; i++) {
                // U+3000 is the full-width space. It lies outside the range below, so it needs its
                // own case.
                if (c[i] == '\u3000') {
                    c[i] = ' ';
                } else if (c[i] > 65280 && c[i] < 65375) {
                    c[i] = (char) (c[i] - 65248);
                }
            }
            return new String(c);
        }

        /**
         * 中文标点换成英文标点，去掉特殊字符
         */
        public static String StringFilter(String str) {
            // replaceAll takes regular expressions, but these characters have no regex meaning, so
            // each one is replaced literally.
            str = str.replaceAll("【", "[").replaceAll("】", "]")
                    .replaceAll("！", "!");
            // The character class removes every occurrence of both corner brackets, and trim then
            // strips leading and trailing whitespace.
            return str.replaceAll("[『』]", "").trim();
        }

        public static String getString(int resId, Context context) {
            return context.getResources().getString(resId);
        }
    }

    public static class BannerCommon {

        /**
         * 打开轮播图指向的内容：1 话题，2 部落，3 健康学院文章，4 医生，5 网页
         */
        public static void startBanner(Context context, GuimiTopImageBean model) {
            // A null banner does nothing.
            if (model == null) {
                return;
            }
            String relationID = model.getRelationID();
            // Types 1 to 4 pass the relation ID under a different extra name per screen: "id" for
            // topics and doctors, "TribeID" for tribes and "KnowledgeID" for articles.
            switch (model.getBannerType()) {
                case 1:
                    ActivityUtil.startActivity(context, TopicInfoActivity.class, "id", relationID);
                    break;
                case 2:
                    ActivityUtil.startActivity(context, TribeInfoActivity.class, "TribeID", relationID);
                    break;
                case 3:
                    ActivityUtil.startActivity(context, KnowledgeDetailActivity.class, "KnowledgeID", relationID);
                    break;
                case 4:
                    ActivityUtil.startActivity(context, BrotherInfoActivity.class, "id", relationID);
                    break;
                case 5:
                    // Web banners use the link URL instead of the relation ID and are skipped when
                    // it is empty.
                    if (!StringUtils.isEmpty(model.getLinkUrl())) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getLinkUrl()));
                        // NEW_TASK is required because context may not be an Activity, and
                        // starting an activity from a non-Activity context needs that flag.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    break;
                // Unknown banner types are ignored.
                default:
                    break;
            }
        }
    }

    public static class ImageLoader {

        /**
         * 方形图片，加载中/失败/空地址显示 drawableRes
         */
        public static DisplayImageOptions getSquareImageOptions(int drawableRes) {
            // Memory caching is always on. Disk caching follows the application's isCache flag as
            // it stands when the options are built, so options built earlier keep the old setting.
            return new DisplayImageOptions.Builder()
                    .showImageOnLoading(drawableRes)
                    .showImageOnFail(drawableRes)
                    .showImageForEmptyUri(drawableRes)
                    .cacheInMemory(true)
                    .cacheOnDisk(SisterApplication.getInstance().isCache)
                    .build();
        }

        /**
         * 圆角(头像)图片，roundPixels 为圆角半径
         */
        public static DisplayImageOptions getBallImageOptions(int roundPixels) {
            // Uses the same caching rules as getSquareImageOptions. The default head is shown
            // while loading, on failure and for an empty address, and the bitmap is drawn with
            // rounded corners.
            return new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.icon_user_default_head)
                    .showImageOnFail(R.drawable.icon_user_default_head)
                    .showImageForEmptyUri(R.drawable.icon_user_default_head)
                    .cacheInMemory(true)
                    .cacheOnDisk(SisterApplication.getInstance().isCache)
                    .displayer(new RoundedBitmapDisplayer(roundPixels))
                    .build();
        }
    }

    public static class WebViewCommon {

        /**
         * 页面中调用 JAVA 方法的对象名：window.android.xxx()
         */
        private static final String JS_INTERFACE_NAME = "android";

        @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
        public static void initWebViewInfo(WebView webView, Object jsInterface, String url) {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setDefaultTextEncodingName("UTF-8");
            // 本地自检页面是 file:// 地址；结果页从本地页面向 API 服务器保存结果
            settings.setAllowFileAccess(true);
            settings.setAllowUniversalAccessFromFileURLs(true);
            // The bridge object and settings are applied before loadUrl, because an interface
            // added with addJavascriptInterface only appears in pages loaded after it.
            webView.addJavascriptInterface(jsInterface, JS_INTERFACE_NAME);
            webView.loadUrl(url);
        }

        /**
         * Opens a link of a page that has the bridge: the web host's own pages in the same view,
         * any other link in an app that can open it, and nothing if there is none.
         */
        public static void openLink(Activity activity, WebView webView, String url) {
            // Links are matched by prefix, so any URL under the configured HTML base address stays
            // in this WebView and keeps the bridge.
            if (url.startsWith(SisterConfig.SISTER_HTML_URL)) {
                webView.loadUrl(url);
            } else {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // no application can open this link
                }
            }
        }
    }

    /**
     * 自检相关页面地址：本地页面在解压后的 website 目录，疾病攻略在网页服务器上
     */
    public static class AutoHTMLURL {
        /**
         * These addresses are built once, when the class is first used, from the base addresses in
         * SisterConfig.
         */
        public static final String GYNAECOLOGY = SisterConfig.AUTOURL + "gynaecology.html";// 妇科自检
        public static final String AUTO_REPORT = SisterConfig.AUTOURL + "report.html";// 化验单解读
        public static final String AUTO_RESULT = SisterConfig.AUTOURL + "result.html";// 自检结果
        public static final String DISEASESTRATEGY = SisterConfig.SISTER_HTML_URL + "strategy.html";// 疾病攻略
    }
}
