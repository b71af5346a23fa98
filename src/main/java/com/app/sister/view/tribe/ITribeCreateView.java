/*
 * Tribe creation screen contract: the view supplies logo, photo, name, info, type ID and OSS file
 * URL, and reports upload progress, success and error. It receives the new tribe's ID and message.
 * setOssTrueFileURL and setIsSaveTribe let the caller push state back into the view.
 */
package com.app.sister.view.tribe;

import com.app.sister.bean.guimi.UserMyTribeInfoBean;
import com.app.sister.view.IBaseView;

public interface ITribeCreateView extends IBaseView {

    public void getUserTribeInfoSuccess(UserMyTribeInfoBean model);

    public String getTribeLogo();

    public String getTribePhoto();

    public String getOssFileURL();

    public String getTribeInfo();

    public String getTribeTypeID();

    public String getTribeName();

    public void ossUpLoading(int progress);

    public void ossUpFileSuccess();

    public void ossUpFileError();

    public void setIsSaveTribe(boolean isSaveTribe);

    public void createTribeSuccess(String tribeID, String message);

    public void setOssTrueFileURL(String ossTrueFileURL);

}
