package app.camera;

import com.pritarel.Camera;

import io.reactivex.rxjava3.functions.Action;

/** Ends a camera session when its chain finishes: disconnect, then release. */
public final class CameraCloseTask implements Action {

    public final Camera camera;

    public CameraCloseTask(Camera camera) {
        this.camera = camera;
    }

    @Override
    public final void run() {
        camera.disconnect();
        camera.release();
    }
}
