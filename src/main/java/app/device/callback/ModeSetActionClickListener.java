/*
 * Drives the editing screen for high-order air conditioner modes. Variants 0 to 2 each open a
 * bottom sheet with a NumberPicker: power state, temperature and swing. Each sheet wires up a
 * listener that refreshes the preview text as the picker moves and a confirm listener that writes
 * the chosen value back into the activity's live values. Any other variant gathers those values
 * into a JSON object, returns it with the entry index as the activity result, and closes the
 * screen. A value of -1 marks a field that is unset, and the result leaves it out.
 */
package app.device.callback;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import app.account.DialogConfirmListener;
import app.binding.MultiLayoutBinding;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeSetAction;
import app.device.dialog.DismissClickListener;
import app.device.listener2.PickerFormatter;
import app.device.listener2.TemperatureFormatter;
import devicelisteners.ValueChangeDispatcher;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.oure.R;

import java.util.Locale;

/**
 * 高阶模式设置
 * */
public final class ModeSetActionClickListener implements View.OnClickListener {

    /**
     * Selects the action: 0 is power, 1 is temperature, 2 is swing, and any other value saves and
     * closes.
     */
    public final int variant;

    public final ActivityDeviceInfraredHighOrderModeSetAction activity;

    @Override
    public final void onClick(View view) {
        int variant = this.variant;
        switch (variant) {
            // Power picker. Its raw values run from 0 to 2 and start at the current power state.
            // Each value is shown through the activity's power text, both in the picker and in the
            // preview line.
            case 0: {

                var activity = this.activity;
                int currentValue = (Integer) activity.powerState.getValue();
                MultiLayoutBinding binding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(binding.getRoot());
                dialog.show();
                ((TextView) binding.smartView).setText(activity.getString(R.string.text_status));
                ((TextView) binding.shareView).setText(activity.getPowerText(currentValue));
                ((NumberPicker) binding.messageView).setOnValueChangedListener(new ModeSetValueChangeListener(activity, binding,
                        1));
                // The formatter and the change listener both use variant 1, so the wheel labels
                // and the preview call the same getPowerText for each value.
                activity.setupPicker((NumberPicker) binding.messageView, 0, 2, currentValue, new ModeSetFormatter(activity, 1));
                ((Button) binding.holidayView).setOnClickListener(new DialogConfirmListener(activity, dialog, binding, 17));
                ((Button) binding.cancelButton).setOnClickListener(new DialogDismissListener(dialog, 8));


                break;
            }

            // Temperature picker. Its raw value is the temperature itself, not an index. The
            // confirm listener with variant 0 stores the picker value directly.
            case 1: {

                var activity = this.activity;
                int currentValue = (Integer) activity.temperatureValue.getValue();
                var options = activity.temperatureOptions.getValue();
                // Clamps the start value into the range of the options, taking the first element
                // as the lowest and the last as the highest. With options 16 to 30 and an unset
                // value of -1, max gives 16 and min keeps 16. The picker therefore never starts
                // outside its range. The option list must not be empty.
                currentValue = Math.max(options.get(0), currentValue);
                currentValue = Math.min(options.get(options.size() - 1), currentValue);
                MultiLayoutBinding binding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(binding.getRoot());
                dialog.show();
                ((TextView) binding.smartView).setText(activity.getString(R.string.label_status_temperature));
                ((TextView) binding.shareView).setText(String.format(Locale.getDefault(), "%d℃", currentValue));
                ((NumberPicker) binding.messageView).setOnValueChangedListener(new ValueChangeDispatcher(binding, 3));
                // The picker bounds come from the same first and last options, so a confirmed
                // value always lies within them.
                activity.setupPicker((NumberPicker) binding.messageView, options.get(0), options.get(options.size() - 1), currentValue,
                        TemperatureFormatter.sevenFormatter);
                ((Button) binding.cancelButton).setOnClickListener(new DismissClickListener(dialog, 20));
                ((Button) binding.holidayView).setOnClickListener(new ModeSetDialogListener(activity, dialog, binding, 0));


                break;
            }

            // Swing picker. Its raw values are indices into swingOptions, a list of pairs that
            // each hold a label and a code. The selected code is stored in brightnessValue, which
            // the result later writes as ac_bf.
            case 2: {

                var activity = this.activity;
                // An unset value of -1 becomes 0, so it matches an option with code 0 if one
                // exists.
                int currentValue = Math.max(activity.brightnessValue.getValue(), 0);
                int index = 0;
                // Finds the first option whose code equals the current value. If none matches,
                // index stays 0 and the first option is preselected. For example, with codes 0 and
                // 1 and a current value of 5, the picker opens on entry 0.
                for (int i = 0; i < activity.swingOptions.getValue().size(); i++) {

                    var item = activity.swingOptions.getValue().get(i);
                    if (currentValue == item.second) {

                        index = i;
                        break;
                    }
                }

                var items = activity.swingOptions.getValue();
                MultiLayoutBinding binding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(binding.getRoot());
                dialog.show();
                ((TextView) binding.smartView).setText(activity.getString(R.string.text_swing_wind));
                ((TextView) binding.shareView).setText(items.get(index).first);
                ((NumberPicker) binding.messageView).setOnValueChangedListener(new ValuePairChangeListener(binding, items, 0));
                // The picker spans every index from 0 to size minus 1. On confirm,
                // ModeSetPickerConfirmListener with variant 0 maps the chosen index back to its
                // code.
                activity.setupPicker((NumberPicker) binding.messageView, 0, items.size() - 1, index, new PickerFormatter(items, 6));
                ((Button) binding.cancelButton).setOnClickListener(new DismissClickListener(dialog, 21));
                ((Button) binding.holidayView).setOnClickListener(new ModeSetPickerConfirmListener(activity, dialog, items, binding, 0));


                break;
            }

            // Save action. It builds the result the caller reads under the extras "index" and
            // "data".
            default: {

                var activity = this.activity;

                ObjectNode node = JsonUtils.newObjectNode();
                // op and sw are copied from the activity's data, and 0 is used when either key is
                // missing.
                node.put("op", activity.data.path("op").asInt(0));
                node.put("sw", activity.data.path("sw").asInt(0));
                // k_close is true when the power state is below 1, so a state of 0 counts as
                // closed.
                node.put("k_close", activity.powerState.getValue() < 1);

                // 模式
                int value_1 = (int) activity.modeValue.getValue();
                // Each ac_ field is written only when its value is not -1. After a mode change
                // resets temperature, fan and swing, only ac_mode is sent unless the user picks
                // those values again.
                if (value_1 != -1) {
                    node.put("ac_mode", value_1);
                }

                // 温度
                int value_2 = (int) activity.temperatureValue.getValue();
                if (value_2 != -1) {
                    node.put("ac_temp", value_2);
                }

                // 风速
                int value_3 = (int) activity.fanValue.getValue();
                if (value_3 != -1) {
                    node.put("ac_fan", value_3);
                }

                // 扫风
                int value_4 = (int) activity.brightnessValue.getValue();
                if (value_4 != -1) {
                    node.put("ac_bf", value_4);
                }

                Intent data = new Intent();
                data.putExtra("index", activity.index);
                data.putExtra("data", node.toString());
                // The result must be set before finish, so the caller receives RESULT_OK with the
                // JSON string.
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();


                break;
            }
        }
    }
    public ModeSetActionClickListener(final ActivityDeviceInfraredHighOrderModeSetAction activity, final int variant) {
        this.variant = variant;
        this.activity = activity;
    }
}
