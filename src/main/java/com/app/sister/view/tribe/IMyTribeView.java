/*
 * My-tribe screen contract: it receives the index model and the banner list, and errorLogin passes
 * it a reason string.
 */
package com.app.sister.view.tribe;

import com.app.sister.bean.guimi.GuimiTopImageBean;
import com.app.sister.bean.tribe.MyTribeIndexBean;
import com.app.sister.view.IBaseView;

import java.util.List;

public interface IMyTribeView extends IBaseView {

    public void bindMyTribeIndex(MyTribeIndexBean model);

    public void errorLogin(String errorReason);

    public void bindBanners(List<GuimiTopImageBean> modelList);

}
