/*
 * Runs one of three actions from a bottom sheet on the infrared AC control-type screen, chosen by
 * the kind given at construction. The actions are launching the parameter-setting screen for a
 * result, opening energy statistics, or sending a delayed-shutdown setting built from the
 * activity's lastSeen field. Every branch dismisses the sheet after its action. The third branch
 * is wired to a button of the minute-picker sheet built in PowerToggleListener, which resets
 * lastSeen to 0 when that sheet opens.
 */
package app.device.dialog;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.infrared.ActivityDeviceInfraredParamSetting;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1ControlType;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.Objects;

import extras.IntentExtras;

public final class ParamSettingListener implements View.OnClickListener {

    /**
     * 0 launches parameter settings, 1 opens energy statistics, and any other value sends
     * relay_delay_shutdown.
     */
    public final int kind;

    public final ActivityDeviceInfraredACKP5C1ControlType activity;

    public final ExpandedBottomSheetDialog dialog;

    public ParamSettingListener(ActivityDeviceInfraredACKP5C1ControlType activityDeviceInfraredACKP5C1ControlType, ExpandedBottomSheetDialog sheetDialog, int kind) {
        this.kind = kind;
        this.activity = activityDeviceInfraredACKP5C1ControlType;
        this.dialog = sheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ActivityDeviceInfraredACKP5C1ControlType activityDeviceInfraredACKP5C1ControlType = this.activity;
                ExpandedBottomSheetDialog openDialog = this.dialog;
                int noRequestCode = ActivityDeviceInfraredACKP5C1ControlType.NO_REQUEST_CODE;
                Objects.requireNonNull(activityDeviceInfraredACKP5C1ControlType);
                Intent intent = new Intent();
                intent.setClass(activityDeviceInfraredACKP5C1ControlType, ActivityDeviceInfraredParamSetting.class);
                intent.putExtra("type", activityDeviceInfraredACKP5C1ControlType.device.type);
                // Passes the background config as JSON text; path yields a missing node rather
                // than null when bg_cfg is absent, so toString needs no null check here.
                intent.putExtra("bg_cfg", activityDeviceInfraredACKP5C1ControlType.lastStatus.path("bg_cfg").toString());
                // The led_off extra is written only when the status carries that key, so the
                // intent lacks it entirely for a device that does not report it.
                if (activityDeviceInfraredACKP5C1ControlType.lastStatus.has("led_off")) {
                    IntentExtras.putBooleanExtra(activityDeviceInfraredACKP5C1ControlType.lastStatus, "led_off", true, intent, "led_off");
                }
                // Started for a result with request code 161, so any result returns to this
                // activity under that code.
                activityDeviceInfraredACKP5C1ControlType.startActivityForResult(intent, 161);
                openDialog.dismiss();
                return;
            case 1:
                ActivityDeviceInfraredACKP5C1ControlType activityDeviceInfraredACKP5C1ControlType2 = this.activity;
                ExpandedBottomSheetDialog openDialog2 = this.dialog;
                int noRequestCode2 = ActivityDeviceInfraredACKP5C1ControlType.NO_REQUEST_CODE;
                activityDeviceInfraredACKP5C1ControlType2.openEnergyStatistics();
                openDialog2.dismiss();
                return;
            default:
                ActivityDeviceInfraredACKP5C1ControlType activityDeviceInfraredACKP5C1ControlType3 = this.activity;
                ExpandedBottomSheetDialog openDialog3 = this.dialog;
                int noRequestCode3 = ActivityDeviceInfraredACKP5C1ControlType.NO_REQUEST_CODE;
                Objects.requireNonNull(activityDeviceInfraredACKP5C1ControlType3);
                // Sends only the relay_delay_shutdown key, with lastSeen as its value; the picker
                // sheet resets lastSeen to 0 on opening, so the value sent is 0 unless something
                // has set it since.
                activityDeviceInfraredACKP5C1ControlType3.sendSet(JsonUtils.newObjectNode().put("relay_delay_shutdown", activityDeviceInfraredACKP5C1ControlType3.lastSeen));
                openDialog3.dismiss();
                return;
        }
    }
}
