/*
 * Handles two thermostat buttons: kind 0 toggles k_close from the last status, and any other kind
 * opens the fast mode bottom sheet. Each of the sheet's five shortcut views gets a listener
 * holding that same sheet, so a tap sends its shortcut number and closes the sheet.
 */
package app.thermostat.callback2;

import android.view.LayoutInflater;
import android.view.View;

import app.binding.ThermostatFastModeBinding;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630;

public final class ThermostatSettingsClickListener implements View.OnClickListener {
    public final ActivityDeviceThermostatKP01C1630 thermostat;
    public final int kind;

    public ThermostatSettingsClickListener(ActivityDeviceThermostatKP01C1630 activityDeviceThermostatKP01C1630, int i) {
        this.kind = i;
        this.thermostat = activityDeviceThermostatKP01C1630;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ActivityDeviceThermostatKP01C1630 activityDeviceThermostatKP01C1630 = this.thermostat;
                int requestCode = ActivityDeviceThermostatKP01C1630.REQUEST_CODE;
                // A missing k_close reads as true here, the opposite default from is_key_lock, so
                // with no status the first press sends false.
                boolean asBoolean = activityDeviceThermostatKP01C1630.lastStatus.path("k_close").asBoolean(true);
                activityDeviceThermostatKP01C1630.sendSet(JsonUtils.newObjectNode().put("k_close", !asBoolean));
                return;
            default:
                ActivityDeviceThermostatKP01C1630 activityDeviceThermostatKP01C16302 = this.thermostat;
                int requestCode2 = ActivityDeviceThermostatKP01C1630.REQUEST_CODE;
                ThermostatFastModeBinding inflate = ThermostatFastModeBinding.inflate(LayoutInflater.from(activityDeviceThermostatKP01C16302));
                ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(activityDeviceThermostatKP01C16302);
                expandedBottomSheetDialog.setContentView(inflate.getRoot());
                // The sheet is shown before its click listeners are attached. All of this runs
                // inside one click callback, so no tap is handled in between.
                expandedBottomSheetDialog.makeBackgroundTransparent();
                expandedBottomSheetDialog.show();
                // View n sends shortcut n. Views 5, 2 and 4 go through ThermostatMenuClickListener
                // kinds 4, 5 and 6, and views 1 and 3 go through ThermostatShortcutClickListener
                // kinds 3 and 4.
                inflate.shortcut5View.setOnClickListener(new ThermostatMenuClickListener(activityDeviceThermostatKP01C16302, expandedBottomSheetDialog, 4));
                inflate.shortcut1View.setOnClickListener(new ThermostatShortcutClickListener(activityDeviceThermostatKP01C16302, expandedBottomSheetDialog, 3));
                inflate.shortcut2View.setOnClickListener(new ThermostatMenuClickListener(activityDeviceThermostatKP01C16302, expandedBottomSheetDialog, 5));
                inflate.shortcut3View.setOnClickListener(new ThermostatShortcutClickListener(activityDeviceThermostatKP01C16302, expandedBottomSheetDialog, 4));
                inflate.shortcut4View.setOnClickListener(new ThermostatMenuClickListener(activityDeviceThermostatKP01C16302, expandedBottomSheetDialog, 6));
                return;
        }
    }
}
