/*
 * Search-result screen contract: the caller reads the search tag and the current list, then hands
 * each loaded page back through bindKnowledgeList with an isLastPage flag.
 */
package com.app.sister.view.library;

import com.app.sister.bean.library.KnowledgeListDto;
import com.app.sister.view.IBaseView;

import java.util.List;

public interface IKnowledgeLibrarySearchResultView extends IBaseView {

    public List<KnowledgeListDto> getKnowledgeList();

    public String getSearchTag();

    public void bindKnowledgeList(List<KnowledgeListDto> model, boolean isLastPage);

}
