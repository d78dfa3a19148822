/*
 * Handles taps on options inside a bottom sheet, with the action number chosen at construction
 * picking the option: 0 opens device settings, 1 opens the sensor screen, 2 opens the strainer
 * screen, and any other value sends mode 1 to the device. Each branch takes what it needs from the
 * activity's device and lastStatus, then dismisses the sheet held in dialog. The sheet therefore
 * closes only after the next screen has been started or the command sent.
 */
package app.device.melnonor;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemStrainer;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500Sensor;

import java.util.Objects;

import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class MelnoNorDialogActionListener implements View.OnClickListener {

    public final int action;
    public final ActivityDeviceMelnoNorSystemK01C0500 activity;
    /**
     * This is the sheet that shows the tapped option, and every branch dismisses it as its last
     * step.
     */
    public final ExpandedBottomSheetDialog dialog;

    public MelnoNorDialogActionListener(ActivityDeviceMelnoNorSystemK01C0500 activityDeviceMelnoNorSystemK01C0500, ExpandedBottomSheetDialog expandedBottomSheetDialog, int i) {
        this.action = i;
        this.activity = activityDeviceMelnoNorSystemK01C0500;
        this.dialog = expandedBottomSheetDialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                DeviceBaseActivity deviceBaseActivity = this.activity;
                AppCompatDialog menuDialog = this.dialog;
                int i = ActivityDeviceMelnoNorSystemK01C0500.DEFAULT_VALUE;
                deviceBaseActivity.openDeviceSettings();
                menuDialog.dismiss();
                return;
            case 1:
                ActivityDeviceMelnoNorSystemK01C0500 activityDeviceMelnoNorSystemK01C0500 = this.activity;
                AppCompatDialog menuDialog2 = this.dialog;
                int i2 = ActivityDeviceMelnoNorSystemK01C0500.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceMelnoNorSystemK01C0500);
                Intent intent = new Intent();
                intent.setClass(activityDeviceMelnoNorSystemK01C0500, ActivityDeviceMelnoNorSystemK01C0500Sensor.class);
                // Because of asText(""), the sensor_sn extra is always put, even when lastStatus
                // has no such key.
                intent.putExtra("sensor_sn", activityDeviceMelnoNorSystemK01C0500.lastStatus.path("sensor_sn").asText(""));
                intent.putExtra("device", activityDeviceMelnoNorSystemK01C0500.device);
                // The screen is started for a result with request code 177, so the activity
                // receives the sensor screen's answer under that code, apart from the 178 used for
                // the parameter screen.
                activityDeviceMelnoNorSystemK01C0500.startActivityForResult(intent, 177);
                menuDialog2.dismiss();
                return;
            case 2:
                ActivityDeviceMelnoNorSystemK01C0500 activityDeviceMelnoNorSystemK01C05002 = this.activity;
                AppCompatDialog menuDialog3 = this.dialog;
                int i3 = ActivityDeviceMelnoNorSystemK01C0500.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceMelnoNorSystemK01C05002);
                Intent intent2 = new Intent(activityDeviceMelnoNorSystemK01C05002, ActivityDeviceMelnoNorSystemStrainer.class);
                // Seconds converted to hours
                intent2.putExtra("LW_time_L", activityDeviceMelnoNorSystemK01C05002.lastStatus.path("LW_time_L").asLong(0L) * 1.0f / 60.0f / 60.0f);
                intent2.putExtra("LW_time_M", activityDeviceMelnoNorSystemK01C05002.lastStatus.path("LW_time_M").asLong(0L) * 1.0f / 60.0f / 60.0f);
                intent2.putExtra("LW_time_H", activityDeviceMelnoNorSystemK01C05002.lastStatus.path("LW_time_H").asLong(0L) * 1.0f / 60.0f / 60.0f);
                // device is the activity's own field, and it is passed to every screen opened from
                // here under the key device.
                intent2.putExtra("device", activityDeviceMelnoNorSystemK01C05002.device);
                activityDeviceMelnoNorSystemK01C05002.startActivity(intent2);
                menuDialog3.dismiss();
                return;
            default:
                DeviceBaseActivity deviceBaseActivity2 = this.activity;
                AppCompatDialog menuDialog4 = this.dialog;
                int i4 = ActivityDeviceMelnoNorSystemK01C0500.DEFAULT_VALUE;
                Objects.requireNonNull(deviceBaseActivity2);
                // This branch is reached from the sleep button of the set-mode sheet built in
                // MelnoNorControlClickListener.
                deviceBaseActivity2.sendSet(JsonUtils.newObjectNode().put("mode", 1));
                menuDialog4.dismiss();
                return;
        }
    }
}
