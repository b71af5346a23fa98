/*
 * Tribe search screen contract: it receives the type list and paged tribe results, and exposes the
 * current tribe list to the caller.
 */
package com.app.sister.view.tribe;

import com.app.sister.bean.guimi.TribeOutDtoBean;
import com.app.sister.bean.guimi.TribeTypeBean;
import com.app.sister.view.IBaseView;

import java.util.List;

public interface ITribeSearchTribeView extends IBaseView {

    public void bindTribe(List<TribeOutDtoBean> modelList, boolean isLastPage);

    public void bindType(List<TribeTypeBean> modelList);

    public List<TribeOutDtoBean> getTribeList();
}
