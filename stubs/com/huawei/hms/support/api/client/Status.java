package com.huawei.hms.support.api.client;

/** Stand-in for HMS's Status: the status code of an HMS API call (0 is success). */
public class Status {

    public static final Status SUCCESS = new Status(0);

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
