/*
 * Tribe info screen contract: the caller reads the tribe ID and current topic list, binds the
 * tribe model and pages of topics, and addTribeSuccess receives an updated tribe model.
 */
package com.app.sister.view.tribe;

import com.app.sister.bean.guimi.TribeOutDtoBean;
import com.app.sister.bean.tribe.TribeTopicBean;
import com.app.sister.view.IBaseView;

import java.util.List;

public interface ITribeInfoView extends IBaseView {

    /**
     * 绑定数据
     */
    public void bindTribeInfo(TribeOutDtoBean model);

    /**
     * 绑定数据
     */
    public void bindTribeTopicList(List<TribeTopicBean> result, boolean isLastPage);

    public String getTribeID();

    public void addTribeSuccess(TribeOutDtoBean tribeOutDtoBean);

    public List<TribeTopicBean> getTribeTopicList();

}
