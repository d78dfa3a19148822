/*
 * Handles the high and low buttons of the fan-speed sheet. A tap on a button that is already
 * selected does nothing and leaves the sheet open. Otherwise the sheet is closed and the matching
 * code is passed to the activity's applyFanMode. The medium and auto buttons are handled the same
 * way by FanSpeedClickListener.
 */
package app.dialog.infrared;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import app.binding.DialogDeviceFanSetBinding;
import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.Objects;

public final class WindModeClickListener implements View.OnClickListener {

    /**
     * 0 is the high button, which sends fan mode 5. Any other value is the low button, which sends
     * fan mode 1.
     */
    public final int action;
    public final ActivityDeviceInfraredACK5C12 activity;
    public final DialogDeviceFanSetBinding binding;
    public final ExpandedBottomSheetDialog dialog;

    public WindModeClickListener(ActivityDeviceInfraredACK5C12 activity, DialogDeviceFanSetBinding binding, ExpandedBottomSheetDialog alertDialog, int action) {
        this.action = action;
        this.activity = activity;
        this.binding = binding;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;
                DialogDeviceFanSetBinding dialogDeviceFanSetBinding = binding;
                AppCompatDialog alert = dialog;
                int DEFAULT_VALUE = ActivityDeviceInfraredACK5C12.ZERO;
                Objects.requireNonNull(activityDeviceInfraredACK5C12);
                // Re-selecting the active speed is ignored, so no duplicate command is sent.
                if (!dialogDeviceFanSetBinding.fanThreeButton.isSelected()) {
                    alert.dismiss();
                    activityDeviceInfraredACK5C12.applyFanMode(5);
                    break;
                } else {
                    break;
                }
            default:
                ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C122 = activity;
                DialogDeviceFanSetBinding dialogDeviceFanSetBinding2 = binding;
                AppCompatDialog alert2 = dialog;
                int DEFAULT_VALUE2 = ActivityDeviceInfraredACK5C12.ZERO;
                Objects.requireNonNull(activityDeviceInfraredACK5C122);
                // Same guard for the low button. Only an unselected low button closes the sheet
                // and sends fan mode 1.
                if (!dialogDeviceFanSetBinding2.fanOneButton.isSelected()) {
                    alert2.dismiss();
                    activityDeviceInfraredACK5C122.applyFanMode(1);
                    break;
                } else {
                    break;
                }
        }
    }
}
