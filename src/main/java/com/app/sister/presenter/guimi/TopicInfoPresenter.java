/*
 * Forwards every topic-detail action to one TopicInfoModel built over the same view. These actions
 * are loading the topic and the user's comment, commenting, deleting topics and comments,
 * reporting, caring, cancelling and uploading. Arguments pass through unchanged, and the presenter
 * adds no checks and no state, so results come back to the view from the model.
 */
package com.app.sister.presenter.guimi;

import com.app.sister.model.guimi.TopicInfoModel;
import com.app.sister.view.guimi.ITopicInfoView;

public class TopicInfoPresenter {

    ITopicInfoView topicInfoView;
    TopicInfoModel topicInfoModel;

    public TopicInfoPresenter(ITopicInfoView iTopicInfoView) {
        topicInfoView = iTopicInfoView;
        topicInfoModel = new TopicInfoModel(topicInfoView);
    }

    public void findReportType() {
        topicInfoModel.findReportType();
    }

    public void startUpload() {
        topicInfoModel.startUpload();
    }

    public void deleteTopicComment(String commentID) {
        topicInfoModel.deleteTopicComment(commentID);
    }

    public void doComment(String replyCommentID, String content) {
        topicInfoModel.doComment(replyCommentID, content);
    }

    /**
     * All four report fields go through as given; nothing is validated at this layer.
     */
    public void userRporOutDto(String topicID, int typeID, String toReportUserId, String reportClass) {
        topicInfoModel.userRporOutDto(topicID, typeID, toReportUserId, reportClass);
    }

    public void deleteTopic(String topicId) {
        topicInfoModel.deleteTopic(topicId);
    }

    /**
     * doCare passes a care type as well as the collection category, while cancelDo below passes
     * only the topic and category.
     */
    public void doCare(String topicID, int collectionCategory, int careType) {
        topicInfoModel.doCare(topicID, collectionCategory, careType);
    }

    public void cancelDo(String topicID, int collectionCategory) {
        topicInfoModel.cancelDo(topicID, collectionCategory);
    }

    public void loadTopicInfo() {
        topicInfoModel.loadTopicInfo();
    }

    public void getTopicUserComment() {
        topicInfoModel.getTopicUserComment();
    }
}
