/*
 * View contract that, beyond the base callbacks, receives a list of top images and a list of menu
 * entries.
 */
package com.app.sister.view.auto;

import com.app.sister.bean.guimi.GuimiTopImageBean;
import com.app.sister.bean.system.MenuModel;
import com.app.sister.view.IBaseView;

import java.util.List;

public interface IAutoView  extends IBaseView{
    public void setTopImage(List<GuimiTopImageBean> list);
    public void setMenuList(List<MenuModel> list);
}
