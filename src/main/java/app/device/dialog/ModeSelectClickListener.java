/*
 * Handles the high and low buttons of the fan sheet built by ModeAdjustClickListener kind 2,
 * sending sendMode(5) for high and sendMode(1) for low. FanSelectClickListener sends 3 and 0 for
 * medium and auto, so between them they cover all four buttons of that sheet.
 */
package app.device.dialog;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;

import app.binding.DialogDeviceFanSetBinding;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.Objects;

/**
 * Fan-set button click listener. {@code kind} discriminates:
 * <ul>
 *   <li>0: high fan button, unless already selected → dismiss dialog + sendMode(5)</li>
 *   <li>other: low fan button, unless already selected → dismiss dialog + sendMode(1)</li>
 * </ul>
 */
public final class ModeSelectClickListener implements View.OnClickListener {
    public final int kind;

    public final ActivityDeviceInfraredACKP5C1 activity;

    /**
     * Shared binding of the fan sheet, read for each button's selected state.
     */
    public final DialogDeviceFanSetBinding binding;

    /**
     * The fan sheet, closed before the command goes out.
     */
    public final ExpandedBottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ActivityDeviceInfraredACKP5C1 activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int defaultIndex = ActivityDeviceInfraredACKP5C1.defaultIndex;
                Objects.requireNonNull(activity);
                // A click on the already-selected speed is ignored and leaves the sheet open.
                if (!binding.fanThreeButton.isSelected()) {
                    dialog.dismiss();
                    activity.sendMode(5);
                }
                return;
            }
            // Every kind but 0 is handled as the low button.
            default: {
                ActivityDeviceInfraredACKP5C1 activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int defaultIndex = ActivityDeviceInfraredACKP5C1.defaultIndex;
                Objects.requireNonNull(activity);
                if (!binding.fanOneButton.isSelected()) {
                    dialog.dismiss();
                    activity.sendMode(1);
                }

            }
        }
    }

    public ModeSelectClickListener(ActivityDeviceInfraredACKP5C1 activity, DialogDeviceFanSetBinding binding, ExpandedBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.binding = binding;
        this.dialog = dialog;
    }
}
