/*
 * Counterpart of Kp1c6ActionClickListener on the same screen. Indexes 0, 1 and 2 open pickers 1, 3
 * and 5. Any other index calls onBackPressed, leaving without the RESULT_OK path. Between the two
 * classes, pickers 0 through 5 can all be opened.
 */
package app.thermostat.listeners;

import android.view.View;

import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Argument;

public final class Kp1c6ModeClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final ActivityDeviceThermostatKP1C6Argument argument;

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                argument.showPicker(1);
                return;
            case 1:
                argument.showPicker(3);
                return;
            case 2:
                argument.showPicker(5);
                return;
            default:
                argument.onBackPressed();
                return;
        }
    }

    public Kp1c6ModeClickListener(ActivityDeviceThermostatKP1C6Argument argument, int caseIndex) {
        this.caseIndex = caseIndex;
        this.argument = argument;
    }
}
