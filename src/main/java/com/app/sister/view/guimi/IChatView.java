/*
 * Chat view contract that receives report types, a points callback and a chat status check result,
 * and supplies the chat user ID.
 */
package com.app.sister.view.guimi;

import com.app.sister.bean.guimi.ChatCheckUserStatusBean;
import com.app.sister.bean.user.ReportTypeBean;
import com.app.sister.view.IBaseView;

import java.util.List;

public interface IChatView  extends IBaseView{
     void setReportType(List<ReportTypeBean> datas);
     void masterPoints();
     void checkUserChat(ChatCheckUserStatusBean bean);
     String getChatUserID();
}
