package com.tencent.tauth;

/**
 * Stand-in for the Tencent QQ sign-in SDK: how a sign-in reports its end.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
