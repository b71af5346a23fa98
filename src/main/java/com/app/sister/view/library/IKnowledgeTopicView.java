/*
 * Topic list screen contract: the caller reads the topic type ID and the current list, and passes
 * each page back with an isLastPage flag.
 */
package com.app.sister.view.library;

import com.app.sister.bean.library.KnowledgeListDto;
import com.app.sister.view.IBaseView;

import java.util.List;

public interface IKnowledgeTopicView extends IBaseView {

    public String getTopicTypeID();

    public List<KnowledgeListDto> getKnowledgeList();

    public void bindList(List<KnowledgeListDto> result, boolean isLastPage);
}
