/*
 * Handles the OK button of the power confirmation dialogs by type. Type 0, reached from
 * PowerDelayClickListener, opens a bottom sheet with a 0 to 60 picker for a shutdown delay. Its
 * confirm view makes ModeOptionClickListener send relay_delay_shutdown from the activity's
 * timestamp. Any other type, reached from PowerControlClickListener, sends k_close based on the
 * power button's selected state.
 */
package app.boiler;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import app.binding.MultiLayoutBinding;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17;
import app.device.dialog.DismissClickListener;
import app.json.JsonUtils;
import app.json.ViewUtils;
import app.scene.ui.DevicePickerValueListener;
import app.scene.ui.PickerFormatter;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class PowerControlDialogClickListener implements DialogInterface.OnClickListener {

    public final int type;
    public final ActivityDeviceBoilerCompanionKP1C17 activity;

    public PowerControlDialogClickListener(ActivityDeviceBoilerCompanionKP1C17 activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0: {
                ActivityDeviceBoilerCompanionKP1C17 this$0 = activity;
                MultiLayoutBinding setPowerDelayBinding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(this$0));
                ExpandedBottomSheetDialog expandedDialog = new ExpandedBottomSheetDialog(this$0);
                expandedDialog.setContentView(setPowerDelayBinding.getRoot());
                // No minimum is set, so the picker keeps NumberPicker's default minimum of 0,
                // which makes the range 0 to 60.
                expandedDialog.show();

                ((NumberPicker) setPowerDelayBinding.messageView).setMaxValue(60);
                ((NumberPicker) setPowerDelayBinding.messageView).setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeInputFilters((NumberPicker) setPowerDelayBinding.messageView);
                ((NumberPicker) setPowerDelayBinding.messageView).setFormatter(new PickerFormatter(this$0, 7));

                // ModeOptionClickListener sends timestamp on confirm. Resetting it here, together
                // with the label and the picker value, makes each new sheet start at 0 and not
                // carry over an earlier choice.
                this$0.timestamp = 0;
                ((TextView) setPowerDelayBinding.shareView).setText("");
                ((NumberPicker) setPowerDelayBinding.messageView).setValue(0);
                ((NumberPicker) setPowerDelayBinding.messageView).setOnValueChangedListener(new DevicePickerValueListener(this$0, setPowerDelayBinding, 5));
                setPowerDelayBinding.cancelButton.setOnClickListener(new DismissClickListener(expandedDialog, 6));
                // Type 3 selects ModeOptionClickListener's default branch, which sends
                // relay_delay_shutdown and dismisses this sheet.
                setPowerDelayBinding.holidayView.setOnClickListener(new ModeOptionClickListener(this$0, expandedDialog, 3));
                break;
            }
            default: {
                ActivityDeviceBoilerCompanionKP1C17 this$0 = activity;
                MaterialButton closeButton = (MaterialButton) this$0.binding.buttonPower;
                // k_close ends up equal to the button's selected state. A selected button gives
                // switchOn false and k_close true, and an unselected one gives k_close false.
                boolean switchOn = !closeButton.isSelected();
                ObjectNode objectNode = JsonUtils.newObjectNode();
                objectNode.put("k_close", !switchOn);
                this$0.sendSet(objectNode);
            }
        }
    }
}
