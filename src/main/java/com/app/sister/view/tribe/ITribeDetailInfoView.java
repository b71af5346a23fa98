package com.app.sister.view.tribe;

import com.app.sister.bean.guimi.TribeOutDtoBean;
import com.app.sister.view.IBaseView;

/**
 * Tribe detail; joining returns the updated model together with the server message.
 */
public interface ITribeDetailInfoView extends IBaseView {

    /**
     * 绑定数据
     */
    public void bindTribeInfo(TribeOutDtoBean model);

    public void joinTribeSuccess(TribeOutDtoBean model, String message);

    public void exitTribeSuccess();

}
