/*
 * Triggers tribe-type list loading on a SelectTribeTypeModel built with the same view, as a void
 * forward with no arguments, state or checks.
 */
package com.app.sister.presenter.tribe;

import com.app.sister.model.tribe.SelectTribeTypeModel;
import com.app.sister.view.tribe.ISelectTribeTypeView;

public class SelectTribeTypePresenter {

    ISelectTribeTypeView selectTribeTypeView;
    SelectTribeTypeModel selectTribeTypeModel;

    public SelectTribeTypePresenter(ISelectTribeTypeView selectTribeTypeView) {
        this.selectTribeTypeView = selectTribeTypeView;
        this.selectTribeTypeModel = new SelectTribeTypeModel(selectTribeTypeView);
    }

    public void loadList() {
        selectTribeTypeModel.loadList();
    }
}
