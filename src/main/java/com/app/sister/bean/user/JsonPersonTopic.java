package com.app.sister.bean.user;

import com.app.sister.bean.guimi.TopicBean;

/**
 * 我发起的话题，与话题详情同字段（列表中用 TopicID、Title、CreatedDate、CommentCount）
 */
public class JsonPersonTopic extends TopicBean {
}
