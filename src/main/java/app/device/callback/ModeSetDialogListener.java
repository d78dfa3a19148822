/*
 * Handles the confirm buttons of the temperature and mode pickers on the high-order mode screen.
 * Both branches first dismiss the sheet and then read the picker through the binding. Variant 0
 * stores the picked temperature. Any other variant treats the picker value as an index into the
 * activity's mode list. It stores that mode's value, clears the dependent settings, and reloads
 * their option lists for the new mode.
 */
package app.device.callback;

import android.view.View;
import android.widget.NumberPicker;

import app.binding.MultiLayoutBinding;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeSetAction;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.HashMap;

/**
 * 高阶模式设置
 * */
public final class ModeSetDialogListener implements View.OnClickListener {

    /**
     * 0 confirms a temperature, and every other value confirms a mode.
     */
    public final int variant;

    public final ActivityDeviceInfraredHighOrderModeSetAction activity;

    public final ExpandedBottomSheetDialog dialog;

    public final MultiLayoutBinding binding;

    @Override
    public final void onClick(View view) {
        int variant = this.variant;
        switch (variant) {
            case 0: {

                var activity = this.activity;
                var dialog = this.dialog;
                var binding = this.binding;

                dialog.dismiss();
                // The temperature picker's range is the temperature options themselves, so the
                // value is stored without any lookup.
                int value = ((NumberPicker) binding.messageView).getValue();
                activity.temperatureValue.setValue(value);


                break;
            }

            default: {

                var activity = this.activity;
                var dialog = this.dialog;
                var binding = this.binding;

                dialog.dismiss();
                // 模式
                int index_1 = ((NumberPicker) binding.messageView).getValue();
                // The mode picker's index must lie within optionMaps. Each entry is expected to
                // hold an int under "value" and a String under "tag".
                final HashMap<String, Object> item_1 = activity.optionMaps.get(index_1);
                int value_1 = (int) item_1.get("value");

                activity.modeValue.setValue(value_1);
                // These are set to -1 because the previous mode's temperature, fan and swing may
                // not be valid in the new mode. With -1, the save action leaves them out of the
                // result.
                activity.temperatureValue.setValue(-1);
                activity.fanValue.setValue(-1);
                activity.brightnessValue.setValue(-1);

                // 根据模式获取选项
                String currentTag = (String) activity.optionMaps.get(index_1).get("tag");
                // The new option lists come from the mode's tag, so the next temperature, fan or
                // swing picker opens with choices for this mode.
                activity.temperatureOptions.setValue(activity.getTemperatureOptions(currentTag));
                activity.fanOptions.setValue(activity.getFanSpeedOptions(currentTag));
                activity.swingOptions.setValue(activity.getSwingOptions(currentTag));


                break;
            }
        }
    }
    public ModeSetDialogListener(ActivityDeviceInfraredHighOrderModeSetAction activity, ExpandedBottomSheetDialog dialog,
                                 MultiLayoutBinding binding, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.dialog = dialog;
        this.binding = binding;
    }
}
