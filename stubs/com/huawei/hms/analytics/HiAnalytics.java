package com.huawei.hms.analytics;

import android.content.Context;

/**
 * Stand-in for Huawei HMS Analytics' entry point (com.huawei.hms.analytics.HiAnalytics): hands out
 * the one HiAnalyticsInstance of the app.
 */
public final class HiAnalytics {

    private static HiAnalyticsInstance instance;

    private HiAnalytics() {
    }

    public static synchronized HiAnalyticsInstance getInstance(Context context) {
        if (instance == null) {
            instance = new HiAnalyticsInstance();
        }
        return instance;
    }
}
