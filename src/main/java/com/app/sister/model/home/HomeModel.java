/*
 * Drives the home screen: it shows a guide banner advert from a local cache, fetches the current
 * advert, and checks for unread tribe and user message counts and for an app update. Requests go
 * through NetWorkCommon with this object as listener, and httpResponse sends each reply to the
 * IHomeView by request id. The advert cache is read here but only written by saveAdvertDetail, so
 * a newer banner is reported to the view through downGuideBanner without being stored.
 */
package com.app.sister.model.home;

import com.app.sister.SisterApplication;
import com.app.sister.bean.cache.CaCheDB;
import com.app.sister.bean.guimi.AdvertDetailBean;
import com.app.sister.bean.user.JsonUserCenterHome;
import com.app.sister.bean.user.JsonVersion;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.StringUtils;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.home.IHomeView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HomeModel implements HttpResponseListener {
    IHomeView homeView;
    CaCheDB caCheDB;

    public HomeModel(IHomeView iHomeView) {
        homeView = iHomeView;
        caCheDB = new CaCheDB(homeView.getBaseViewBean().getDbHelper());
    }



    //保存广告
    public void saveAdvertDetail(AdvertDetailBean mAdvertDetailBean) {
        caCheDB.insert(CaCheDB.CaCheType.CACHE_ADVERT_DETAIL, JsonUtil.entity2Json(mAdvertDetailBean));
    }

    //获取广告
    public void getAdvertDetail() {
        //缓存
        String cachedAdvertJson = caCheDB.findCaChe(CaCheDB.CaCheType.CACHE_ADVERT_DETAIL);
        // A cached banner is shown and counted at once, and the network fetch below always follows
        // so its reply can decide whether a newer banner is needed.
        if (!StringUtils.isEmpty(cachedAdvertJson)) {
            AdvertDetailBean cachedAdvert = JsonUtil.json2Entity(cachedAdvertJson, AdvertDetailBean.class);
            setGuideCounter(cachedAdvert.getRelationId(),
                    5);
            homeView.bindGuideBanner(cachedAdvert);
        }
        NetWorkCommon.AdvertDetail.getAdvertDetail(this);
    }

    /**
     * Sends a view counter for the given advert id, passing the fixed values the server call
     * expects for guide adverts.
     */
    public void setGuideCounter(String Id, int advertType) {
        NetWorkCommon.UsersCommon.addCounter("", Id,
                0, advertType,
                22, this);
    }

    public void setMenuCounter(int menuCode) {
        NetWorkCommon.UsersCommon.addCounter("", "",
                0, 1,
                menuCode, this);
    }

    //查找部落未読留言
    public void findTribeNotMessage() {
        NetWorkCommon.TribeCommon.findNotReaderMessageCount(this);
    }
    //查找用户未読留言

    public void findSystemNotMessage() {
        NetWorkCommon.UserCenterCommon.findUserHomeInfoNews(this);
    }
    //查找版本更新

    public void checkUpdateVersion() {
        NetWorkCommon.UsersCommon.checkAppUpdate(
                SisterApplication.getInstance().engine_version_code, this);

    }

    @Override
    public void httpResponse(String msg, int code, String errorstr, boolean islast, int id) {
        switch (id) {
            case HttpParam.ID.USER_CHECK_APP_UPDATE:
                if (code == HttpParam.RESPON_SUCCESS) {
                    // A body that is empty or the literal text "null" means no update, and the
                    // view is not called.
                    if (!StringUtils.isEmpty(msg) && !"null".equals(msg)) {
                        JsonVersion jsonVersion = JsonUtil.json2Entity(msg, JsonVersion.class);
                        homeView.loadVersionSuccess(jsonVersion);
                    }
                } else {
                    ToastUtil.showShotToast(errorstr);
                }
                break;
            case HttpParam.ID.USERCENTER_GETSYSMSGCOUNT:
                if (code == HttpParam.RESPON_SUCCESS) {
                    JsonUserCenterHome jsonUser = JsonUtil
                            .json2Entity(msg, JsonUserCenterHome.class);
                    homeView.loadHomeMessageCountSuccess(jsonUser);
                } else if (code == HttpParam.RESPON_BAD_ID) {
                    homeView.loginError(errorstr);
                } else {
                    ToastUtil.showShotToast(errorstr);
                }
                break;
            case HttpParam.ID.TRIBES_MESSAGECOUNT:
                if (code == HttpParam.RESPON_SUCCESS) {
                    // The body is expected to be a bare integer; any other text throws
                    // NumberFormatException here.
                    int count = Integer.parseInt(msg);
                    homeView.loadTribeNotMessageCountSuccess(count);
                } else if (code == HttpParam.RESPON_BAD_ID) {
                    homeView.loginError(errorstr);
                } else {
                    ToastUtil.showShotToast(errorstr);
                }
                break;

            case HttpParam.ID.ADVERTDETAIL_GETADVERTDETAIL://获取指定类别的广告
                if (code == HttpParam.RESPON_SUCCESS) {
                    List<AdvertDetailBean> advertDetailBeens = JsonUtil.json2Entity(msg, new TypeToken<List<AdvertDetailBean>>() {
                    });
                    AdvertDetailBean mAdvertDetail = null;
                    // Only the first advert with isShow equal to 1 is used; later matches are
                    // ignored.
                    for (AdvertDetailBean item : advertDetailBeens) {
                        if (item.getIsShow() == 1) {
                            mAdvertDetail = item;
                            break;
                        }
                    }
                    if (mAdvertDetail != null) {
                        //缓存
                        String cachedAdvertJson = caCheDB.findCaChe(CaCheDB.CaCheType.CACHE_ADVERT_DETAIL);
                        if (StringUtils.isEmpty(cachedAdvertJson)) {
                            homeView.downGuideBanner(mAdvertDetail);
                        } else {
                            AdvertDetailBean cachedAdvert = JsonUtil.json2Entity(cachedAdvertJson, AdvertDetailBean.class);
                            // The banner is downloaded again when either the relation id or the
                            // creation time differs from the cached one; both equal means the
                            // cached banner is current.
                            if (!cachedAdvert.getRelationId().equals(mAdvertDetail.getRelationId()) || !(cachedAdvert.getCreateTime().equals(
                                    mAdvertDetail.getCreateTime()))) {
                                homeView.downGuideBanner(mAdvertDetail);
                            }
                        }
                    } else {
                        // No showable advert means the cached banner is removed, so the next
                        // getAdvertDetail shows nothing from cache.
                        caCheDB.delete(CaCheDB.CaCheType.CACHE_ADVERT_DETAIL);
                    }
                } else {
                    ToastUtil.showShotToast(errorstr);
                }
                break;
        }
    }

}
