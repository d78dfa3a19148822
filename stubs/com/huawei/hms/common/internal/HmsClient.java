package com.huawei.hms.common.internal;

import android.content.Context;

/** Stand-in for HMS's HmsClient, the base of the clients of the HMS services. */
public class HmsClient extends BaseHmsClient {

    public HmsClient(Context context, ClientSettings settings, OnConnectionFailedListener listener, ConnectionCallbacks callbacks) {
        super(context, settings, listener, callbacks);
    }
}
