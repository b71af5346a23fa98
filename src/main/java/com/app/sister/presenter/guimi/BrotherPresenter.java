/*
 * Passes a page index from the caller to a BrotherModel built around the same view, which loads
 * that page and reports to the view.
 */
package com.app.sister.presenter.guimi;

import com.app.sister.model.guimi.BrotherModel;
import com.app.sister.view.guimi.IBrotherView;

public class BrotherPresenter {

    IBrotherView brotherView;
    BrotherModel brotherModel;

    public BrotherPresenter(IBrotherView iBrotherView) {
        brotherView = iBrotherView;
        brotherModel = new BrotherModel(brotherView);
    }

    public void loadList(int pageIndex) {
        brotherModel.loadList(pageIndex);
    }
}
