/*
 * Implements ServiceConnection with empty callbacks, so a bind made with it ignores the returned
 * binder and any disconnection.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class EmptyServiceConnection implements ServiceConnection {
    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }

    public EmptyServiceConnection() {
    }
}
