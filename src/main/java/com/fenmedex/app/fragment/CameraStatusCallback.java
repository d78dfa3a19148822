package com.fenmedex.app.fragment;

import com.fenmedex.app.utils.C1CameraUtils;
import com.fenmedex.oure.R;
import com.pritarel.Camera;
import io.reactivex.rxjava3.core.SingleEmitter;

public final class CameraStatusCallback implements Camera.onOffLineCallback {

    public final DeviceCenterFragment fragment;
    public final SingleEmitter callback;

    @Override
    public final void Offline(Camera camera) {
        // The camera is released before the error is reported. Only a successful check hands the
        // camera on to the callback.
        camera.release();
        Exception exception = new Exception(fragment.getString(R.string.label_status_offline));
        ((SingleEmitter) callback).c(exception);
    }

    @Override
    public final void Online(Camera camera, int errorCode) {
        try {
            // A CameraException from the check releases the camera and reports the exception
            // instead of passing the camera on.
            C1CameraUtils.checkCameraError(errorCode);
            ((SingleEmitter) callback).b(camera);
        } catch (C1CameraUtils.CameraException exception) {
            exception.printStackTrace();
            camera.release();
            ((SingleEmitter) callback).c(exception);
        }
    }

    public CameraStatusCallback(DeviceCenterFragment fragment, SingleEmitter callback) {
        this.fragment = fragment;
        this.callback = callback;
    }
}
