/*
 * Dispatches clicks on the device control activity to actions chosen by the index fixed at
 * construction. Indices 0, 1 and 4 open statistics for a sensor key. Index 2 sends a set command
 * that flips relay_on. Index 3 opens a bottom sheet with a number picker, and any other index
 * starts the energy data statistics screen for the current device. The picker dialog's confirm
 * button goes through ParamDialogClickListener, which sends the activity's lastUpdateTime field
 * that this class resets before showing the picker.
 */
package app.device.click;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.ActivityDeviceEnergyDataStatistics;
import com.fenmedex.app.device.infrared.ac.kp5c9.ActivityDeviceInfraredACKP5C9ControlType;

import app.binding.MultiLayoutBinding;

import app.chart2.PickerFormatter;

import app.device.callback.DialogDismissListener;

import app.scene.ui.ValueChangeHandler;

import app.json.JsonUtils;
import app.json.ViewUtils;

import app.ui.widget.ExpandedBottomSheetDialog;

public final class ControlClickListener implements View.OnClickListener {
    public final int index;
    public final ActivityDeviceInfraredACKP5C9ControlType device;

    public ControlClickListener(ActivityDeviceInfraredACKP5C9ControlType device, int index) {
        this.index=index;
        this.device = device;
    }

    @Override
    public final void onClick(View v) {
        switch(index){
            case 0:
                device.openStatistics("temp");
                break;
            case 1:
                device.openStatistics("tvoc");
                break;
            case 2:
                //开关状态
                final boolean relayOn = device.lastStatus.path("relay_on").asBoolean(false);
                final ObjectNode setAction = JsonUtils.newObjectNode()
                        .put("relay_on", !relayOn);
                device.sendSet(setAction);
                break;
            case 3:
                // The dialog gets its content and is shown first, and the picker inside it is
                // configured afterwards.
                MultiLayoutBinding binding0 = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(device));
                ExpandedBottomSheetDialog dialog0 = new ExpandedBottomSheetDialog(device);
                dialog0.setContentView(binding0.getRoot());
                dialog0.show();
                ((NumberPicker) binding0.messageView).setMaxValue(60);
                ((NumberPicker) binding0.messageView).setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeInputFilters(((NumberPicker) binding0.messageView));
                ((NumberPicker) binding0.messageView).setFormatter(new PickerFormatter(device, 15));
                // The field is reset each time the dialog opens because the confirm branch below
                // sends it as relay_delay_shutdown.
                device.lastUpdateTime = 0L;
                ((TextView) binding0.shareView).setText("");
                ((NumberPicker) binding0.messageView).setValue(0);
                ((NumberPicker) binding0.messageView).setOnValueChangedListener(new ValueChangeHandler(device, binding0, 12));
                ((Button) binding0.cancelButton).setOnClickListener(new DialogDismissListener(dialog0, 12));
                ((Button) binding0.holidayView).setOnClickListener(new ParamDialogClickListener(device, dialog0, 2));
                break;
            case 4:
                device.openStatistics("hum");
                break;
            default:
                // Reached by any index outside 0 to 4; the activity serves as context, and its
                // device object goes in the device extra.
                Intent intent=new Intent();
                intent.setClass(device, ActivityDeviceEnergyDataStatistics.class);
                intent.putExtra("device", device.device);
                device.startActivity(intent);
        }
    }
}
