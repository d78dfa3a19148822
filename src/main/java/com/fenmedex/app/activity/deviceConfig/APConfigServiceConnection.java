/*
 * Binds ActivityAPConfigDevice to the AP configuration service. On connect it stores the service
 * binder on the activity as its configCallback and copies the activity's ssid and ssidPassword
 * into the service. On disconnect it clears that reference.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fenmedex.app.service.APConfigService;

import com.orhanobut.logger.Logger;

public final class APConfigServiceConnection implements ServiceConnection {
    public final ActivityAPConfigDevice device;

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ActivityAPConfigDevice device = this.device;
        // The cast assumes the bound service returns an APConfigService.ConfigBinder; any other
        // binder type throws ClassCastException here.
        APConfigService.ConfigBinder binder = (APConfigService.ConfigBinder) iBinder;
        device.configCallback = binder;
        // The credentials are read once, at connect time, so values set on the activity afterwards
        // do not reach the service.
        String ssid = device.ssid;
        String password = device.ssidPassword;
        APConfigService service = binder.getService();
        service.ssid = ssid;
        service.password = password;
        // the password is kept out of the log
        Logger.d(new StringBuilder("APConfigService ssid:").append(binder.getService().ssid).toString());
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        device.configCallback = null;
    }

    public APConfigServiceConnection(ActivityAPConfigDevice device) {
        this.device = device;
    }

}
