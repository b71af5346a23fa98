/*
 * Loads pages of the brother list into the view's own list. loadList takes the page index from the
 * caller, and the reply either replaces the list, when the view reports a refresh, or appends the
 * new page to it before binding.
 */
package com.app.sister.model.guimi;

import com.app.sister.bean.guimi.BrotherBean;
import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.JsonUtil;
import com.app.sister.view.guimi.IBrotherView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class BrotherModel implements HttpResponseListener {
    IBrotherView brotherView;

    public BrotherModel(IBrotherView brotherView) {
        this.brotherView = brotherView;
    }

    public void loadList(int pageIndex) {
        NetWorkCommon.GirlFriendCommon.findBrotherList(pageIndex, this);
    }

    @Override
    public void httpResponse(String info, int resCode, String error, boolean isLast, int responseCode) {
        switch (responseCode) {
            case HttpParam.ID.GET_BROTHER_LIST:
                if (resCode == HttpParam.RESPON_SUCCESS) {
                    List<BrotherBean> userList = brotherView.getList();
                    // The refresh flag is read from the view when the reply arrives, not when the
                    // request was sent.
                    if (brotherView.getIsRefresh()) {
                        userList.clear();
                    }
                    userList.addAll(JsonUtil.json2Entity(info, new TypeToken<List<BrotherBean>>() {
                    }));
                    brotherView.bindList(userList, isLast);
                } else {
                    brotherView.loadError(error, responseCode);
                }
                // Called after both success and error, so the view always closes its loading
                // state.
                brotherView.loadComplete(responseCode);
                break;
        }
    }
}
