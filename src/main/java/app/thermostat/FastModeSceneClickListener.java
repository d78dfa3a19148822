/*
 * Handles the sleep button (mode 0) and the comfortable button (any other mode) of a fast-mode
 * page. Every branch sends all three of work_mode, hw_temp_set and fan_mode in one sendSet call
 * and then dismisses the bottom sheet. Whether the page is the winter layout decides the values.
 */
package app.thermostat;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.t5.kp1c4.ActivityDeviceThermostatKP1C4;
import com.fenmedex.oure.R;

import java.util.Objects;

import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class FastModeSceneClickListener implements View.OnClickListener
{
    public final int mode;
    public final FastModeBannerAdapter owner;
    /**
     * This is the layout id of the owning page. Any layout other than the winter one takes the
     * non-winter values.
     */
    public final int presetMode;
    public final ExpandedBottomSheetDialog dialog;

    @Override
    public final void onClick(final View v) {
        switch (mode) {
            case 0: {
                final FastModeBannerAdapter fastModeBannerAdapter = this.owner;
                final int presetMode = this.presetMode;
                final AppCompatDialog dialog = this.dialog;
                Objects.requireNonNull(fastModeBannerAdapter);
                final ObjectNode put = JsonUtils.newObjectNode();
                // Sleep on winter sends work_mode 0 at 18 with fan_mode 1; on a non-winter page it
                // sends work_mode 1 at 26 with fan_mode 1, so the fan setting is the same on both
                // pages.
                if (presetMode == R.layout.view_thermostat_set_fast_mode_winter) {
                    put.put("work_mode", 0);
                    put.put("hw_temp_set", 18);
                    put.put("fan_mode", 1);
                }
                else {
                    put.put("work_mode", 1);
                    put.put("hw_temp_set", 26);
                    put.put("fan_mode", 1);
                }
                final DeviceBaseActivity activity = fastModeBannerAdapter.activity;
                final int defaultValue = ActivityDeviceThermostatKP1C4.DEFAULT_VALUE;
                // sendSet runs before dismiss, so the sheet closes only once the settings were
                // handed off without a throw.
                activity.sendSet(put);
                ((AppCompatDialog)dialog).dismiss();
                break;
            }
            default: {
                final FastModeBannerAdapter fastModeBannerAdapter2 = this.owner;
                final int presetMode2 = this.presetMode;
                final AppCompatDialog dialog = this.dialog;
                Objects.requireNonNull(fastModeBannerAdapter2);
                final ObjectNode put2 = JsonUtils.newObjectNode();
                // Comfortable sends 24 with fan_mode 0 on both pages; only work_mode differs, 0 on
                // winter and 1 otherwise.
                if (presetMode2 == R.layout.view_thermostat_set_fast_mode_winter) {
                    put2.put("work_mode", 0);
                    put2.put("hw_temp_set", 24);
                    put2.put("fan_mode", 0);
                }
                else {
                    put2.put("work_mode", 1);
                    put2.put("hw_temp_set", 24);
                    put2.put("fan_mode", 0);
                }
                final DeviceBaseActivity activity2 = fastModeBannerAdapter2.activity;
                final int defaultValue2 = ActivityDeviceThermostatKP1C4.DEFAULT_VALUE;
                activity2.sendSet(put2);
                ((AppCompatDialog)dialog).dismiss();
                break;
            }
        }
    }

    public FastModeSceneClickListener(FastModeBannerAdapter owner, int presetMode, ExpandedBottomSheetDialog dialog, int mode)
    {
        this.mode = mode;
        this.owner = owner;
        this.presetMode = presetMode;
        this.dialog = dialog;
    }
}
