/*
 * Knowledge library list screen contract: the caller reads the search criteria, the current list
 * and the last loaded date from the view, and returns each page through bindLibrary with an
 * isLastPage flag.
 */
package com.app.sister.view.library;

import com.app.sister.bean.library.KnowledgeListDto;
import com.app.sister.bean.library.KnowledgeSearchOutDtoBean;
import com.app.sister.view.IBaseView;

import java.util.List;

public interface IKnowledgeLibraryView extends IBaseView {

    public void setFirstPostDate(String PostDate);

    /**
     * 获取上次加载列表的最后一条数据的发布时间
     */
    public String getTempLastDate();

    /**
     * Supplies the search criteria as one object rather than as separate fields.
     */
    public KnowledgeSearchOutDtoBean getKnowledgeSearchOutDtoModel();

    public List<KnowledgeListDto> getKnowledgeList();

    /**
     * knowledgeList holds the loaded items; isLastPage marks the end of the list.
     */
    public void bindLibrary(List<KnowledgeListDto> knowledgeList, boolean isLastPage);

    public void notLoadData();
}
