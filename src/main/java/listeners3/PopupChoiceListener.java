/*
 * Applies one choice from a bottom-sheet popup by writing a value into the thermostat screen
 * through putAndSend, then dismissing the dialog it was built with. Index 0 sets mode to 1, index
 * 1 sets fan_speed to 1, and any other index sets fan_speed to 3. PopupOptionListener covers the
 * remaining values.
 */
package listeners3;

import android.view.View;

import com.fenmedex.app.device.thermostat.t4.kp1c7.ActivityDeviceThermostatKP1C7;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class PopupChoiceListener implements View.OnClickListener {
    public final int index;

    public final ActivityDeviceThermostatKP1C7 activity;

    /**
     * The dialog that shows this choice; it is closed after every click, whichever branch runs.
     */
    public final ExpandedBottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: {
                ActivityDeviceThermostatKP1C7 activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                activity.putAndSend("mode", 1);
                dialog.dismiss();
                break;
            }
            case 1: {
                ActivityDeviceThermostatKP1C7 activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                activity.putAndSend("fan_speed", 1);
                dialog.dismiss();
                break;
            }
            default: {
                ActivityDeviceThermostatKP1C7 activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                activity.putAndSend("fan_speed", 3);
                dialog.dismiss();
                break;
            }
        }
    }

    public PopupChoiceListener(ActivityDeviceThermostatKP1C7 activity, ExpandedBottomSheetDialog dialog, int index) {
        this.index = index;
        this.activity = activity;
        this.dialog = dialog;
    }
}
