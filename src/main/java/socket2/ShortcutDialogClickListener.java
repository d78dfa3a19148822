/*
 * Handles clicks inside bottom sheets of the KP2C4 socket screen, and every branch ends by
 * dismissing the sheet it was given. Depending on action, it opens the parameter settings screen
 * for a result, opens a delay shutdown picker in a new sheet, opens the heat timer data screen, or
 * sends shortcut 1 or 3 through the activity's sendSet. The delay picker passes its confirm button
 * to ShortcutMenuClickListener, which sends the activity's lastTime as delay_shutdown. The
 * activity's lastTime field is therefore state shared by the two classes.
 */
package socket2;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import app.binding.MultiLayoutBinding;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.ActivityDeviceParamSetting;
import com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630HeatTimerData;
import com.fenmedex.app.device.thermostat.kp2c4.ActivityDeviceThermostatSocketKP2C4;

import app.thermostat.ui2.TimerValueFormatter;

import app.ui.handlers.DialogDismissClickListener;

import java.util.Objects;

import app.json.JsonUtils;
import app.json.ViewUtils;

import app.scene.ui.ValueChangeHandler;

import app.ui.widget.ExpandedBottomSheetDialog;

/**
 * Handles a choice in a bottom sheet and dismisses the sheet afterwards.
 */
public final class ShortcutDialogClickListener implements View.OnClickListener {
    /**
     * Branch selector: 0 parameter settings, 1 delay picker, 2 heat timer data, 3 shortcut 1, and
     * any other value shortcut 3.
     */
    public final int action;
    public final ActivityDeviceThermostatSocketKP2C4 activity;
    /**
     * The sheet that was clicked in; each branch dismisses it as its last step.
     */
    public final ExpandedBottomSheetDialog dialog;

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                ActivityDeviceThermostatSocketKP2C4 activityDeviceThermostatSocketKP2C4 = activity;
                AppCompatDialog sheet = dialog;
                int i = ActivityDeviceThermostatSocketKP2C4.defaultValue;
                Objects.requireNonNull(activityDeviceThermostatSocketKP2C4);
                // Missing adj or tolr keys read as 0, so the extra is a two-element JSON array
                // such as [2,1], or [0,0] when neither key is present.
                ArrayNode newArrayNode = JsonUtils.newArrayNode();
                newArrayNode.add(activityDeviceThermostatSocketKP2C4.lastStatus.path("adj").asInt(0));
                newArrayNode.add(activityDeviceThermostatSocketKP2C4.lastStatus.path("tolr").asInt(0));
                Intent intent = new Intent(activityDeviceThermostatSocketKP2C4, ActivityDeviceParamSetting.class);
                intent.putExtra("device", activityDeviceThermostatSocketKP2C4.device);
                intent.putExtra("bg_cfg", newArrayNode.toString());
                intent.putExtra("timezone_support_minute", true);
                // Started for a result, so the activity receives the outcome under request code
                // 161.
                activityDeviceThermostatSocketKP2C4.startActivityForResult(intent, 161);
                sheet.dismiss();
                break;
            }
            case 1: {
                ActivityDeviceThermostatSocketKP2C4 activityDeviceThermostatSocketKP2C4 = activity;
                AppCompatDialog sheet = dialog;
                int i = ActivityDeviceThermostatSocketKP2C4.defaultValue;
                Objects.requireNonNull(activityDeviceThermostatSocketKP2C4);
                // Sets up a picker from 0 to 6 that starts at 0, with input filters removed and
                // labels drawn by TimerValueFormatter.
                MultiLayoutBinding multiLayoutBinding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activityDeviceThermostatSocketKP2C4));
                ((TextView) multiLayoutBinding.paramView).setVisibility(0);
                ((NumberPicker) multiLayoutBinding.messageView).setMaxValue(6);
                // keeps the picker's children from taking focus
                ((NumberPicker) multiLayoutBinding.messageView).setDescendantFocusability(393216);
                ViewUtils.removeInputFilters((NumberPicker) multiLayoutBinding.messageView);
                ((NumberPicker) multiLayoutBinding.messageView).setFormatter(new TimerValueFormatter(activityDeviceThermostatSocketKP2C4, 4));
                ((NumberPicker) multiLayoutBinding.messageView).setValue(0);
                ((TextView) multiLayoutBinding.shareView).setText("");
                // Reset before the picker opens, so confirming an untouched picker sends a
                // delay_shutdown of 0 rather than a value left from an earlier sheet.
                activityDeviceThermostatSocketKP2C4.lastTime = 0L;
                ((NumberPicker) multiLayoutBinding.messageView).setOnValueChangedListener(new ValueChangeHandler(activityDeviceThermostatSocketKP2C4, multiLayoutBinding, 25));
                // The picker gets its own sheet: cancel only dismisses it, and confirm runs
                // ShortcutMenuClickListener's default branch, which sends lastTime and dismisses
                // this new sheet.
                ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(activityDeviceThermostatSocketKP2C4);
                expandedBottomSheetDialog.setContentView(multiLayoutBinding.getRoot());
                expandedBottomSheetDialog.show();
                ((Button) multiLayoutBinding.cancelButton).setOnClickListener(new DialogDismissClickListener(expandedBottomSheetDialog, 23));
                ((Button) multiLayoutBinding.holidayView).setOnClickListener(new ShortcutMenuClickListener(activityDeviceThermostatSocketKP2C4, expandedBottomSheetDialog, 6));
                // Only the originating sheet is closed here; the picker sheet stays open.
                sheet.dismiss();
                break;
            }
            case 2: {
                ActivityDeviceThermostatSocketKP2C4 activityDeviceThermostatSocketKP2C4 = activity;
                AppCompatDialog sheet = dialog;
                int i = ActivityDeviceThermostatSocketKP2C4.defaultValue;
                Objects.requireNonNull(activityDeviceThermostatSocketKP2C4);
                Intent intent = new Intent(activityDeviceThermostatSocketKP2C4, ActivityDeviceThermostatKP01C1630HeatTimerData.class);
                intent.putExtra("device", activityDeviceThermostatSocketKP2C4.device);
                activityDeviceThermostatSocketKP2C4.startActivity(intent);
                sheet.dismiss();
                break;
            }
            case 3: {
                DeviceBaseActivity deviceBaseActivity = activity;
                AppCompatDialog sheet = dialog;
                int i = ActivityDeviceThermostatSocketKP2C4.defaultValue;
                Objects.requireNonNull(deviceBaseActivity);
                // Sends shortcut 1; the fast mode sheet wires this branch to its sleep button.
                deviceBaseActivity.sendSet(JsonUtils.newObjectNode().put("shortcut", 1));
                sheet.dismiss();
                break;
            }
            default: {
                DeviceBaseActivity deviceBaseActivity = activity;
                AppCompatDialog sheet = dialog;
                int i = ActivityDeviceThermostatSocketKP2C4.defaultValue;
                Objects.requireNonNull(deviceBaseActivity);
                // Sends shortcut 3; the fast mode sheet reaches this branch through action 4 on
                // its comfortable button.
                deviceBaseActivity.sendSet(JsonUtils.newObjectNode().put("shortcut", 3));
                sheet.dismiss();
                break;
            }
        }
    }

    public ShortcutDialogClickListener(ActivityDeviceThermostatSocketKP2C4 activityDeviceThermostatSocketKP2C4, ExpandedBottomSheetDialog expandedBottomSheetDialog, int i) {
        action = i;
        activity = activityDeviceThermostatSocketKP2C4;
        dialog = expandedBottomSheetDialog;
    }
}
