/*
 * Handles the entries of a second KD5P601Activity bottom sheet, chosen by the action value. Each
 * entry opens a screen for the activity's device and then dismisses the sheet. Action 0 opens the
 * electricity price screen, 1 the time list, and any other value the peak-valley switch.
 */
package app.device.handlers;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceSet;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDevicePeakValleySwitch;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeList;
import com.fenmedex.app.device.thermostat.kd5p601.KD5P601Activity;

import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.Objects;

public final class KD5P601OptionClickListener implements View.OnClickListener {
    public final int action;
    public final KD5P601Activity activity;
    public final ExpandedBottomSheetDialog dialog;

    public KD5P601OptionClickListener(KD5P601Activity activity, ExpandedBottomSheetDialog dialog, int i) {
        this.action = i;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                KD5P601Activity activity = this.activity;
                ExpandedBottomSheetDialog sheetDialog = this.dialog;
                int i = KD5P601Activity.DEFAULT_INDEX;
                Objects.requireNonNull(activity);
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceElectricityPriceSet.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                // The sheet closes only after the new screen has been requested.
                sheetDialog.dismiss();
                return;
            }
            case 1: {
                KD5P601Activity activity = this.activity;
                ExpandedBottomSheetDialog sheetDialog = this.dialog;
                int i = KD5P601Activity.DEFAULT_INDEX;
                Objects.requireNonNull(activity);
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceThermostatKD5P601TimeList.class);
                // tempLimit is element 1 of lastStatus's bg_cfg array. If bg_cfg or that element
                // is missing, asInt gives 85, and so does text that does not parse as a number.
                // For example, a bg_cfg of [0, 60] yields 60.
                intent.putExtra("tempLimit", activity.lastStatus.path("bg_cfg").path(1).asInt(85));
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                sheetDialog.dismiss();
                return;
            }
            default: {
                KD5P601Activity activity = this.activity;
                ExpandedBottomSheetDialog sheetDialog = this.dialog;
                int i = KD5P601Activity.DEFAULT_INDEX;
                Objects.requireNonNull(activity);
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDevicePeakValleySwitch.class);
                intent.putExtra("device", activity.device);
                // has_power_data is always false from this sheet.
                intent.putExtra("has_power_data", false);
                activity.startActivity(intent);
                sheetDialog.dismiss();
                return;
            }
        }
    }
}
