/*
 * Screen contract whose only method supplies a content string.
 */
package com.app.sister.view.user;

import com.app.sister.view.IBaseView;

public interface IUserProblemReflectView extends IBaseView {

    public String getContentStr();
}
