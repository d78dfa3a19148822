package app.ui.handlers;

import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import app.binding.DialogViewsBinding;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400;
import com.fenmedex.oure.R;

import app.device.dialog.DismissClickListener;

import java.util.ArrayList;
import java.util.Objects;

import app.json.JsonUtils;

import app.device.listener2.DialogClickListener;

import app.scene.ui.DevicePickerValueListener;
import app.scene.ui.PickerFormatter;

import app.ui.widget.ExpandedBottomSheetDialog;

public final class SmartSwitchMenuListener implements View.OnClickListener {
    // Selects which control this listener handles.
    public final int action;

    /**
     * Supplies the state holders, device, binding helpers and sendSet that every branch uses.
     */
    public final ActivityDeviceSmartSwitchKP04C0400 activity;

    public SmartSwitchMenuListener(ActivityDeviceSmartSwitchKP04C0400 activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                int i = ActivityDeviceSmartSwitchKP04C0400.ZERO_INDEX;
                // Throws NullPointerException here if the listener was built without an activity,
                // before any state is read.
                Objects.requireNonNull(activity);
                // Inverts the cached on-flag, so a holder with (true, name) sends {"sw1": false}.
                // If the holder returns null, reading first throws.
                activity.sendSet(JsonUtils.newObjectNode().put("sw1", !((Boolean) ((Pair) activity.switch1State.getValue()).first).booleanValue()));
                return;
            }
            case 1: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                int i = ActivityDeviceSmartSwitchKP04C0400.ZERO_INDEX;
                Objects.requireNonNull(activity);
                activity.sendSet(JsonUtils.newObjectNode().put("sw5", !((Boolean) ((Pair) activity.switch5State.getValue()).first).booleanValue()));
                return;
            }
            case 2: {
                DeviceBaseActivity deviceBaseActivity = this.activity;
                int i = ActivityDeviceSmartSwitchKP04C0400.ZERO_INDEX;
                Objects.requireNonNull(deviceBaseActivity);
                // All four keys go into one object so that a single sendSet call carries them
                // together.
                ObjectNode sendObj = JsonUtils.newObjectNode();
                sendObj.put("sw1", true);
                sendObj.put("sw2", true);
                sendObj.put("sw3", true);
                sendObj.put("sw4", true);
                deviceBaseActivity.sendSet(sendObj);
                return;
            }
            case 3: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                int i = ActivityDeviceSmartSwitchKP04C0400.ZERO_INDEX;
                Objects.requireNonNull(activity);
                // Inflates the delay shutdown layout and shows its root in a bottom sheet before
                // the pickers and buttons are set up.
                DialogViewsBinding dialogBinding = DialogViewsBinding.inflateDelayShutdown(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(dialogBinding.getRoot());
                dialog.show();
                ArrayList<String> lineNames = new ArrayList<>();
                // Unnamed lines fall back to their number.
                if (activity.device.subType >= 0) {
                    String name = (String) ((Pair) activity.switch1State.getValue()).second;
                    lineNames.add(TextUtils.isEmpty(name) ? "1" : name);
                }
                if (activity.device.subType >= 1) {
                    String name = (String) ((Pair) activity.switch2State.getValue()).second;
                    lineNames.add(TextUtils.isEmpty(name) ? "2" : name);
                }
                if (activity.device.subType >= 2) {
                    String name = (String) ((Pair) activity.switch3State.getValue()).second;
                    lineNames.add(TextUtils.isEmpty(name) ? "3" : name);
                }
                if (activity.device.subType >= 3) {
                    String name = (String) ((Pair) activity.switch4State.getValue()).second;
                    lineNames.add(TextUtils.isEmpty(name) ? "4" : name);
                }
                if (activity.device.subType >= 4) {
                    String name = (String) ((Pair) activity.switch5State.getValue()).second;
                    lineNames.add(TextUtils.isEmpty(name) ? "5" : name);
                }
                if (activity.device.subType >= 5) {
                    String name = (String) ((Pair) activity.switch6State.getValue()).second;
                    lineNames.add(TextUtils.isEmpty(name) ? "6" : name);
                }
                // The all-lines choice is always appended last, so it sits at the final index
                // whatever the line count. With subType 2 the list has four entries and this
                // choice is index 3. If subType is negative, the list holds only this entry.
                lineNames.add(activity.getString(R.string.text_all_lines));
                // Set back to 0 each time this dialog opens, so a value from an earlier opening
                // does not carry into it.
                activity.lastUpdate = 0;
                // The line picker's bound is the last list index, lineNames.size() - 1, so each
                // label, including the all-lines entry, maps to one picker value.
                activity.setupPicker((NumberPicker) dialogBinding.pickerOrBanner, lineNames.size() - 1, new app.device.listener2.PickerFormatter(lineNames, 8));
                // The second picker gets 120 as its bound and its own formatter. Its value changes
                // go to DevicePickerValueListener together with the dialog binding.
                activity.setupPicker((NumberPicker) dialogBinding.gifView, 120, new PickerFormatter(activity, 19));
                ((NumberPicker) dialogBinding.gifView).setOnValueChangedListener(new DevicePickerValueListener(activity, dialogBinding, 15));
                ((Button) dialogBinding.buttonPrimary).setOnClickListener(new DismissClickListener(dialog, 18));
                ((Button) dialogBinding.imageView).setOnClickListener(new DialogClickListener(activity, dialogBinding, lineNames, dialog));
                return;
            }
            // Sends the same sw1 toggle as case 0 for a different control code.
            case 4: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                int i = ActivityDeviceSmartSwitchKP04C0400.ZERO_INDEX;
                Objects.requireNonNull(activity);
                activity.sendSet(JsonUtils.newObjectNode().put("sw1", !((Boolean) ((Pair) activity.switch1State.getValue()).first).booleanValue()));
                return;
            }
            case 5: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                int i = ActivityDeviceSmartSwitchKP04C0400.ZERO_INDEX;
                Objects.requireNonNull(activity);
                activity.sendSet(JsonUtils.newObjectNode().put("sw2", !((Boolean) ((Pair) activity.switch2State.getValue()).first).booleanValue()));
                return;
            }
            // Sends the same sw2 toggle as case 5.
            case 6: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                int i = ActivityDeviceSmartSwitchKP04C0400.ZERO_INDEX;
                Objects.requireNonNull(activity);
                activity.sendSet(JsonUtils.newObjectNode().put("sw2", !((Boolean) ((Pair) activity.switch2State.getValue()).first).booleanValue()));
                return;
            }
            case 7: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                int i = ActivityDeviceSmartSwitchKP04C0400.ZERO_INDEX;
                Objects.requireNonNull(activity);
                activity.sendSet(JsonUtils.newObjectNode().put("sw3", !((Boolean) ((Pair) activity.switch3State.getValue()).first).booleanValue()));
                return;
            }
            default: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                int i = ActivityDeviceSmartSwitchKP04C0400.ZERO_INDEX;
                Objects.requireNonNull(activity);
                activity.sendSet(JsonUtils.newObjectNode().put("sw4", !((Boolean) ((Pair) activity.switch4State.getValue()).first).booleanValue()));
                return;
            }
        }
    }
}
