package com.app.sister.view.guimi;

import com.app.sister.bean.guimi.HotTopicBean;
import com.app.sister.bean.tribe.AppUserTopicLabelBean;
import com.app.sister.view.IBaseView;

import java.util.List;

/**
 * Hot tags and hot topics are bound through separate calls. Topics come with an isLast flag.
 */
public interface IHotTopicView extends IBaseView{
    public void bindHotTag(List<AppUserTopicLabelBean> list);
    public void bindHotTopic(List<HotTopicBean> list,boolean isLast);
    public List<HotTopicBean> getHotTopicList();
}
