package com.fenmedex.app.fragment;

import com.fenmedex.app.adapter.Device;
import com.pritarel.Camera;

import io.reactivex.rxjava3.core.MaybeOnSubscribe;
import io.reactivex.rxjava3.core.MaybeEmitter;

public final class CameraLoginCallback implements MaybeOnSubscribe {
    public final DeviceCenterFragment fragment;
    public final Device device;
    public final String password;

    public CameraLoginCallback(DeviceCenterFragment fragment, Device device, String pin) {
        this.fragment = fragment;
        this.device = device;
        this.password = pin;
    }


    @Override
    public final void subscribe(MaybeEmitter loginResult) {
        // Each check creates a new Camera for the device id and connects with the fixed user
        // "admin" and the stored pin. The outcome goes to CameraConnectListener, which holds the
        // same MaybeEmitter.
        new Camera(device.deviceId).connect("admin", password, 0, new CameraStatusCallback(fragment, loginResult));
    }
}
