/*
 * Plain holder for one topic's id, name and icon URL; each getter returns the last value given to
 * its setter, or null if none was set.
 */
package com.app.sister.bean.library;

/**
 * 话题信息
 */
public class JsonTopic {
	/**************************实体类字段*********************************/
	private String TopicID ; //话题ID
	private String TopicName ;//话题名称
	private String ImgUrl ; //话题图标
	/***********************get和set方法********************************/
	public String getImgUrl() {
		return ImgUrl;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public String getTopicName() {
		return TopicName;
	}
	public void setTopicName(String topicName) {
		TopicName = topicName;
	}
	public String getTopicID() {
		return TopicID;
	}
	public void setTopicID(String topicID) {
		TopicID = topicID;
	}
}
