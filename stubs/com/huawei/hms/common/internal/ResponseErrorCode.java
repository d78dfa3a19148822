package com.huawei.hms.common.internal;

/** Stand-in for HMS's ResponseErrorCode: the codes of an HMS API response. */
public class ResponseErrorCode {

    private String transactionId;
    private int statusCode;
    private int errorCode;

    public String getTransactionId() {
        return transactionId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
