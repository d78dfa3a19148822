/*
 * Handles taps on the KP1C6 argument screen. Indexes 0, 1 and 2 open the pickers numbered 0, 2 and
 * 4. Any other index returns the screen's state JSON text as the args extra with result code -1
 * (RESULT_OK) and then finishes. Pickers 1, 3 and 5 are opened from Kp1c6ModeClickListener.
 */
package app.thermostat.listeners;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Argument;

public final class Kp1c6ActionClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final ActivityDeviceThermostatKP1C6Argument argument;

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                argument.showPicker(0);
                return;
            case 1:
                argument.showPicker(2);
                return;
            case 2:
                argument.showPicker(4);
                return;
            default:
                Intent intent = new Intent();
                // state holds the bg_cfg that Kp1c6TempPickerListener updates, so the returned
                // text carries every value picked.
                intent.putExtra("args", argument.state.toString());
                argument.setResult(-1, intent);
                argument.finish();
                return;
        }
    }

    public Kp1c6ActionClickListener(ActivityDeviceThermostatKP1C6Argument argument, int caseIndex) {
        this.caseIndex = caseIndex;
        this.argument = argument;
    }
}
