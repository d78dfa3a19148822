/*
 * Sends the leave-home preset (kind 0) or the energy-save preset (any other kind) from a fast-mode
 * carousel page. Values depend on whether the page's layout id is the winter layout, and any other
 * id is treated as summer. The command goes out through the adapter's activity with sendSet, and
 * the sheet is dismissed afterwards.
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

public final class FastModeSetClickListener implements View.OnClickListener {

    public final int kind;
    public final FastModePagerAdapter adapter;
    public final int layoutId;
    public final ExpandedBottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            //快速模式
            case 0: {

                FastModePagerAdapter adapter = this.adapter;
                int layoutId = this.layoutId;
                AppCompatDialog bottomSheetDialog = this.dialog;
                Objects.requireNonNull(adapter);
                ObjectNode node = JsonUtils.newObjectNode();
                // Winter leave-home sends work_mode 4 with hw_temp_set 5 and fan_mode 1. On the
                // summer page the same button sends only k_close true, a different command with no
                // mode or temperature.
                if (layoutId == R.layout.view_thermostat_set_fast_mode_winter) {
                    node.put("work_mode", 4);
                    node.put("hw_temp_set", 5);
                    node.put("fan_mode", 1);
                } else {
                    node.put("k_close", true);
                }
                DeviceBaseActivity baseActivity = adapter.activity;
                int tempMode = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                // All keys go in one object, so the device receives them in a single set call.
                baseActivity.sendSet(node);
                bottomSheetDialog.dismiss();
                return;
            }
            default: {

                FastModePagerAdapter adapter = this.adapter;
                int layoutId = this.layoutId;
                AppCompatDialog bottomSheetDialog = this.dialog;
                Objects.requireNonNull(adapter);
                ObjectNode node = JsonUtils.newObjectNode();
                // Energy-save: winter gives work_mode 4 at 20 and summer gives work_mode 1 at 26,
                // both with fan_mode 0.
                if (layoutId == R.layout.view_thermostat_set_fast_mode_winter) {
                    node.put("work_mode", 4);
                    node.put("hw_temp_set", 20);
                    node.put("fan_mode", 0);
                } else {
                    node.put("work_mode", 1);
                    node.put("hw_temp_set", 26);
                    node.put("fan_mode", 0);
                }
                DeviceBaseActivity baseActivity = adapter.activity;
                int tempMode = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                baseActivity.sendSet(node);
                bottomSheetDialog.dismiss();
            }
        }
    }

    public FastModeSetClickListener(FastModePagerAdapter adapter, int i2, ExpandedBottomSheetDialog p1, int i3) {
        this.kind = i3;
        this.adapter = adapter;
        this.layoutId = i2;
        this.dialog = p1;
    }
}
