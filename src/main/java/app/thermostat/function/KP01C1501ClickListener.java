/*
 * Handles taps on the thermostat screen's power, key-lock and fan controls, and the action code
 * given at construction picks which. Codes 0 and 1 each read a boolean from the activity's state
 * and send its opposite through sendSet. Any other code opens a bottom-sheet fan picker whose
 * buttons are wired to the menu and dialog listeners, which send the chosen fan_mode and close the
 * sheet.
 */
package app.thermostat.function;

import android.view.LayoutInflater;
import android.view.View;

import app.binding.DialogDeviceFanSetBinding;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;

public final class KP01C1501ClickListener implements View.OnClickListener {

    public final KP01C1501Activity activity;
    public final int action;

    public KP01C1501ClickListener(KP01C1501Activity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        KP01C1501Activity kP01C1501Activity = this.activity;
        switch (i) {
            case 0:
                boolean z = !(Boolean) kP01C1501Activity.powerState.getValue();
                ObjectNode objectNodeNewObjectNode = JsonUtils.newObjectNode();
                // z is the new power state and k_close is its inverse, so k_close equals the
                // current powerState. A device that is on (true) is sent k_close true, and one
                // that is off is sent false.
                objectNodeNewObjectNode.put("k_close", !z);
                kP01C1501Activity.sendSet(objectNodeNewObjectNode);
                return;
            case 1:
                // is_key_lock is sent as the opposite of the current keyLockState.
                boolean zBooleanValue = ((Boolean) kP01C1501Activity.keyLockState.getValue()).booleanValue();
                ObjectNode objectNodeNewObjectNode2 = JsonUtils.newObjectNode();
                objectNodeNewObjectNode2.put("is_key_lock", !zBooleanValue);
                kP01C1501Activity.sendSet(objectNodeNewObjectNode2);
                return;
            default:
                DialogDeviceFanSetBinding dialogDeviceFanSetBindingInflate = DialogDeviceFanSetBinding.inflate(LayoutInflater.from(kP01C1501Activity));
                ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(kP01C1501Activity);
                expandedBottomSheetDialog.setContentView(dialogDeviceFanSetBindingInflate.getRoot());
                expandedBottomSheetDialog.makeBackgroundTransparent();
                expandedBottomSheetDialog.show();
                // The fan buttons split across two listener classes: auto uses menu action 3 for
                // fan_mode 0, one uses dialog action 4 for 1, two uses menu action 4 for 2, and
                // three uses dialog action 5 for 3. Each of these also dismisses this sheet.
                dialogDeviceFanSetBindingInflate.fanAutoButton.setOnClickListener(new KP01C1501MenuListener(kP01C1501Activity, expandedBottomSheetDialog, 3));
                dialogDeviceFanSetBindingInflate.fanOneButton.setOnClickListener(new KP01C1501DialogListener(kP01C1501Activity, expandedBottomSheetDialog, 4));
                dialogDeviceFanSetBindingInflate.fanTwoButton.setOnClickListener(new KP01C1501MenuListener(kP01C1501Activity, expandedBottomSheetDialog, 4));
                dialogDeviceFanSetBindingInflate.fanThreeButton.setOnClickListener(new KP01C1501DialogListener(kP01C1501Activity, expandedBottomSheetDialog, 5));
                return;
        }
    }
}
