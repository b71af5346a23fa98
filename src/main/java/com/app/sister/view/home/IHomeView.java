/*
 * Home screen view that receives message counts, a tribe count as an int and version info. It
 * receives an AdvertDetailBean through both bindGuideBanner and downGuideBanner.
 */
package com.app.sister.view.home;

import com.app.sister.bean.guimi.AdvertDetailBean;
import com.app.sister.bean.user.JsonUserCenterHome;
import com.app.sister.bean.user.JsonVersion;
import com.app.sister.view.IBaseView;

public interface IHomeView extends IBaseView{
    public void loadHomeMessageCountSuccess(JsonUserCenterHome bean);
    public void loadTribeNotMessageCountSuccess(int count);
    public void loadVersionSuccess(JsonVersion bean);
    public void bindGuideBanner(AdvertDetailBean adBean);
    public void downGuideBanner(AdvertDetailBean adBean);
}
