/*
 * Applies the child or sleep shortcut mode on the infrared AC screen when a shortcut button is
 * pressed, then dismisses the sheet. The mode field holds the layout id that ShortcutButtonBinder
 * inflated. For the winter layout the mode is applied with false, and only if the status reports
 * heat. For every other layout it is applied with true, and only if the status reports cool.
 */
package app.device.dialog;

import android.view.View;

import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.oure.R;

public final class ThermostatFastModeAltListener implements View.OnClickListener {

    public ThermostatFastModeAltListener(ShortcutButtonBinder shortcutButtonBinder, int mode, ExpandedBottomSheetDialog sheetDialog, int kind) {
        this.kind = kind;
        this.holder = shortcutButtonBinder;
        this.mode = mode;
        this.dialog = sheetDialog;
    }

    /**
     * 0 applies child mode; any other value applies sleep mode.
     */
    public final int kind;
    public final ShortcutButtonBinder holder;
    public final int mode;
    public final ExpandedBottomSheetDialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ShortcutButtonBinder shortcutButtonBinder = this.holder;
                int mode = this.mode;
                ExpandedBottomSheetDialog openDialog = this.dialog;
                if (mode == R.layout.view_thermostat_fast_mode_winter) {
                    // When the status node lacks the needed key nothing is sent, but the sheet is
                    // still dismissed below.
                    if (shortcutButtonBinder.activity.statusNode.has("heat")) {
                        ActivityDeviceInfraredACKP5C1.applyChildMode(shortcutButtonBinder.activity, false);
                    }
                } else if (shortcutButtonBinder.activity.statusNode.has("cool")) {
                    ActivityDeviceInfraredACKP5C1.applyChildMode(shortcutButtonBinder.activity, true);
                }
                // Dismissal follows either outcome, so the sheet closes even when no mode was
                // applied.
                openDialog.dismiss();
                return;
            default:
                ShortcutButtonBinder shortcutButtonBinder2 = this.holder;
                int mode2 = this.mode;
                ExpandedBottomSheetDialog openDialog2 = this.dialog;
                if (mode2 == R.layout.view_thermostat_fast_mode_winter) {
                    if (shortcutButtonBinder2.activity.statusNode.has("heat")) {
                        ActivityDeviceInfraredACKP5C1.applySleepMode(shortcutButtonBinder2.activity, false);
                    }
                } else if (shortcutButtonBinder2.activity.statusNode.has("cool")) {
                    ActivityDeviceInfraredACKP5C1.applySleepMode(shortcutButtonBinder2.activity, true);
                }
                openDialog2.dismiss();
                return;
        }
    }
}
