/*
 * Tribe edit screen contract, close to the create contract: the view supplies tribe ID, type,
 * name, info, logo and both OSS file URLs. It reports upload progress and outcome, and receives
 * the existing tribe plus the save status and message.
 */
package com.app.sister.view.tribe;

import com.app.sister.bean.guimi.TribeOutDtoBean;
import com.app.sister.view.IBaseView;

public interface ITribeEditView extends IBaseView {

    /**
     * 绑定数据
     */
    public void bindTribeInfo(TribeOutDtoBean model);

    public String getOssFileURL();

    public String getTribeLogo();

    public String getTribeID();

    public String getTribeType();

    public String getTribeName();

    public String getTribeInfo();

    public String getOssTrueFileURL();

    public void setOssTrueFileURL(String ossTrueFileURL);

    public void ossUpLoading(int progress);

    public void ossUpFileSuccess();

    public void ossUpFileError();

    public void setIsSaveTribe(boolean isSaveTribe);

    public void saveTribeInfoSuccess(String status, String message);

}
