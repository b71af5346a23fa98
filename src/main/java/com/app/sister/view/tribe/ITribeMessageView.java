/*
 * Tribe message list contract: the caller reads the current list and returns each page with an
 * isLastPage flag.
 */
package com.app.sister.view.tribe;

import com.app.sister.bean.tribe.TribeMessageBean;
import com.app.sister.view.IBaseView;

import java.util.List;

public interface ITribeMessageView extends IBaseView {

    /**
     * 绑定数据
     */
    public void bindMessageList(List<TribeMessageBean> tribeMessageBeanList, boolean isLastPage);

    public List<TribeMessageBean> getMessageList();

}
