/*
 * View that binds index data and a master list with an isLast flag. It reports its current master
 * list and a search name, and receives the result of a praise action.
 */
package com.app.sister.view.guimi;

import com.app.sister.bean.guimi.BrotherBean;
import com.app.sister.bean.guimi.BrotherZanOutDtoBean;
import com.app.sister.bean.guimi.MasterIndexBean;
import com.app.sister.view.IBaseView;

import java.util.List;

public interface IMasterView extends IBaseView{
    public List<BrotherBean> getMasterList();
    public void bindIndexData(MasterIndexBean bean);
    public void bindMasterList(List<BrotherBean> list,boolean isLast);
    public void masterPraiseSuccess(BrotherZanOutDtoBean bean);
    public String getSearchName();
}
