/*
 * Holds fixed API and page addresses, storage names and app IDs, all computed once when the class
 * is first loaded.
 */
package com.app.sister.config;

import com.app.sister.SisterApplication;

public class SisterConfig {
    /**
     * API接口路径
     */
    public static final String WEBAPIURL = "https://api.sister.example/api/";

    public static final String OSS_ROOT_DIRECTORY = "xmmimage";// oss存储空间
    /**
     * A system property, when set, replaces the default host; it is read only when the class
     * loads.
     */
    public static final String OSS_HOST_URL = System.getProperty("sister.oss", "oss-cn-beijing.aliyuncs.com");
    public static final String OSS_UPLOAD_FILE_URL = "tribe_image";

    public static final String TENCENT_APPID = "YOUR_TENCENT_APPID";
    public static final String WECHAT_APPID = "YOUR_WECHAT_APPID";
    public static final String AUTO_VERSION_SUFFIX = "website";
    public static final String AUTO_VERSION = "2";// 自检版本
    /**
     * Built from SisterApplication's appDirURL when the class loads, so the application instance
     * must exist first; later changes to appDirURL are not picked up.
     */
    public static final String AUTOURL = "file://" + SisterApplication.getInstance().appDirURL + "/" + AUTO_VERSION_SUFFIX + "/";
    public static final boolean NEWS_VERSION_INTRODUCTION = true;

    public static final String SISTER_HTML_URL = System.getProperty("sister.web", "https://h5.sister.example/");

    public static final String APPLICATION_FOR_PEOPLE = SISTER_HTML_URL + "apply.html";// 申请
    public static final String HOSPITAL = SISTER_HTML_URL + "hospital.html";//检测机构
    public static final String HOSPITAL_DETAIL = SISTER_HTML_URL + "hostpitalInfo.html";//检测机构详情
    public static final String HOSPITAL_COMMENT = SISTER_HTML_URL + "comments.html";//检测机构评论
}
