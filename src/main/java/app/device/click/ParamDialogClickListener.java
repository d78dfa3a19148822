/*
 * Handles dialog buttons for the device control activity, chosen by index, and dismisses the
 * dialog in every branch. Index 0 opens statistics with a null key. Index 1 starts the
 * parameter-setting screen for a result with request code 161. Any other index sends
 * relay_delay_shutdown with the activity's lastUpdateTime, which ControlClickListener resets to 0
 * before showing its picker dialog.
 */
package app.device.click;

import android.content.Intent;
import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredParamSetting;
import com.fenmedex.app.device.infrared.ac.kp5c9.ActivityDeviceInfraredACKP5C9ControlType;

import extras.IntentExtras;

import app.json.JsonUtils;

import app.ui.widget.ExpandedBottomSheetDialog;

public final class ParamDialogClickListener implements View.OnClickListener {
    public final int index;
    public final ActivityDeviceInfraredACKP5C9ControlType device;
    public final ExpandedBottomSheetDialog dialog;

    public ParamDialogClickListener(ActivityDeviceInfraredACKP5C9ControlType device, ExpandedBottomSheetDialog dialog, int index) {
        this.index=index;
        this.device = device;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch(index){
            case 0:
                device.openStatistics(null);
                dialog.dismiss();
                break;
            case 1:
                Intent intent0 = new Intent();
                intent0.setClass(device, ActivityDeviceInfraredParamSetting.class);
                intent0.putExtra("type", device.device.type);
                // bg_cfg is passed as serialized JSON text rather than as a node.
                intent0.putExtra("bg_cfg", device.lastStatus.path("bg_cfg").toString());
                // The led_off extra is added only when the last status contains the field;
                // otherwise the intent carries no led_off extra at all.
                if (device.lastStatus.has("led_off")) {
                    IntentExtras.putJsonBoolean(device.lastStatus, "led_off", true, intent0, "led_off");
                }
                // Request code 161 marks this launch so the activity can recognise its result when
                // it returns.
                device.startActivityForResult(intent0, 161);
                dialog.dismiss();
                break;
            default:
                final ObjectNode setAction = JsonUtils.newObjectNode()
                        .put("relay_delay_shutdown", device.lastUpdateTime);
                device.sendSet(setAction);
                dialog.dismiss();
        }
    }
}
