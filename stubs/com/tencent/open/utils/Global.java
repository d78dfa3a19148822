package com.tencent.open.utils;

import android.content.Context;

/** Stand-in for the QQ open SDK's Global: the application context that the SDK keeps. */
public final class Global {

    private static Context context;

    private Global() {
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }
}
