/*
 * Loads the menu list and the top banner for a screen, showing stored copies first and then asking
 * the server through NetWorkCommon. Server replies arrive in httpResponse, keyed by action ID. The
 * isBindBanner and isBindMenu flags record whether a stored copy was already shown, so a later
 * reply does not rebind over it. Banner replies are written to the cache on every success. Menu
 * replies are stored only when no stored menu was shown, yet the view receives every successful
 * menu reply.
 */
package com.app.sister.model.auto;

import com.app.sister.bean.cache.CaCheDB;
import com.app.sister.bean.guimi.GuimiTopImageBean;
import com.app.sister.bean.system.MenuDB;
import com.app.sister.bean.system.MenuModel;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.StringUtils;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.auto.IAutoView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AutoModel implements HttpResponseListener {

    IAutoView autoView;
    CaCheDB caCheDB;
    MenuDB menuDB;

    /**
     * 是否已经绑定了BANNER
     */
    boolean isBindBanner = false;

    /**
     * 是否已经绑定了MENU
     */
    boolean isBindMenu = false;

    public AutoModel(IAutoView autoView) {
        this.autoView = autoView;
        // Both stores share the view's database helper.
        caCheDB = new CaCheDB(autoView.getBaseViewBean().getDbHelper());
        menuDB = new MenuDB(autoView.getBaseViewBean().getDbHelper());
    }

    public void setMenuCounter(int category) {
        // Only the category varies between calls; any reply comes back through httpResponse.
        NetWorkCommon.UsersCommon.addCounter("", "", 0, 1, category, this);
    }

    public void loadMenuList(){
        try {
            // An empty table leaves isBindMenu false so the server reply will be stored; a
            // database error is swallowed and the network request still runs.
            List<MenuModel> menus = menuDB.getAll();
            if (menus.size()!=0){
                isBindMenu=true;
                autoView.setMenuList(menus);
            }
        } catch (Exception e) {
        }
        // Requested whether or not a stored list was shown, so a successful reply always reaches
        // setMenuList.
        NetWorkCommon.UsersCommon.getAttrConfigList("zizhensy",this);
    }

    /**
     * 加载上部广告条
     */
    public void loadTopImages() {
        try {
            // 1: 广告条缓存
            String str = caCheDB.findCaChe(CaCheDB.CaCheType.CACHE_AUTO_BANNER);
            // A missing or empty cache entry skips straight to the network request.
            if (!StringUtils.isEmpty(str)) {
                isBindBanner = true;
				List<GuimiTopImageBean> banners = JsonUtil.json2Entity(str,
						new TypeToken<List<GuimiTopImageBean>>() {
						});
				autoView.setTopImage(banners);
            }
        } catch (Exception e) {
        }
        // Sent even when cached banners were shown.
        NetWorkCommon.TribeCommon.GetBanners(3, this);
    }

    @Override
    public void httpResponse(String data, int code, String message, boolean islast, int action) {
        switch (action) {
            // 广告条
            case HttpParam.ID.GET_GUIMI_TOP_IMAGE:
                if (code == HttpParam.RESPON_SUCCESS) {
                    try {
                        List<GuimiTopImageBean> banners = JsonUtil.json2Entity(data,
                                new TypeToken<List<GuimiTopImageBean>>() {
                                });
                        try {
                            // The raw JSON is cached rather than the parsed list, so loadTopImages
                            // parses it again next time; a failed insert does not stop binding.
                            caCheDB.insert(CaCheDB.CaCheType.CACHE_AUTO_BANNER, data);
                        } catch (Exception e) {
                        }
                        // When cached banners are already on screen, the fresh list is only cached
                        // and appears on the next load.
                        if (!isBindBanner) {
							autoView.setTopImage(banners);
						}
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (code == HttpParam.RESPON_BAD_ID) {
                    // RESPON_BAD_ID goes to the view's loginError instead of a toast.
                    autoView.loginError(message);
                } else {
                    ToastUtil.showShotToast(message);
                }
                break;
            // 菜单列表
            case HttpParam.ID.USER_GETATTRCONFIGLIST:
                if (code == HttpParam.RESPON_SUCCESS ) {
                    List<MenuModel> list=JsonUtil.json2Entity(data, new TypeToken<List<MenuModel>>() {
                    });
                    try {
                        // Stored only when no cached menu was bound, so an existing table is left
                        // as it is.
                        if (!isBindMenu){
                            menuDB.insert(list);
                        }
                    } catch (Exception e) {
                    }
                    autoView.setMenuList(list);
                }
                break;
        }
    }
}
