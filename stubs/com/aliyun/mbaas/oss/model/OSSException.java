package com.aliyun.mbaas.oss.model;

/**
 * Stand-in for the Aliyun object-storage SDK: a failed upload. OSS_EXCEPTION means the storage
 * answered with an error (its reply is in getOssRespInfo); LOCAL_EXCEPTION means the request
 * failed on the device (no reply, the cause is attached).
 */
public class OSSException extends Exception {

    public enum ExceptionType {
        OSS_EXCEPTION, LOCAL_EXCEPTION
    }

    private final ExceptionType exceptionType;
    private final String objectKey;
    private final OSSResponseInfo ossRespInfo;

    public OSSException(String objectKey, OSSResponseInfo ossRespInfo) {
        super(ossRespInfo.getMessage());
        this.exceptionType = ExceptionType.OSS_EXCEPTION;
        this.objectKey = objectKey;
        this.ossRespInfo = ossRespInfo;
    }

    public OSSException(String objectKey, Throwable cause) {
        super(cause);
        this.exceptionType = ExceptionType.LOCAL_EXCEPTION;
        this.objectKey = objectKey;
        this.ossRespInfo = null;
    }

    public ExceptionType getExceptionType() {
        return exceptionType;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public OSSResponseInfo getOssRespInfo() {
        return ossRespInfo;
    }
}
