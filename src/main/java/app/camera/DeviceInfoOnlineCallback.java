package app.camera;

import androidx.fragment.app.Fragment;

import com.fenmedex.app.utils.C1CameraUtils;
import com.fenmedex.oure.R;
import com.pritarel.Camera;

import io.reactivex.rxjava3.core.MaybeEmitter;

/**
 * Connection outcome of a camera opened from one of the camera's screens (the device info screen
 * through TaggedHandler, the upgrade screen through CameraConnectTask): online hands the camera to
 * the emitter, a failing code or offline releases the camera and reports an error, as the add and
 * device-center screens' callbacks do.
 */
public final class DeviceInfoOnlineCallback implements Camera.onOffLineCallback {

    public final Fragment fragment;
    public final MaybeEmitter emitter;

    public DeviceInfoOnlineCallback(Fragment fragment, MaybeEmitter emitter) {
        this.fragment = fragment;
        this.emitter = emitter;
    }

    @Override
    public final void Online(Camera camera, int errorCode) {
        try {
            C1CameraUtils.throwIfError(errorCode);
            emitter.onSuccess(camera);
        } catch (C1CameraUtils.CameraException e) {
            e.printStackTrace();
            camera.release();
            emitter.onError(e);
        }
    }

    @Override
    public final void Offline(Camera camera) {
        camera.release();
        emitter.onError(new Exception(fragment.getString(R.string.label_status_offline)));
    }
}
