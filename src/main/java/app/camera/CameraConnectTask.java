package app.camera;

import com.pritarel.Camera;

import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;

/**
 * Connects the upgrade screen's camera as "admin" with the device's stored password (device.info,
 * as the device info screen and the upgrade request use it); DeviceInfoOnlineCallback emits the
 * camera or the error. Kind 0 is the version check when the screen opens, kind 1 the upgrade tap:
 * both connect the same way.
 */
public final class CameraConnectTask implements MaybeOnSubscribe {

    public final CameraPreviewFragment fragment;
    public final Camera camera;
    public final int kind;

    public CameraConnectTask(CameraPreviewFragment fragment, Camera camera, int kind) {
        this.fragment = fragment;
        this.camera = camera;
        this.kind = kind;
    }

    @Override
    public final void subscribe(MaybeEmitter emitter) {
        camera.connect("admin", fragment.device.info, 0, new DeviceInfoOnlineCallback(fragment, emitter));
    }
}
