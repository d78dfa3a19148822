/*
 * Handles the two mode-related shortcut buttons in the quick-mode sheet. A click builds a set
 * command from fixed presets, sends it through the adapter's activity, then dismisses the sheet.
 * kind picks the preset pair. mode is the layout id the buttons came from; it selects work_mode 0
 * for the winter layout and 1 for any other.
 */
package app.thermostat.click;

import androidx.appcompat.app.AppCompatDialog;
import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;
import com.fenmedex.oure.R;

import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.Objects;

public final class ModePresetClickListener implements View.OnClickListener {
    public final int kind;
    public final ShortcutButtonAdapter owner;
    /**
     * Layout resource id, compared with the winter layout.
     */
    public final int mode;
    public final ExpandedBottomSheetDialog popup;
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ShortcutButtonAdapter shortcutButtonAdapter = this.owner;
                int layout = this.mode;
                AppCompatDialog dialog = this.popup;
                Objects.requireNonNull(shortcutButtonAdapter);
                ObjectNode payload = JsonUtils.newObjectNode();
                // Kind 0 runs the fan at 3, sending 28 degrees on the winter layout and 16 on
                // other layouts.
                if (layout == R.layout.view_thermostat_fast_mode_winter) {
                    payload.put("work_mode", 0);
                    payload.put("hw_temp_set", 28);
                    payload.put("fan_mode", 3);
                } else {
                    payload.put("work_mode", 1);
                    payload.put("hw_temp_set", 16);
                    payload.put("fan_mode", 3);
                }
                DeviceBaseActivity activity = shortcutButtonAdapter.activity;
                int marker = KP01C1510Activity.DEFAULT_VALUE;
                activity.sendSet(payload);
                // Dismissal follows sendSet, so a throw from sendSet leaves the sheet open.
                dialog.dismiss();
                return;
            }
            default: {
                ShortcutButtonAdapter shortcutButtonAdapter = this.owner;
                int layout = this.mode;
                AppCompatDialog dialog = this.popup;
                Objects.requireNonNull(shortcutButtonAdapter);
                ObjectNode payload = JsonUtils.newObjectNode();
                // Kind 1 sends 24 degrees with fan 0 on every layout; only work_mode differs.
                if (layout == R.layout.view_thermostat_fast_mode_winter) {
                    payload.put("work_mode", 0);
                    payload.put("hw_temp_set", 24);
                    payload.put("fan_mode", 0);
                } else {
                    payload.put("work_mode", 1);
                    payload.put("hw_temp_set", 24);
                    payload.put("fan_mode", 0);
                }
                DeviceBaseActivity activity = shortcutButtonAdapter.activity;
                int marker = KP01C1510Activity.DEFAULT_VALUE;
                activity.sendSet(payload);
                dialog.dismiss();
                return;
            }
        }
    }

    /**
     * Argument order is owner, layout id, dialog, then kind.
     */
    public ModePresetClickListener(ShortcutButtonAdapter shortcutButtonAdapter, int i, ExpandedBottomSheetDialog expandedBottomSheetDialog, int kind) {
        this.kind = kind;
        this.owner = shortcutButtonAdapter;
        this.mode = i;
        this.popup = expandedBottomSheetDialog;
    }
}
