/*
 * View that receives a message count, passed as a string.
 */
package com.app.sister.view.guimi;

import com.app.sister.view.IBaseView;

public interface IConfidanteView extends IBaseView{
    void getMessageCountSuccess(String message);
}
