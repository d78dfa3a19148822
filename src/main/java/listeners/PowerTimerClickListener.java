/*
 * Handles two clicks on the K9C3 device screen, chosen by mode. Mode 0 is the close button, which
 * updates the power state and sends a k_close command. Any other mode is the timer button, which
 * opens the timer screen preloaded with the activity's stored power-on and power-off schedule.
 * Every value is read from the activity at click time.
 */
package listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.fenmedex.app.device.ActivityDeviceTimer;
import com.fenmedex.app.device.melnoNorSystem.k9c3.ActivityDeviceMelnoNorSystemK9C3;

import java.util.Objects;

import app.json.JsonUtils;

public final class PowerTimerClickListener implements View.OnClickListener {

    // 0: toggle the close switch, otherwise: open the power timer screen
    public final int mode;
    public final ActivityDeviceMelnoNorSystemK9C3 device;

    public PowerTimerClickListener(ActivityDeviceMelnoNorSystemK9C3 activityDeviceMelnoNorSystemK9C3, int i) {
        this.mode = i;
        this.device = activityDeviceMelnoNorSystemK9C3;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ActivityDeviceMelnoNorSystemK9C3 activityDeviceMelnoNorSystemK9C3 = this.device;
                // The selection is read before any change: updatePowerState receives the flipped
                // value while k_close carries the value read here, e.g. a selected button gives
                // updatePowerState(false) and k_close true.
                boolean isSelected = ((Button) activityDeviceMelnoNorSystemK9C3.binding.buttonClose).isSelected();
                activityDeviceMelnoNorSystemK9C3.updatePowerState(!isSelected);
                activityDeviceMelnoNorSystemK9C3.sendCommand(JsonUtils.newObjectNode().put("k_close", isSelected));
                return;
            default:
                ActivityDeviceMelnoNorSystemK9C3 timerActivity = this.device;
                int i = ActivityDeviceMelnoNorSystemK9C3.STATIC_INIT;
                // Fails fast with NullPointerException if no activity was given.
                Objects.requireNonNull(timerActivity);
                Intent intent = new Intent(timerActivity, (Class<?>) ActivityDeviceTimer.class);
                // Each schedule field is copied into its own extra, four for power-on and four for
                // power-off, so the timer screen receives the current settings.
                intent.putExtra("power_on_hour", timerActivity.powerOnHour);
                intent.putExtra("power_on_minute", timerActivity.powerOnMinute);
                intent.putExtra("power_on_day", timerActivity.powerOnDay);
                intent.putExtra("power_on_enabled", timerActivity.powerOnEnabled);
                intent.putExtra("power_off_hour", timerActivity.powerOffHour);
                intent.putExtra("power_off_minute", timerActivity.powerOffMinute);
                intent.putExtra("power_off_day", timerActivity.powerOffDay);
                intent.putExtra("power_off_enabled", timerActivity.powerOffEnabled);
                // Request code 1 identifies this launch when the timer screen returns a result to
                // the activity.
                timerActivity.startActivityForResult(intent, 1);
                return;
        }
    }
}
