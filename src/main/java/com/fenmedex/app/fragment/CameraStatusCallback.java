package com.fenmedex.app.fragment;

import com.fenmedex.app.utils.C1CameraUtils;
import com.fenmedex.oure.R;
import com.pritarel.Camera;

public final class CameraStatusCallback implements Camera.onOffLineCallback {

    public final DeviceCenterFragment fragment;
    public final hc.h_2 callback;

    @Override
    public final void Offline(Camera camera) {
        // The camera is released before the error is reported. Only a successful check hands the
        // camera on to the callback.
        camera.release();
        Exception exception = new Exception(fragment.v(R.string.label_status_offline));
        ((rc.c_2.a_2) callback).c(exception);
    }

    @Override
    public final void Online(Camera camera, int errorCode) {
        try {
            // A CameraException from the check releases the camera and reports the exception
            // instead of passing the camera on.
            C1CameraUtils.checkCameraError(errorCode);
            ((rc.c_2.a_2) callback).b(camera);
        } catch (C1CameraUtils.CameraException exception) {
            exception.printStackTrace();
            camera.release();
            ((rc.c_2.a_2) callback).c(exception);
        }
    }

    public CameraStatusCallback(DeviceCenterFragment fragment, hc.h_2 callback) {
        this.fragment = fragment;
        this.callback = callback;
    }
}
