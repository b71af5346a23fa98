/*
 * Screen contract whose one callback receives the user's list of diagnosis result references.
 */
package com.app.sister.view.user;

import com.app.sister.bean.auto.UserDiagnosisResultRefBean;
import com.app.sister.view.IBaseView;

import java.util.List;

public interface IUserMyDiagniseResultView extends IBaseView {

    public void bindResult(List<UserDiagnosisResultRefBean> resultList);
}
