package app.camera;

import com.fenmedex.app.application.App;
import com.fenmedex.oure.R;
import com.pritarel.Camera;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Function;

/**
 * Once the camera is connected (the value is the connection's result), asks it to upgrade its
 * firmware: TRUE when the camera takes the request, else an "upgrade failed" error.
 */
public final class CameraStatusMapper implements Function {

    public final Camera camera;
    public final int kind;

    public CameraStatusMapper(Camera camera, int kind) {
        this.camera = camera;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object connected) {
        return Maybe.create(emitter -> camera.upgradeFirmware(success -> {
            if (success) {
                emitter.onSuccess(Boolean.TRUE);
            } else {
                emitter.onError(new Exception(App.instance.getString(R.string.text_upgrade_failed)));
            }
        }));
    }
}
