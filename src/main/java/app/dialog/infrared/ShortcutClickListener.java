/*
 * Handles taps on two buttons of the air-conditioner shortcut sheet. Kind 0 sends the low-fan
 * shortcut and any other kind sends the auto-fan shortcut. On the winter layout the command is
 * sent only if the activity's mode data has heat, and it is sent with false. On any other layout
 * it needs cool and is sent with true. The sheet is dismissed either way.
 */
package app.dialog.infrared;

import android.view.View;

import app.ui.widget.ExpandedBottomSheetDialog;

import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;
import com.fenmedex.oure.R;

public final class ShortcutClickListener implements View.OnClickListener {
    public final int kind;
    public final ShortcutPanel owner;
    /**
     * Layout resource id the panel page was inflated from; only its equality with the winter
     * layout matters here.
     */
    public final int modeId;
    public final ExpandedBottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        // Only 0 is special-cased, so every other kind, not just 1, takes the auto-fan path.
        switch (kind) {
            case 0:
                if (modeId == R.layout.view_thermostat_fast_mode_winter) {
                    if (owner.activity.modeData.has("heat")) {
                        ActivityDeviceInfraredACK5C12.sendCoolShortcutFanLow(owner.activity, false);
                    }
                } else if (owner.activity.modeData.has("cool")) {
                    ActivityDeviceInfraredACK5C12.sendCoolShortcutFanLow(owner.activity, true);
                }
                // Dismisses even when the mode is missing and no command was sent, so a tap always
                // closes the sheet.
                dialog.dismiss();
                break;
            default:
                if (modeId == R.layout.view_thermostat_fast_mode_winter) {
                    if (owner.activity.modeData.has("heat")) {
                        ActivityDeviceInfraredACK5C12.sendCoolShortcutFanAuto(owner.activity, false);
                    }
                } else if (owner.activity.modeData.has("cool")) {
                    ActivityDeviceInfraredACK5C12.sendCoolShortcutFanAuto(owner.activity, true);
                }
                dialog.dismiss();
        }
    }

    public ShortcutClickListener(ShortcutPanel owner, int modeId, ExpandedBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.modeId = modeId;
        this.dialog = dialog;
    }
}
