package com.huawei.hms.support.hianalytics;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for HMS's HiAnalyticsClient, which reports the entry into and exit from an HMS API call.
 * Nothing is reported; the entry hands back a new transaction id, as the real one does.
 */
public final class HiAnalyticsClient {

    private HiAnalyticsClient() {
    }

    public static String reportEntry(Context context, String api, int version) {
        return UUID.randomUUID().toString();
    }

    public static void reportExit(Context context, String api, String transactionId, int statusCode, int errorCode, int version) {
    }
}
