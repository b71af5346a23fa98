/*
 * Sends the app-wide background requests (upgrade check, location upload and lookup, push online
 * state, refresh of a cached login) through NetWorkCommon, passing itself as the listener. All
 * replies come back to one httpResponse switch keyed by task ID, which writes results into the
 * shared SisterApplication instance or starts UpdateService. initContext is set only by
 * checkAutoVersion and userLogin, and the upgrade and login replies use it, so one of those must
 * run on this instance before such a reply arrives.
 */
package com.app.sister.common;

import android.content.Context;
import android.content.Intent;

import com.app.sister.SisterApplication;
import com.app.sister.bean.cache.CaCheDB;
import com.app.sister.bean.upgrade.UpgradeLogBean;
import com.app.sister.bean.user.User;
import com.app.sister.config.SisterConfig;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.service.update.UpdateService;
import com.app.sister.sqldb.DBHelper;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.StringUtils;
import com.app.sister.util.ToastUtil;

public class SisterNetwork implements HttpResponseListener {

    /**
     * Context used by the replies; each checkAutoVersion or userLogin call overwrites it.
     */
    private Context initContext;

    public void checkAutoVersion(String auto_version, int appVersion, Context context) {
        initContext = context;
        NetWorkCommon.Upgrade.GetZiJianUpgrade(auto_version, appVersion, this);
    }

    public void setInsertLocation(double latitude, double longitude) {
        try {
            NetWorkCommon.UsersCommon.insertLocation(latitude, longitude, this);
        } catch (Exception e) {
        }
    }

    public void GetUserLocation(String latitude, String longitude) {
        NetWorkCommon.UsersCommon.getUserLocation(latitude, longitude, this);
    }


    public void setJPushIsOnLine(int state, String JPushID) {
        NetWorkCommon.UsersCommon.setJPushIsOnLine(state, JPushID, this);
    }

    public void userLogin(Context context) {
        initContext = context;
        // The cache database is opened only to read the stored login record, and it is closed
        // before any network call.
        DBHelper dbHelper = new DBHelper(initContext);
        CaCheDB caCheDB = new CaCheDB(dbHelper);
        String strUserInfo = SisterCommon.UserCommon
                .getLoginUserInfoStatus(context, caCheDB);
        dbHelper.closeDB();

        // An empty cache means there is no stored login, so nothing is set and no request is sent.
        if (!StringUtils.isEmpty(strUserInfo)) {
            User userInfo = JsonUtil.json2Entity(strUserInfo, User.class);
            // The user is marked logged in from the cached record at once, before the server
            // answers; the USER_APPAUTO_LOGIN reply later hands the fresh data to UserLoginCommon.
            SisterApplication.getInstance().isLogin = true;
            SisterApplication.getInstance().currUser = userInfo;
            NetWorkCommon.UserCenterCommon.UserLoginByUserID(this);
        }
    }


    @Override
    public void httpResponse(String data, int statusCode, String message,
                             boolean islast, int taskId) {
        switch (taskId) {
            case HttpParam.ID.UPGRADE_GETZIJIANUPGRADE://自动升级
                if (statusCode == HttpParam.RESPON_SUCCESS) {
                    try {
                        UpgradeLogBean mUpgradeLogBean = JsonUtil.json2Entity(data, UpgradeLogBean.class);
                        // A reply with no upgrade URL means there is no upgrade, so nothing is
                        // recorded or downloaded.
                        if (!StringUtils.isEmpty(mUpgradeLogBean.getUpgradeUrl())) {
                            SisterApplication.getInstance().auto_update_version = mUpgradeLogBean.getUpgradeVersion();
                            Intent updateIntent = new Intent(initContext, UpdateService.class);
                            // The download is named from AUTO_VERSION_SUFFIX, giving website.zip;
                            // this is the same name SisterConfig.AUTOURL uses for its folder.
                            updateIntent.putExtra("app_name", SisterConfig.AUTO_VERSION_SUFFIX + ".zip");
                            updateIntent.putExtra("down_url",
                                    mUpgradeLogBean.getUpgradeUrl());
                            initContext.startService(updateIntent);
                        }
                    } catch (Exception e) {

                    }

                } else {
                    ToastUtil.showShotToast(message);
                }
                break;
            case HttpParam.ID.USER_APPAUTO_LOGIN://按用户ID登录
                if (statusCode == HttpParam.RESPON_SUCCESS) {
                    SisterCommon.UserCommon.UserLoginCommon(initContext, data);
                }
                break;
            case HttpParam.ID.USERS_GETUSERLOCATION://用户所在城市，格式为"城市ID,城市名"
                if (statusCode == HttpParam.RESPON_SUCCESS) {
                    try {
                        // For data "101,CityA", cityID becomes "101" and cityName becomes "CityA".
                        // Without a comma, the second index throws after cityID is already set, so
                        // cityName keeps its old value.
                        SisterApplication.getInstance().cityID = data.split(",")[0];
                        SisterApplication.getInstance().cityName = data.split(",")[1];
                    } catch (Exception e) {
                    }
                }
                break;
        }
    }

}
