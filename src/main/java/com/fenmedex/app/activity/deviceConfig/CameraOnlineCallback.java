/*
 * Ends the Maybe from a camera connect attempt. When the camera goes offline, or when it reports
 * online with an error code, the camera is released and the emitter gets an error. A clean online
 * report passes the camera to onSuccess.
 */
package com.fenmedex.app.activity.deviceConfig;

import com.fenmedex.app.utils.C1CameraUtils;
import com.fenmedex.oure.R;
import com.pritarel.Camera;
import io.reactivex.rxjava3.core.MaybeEmitter;

public final class CameraOnlineCallback implements Camera.onOffLineCallback {

    public final ActivityAppDeviceAddCamera activity;
    public final MaybeEmitter callback;

    @Override
    public final void Offline(Camera camera) {
        camera.release();

        ((MaybeEmitter) callback).onError(new Exception(activity.getString(R.string.label_status_offline)));
    }

    @Override
    public final void Online(Camera camera, int errorCode) {
        try {
            // Throws CameraException for any code that C1CameraUtils treats as a failure, which
            // sends control to the catch.
            C1CameraUtils.throwIfError(errorCode);
            ((MaybeEmitter) callback).onSuccess(camera);
        } catch (C1CameraUtils.CameraException e) {
            e.printStackTrace();
            // The camera is released only on failure, because on success the subscriber receives
            // it still connected.
            camera.release();
            ((MaybeEmitter) callback).onError(e);
        }
    }

    public CameraOnlineCallback(ActivityAppDeviceAddCamera activity, MaybeEmitter callback) {
        this.activity = activity;
        this.callback = callback;
    }
}
