/*
 * Tribe-type picker contract; its one method receives the TribeTypeBean list to display.
 */
package com.app.sister.view.tribe;

import com.app.sister.bean.guimi.TribeTypeBean;
import com.app.sister.view.IBaseView;

import java.util.List;

public interface ISelectTribeTypeView extends IBaseView {

    public void bindList(List<TribeTypeBean> modelList);

}
