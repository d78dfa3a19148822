package app.camera;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritarel.Camera;

import app.json.JsonUtils;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;

/**
 * Reads the connected camera's device info. Kind 1 emits the camera's firmware number (the Integer
 * stored as "f_w" beside the server's latest version; DeviceInfoForwarder picks it out). Kind 0
 * emits the info as a JSON object (card capacity and the firmware text), the node the version
 * reply is merged into (ValueConverter.VERSION_MERGER).
 */
public final class CameraQueryTask implements MaybeOnSubscribe {

    public final Camera camera;
    public final int kind;

    public CameraQueryTask(Camera camera, int kind) {
        this.camera = camera;
        this.kind = kind;
    }

    @Override
    public final void subscribe(MaybeEmitter emitter) {
        switch (kind) {
            case 0:
                camera.getDeviceInfo((total, free, recordMode, day, zone, number, language, version, firmware) -> {
                    ObjectNode info = JsonUtils.newObjectNode();
                    info.put("total", total);
                    info.put("free", free);
                    info.put("fw", firmware);
                    emitter.onSuccess(info);
                });
                break;
            default:
                camera.getDeviceInfo(new DeviceInfoForwarder(emitter, kind));
                break;
        }
    }
}
