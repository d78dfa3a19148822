/*
 * Sends one of two fixed thermostat presets for the strong and conform shortcut buttons, then
 * closes the preset sheet. The kind given at construction picks the preset. The layout id picks
 * mode 0 when it is R.layout.view_thermostat_fast_mode_winter and mode 1 for any other layout. A
 * tap builds a new JSON object of mode, temp_set and fan_speed, passes it to sendSet on the
 * adapter's activity, and dismisses the shared dialog.
 */
package app.thermostat.ui2;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610;
import com.fenmedex.oure.R;

import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class ModePresetClickListener implements View.OnClickListener {
    public final int kind;
    public final PresetShortcutAdapter adapter;
    public final int layoutId;
    public final ExpandedBottomSheetDialog dialog;

    @Override
    public final void onClick(View v) {
        // Kind 0 sends fan_speed 3 with temp_set 28 in the winter layout and 16 otherwise, so the
        // two layouts push the setpoint in opposite directions. Any other kind sends fan_speed 0
        // with temp_set 24 in both layouts, and the two differ only in mode.
        switch (kind) {
            case 0: {
                PresetShortcutAdapter adapter2 = adapter;
                int layoutId2 = layoutId;
                AppCompatDialog dialog2 = dialog;
                ObjectNode jsonObject = JsonUtils.newObjectNode();
                if (layoutId2 == R.layout.view_thermostat_fast_mode_winter) {
                    jsonObject.put("mode", 0);
                    jsonObject.put("temp_set", 28);
                    jsonObject.put("fan_speed", 3);
                } else {
                    jsonObject.put("mode", 1);
                    jsonObject.put("temp_set", 16);
                    jsonObject.put("fan_speed", 3);
                }
                DeviceBaseActivity activity2 = adapter2.activity;
                int number = ActivityDeviceThermostatKP01C5610.INITIAL_VALUE;
                // sendSet runs before dismiss, so the command has been handed to the activity by
                // the time the sheet closes.
                activity2.sendSet(jsonObject);
                dialog2.dismiss();
                return;
            }

            default: {
                PresetShortcutAdapter adapter2 = adapter;
                int layoutId2 = layoutId;
                AppCompatDialog dialog2 = dialog;
                ObjectNode jsonObject = JsonUtils.newObjectNode();
                if (layoutId2 == R.layout.view_thermostat_fast_mode_winter) {
                    jsonObject.put("mode", 0);
                    jsonObject.put("temp_set", 24);
                    jsonObject.put("fan_speed", 0);
                } else {
                    jsonObject.put("mode", 1);
                    jsonObject.put("temp_set", 24);
                    jsonObject.put("fan_speed", 0);
                }
                DeviceBaseActivity activity2 = adapter2.activity;
                int number = ActivityDeviceThermostatKP01C5610.INITIAL_VALUE;
                activity2.sendSet(jsonObject);
                dialog2.dismiss();
                return;
            }
        }
    }

    public ModePresetClickListener(PresetShortcutAdapter adapter, int layoutId, ExpandedBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.layoutId = layoutId;
        this.dialog = dialog;
    }
}
