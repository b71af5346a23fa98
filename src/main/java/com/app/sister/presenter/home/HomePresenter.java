/*
 * Passes home-screen requests straight to a HomeModel built around the same view, and adds no
 * logic of its own. Every method returns void and forwards its arguments unchanged. Any result
 * therefore has to reach the screen through the view object the model was given, not through this
 * presenter.
 */
package com.app.sister.presenter.home;

import com.app.sister.bean.guimi.AdvertDetailBean;
import com.app.sister.model.home.HomeModel;
import com.app.sister.view.home.IHomeView;

public class HomePresenter {

    IHomeView homeView;
    HomeModel homeModel;

    public HomePresenter(IHomeView homeView) {
        this.homeView = homeView;
        // The model is created once here and this class never replaces it, so one presenter drives
        // one model tied to this view for its whole life.
        this.homeModel = new HomeModel(homeView);
    }

    public void saveAdvertDetail(AdvertDetailBean advertDetailBean) {
        homeModel.saveAdvertDetail(advertDetailBean);
    }

    public void getAdvertDetail() {
        homeModel.getAdvertDetail();
    }

    public void setGuideCounter(String systemGuideID, int statisticsType) {
        homeModel.setGuideCounter(systemGuideID, statisticsType);
    }

    public void setMenuCounter(int menuType) {
        homeModel.setMenuCounter(menuType);
    }

    public void findTribeNotMessage() {
        homeModel.findTribeNotMessage();
    }

    public void findSystemNotMessage() {
        homeModel.findSystemNotMessage();
    }

    public void checkUpdateVersion() {
        homeModel.checkUpdateVersion();
    }
}
