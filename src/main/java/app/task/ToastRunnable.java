package app.task;

import android.widget.Toast;

import com.fenmedex.app.device.c1Camera.ActivityAppPetDeviceC1Camera;
import com.pritarel.Camera;

import java.util.ArrayList;

import app.camera.CameraCallbacks;
import app.jsbridge.JsBridgeApi;

/**
 * Work handed to the UI thread, chosen by kind. 0 and 1: the web page's toast (first the bridge,
 * then the text), short or long. 4: the C1 camera came online (camera, session, the Camera): the
 * reconnect count starts over and the live video stream starts. 5: the recorded files of the
 * chosen day arrived (camera, file count, file names) and replace the playback list.
 */
public final class ToastRunnable implements Runnable {

    public final Object owner;
    public final Object first;
    public final Object second;
    public final int kind;

    public ToastRunnable(Object owner, Object first, int kind) {
        this(owner, first, null, kind);
    }

    public ToastRunnable(Object owner, Object first, Object second, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            case 1: {
                JsBridgeApi bridge = (JsBridgeApi) owner;
                Toast.makeText(bridge.activity, (String) first, kind == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                break;
            }
            case 4: {
                ActivityAppPetDeviceC1Camera c1Camera = (ActivityAppPetDeviceC1Camera) owner;
                Camera camera = (Camera) second;
                c1Camera.reconnectCount = 0;
                // CameraCallbacks decodes every frame whatever its mode.
                camera.startRecvVideo(new CameraCallbacks(c1Camera, 2));
                break;
            }
            case 5: {
                ActivityAppPetDeviceC1Camera c1Camera = (ActivityAppPetDeviceC1Camera) owner;
                ArrayList files = (ArrayList) second;
                c1Camera.fileNames.clear();
                c1Camera.fileNames.addAll(files);
                c1Camera.selectedFileIndex = -1;
                // The list exists only while the playback layout is shown.
                if (c1Camera.fileAdapter != null) {
                    c1Camera.fileAdapter.selectedPosition = -1;
                    c1Camera.fileAdapter.setNewData(c1Camera.fileNames);
                }
                break;
            }
            default:
                break;
        }
    }
}
