package com.huawei.hms.common.internal;

import android.content.Context;

/** Stand-in for HMS's AbstractClientBuilder: builds the client of one HMS API. */
public abstract class AbstractClientBuilder {

    public abstract AnyClient buildClient(Context context, ClientSettings settings,
            BaseHmsClient.OnConnectionFailedListener listener, BaseHmsClient.ConnectionCallbacks callbacks);
}
