/*
 * Forwards a click to the argument screen's showPicker. The picker number comes from the index
 * fixed at construction, so one class can serve several buttons.
 */
package listeners3;

import android.view.View;

import com.fenmedex.app.device.thermostat.t4.kp1c7.ActivityDeviceThermostatKP1C7Argument;

public final class ArgumentModeListener implements View.OnClickListener {
    public final int index;

    public final ActivityDeviceThermostatKP1C7Argument argument;

    @Override
    public final void onClick(View view) {
        // Index 0 and 1 pass through unchanged. Any other index, negative ones included, opens
        // picker 4 rather than failing.
        switch (index) {
            case 0: {
                ActivityDeviceThermostatKP1C7Argument argument = this.argument;
                argument.showPicker(0);
                break;
            }
            case 1: {
                ActivityDeviceThermostatKP1C7Argument argument = this.argument;
                argument.showPicker(1);
                break;
            }
            default: {
                ActivityDeviceThermostatKP1C7Argument argument = this.argument;
                argument.showPicker(4);
                break;
            }
        }
    }

    /**
     * The argument screen is kept for the listener's lifetime and must be non-null, since every
     * branch calls it.
     */
    public ArgumentModeListener(ActivityDeviceThermostatKP1C7Argument argument, int index) {
        this.index = index;
        this.argument = argument;
    }
}
