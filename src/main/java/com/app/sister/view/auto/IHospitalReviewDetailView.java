/*
 * View that supplies a hospital ID and receives an isComment flag as an int.
 */
package com.app.sister.view.auto;

import com.app.sister.view.IBaseView;

public interface IHospitalReviewDetailView extends IBaseView{
    public void setIsComment(int isComment);

    String getHospitalID();
}
