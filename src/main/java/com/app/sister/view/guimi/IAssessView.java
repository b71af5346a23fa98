/*
 * View that supplies a brother ID, text and level for an evaluation and is told when it succeeds.
 */
package com.app.sister.view.guimi;

import com.app.sister.view.IBaseView;

public interface IAssessView extends IBaseView{
    public String getBrotherID();
    public String getInfo();
    public int getLevel();
    public void doEvaluationSuccess();
}
