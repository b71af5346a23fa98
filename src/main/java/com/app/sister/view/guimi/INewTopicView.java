/*
 * View that supplies a title, tribe ID, text and images for a new topic, with its own error
 * callback alongside loadError.
 */
package com.app.sister.view.guimi;

import com.app.sister.view.IBaseView;

public interface INewTopicView extends IBaseView{
    public String getTribeTitle();
    public String getTribeID();
    public String getInfo();
    public String getImages();
    public void newTopicError(String errorMsg);
}
