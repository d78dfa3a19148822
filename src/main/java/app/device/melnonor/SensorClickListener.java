/*
 * Handles two taps on the sensor screen, chosen by the action number: 0 acts as a back press, and
 * any other value passes an empty serial to SensorAdapter.updateSelectedSn for the screen's
 * adapter.
 */
package app.device.melnonor;

import android.view.View;

import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500Sensor;

public final class SensorClickListener implements View.OnClickListener {

    public final int action;
    public final ActivityDeviceMelnoNorSystemK01C0500Sensor activity;

    public SensorClickListener(ActivityDeviceMelnoNorSystemK01C0500Sensor activityDeviceMelnoNorSystemK01C0500Sensor, int i) {
        this.action = i;
        this.activity = activityDeviceMelnoNorSystemK01C0500Sensor;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                ActivityDeviceMelnoNorSystemK01C0500Sensor activityDeviceMelnoNorSystemK01C0500Sensor = this.activity;
                int i = ActivityDeviceMelnoNorSystemK01C0500Sensor.DEFAULT_VALUE;
                activityDeviceMelnoNorSystemK01C0500Sensor.onBackPressed();
                return;
            default:
                // The adapter is read from the activity's adapter field, so that field must be set
                // before this branch runs.
                ActivityDeviceMelnoNorSystemK01C0500Sensor.SensorAdapter.updateSelectedSn(this.activity.adapter, "");
                return;
        }
    }
}
