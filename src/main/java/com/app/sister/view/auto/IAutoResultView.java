/*
 * View for a result screen that supplies a share type and receives the share channels to show.
 */
package com.app.sister.view.auto;

import com.app.sister.bean.share.ShareChannlBean;
import com.app.sister.view.IBaseView;

import java.util.List;

public interface IAutoResultView extends IBaseView{
    public String getShareType();
    public void setShareChannl(List<ShareChannlBean> beans);
}
