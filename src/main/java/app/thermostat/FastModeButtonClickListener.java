/*
 * Handles the leave-home button (mode 0) and the energy-save button (any other mode) of a
 * fast-mode page. It builds one JSON object whose fields depend on whether the page is the winter
 * layout. It sends that object through the activity's sendSet and then dismisses the bottom sheet.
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

public final class FastModeButtonClickListener implements View.OnClickListener
{
    public final int mode;
    public final FastModeBannerAdapter owner;
    /**
     * This is the layout resource id of the page the button sits on. It is only compared against
     * the winter layout, so every other page takes the else branch.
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
                // Winter leave-home sends work_mode 0, hw_temp_set 5 and fan_mode 1.
                if (presetMode == R.layout.view_thermostat_set_fast_mode_winter) {
                    put.put("work_mode", 0);
                    put.put("hw_temp_set", 5);
                    put.put("fan_mode", 1);
                }
                else {
                    // On any non-winter page, leave-home sends only k_close true, with no mode,
                    // temperature or fan fields.
                    put.put("k_close", true);
                }
                final DeviceBaseActivity activity = fastModeBannerAdapter.activity;
                final int defaultValue = ActivityDeviceThermostatKP1C4.DEFAULT_VALUE;
                // The dialog is dismissed only after sendSet returns, so a throw from sendSet
                // leaves the sheet open.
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
                // Energy-save on winter sends work_mode 0 at 20 with fan_mode 0; otherwise it
                // sends work_mode 1 at 26 with fan_mode 0. Only the mode and the temperature
                // differ between pages.
                if (presetMode2 == R.layout.view_thermostat_set_fast_mode_winter) {
                    put2.put("work_mode", 0);
                    put2.put("hw_temp_set", 20);
                    put2.put("fan_mode", 0);
                }
                else {
                    put2.put("work_mode", 1);
                    put2.put("hw_temp_set", 26);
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

    public FastModeButtonClickListener(FastModeBannerAdapter owner, int presetMode, ExpandedBottomSheetDialog dialog, int mode)
    {
        this.mode = mode;
        this.owner = owner;
        this.presetMode = presetMode;
        this.dialog = dialog;
    }
}
