/*
 * Handles the camera activity's permission results and camera SDK events, with the branch chosen
 * by the mode fixed at construction. A granted permission result either creates the microphone
 * recorder or saves the frame currently shown as a JPEG in the shared media store. Device info
 * sets the activity's TF-card flag. Received audio goes to the activity's AudioTrack, and received
 * video goes to the decoder and, during phone-side recording, to the muxer. Integer results either
 * open the settings screen or report the outcome of a card erase. All state is read from and
 * written to the activity's fields, so this object holds nothing but the mode and the activity.
 */
package app.camera;

import androidx.activity.result.ActivityResultCallback;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder.AudioSource;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import app.common.AppSettings;
import com.orhanobut.logger.Logger;

import com.blankj.utilcode.util.ToastUtils;
import com.fenmedex.app.device.c1Camera.ActivityAppPetDeviceC1Camera;
import com.fenmedex.app.device.c1Camera.ActivityCameraC1Settings;
import com.fenmedex.app.utils.C1CameraUtils;
import com.fenmedex.oure.R;
import com.pritarel.Camera;
import com.pritarel.Muxing;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public final class CameraCallbacks implements ActivityResultCallback, Camera.recvVideoCallback, Camera.deviceInfoCallback,
        Camera.recvAudioCallback, Camera.videoRecordingCallback, Camera.successCallbackI, Camera.successCallback {
    /**
     * Branch selector. Only 0 in onActivityResult, 4 in recvAudio and 7 in success(int) are
     * tested; every other value takes the default branch of each method.
     */
    public final int mode;
    public final ActivityAppPetDeviceC1Camera camera;

    public CameraCallbacks(ActivityAppPetDeviceC1Camera camera, int mode) {
        this.mode = mode;
        this.camera = camera;
    }

    @Override
    public void onActivityResult(Object input) {
        // Mode 0 creates the audio recorder. Any other mode saves a snapshot. A denied result only
        // shows a long toast in both cases.
        switch (mode) {
            case 0: {
                ActivityAppPetDeviceC1Camera c1Camera = this.camera;
                boolean isGranted = (Boolean) input;
                if (!isGranted) {
                    Toast.makeText(c1Camera, R.string.app_exception_permission_denied, Toast.LENGTH_LONG).show();
                } else {
                    // The buffer size is asked for with the same rate (8000 Hz), channel mask and
                    // 16-bit encoding as the recorder, so the recorder gets the minimum buffer for
                    // exactly that format.
                    c1Camera.audioRecord = new AudioRecord(AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
                }
                break;
            }
            default: {
                ActivityAppPetDeviceC1Camera c1Camera = this.camera;
                boolean isGranted = (Boolean) input;
                if (!isGranted) {
                    Toast.makeText(c1Camera, R.string.app_exception_permission_denied, Toast.LENGTH_LONG).show();
                } else {
                    String filename = C1CameraUtils.createFileName(1);
                    ContentResolver resolver = c1Camera.getContentResolver();
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
                    // From API 29 the media store places the file itself, using RELATIVE_PATH (for
                    // example Pictures/<folder>/<deviceId>). Older versions need the directory
                    // created on disk and an absolute DATA path instead.
                    if (Build.VERSION.SDK_INT >= 29) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(Environment.DIRECTORY_PICTURES);
                        sb.append("/");
                        sb.append("Lumina");
                        sb.append("/");
                        values.put(MediaStore.MediaColumns.RELATIVE_PATH, sb.append(c1Camera.device.deviceId).toString());
                    } else {
                        File destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/Lumina/" + c1Camera.device.deviceId);
                        com.blankj.utilcode.util.FileUtils.createOrExistsDir(destDir);
                        values.put(MediaStore.MediaColumns.DATA, new File(destDir, filename).getAbsolutePath());
                    }
                    // insert returns null when the row can't be created. In that case nothing is
                    // written and no sound plays.
                    Uri contentUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    if (contentUri != null) {
                        try {
                            OutputStream os = resolver.openOutputStream(contentUri);
                            if (os != null) {
                                // Quality 100 is the highest JPEG setting. The image is whatever
                                // bitmap the video view holds at this moment.
                                c1Camera.videoView.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, os);
                                os.close();
                                // The alert sound plays only after a successful write, and only
                                // when sound is enabled in the settings.
                                if (AppSettings.isSoundEnabled()) {
                                    c1Camera.playAlertSound();
                                }
                            }
                        } catch (IOException io) {
                            // A write failure is only printed, so the user sees no message.
                            io.printStackTrace();
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void deviceInfo(int totalCapacity, int freeCapacity, int recordMode, int day, int zone, int connected, String language, String version, String firmware) {
        // Any first argument above zero counts as a card being present. Zero or a negative value
        // clears the flag.
        this.camera.tfCardInserted = totalCapacity > 0;
        Logger.d("camera sd card total:" + totalCapacity + " current:" + freeCapacity);
    }

    @Override
    public void recvAudio(byte[] bytes, long pts) {
        // Each mode writes the raw bytes to the activity's AudioTrack the same way. If no track
        // exists yet, the audio is dropped.
        switch (this.mode) {
            case 4: {
                AudioTrack audioTrack = this.camera.audioTrack;
                if (audioTrack != null) {
                    audioTrack.write(bytes, 0, bytes.length);
                }
                break;
            }
            default: {
                AudioTrack audioTrack = this.camera.audioTrack;
                if (audioTrack != null) {
                    audioTrack.write(bytes, 0, bytes.length);
                }
                break;
            }
        }
    }

    @Override
    public void recvVideo(byte[] bytes, long pts, int isKeyFrame) {
        ActivityAppPetDeviceC1Camera c1Camera = this.camera;
        // Every frame is decoded for display, whether or not it is being recorded.
        c1Camera.decoder.videoDecodec(bytes, pts);
        // Frames go into the local muxer only while recording to the phone
        if (c1Camera.recording.get() && !c1Camera.recordingActive.get()) {
            Muxing muxer = c1Camera.muxer;
            if (muxer != null) {
                // The null check covers frames that arrive after the recording flag is set but
                // before the muxer is opened.
                muxer.write(bytes, false);
            }
        }
    }

    @Override
    public void success(boolean ok) {
        ActivityAppPetDeviceC1Camera c1Camera = this.camera;
        int currentMode = this.mode;
        // Only logs the mode and the boolean result.
        Log.i(c1Camera.tag, "设置视频质量结果：" + currentMode + ":" + ok);
    }

    @Override
    public void success(int result) {
        // Mode 7 handles the reply for the TF-card record type. Any other mode handles the reply
        // for a card format.
        switch (this.mode) {
            case 7: {
                ActivityAppPetDeviceC1Camera c1Camera = this.camera;
                Logger.d("tf-card record type:" + result);
                Intent settingsIntent = new Intent(c1Camera, ActivityCameraC1Settings.class);
                // Only a result of 1 turns auto-record on in the settings screen. Any other value
                // passes false.
                settingsIntent.putExtra("tfAutoRecord", result == 1);
                c1Camera.startActivityForResult(settingsIntent, 162);
                break;
            }
            default: {
                ActivityAppPetDeviceC1Camera c1Camera = this.camera;
                Logger.d("camera format sdcard: " + result);
                String message;
                // Zero is treated as a successful erase and any other value as a failure.
                if (result == 0) {
                    message = c1Camera.getString(R.string.text_erase_successful);
                } else {
                    message = c1Camera.getString(R.string.text_erase_failed);
                }
                ToastUtils.showShort(message);
                break;
            }
        }
    }

    @Override
    public void videoRecording(int errorCode) {
        // Only logs the error code.
        Log.i(camera.tag, "停止录制视频:" + errorCode);
    }
}
