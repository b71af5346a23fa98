package com.easemob.chat;

import java.io.File;

/**
 * Stand-in for the Easemob chat SDK: the content of a voice message, a recorded file and its
 * length in seconds.
 */
public class VoiceMessageBody extends MessageBody {
    private final String localUrl;
    private final int length;

    public VoiceMessageBody(File voiceFile, int length) {
        localUrl = voiceFile.getAbsolutePath();
        this.length = length;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public int getLength() {
        return length;
    }
}
