/*
 * Turns a camera's online and offline callbacks into a Maybe result. Online with an accepted error
 * code succeeds with the camera; otherwise the camera is released and the Maybe fails.
 */
package com.fenmedex.app.fragment;

import com.fenmedex.app.utils.C1CameraUtils;
import com.fenmedex.oure.R;
import com.pritarel.Camera;
import io.reactivex.rxjava3.core.MaybeEmitter;

public final class CameraStatusCallback implements Camera.onOffLineCallback {

    public final DeviceCenterFragment fragment;
    public final MaybeEmitter callback;

    @Override
    public final void Offline(Camera camera) {
        // The camera is released before the error is signalled, so the subscriber never receives
        // an offline camera.
        camera.release();
        Exception exception = new Exception(fragment.getString(R.string.label_status_offline));
        ((MaybeEmitter) callback).onError(exception);
    }

    @Override
    public final void Online(Camera camera, int errorCode) {
        try {
            // If throwIfError rejects the code, the catch releases the camera and passes the
            // exception on as the error.
            C1CameraUtils.throwIfError(errorCode);
            ((MaybeEmitter) callback).onSuccess(camera);
        } catch (C1CameraUtils.CameraException exception) {
            exception.printStackTrace();
            camera.release();
            ((MaybeEmitter) callback).onError(exception);
        }
    }

    public CameraStatusCallback(DeviceCenterFragment fragment, MaybeEmitter callback) {
        this.fragment = fragment;
        this.callback = callback;
    }
}
