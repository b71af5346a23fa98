package com.app.sister.bean.library;

import com.app.sister.bean.guimi.CommentBean;

/**
 * 健康学院文章下的评论，与话题评论同字段
 */
public class JsonUserComment extends CommentBean {
}
