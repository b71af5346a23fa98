/*
 * Forwards the auto screen's menu-counter, menu-list and top-image requests to an AutoModel built
 * over the same view, so results reach the view from that model and not through this presenter.
 */
package com.app.sister.presenter.auto;

import com.app.sister.model.auto.AutoModel;
import com.app.sister.view.auto.IAutoView;

public class AutoPresenter {

    IAutoView autoView;
    AutoModel autoModel;

    public AutoPresenter(IAutoView iAutoView) {
        autoView = iAutoView;
        autoModel = new AutoModel(autoView);
    }

    public void setMenuCounter(int category) {
        autoModel.setMenuCounter(category);
    }

    public void loadMenuList() {
        autoModel.loadMenuList();
    }

    public void loadTopImages() {
        autoModel.loadTopImages();
    }
}
