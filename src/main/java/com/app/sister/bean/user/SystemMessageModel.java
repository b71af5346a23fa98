/*
 * Read-only message with an id, content and a creation date string, which the list adapter shows
 * as it is.
 */
package com.app.sister.bean.user;

/**
 * 系统消息
 */
public class SystemMessageModel {

    private String MessageID;
    private String Content;
    private String CreatedDate;

    public String getMessageID() {
        return MessageID;
    }

    public String getContent() {
        return Content;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }
}
