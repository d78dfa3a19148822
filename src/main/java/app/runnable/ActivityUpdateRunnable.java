package app.runnable;

import android.widget.ImageView;

import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610;

/**
 * A screen update posted for later. Kind 3 shows the KP01C5610 fan level (10 while powered off)
 * on the fan button, once its fade has hidden it.
 */
public final class ActivityUpdateRunnable implements Runnable {

    public final ActivityDeviceThermostatKP01C5610 activity;
    public final int value;
    public final int kind;

    public ActivityUpdateRunnable(ActivityDeviceThermostatKP01C5610 activity, int value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            ((ImageView) activity.binding.viewTemperature).setImageLevel(value);
        }
    }
}
