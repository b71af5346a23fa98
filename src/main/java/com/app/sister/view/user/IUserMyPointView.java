/*
 * Points screen contract; the point value arrives as a String.
 */
package com.app.sister.view.user;

import com.app.sister.view.IBaseView;

public interface IUserMyPointView extends IBaseView {

    public void bindPoint(String point);
}
