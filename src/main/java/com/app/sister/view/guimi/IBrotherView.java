/*
 * View for a list of BrotherBean items, bound with an isLast flag, that also reports its current
 * list and whether it is refreshing.
 */
package com.app.sister.view.guimi;

import com.app.sister.bean.guimi.BrotherBean;
import com.app.sister.view.IBaseView;

import java.util.List;

public interface IBrotherView extends IBaseView{
    public void bindList(List<BrotherBean> list,boolean isLast);
    public List<BrotherBean> getList();
    public boolean getIsRefresh();
}
