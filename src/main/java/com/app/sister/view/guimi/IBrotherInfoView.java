/*
 * View that binds one BrotherBean's info and an assessment list with an isLast flag. It supplies
 * the brother ID, the assessments it currently holds and its praise state, and receives the praise
 * result.
 */
package com.app.sister.view.guimi;

import com.app.sister.bean.guimi.AssessBean;
import com.app.sister.bean.guimi.BrotherBean;
import com.app.sister.bean.guimi.BrotherZanOutDtoBean;
import com.app.sister.view.IBaseView;

import java.util.List;

public interface IBrotherInfoView extends IBaseView{
    public void bindInfo(BrotherBean bean);
    public void bindAssess(List<AssessBean> list,boolean isLast);
    public List<AssessBean> getAssess();
    public String getBrotherID();
    public int getIsPraise();
    public void masterPraiseSuccess(BrotherZanOutDtoBean bean);
}
