/*
 * System message screen contract: the caller reads the current list, binds pages with an
 * isLastPage flag, and reports a successful deletion.
 */
package com.app.sister.view.user;

import com.app.sister.bean.user.SystemMessageModel;
import com.app.sister.view.IBaseView;

import java.util.List;

public interface IUserSystemMessageView extends IBaseView {

    /**
     * 绑定数据
     */
    public void bindSystemMessage(List<SystemMessageModel> result, boolean isLastPage);

    public List<SystemMessageModel> getSystemMessageList();

    public void deleteSystemMessageSuccess();

}
