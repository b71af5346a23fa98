package com.aliyun.mbaas.oss.callback;

import com.aliyun.mbaas.oss.model.OSSException;

/**
 * Stand-in for the Aliyun object-storage SDK: how an upload reports its progress and its end.
 */
public interface SaveCallback {
    void onSuccess(String objectKey);

    void onFailure(String objectKey, OSSException ossException);

    void onProgress(String objectKey, int currentSize, int totalSize);
}
