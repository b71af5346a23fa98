/*
 * View that adds only a relation ID on top of the base view callbacks.
 */
package com.app.sister.view.guimi;

import com.app.sister.view.IBaseView;

/**
 * banner
 */
public interface IBannerView extends IBaseView{
     String getRelationID();
}
