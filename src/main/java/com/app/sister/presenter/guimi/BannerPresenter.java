/*
 * Relays addBannerShare to a BannerModel constructed with the same view, which handles the request
 * and reports back to the view itself.
 */
package com.app.sister.presenter.guimi;

import com.app.sister.model.guimi.BannerModel;
import com.app.sister.view.guimi.IBannerView;

public class BannerPresenter {

    IBannerView bannerView;
    BannerModel bannerModel;

    public BannerPresenter(IBannerView iBannerView) {
        bannerView = iBannerView;
        bannerModel = new BannerModel(bannerView);
    }

    public void addBannerShare() {

        bannerModel.addBannerShare();
    }
}
