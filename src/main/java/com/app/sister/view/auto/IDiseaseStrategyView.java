/*
 * View that shows strategy categories and a strategy list through separate bind calls, and reports
 * the ID of the selected type.
 */
package com.app.sister.view.auto;

import com.app.sister.bean.auto.DiseaseStrategyBean;
import com.app.sister.bean.auto.DiseaseStrategyCategoryBean;
import com.app.sister.view.IBaseView;

import java.util.List;

public interface IDiseaseStrategyView extends IBaseView{
    public void bindType(List<DiseaseStrategyCategoryBean> list);
    public void bindList(List<DiseaseStrategyBean> list);
    public String getSelectTypeID();
}
