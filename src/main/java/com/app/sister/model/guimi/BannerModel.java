/*
 * Records a share of the banner by sending the relation ID, read from the view, with this model
 * registered as the reply listener.
 */
package com.app.sister.model.guimi;

import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.view.guimi.IBannerView;

public class BannerModel implements HttpResponseListener {
    IBannerView bannerView;

    public BannerModel(IBannerView bannerView) {
        this.bannerView = bannerView;
    }

    public void addBannerShare() {
        NetWorkCommon.TribeCommon.setRecordShareCount(bannerView.getRelationID(), this);
    }

    @Override
    public void httpResponse(String info, int resCode, String error, boolean isLast, int responseCode) {
    }
}
