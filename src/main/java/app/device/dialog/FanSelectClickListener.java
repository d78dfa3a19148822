/*
 * Handles two wind-speed buttons of the fan sheet built by ModeAdjustClickListener kind 2. Medium
 * sends sendMode(3) and auto sends sendMode(0), each only when its button is not already selected.
 * ModeSelectClickListener covers the high and low buttons of the same sheet in the same way.
 */
package app.device.dialog;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;

import app.binding.DialogDeviceFanSetBinding;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.Objects;

/**
 * Wind-speed selection click listener. {@code kind} discriminates:
 * <ul>
 *   <li>0: medium wind, unless already selected → dismiss dialog + sendMode(3)</li>
 *   <li>other: auto wind, unless already selected → dismiss dialog + sendMode(0)</li>
 * </ul>
 */
public final class FanSelectClickListener implements View.OnClickListener {
    public final int kind;

    public final ActivityDeviceInfraredACKP5C1 activity;

    /**
     * Binding of that same fan sheet; onClick reads its buttons' selected state.
     */
    public final DialogDeviceFanSetBinding binding;

    /**
     * The fan sheet itself, dismissed just before the command is sent.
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
                // Tapping the already-selected speed does nothing: the sheet stays open and no
                // command is sent.
                if (!binding.fanTwoButton.isSelected()) {
                    dialog.dismiss();
                    activity.sendMode(3);
                }
                return;
            }
            // Any kind other than 0, negative values included, is treated as the auto button.
            default: {
                ActivityDeviceInfraredACKP5C1 activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int defaultIndex = ActivityDeviceInfraredACKP5C1.defaultIndex;
                Objects.requireNonNull(activity);
                if (!binding.fanAutoButton.isSelected()) {
                    dialog.dismiss();
                    activity.sendMode(0);
                }

            }
        }
    }

    public FanSelectClickListener(ActivityDeviceInfraredACKP5C1 activity, DialogDeviceFanSetBinding binding, ExpandedBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.binding = binding;
        this.dialog = dialog;
    }
}
