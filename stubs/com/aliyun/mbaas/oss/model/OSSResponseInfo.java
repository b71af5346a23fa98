package com.aliyun.mbaas.oss.model;

/**
 * Stand-in for the Aliyun object-storage SDK: the storage's error reply to a request (status code,
 * request and host ids, message and the reply text).
 */
public class OSSResponseInfo {
    private final int code;
    private final String requestId;
    private final String hostId;
    private final String message;
    private final String responseInfoDom;

    public OSSResponseInfo(int code, String requestId, String hostId, String message, String responseInfoDom) {
        this.code = code;
        this.requestId = requestId;
        this.hostId = hostId;
        this.message = message;
        this.responseInfoDom = responseInfoDom;
    }

    public int getCode() {
        return code;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getHostId() {
        return hostId;
    }

    public String getMessage() {
        return message;
    }

    public String getResponseInfoDom() {
        return responseInfoDom;
    }
}
