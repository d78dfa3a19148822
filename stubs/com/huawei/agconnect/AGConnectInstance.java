package com.huawei.agconnect;

import android.content.Context;

/**
 * Stand-in for AppGallery Connect's AGConnectInstance: the started AGConnect framework. It keeps
 * the application context and the options it was started with.
 */
public class AGConnectInstance {

    private static AGConnectInstance instance;

    private final Context context;
    private final AGConnectOptionsBuilder options;

    private AGConnectInstance(Context context, AGConnectOptionsBuilder options) {
        this.context = context;
        this.options = options;
    }

    public static synchronized void initialize(Context context, AGConnectOptionsBuilder builder) {
        instance = new AGConnectInstance(context.getApplicationContext() != null ? context.getApplicationContext() : context, builder);
    }

    public static synchronized AGConnectInstance getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public AGConnectOptionsBuilder getOptions() {
        return options;
    }
}
