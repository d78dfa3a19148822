/*
 * Handles taps on two fan-speed buttons of the fan settings sheet, with caseIndex choosing which
 * button is served and which speed value goes to the activity. A tap on a button that is already
 * selected sends nothing and leaves the sheet open. Otherwise the sheet is dismissed first, and
 * the activity then sends the new speed.
 */
package ui.infrared;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import app.binding.DialogDeviceFanSetBinding;
import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACKD7P2;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.Objects;

public final class FanToggleListener implements View.OnClickListener {
    /**
     * Fixed at construction: 0 serves the second-speed button with value 3, and any other value
     * falls to the auto button with value 0.
     */
    public final int caseIndex;
    public final ActivityDeviceInfraredACKD7P2 activity;
    public final DialogDeviceFanSetBinding buttons;
    public final ExpandedBottomSheetDialog dialog;

    public FanToggleListener(ActivityDeviceInfraredACKD7P2 activity, DialogDeviceFanSetBinding buttons, ExpandedBottomSheetDialog dialog, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
        this.buttons = buttons;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Selection is read from the shared binding at tap time, so the sheet's current highlight
        // decides whether a command goes out.
        switch (caseIndex) {
            case 0: {
                ActivityDeviceInfraredACKD7P2 activity = this.activity;
                DialogDeviceFanSetBinding buttons = this.buttons;
                AppCompatDialog dialog = this.dialog;
                int i = ActivityDeviceInfraredACKD7P2.INITIAL_INDEX;
                // Throws NullPointerException before the selection check if no activity was
                // supplied.
                Objects.requireNonNull(activity);
                if (!buttons.fanTwoButton.isSelected()) {
                    dialog.dismiss();
                    activity.sendFanSpeed(3);
                }
            }
            break;
            default: {
                ActivityDeviceInfraredACKD7P2 activity = this.activity;
                DialogDeviceFanSetBinding buttons = this.buttons;
                AppCompatDialog dialog = this.dialog;
                int i = ActivityDeviceInfraredACKD7P2.INITIAL_INDEX;
                Objects.requireNonNull(activity);
                // Value 0 is sent only when the auto button is not already highlighted; a repeat
                // tap on it is ignored.
                if (!buttons.fanAutoButton.isSelected()) {
                    dialog.dismiss();
                    activity.sendFanSpeed(0);
                }
            }
            break;
        }
    }
}
