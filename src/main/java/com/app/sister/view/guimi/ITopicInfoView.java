/*
 * View for one topic: it supplies the topic ID, binds the topic and its comment list with an
 * isLast flag, and is told when a comment succeeds. It also receives report types, holds the files
 * to upload with success and error callbacks for them, and takes a public-comment flag.
 */
package com.app.sister.view.guimi;

import com.app.sister.bean.OSSFileUploadBean;
import com.app.sister.bean.guimi.CommentBean;
import com.app.sister.bean.guimi.TopicBean;
import com.app.sister.bean.user.ReportTypeBean;
import com.app.sister.view.IBaseView;

import java.util.List;

public interface ITopicInfoView extends IBaseView{
    public String getTopicID();
    public void loadTopicInfoSuccess(TopicBean bean);
    public void bindCommentList(List<CommentBean> list,boolean isLast);
    public void doCommentSuccess();
    public List<CommentBean> getCommentList();
    void setReportType(List<ReportTypeBean> datas);
    public List<OSSFileUploadBean> getOssFileList();
    public void ossUpFileError();
    public void ossUploadFileSuccess(String filePath);
    public void setIsCommonPublic(boolean isCommonPublic);
}
