/*
 * Handles the start of phone-side recording, the playback stream, camera recording replies, the
 * flip state and the video timeline. A granted permission sets the recording flag and opens a
 * muxer on a fresh cache file, which CameraCallbacks.recvVideo then fills. Playback frames go
 * through the activity's decoder and update the playback offset.
 */
package app.camera;

import androidx.activity.result.ActivityResultCallback;
import android.util.Log;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import app.task.ToastRunnable;
import app.ui.widget.ToastUtil;

import com.fenmedex.app.device.c1Camera.ActivityAppPetDeviceC1Camera;
import com.fenmedex.oure.R;
import com.pritarel.Camera;
import com.pritarel.Muxing;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class CameraPlaybackCallbacks implements ActivityResultCallback, Camera.successCallback, Camera.playBackVideoCallback,
        Camera.videoRecordingCallback, Camera.getVideFileTimeCallback {
    public final int mode;
    public final ActivityAppPetDeviceC1Camera camera;

    public CameraPlaybackCallbacks(ActivityAppPetDeviceC1Camera camera, int mode) {
        this.mode = mode;
        this.camera = camera;
    }

    @Override
    public final void onActivityResult(Object input) {
        ActivityAppPetDeviceC1Camera c1Camera = this.camera;
        if (!((Boolean) input)) {
            Toast.makeText(c1Camera, R.string.app_exception_permission_denied, Toast.LENGTH_LONG).show();
            return;
        }
        // The flag is set before the muxer exists. recvVideo skips writing until the muxer is no
        // longer null.
        c1Camera.recording.set(true);
        String cacheVideoPath = c1Camera.getFilesDir().getAbsolutePath() + "/cache_video.mp4";
        File videoFile = new File(cacheVideoPath);
        // The old file is deleted so that each recording starts from an empty file.
        if (videoFile.exists()) {
            videoFile.delete();
        }
        try {
            videoFile.createNewFile();
        } catch (IOException e) {
            // A creation failure is only printed, and the muxer is still opened on the same path.
            e.printStackTrace();
        }
        c1Camera.muxer = new Muxing();
        c1Camera.muxer.open(cacheVideoPath, false);
        c1Camera.resumeRecordTimer();
        c1Camera.videoButton.setSelected(true);
    }

    @Override
    public final void playBackVideo(int errorCode, byte[] bytes, long total, long current, boolean finish) {
        // Case 2 and every other mode run the same branch.
        switch (mode) {
            case 2:
            default: {
                ActivityAppPetDeviceC1Camera c1Camera = this.camera;
                c1Camera.runOnMainThread();
                if (errorCode == 0) {
                    // Playback frames are decoded with timestamp 0, whatever their position.
                    c1Camera.decoder.videoDecodec(bytes, 0L);
                    // Integer division truncates, for example current 65999 gives an offset of 65.
                    c1Camera.playBackOffset = (int) (current / 1000);
                    Logger.d(c1Camera.tag + " 回放current:" + current + "  total :" + total);
                    // The end is logged only when current equals total exactly.
                    if (total == current) {
                        Logger.t(c1Camera.tag).d(" 回放结束");
                    }
                } else {
                    ToastUtil.show(c1Camera, "播放回放视频失败:" + errorCode);
                }
                break;
            }
        }
    }

    @Override
    public final void videoRecording(int errorCode) {
        // Mode 4 is the instance passed when card recording starts, so its reply is logged as a
        // start. Any other mode logs a stop.
        switch (mode) {
            case 4: {
                Log.i(camera.tag, "开始录制视频:" + errorCode);
                break;
            }
            default: {
                Log.i(camera.tag, "停止录制视频:" + errorCode);
                break;
            }
        }
    }

    @Override
    public final void success(boolean flipped) {
        // true is stored as 1 and false as 0.
        camera.flipState = flipped ? 1 : 0;
    }

    @Override
    public final void getVideoTiletime(int monthCount, ArrayList tiles) {
        ActivityAppPetDeviceC1Camera c1Camera = this.camera;
        // The month count and the tile list are handed to a ToastRunnable (mode 5) run on the UI
        // thread.
        c1Camera.runOnUiThread(new ToastRunnable(c1Camera, monthCount, tiles, 5));
    }
}
