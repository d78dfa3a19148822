/*
 * Handles the fast-mode buttons in the K5C12 shortcut panel. mode is the layout resource of the
 * panel shown: the winter layout means heating, and any other layout means cooling. Kind 0 calls
 * the activity's static sendShortcutFanSpeeds, and any other kind calls
 * sendCoolShortcutFanAutoFixed, passing false for heat and true for cool. A command is sent only
 * when the activity's modeData has the matching "heat" or "cool" key.
 */
package app.dialog.infrared;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import app.ui.widget.ExpandedBottomSheetDialog;

import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;
import com.fenmedex.oure.R;

public final class FastModeClickListener implements View.OnClickListener {

    public final int kind;

    public final ShortcutPanel holder;
    /**
     * Layout resource id of the panel, compared against the winter layout to choose heat or cool.
     */
    public final int mode;
    public final ExpandedBottomSheetDialog dialog;

    public FastModeClickListener(ShortcutPanel holder, int mode, ExpandedBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ShortcutPanel viewHolder = this.holder;
                int invoke = this.mode;
                AppCompatDialog dialog = this.dialog;

                if (invoke == R.layout.view_thermostat_fast_mode_winter) {// 制热
                    // Without a "heat" entry in modeData the press sends nothing, but the dialog
                    // still closes.
                    if (viewHolder.activity.modeData.has("heat")) {
                        ActivityDeviceInfraredACK5C12.sendShortcutFanSpeeds(viewHolder.activity, false);
                    }
                } else {// 制冷
                    if (viewHolder.activity.modeData.has("cool")) {
                        ActivityDeviceInfraredACK5C12.sendShortcutFanSpeeds(viewHolder.activity, true);
                    }
                }
                // Dismissed whether or not a command was sent.
                dialog.dismiss();
                break;
            }
            default: {
                ShortcutPanel viewHolder = this.holder;
                int invoke = this.mode;
                AppCompatDialog dialog = this.dialog;

                if (invoke == R.layout.view_thermostat_fast_mode_winter) {// 制热
                    if (viewHolder.activity.modeData.has("heat")) {
                        ActivityDeviceInfraredACK5C12.sendCoolShortcutFanAutoFixed(viewHolder.activity, false);
                    }
                } else {// 制冷
                    if (viewHolder.activity.modeData.has("cool")) {
                        ActivityDeviceInfraredACK5C12.sendCoolShortcutFanAutoFixed(viewHolder.activity, true);
                    }
                }
                dialog.dismiss();
            }
        }
    }
}
