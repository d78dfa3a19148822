package com.huawei.hms.common.internal;

import android.content.Context;

/**
 * Stand-in for HMS's BaseHmsClient, the connection to the HMS Core service. There is no HMS Core
 * on this host: the client never connects.
 */
public class BaseHmsClient implements AnyClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(int errorCode);
    }

    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int reason);
    }

    protected final Context context;
    protected final ClientSettings settings;
    protected final OnConnectionFailedListener connectionFailedListener;
    protected final ConnectionCallbacks connectionCallbacks;

    public BaseHmsClient(Context context, ClientSettings settings, OnConnectionFailedListener listener, ConnectionCallbacks callbacks) {
        this.context = context;
        this.settings = settings;
        this.connectionFailedListener = listener;
        this.connectionCallbacks = callbacks;
    }

    public boolean isConnected() {
        return false;
    }
}
