package com.app.sister.view.library;

import com.app.sister.bean.library.JsonKnowledgeDetail;
import com.app.sister.bean.user.ReportTypeBean;
import com.app.sister.view.IBaseView;

import java.util.List;

/**
 * Knowledge detail screen; getKnowledgeID supplies the ID it works on, bindKnowledgeDetail receives
 * the loaded data.
 */
public interface IKnowledgeDetailView extends IBaseView {

    public void bindKnowledgeDetail(JsonKnowledgeDetail data);

    public String getKnowledgeID();

    public void setReportType(List<ReportTypeBean> reportTypeList);

    /**
     * The flag records whether the comment content was clicked.
     */
    public void setIsCommentContentClick(boolean flag);
}
