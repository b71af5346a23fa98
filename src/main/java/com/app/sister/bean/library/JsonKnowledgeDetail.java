/*
 * Describes one knowledge article for display: its id, title, display URL, creation date, topic
 * name and icon, care and comment counts, an int care flag and a list of user comments. All
 * members are plain accessors with no checks. Unset Strings and the list read null, and unset ints
 * read 0.
 */
package com.app.sister.bean.library;

import java.util.List;

public class JsonKnowledgeDetail {
    private String KnowledgeID;
    private String Title;
    private String ShowUrl;
    private String CreatedDate;
    private int CareCount;
    private int CommentCount;
    private int IsCare;
    private String TopicName;
    private String TitleIcon;

    public String getTopicName() {
        return TopicName;
    }

    public void setTopicName(String topicName) {
        TopicName = topicName;
    }

    public String getTitleIcon() {
        return TitleIcon;
    }

    public void setTitleIcon(String titleIcon) {
        TitleIcon = titleIcon;
    }

    /**
     * Unlike the other fields this one starts in lowercase, and the getter and setter follow that
     * name. The list is kept and returned by reference, not copied.
     */
    private List<JsonUserComment> lisComment;
    public String getKnowledgeID() {
        return KnowledgeID;
    }

    public void setKnowledgeID(String knowledgeID) {
        KnowledgeID = knowledgeID;
    }
    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
    public String getShowUrl() {
        return ShowUrl;
    }

    public void setShowUrl(String showUrl) {
        ShowUrl = showUrl;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public int getCareCount() {
        return CareCount;
    }

    public void setCareCount(int careCount) {
        CareCount = careCount;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public int getIsCare() {
        return IsCare;
    }

    public void setIsCare(int isCare) {
        IsCare = isCare;
    }

    public List<JsonUserComment> getLisComment() {
        return lisComment;
    }

    public void setLisComment(List<JsonUserComment> lisComment) {
        this.lisComment = lisComment;
    }

}
