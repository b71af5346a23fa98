package com.easemob;

/**
 * Stand-in for the Easemob chat SDK's callback: how the chat stand-in reports the end of a
 * login, logout or send.
 */
public interface EMCallBack {
    void onSuccess();

    void onProgress(int progress, String status);

    void onError(int code, String message);
}
