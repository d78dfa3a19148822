/*
 * Handles clicks on the camera screen; mode 0 toggles video recording and any other mode opens a
 * date picker. Recording takes one of two paths chosen by storageMode. With storageMode 0, frames
 * are recorded on the phone: a start click only asks for storage permission, and the permission
 * callback sets the flag and opens the muxer. Otherwise the camera records to its own card, and
 * both recording and recordingActive are set, which keeps recvVideo from writing to the muxer. The
 * date picker offers dates from ten years ago up to now.
 */
package app.camera;

import android.Manifest;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import app.common.AppUtils;

import com.fenmedex.app.device.c1Camera.ActivityAppPetDeviceC1Camera;

import java.util.Calendar;

public final class CameraControlListener implements View.OnClickListener {
    public final int mode;
    public final ActivityAppPetDeviceC1Camera camera;

    public CameraControlListener(ActivityAppPetDeviceC1Camera camera, int mode) {
        this.mode = mode;
        this.camera = camera;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                ActivityAppPetDeviceC1Camera c1Camera = this.camera;
                // The button is disabled briefly before any check, so rapid taps can't start and
                // stop in one go.
                AppUtils.disableClickBriefly(c1Camera.videoButton);
                if (c1Camera.camera == null) return;
                if (!c1Camera.recording.get()) {
                    if (c1Camera.storageMode == 0) {
                        // Nothing starts here. The permission result, handled in
                        // CameraPlaybackCallbacks, sets recording and opens the cache muxer.
                        c1Camera.permissionRequester.request(0, 28, Manifest.permission.WRITE_EXTERNAL_STORAGE, null);
                    } else {
                        // Card recording passes mode 4, so the start result is logged as a start.
                        c1Camera.camera.videoRecordingStart(new CameraPlaybackCallbacks(c1Camera, 4));
                        c1Camera.recording.set(true);
                        c1Camera.recordingActive.set(true);
                        c1Camera.resumeRecordTimer();
                        c1Camera.videoButton.setSelected(true);
                    }
                } else {
                    if (c1Camera.storageMode == 0) {
                        // Stopping a phone recording hands the cached video to the activity to
                        // save.
                        c1Camera.saveRecordedVideo();
                        c1Camera.resetRecordTimer();
                    } else {
                        c1Camera.camera.videoRecordingStop(new CameraCallbacks(c1Camera, 6));
                        c1Camera.videoButton.setSelected(false);
                        c1Camera.recordingActive.set(false);
                        c1Camera.recording.set(false);
                        c1Camera.resetRecordTimer();
                    }
                }
                break;
            }
            default: {
                ActivityAppPetDeviceC1Camera c1Camera = this.camera;
                // The shared calendar is created only once, at today's midnight. Later clicks keep
                // whatever value it already holds.
                if (c1Camera.calendar == null) {
                    c1Camera.calendar = Calendar.getInstance();
                    c1Camera.calendar.set(Calendar.HOUR_OF_DAY, 0);
                    c1Camera.calendar.set(Calendar.MINUTE, 0);
                    c1Camera.calendar.set(Calendar.SECOND, 0);
                }
                Calendar cal = Calendar.getInstance();
                // The dialog opens on today's date, not on the stored calendar.
                DatePickerDialog dpd = new DatePickerDialog(c1Camera, new DateSetListener(c1Camera), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                Calendar maxCal = Calendar.getInstance();
                Calendar minCal = Calendar.getInstance();
                // The allowed range runs from exactly ten years before now up to the current
                // moment.
                minCal.add(Calendar.YEAR, -10);
                DatePicker datePicker = dpd.getDatePicker();
                datePicker.setMaxDate(maxCal.getTimeInMillis());
                datePicker.setMinDate(minCal.getTimeInMillis());
                dpd.show();
                break;
            }
        }
    }
}
