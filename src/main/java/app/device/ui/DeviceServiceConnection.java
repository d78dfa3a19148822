/*
 * Binds a device screen to the local discovery service. On connect it stores the binder on the
 * activity, posts a UI task if the service's device map already holds this device's id, and sends
 * any set request held back while unbound. On disconnect it clears the binder.
 */
package app.device.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.orhanobut.logger.Logger;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.service.LocalDiscoverService;

import java.util.Objects;

public final class DeviceServiceConnection implements ServiceConnection {

    public final DeviceBaseActivity activity;

    public DeviceServiceConnection(DeviceBaseActivity deviceBaseActivity) {
        this.activity = deviceBaseActivity;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Logger.i("onServiceConnected");
        DeviceBaseActivity this_ = this.activity;
        LocalDiscoverService.LocalBinder localBinder = (LocalDiscoverService.LocalBinder) iBinder;
        this_.discoverBinder = localBinder;
        if (localBinder.service.devices.containsKey(this_.device.deviceId)) {
            Activity this_2 = this.activity;
            Objects.requireNonNull(this_2);
            this_2.runOnUiThread(new app.task.QueuedTask2(this_2, 7));
        }
        // Locking on the activity makes the check, send and clear of pendingSetNode one step;
        // clearing after sendSet keeps the same pending node from being sent twice.
        synchronized (this.activity) {
            if (this.activity.pendingSetNode != null) {
                this.activity.sendSet(this.activity.pendingSetNode);
                this.activity.pendingSetNode = null;
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        Logger.i("onServiceDisconnected");
        this.activity.discoverBinder = null;
    }
}
