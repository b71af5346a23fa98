/*
 * View that binds hot topics for a tag ID with an isLast flag and reports the list it currently
 * holds.
 */
package com.app.sister.view.guimi;

import com.app.sister.bean.guimi.HotTopicBean;
import com.app.sister.view.IBaseView;

import java.util.List;

public interface IHotTopicListView extends IBaseView{
    public void bindList(List<HotTopicBean> list,boolean isLast);
    public List<HotTopicBean> getHotTopicList();
    public String getTagID();
}
