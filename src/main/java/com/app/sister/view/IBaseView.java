/*
 * Callbacks shared by the screen views: supply view state, and report load completion, load errors
 * and login errors.
 */
package com.app.sister.view;

import com.app.sister.bean.BaseViewBean;

public interface IBaseView {
    public BaseViewBean getBaseViewBean();
    public void loadComplete(int type);
    public void loadError(String errorTitle,int type);
    public void loginError(String msg);
}
