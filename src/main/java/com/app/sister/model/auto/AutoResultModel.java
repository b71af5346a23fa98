/*
 * Fetches share channels for the view's share type and hands the parsed list back to the view.
 * getAllShareChannl starts the request. The reply comes to httpResponse, which binds a
 * ShareChannlBean list on success and otherwise shows the server message as a toast.
 */
package com.app.sister.model.auto;

import com.app.sister.bean.share.ShareChannlBean;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.auto.IAutoResultView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AutoResultModel implements HttpResponseListener {

    private IAutoResultView autoResultView;

    public AutoResultModel(IAutoResultView autoResultView) {
        this.autoResultView = autoResultView;
    }

    public void getAllShareChannl() {
        // The share type is read from the view at call time.
        NetWorkCommon.UsersCommon.getAllShareChannl(autoResultView.getShareType(), this);
    }

    @Override
    public void httpResponse(String data, int code, String message, boolean islast, int action) {
        switch (action) {
            // 分享渠道
            case HttpParam.ID.USERS_GETALLSHARECHANNL:
                if (code == HttpParam.RESPON_SUCCESS) {
                    // Only successful replies are parsed; other codes are shown as a toast with no
                    // retry.
                    List<ShareChannlBean> beans = JsonUtil.json2Entity(data, new TypeToken<List<ShareChannlBean>>() {
                    });
                    autoResultView.setShareChannl(beans);
                } else {
                    ToastUtil.showShotToast(message);
                }
                break;
        }
    }
}
