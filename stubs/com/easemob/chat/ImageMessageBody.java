package com.easemob.chat;

import java.io.File;

/**
 * Stand-in for the Easemob chat SDK: the content of an image message. A sent image keeps the path
 * of the local file; a received one carries the address it is loaded from.
 */
public class ImageMessageBody extends MessageBody {
    private final String localUrl;
    private String remoteUrl;

    public ImageMessageBody(File localFile) {
        localUrl = localFile.getAbsolutePath();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}
