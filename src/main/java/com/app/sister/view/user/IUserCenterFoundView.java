/*
 * Screen contract for FoundBean content: banner items and paged list items both arrive as
 * FoundBean lists, and getFoundList exposes the loaded list.
 */
package com.app.sister.view.user;

import com.app.sister.bean.user.FoundBean;
import com.app.sister.view.IBaseView;

import java.util.List;

public interface IUserCenterFoundView extends IBaseView {

    public void bindFoundBanner(List<FoundBean> result);

    public void bindFoundList(List<FoundBean> result, boolean isLastPage);

    public List<FoundBean> getFoundList();


}
