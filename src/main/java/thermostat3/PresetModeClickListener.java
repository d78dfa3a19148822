/*
 * Sends the sleep preset (kind 0) or the comfortable preset (any other kind) from a fast-mode
 * carousel page, then closes the sheet. Values depend on whether the page's layout id is the
 * winter layout; every other id, the summer page included, takes the summer values. All keys go to
 * the device in one sendSet call through the adapter's activity.
 */
package thermostat3;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.t5.kp1c3.ActivityDeviceThermostatKP1C3;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.oure.R;

import java.util.Objects;

public final class PresetModeClickListener implements View.OnClickListener {

    public final int kind;
    public final FastModePagerAdapter adapter;
    public final int layoutId;
    public final ExpandedBottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {      //睡眠
                FastModePagerAdapter adapter = this.adapter;
                int layoutId = this.layoutId;
                AppCompatDialog bottomSheetDialog = this.dialog;
                Objects.requireNonNull(adapter);
                ObjectNode node = JsonUtils.newObjectNode();
                // Sleep: winter sends work_mode 4 at 18 and summer sends work_mode 1 at 26, both
                // with fan_mode 1.
                if (layoutId == R.layout.view_thermostat_set_fast_mode_winter) {
                    node.put("work_mode", 4);
                    node.put("hw_temp_set", 18);
                    node.put("fan_mode", 1);
                } else {
                    node.put("work_mode", 1);
                    node.put("hw_temp_set", 26);
                    node.put("fan_mode", 1);
                }
                DeviceBaseActivity baseActivity = adapter.activity;
                int tempMode = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                baseActivity.sendSet(node);
                // The sheet closes right after the command is issued; nothing here waits for or
                // checks a reply.
                bottomSheetDialog.dismiss();
                return;
            }
            default: {
                FastModePagerAdapter adapter = this.adapter;
                int layoutId = this.layoutId;
                AppCompatDialog bottomSheetDialog = this.dialog;
                Objects.requireNonNull(adapter);
                ObjectNode node = JsonUtils.newObjectNode();
                // Comfortable uses 24 on both pages with fan_mode 0; only work_mode differs, 4 for
                // winter and 1 for summer.
                if (layoutId == R.layout.view_thermostat_set_fast_mode_winter) {
                    node.put("work_mode", 4);
                    node.put("hw_temp_set", 24);
                    node.put("fan_mode", 0);
                } else {
                    node.put("work_mode", 1);
                    node.put("hw_temp_set", 24);
                    node.put("fan_mode", 0);
                }
                DeviceBaseActivity baseActivity = adapter.activity;
                int tempMode = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                baseActivity.sendSet(node);
                bottomSheetDialog.dismiss();
                return;
            }
        }
    }

    public PresetModeClickListener(FastModePagerAdapter adapter, int i2, ExpandedBottomSheetDialog dialog, int i3) {
        this.kind = i3;
        this.adapter = adapter;
        this.layoutId = i2;
        this.dialog = dialog;
    }
}
