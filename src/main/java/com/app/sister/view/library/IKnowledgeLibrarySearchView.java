/*
 * Search screen contract whose one callback receives the list of search tags to show.
 */
package com.app.sister.view.library;

import com.app.sister.bean.library.KnowledgeSearchTagBean;
import com.app.sister.view.IBaseView;

import java.util.List;

public interface IKnowledgeLibrarySearchView extends IBaseView {
    public void bindSearchTag(List<KnowledgeSearchTagBean> modelList);
}
