/*
 * City picker contract: the view supplies a node ID and receives a JsonRegionTree.
 */
package com.app.sister.view.user;

import com.app.sister.bean.user.JsonRegionTree;
import com.app.sister.view.IBaseView;

public interface IUserMyProfileChooseCityView extends IBaseView {

    public String getNodeID();

    public void bindCity(JsonRegionTree data);

}
