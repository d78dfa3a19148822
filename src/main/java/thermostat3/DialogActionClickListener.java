/*
 * Handles taps in the thermostat's bottom-sheet menus for one ActivityDeviceThermostatKP1C3, with
 * the action chosen by the kind code given at construction. Kinds 0 and 1 open the temperature
 * statistics and smart-config screens, kind 2 opens device info, kinds 3 and 4 send work_mode 1
 * and 3, kind 5 sends fan_mode 0, and every other kind sends fan_mode 2. Each branch dismisses the
 * sheet it was built with once its action is issued, so each instance is tied to that one sheet.
 * DialogSettingClickListener sends the remaining work and fan mode values.
 */
package thermostat3;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatSmartConfig;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatTempDataStatistics;
import com.fenmedex.app.device.thermostat.t5.kp1c3.ActivityDeviceThermostatKP1C3;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.util.ViewUtils;
import extras.IntentExtras;

import java.util.Objects;

public final class DialogActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; every value above 5 falls to the fan_mode 2 branch, so no
     * code is rejected.
     */
    public final int kind;
    /**
     * Supplies the device, lastStatus and the screen-starting and property-update calls that every
     * branch uses.
     */
    public final ActivityDeviceThermostatKP1C3 activity;
    public final ExpandedBottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ActivityDeviceThermostatKP1C3 thisActivity = this.activity;
                AppCompatDialog bottomSheetDialog = this.dialog;
                int i = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                Objects.requireNonNull(thisActivity);
                // The statistics screen gets only the device object as extra "device"; the sheet
                // is dismissed after startActivity, so it closes as the new screen opens.
                Intent intent = new Intent(thisActivity, ActivityDeviceThermostatTempDataStatistics.class);
                intent.putExtra("device", thisActivity.device);
                thisActivity.startActivity(intent);
                bottomSheetDialog.dismiss();
                return;
            }
            case 1: {
                ActivityDeviceThermostatKP1C3 thisActivity = this.activity;
                AppCompatDialog bottomSheetDialog = this.dialog;
                int i = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                Objects.requireNonNull(thisActivity);
                Intent smartIntent = new Intent(thisActivity, ActivityDeviceThermostatSmartConfig.class);
                smartIntent.putExtra("device", thisActivity.device);
                smartIntent.putExtra("type", thisActivity.device.type);
                // Passes lastStatus, the status key, a fallback of 0 (false for is_smart_on
                // below), the intent and the extra name, so the smart-config screen starts with
                // the current work mode and smart flag.
                ViewUtils.putIntFromPath(thisActivity.lastStatus, "work_mode", 0, smartIntent, "work_mode");
                IntentExtras.putBooleanFromPath(thisActivity.lastStatus, "is_smart_on", false, smartIntent, "is_smart_on");
                thisActivity.startActivity(smartIntent);
                bottomSheetDialog.dismiss();
                return;
            }
            case 2: {
                DeviceBaseActivity deviceBaseActivity = this.activity;
                AppCompatDialog bottomSheetDialog = this.dialog;
                int i = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                // Goes through the DeviceBaseActivity type because openDeviceInfo is reached from
                // the base class; no intent is built here.
                deviceBaseActivity.openDeviceInfo();
                bottomSheetDialog.dismiss();
                return;
            }
            case 3: {
                ActivityDeviceThermostatKP1C3 thisActivity = this.activity;
                AppCompatDialog bottomSheetDialog = this.dialog;
                int i = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                // Work-mode codes are split across two listeners: this one sends 1 (here) and 3
                // (kind 4), while DialogSettingClickListener sends 0, 2 and 4.
                thisActivity.updateIntProperty("work_mode", 1);
                bottomSheetDialog.dismiss();
                return;
            }
            case 4: {
                ActivityDeviceThermostatKP1C3 thisActivity = this.activity;
                AppCompatDialog bottomSheetDialog = this.dialog;
                int i = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                thisActivity.updateIntProperty("work_mode", 3);
                bottomSheetDialog.dismiss();
                return;
            }
            case 5: {
                ActivityDeviceThermostatKP1C3 thisActivity = this.activity;
                AppCompatDialog bottomSheetDialog = this.dialog;
                int i = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                // Fan codes are split the same way: 0 and 2 here, 1 and 3 in
                // DialogSettingClickListener.
                thisActivity.updateIntProperty("fan_mode", 0);
                bottomSheetDialog.dismiss();
                return;
            }
            // Reached by kind 6 from the fan sheet, and by any unlisted code.
            default: {
                ActivityDeviceThermostatKP1C3 thisActivity = this.activity;
                AppCompatDialog bottomSheetDialog = this.dialog;
                int i = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                thisActivity.updateIntProperty("fan_mode", 2);
                bottomSheetDialog.dismiss();
                return;
            }
        }
    }

    public DialogActionClickListener(ActivityDeviceThermostatKP1C3 activity, ExpandedBottomSheetDialog p1, int i2) {
        this.kind = i2;
        this.activity = activity;
        this.dialog = p1;
    }
}
