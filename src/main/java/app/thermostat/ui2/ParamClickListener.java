/*
 * Handles the two buttons of the parameter screen. Kind 0 opens a bottom-sheet number picker for
 * the upper temperature limit held in tempMaxState. Any other kind packs the current limit and the
 * time-zone pair into a result Intent and finishes the screen.
 * TimerSummaryCallback.onActivityResult reads back the keys temp_max, timezone and timezone_mins,
 * so renaming a key on one side means renaming it on the other.
 */
package app.thermostat.ui2;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610Param;
import com.fenmedex.oure.R;

import app.binding.MultiLayoutBinding;
import app.device.listener2.TemperatureFormatter;
import state.ObservableValue;
import app.thermostat.ui.DialogDismissClickListener;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.io.Serializable;

public final class ParamClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityDeviceThermostatKP01C5610Param activity;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                ActivityDeviceThermostatKP01C5610Param activity2 = activity;
                ObservableValue state = activity2.tempMaxState;
                String string = activity2.getString(R.string.text_upper_limit_temp_set);
                TemperatureFormatter temperatureFormatterEleven = TemperatureFormatter.elevenFormatter;
                MultiLayoutBinding binding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity2));
                ((TextView) binding.smartView).setText(string);
                // The picker range is fixed at 35 to 80 whatever the stored value is, and
                // elevenFormatter renders each entry. The current tempMaxState value is passed
                // along with the range.
                int minNumber = 35;
                int maxNumber = 80;
                activity2.setupNumberPicker((NumberPicker) binding.messageView, minNumber, maxNumber, (int) (state.getValue()) + 0, temperatureFormatterEleven);
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity2);
                dialog.setContentView(binding.getRoot());
                // The listeners set just below are attached after show. Cancel only dismisses,
                // while confirm is handed the binding, tempMaxState and the dialog.
                dialog.show();
                ((Button) binding.cancelButton).setOnClickListener(new DialogDismissClickListener(dialog, 11));
                ((Button) binding.holidayView).setOnClickListener(new PickerConfirmListener(binding, 0, state, dialog, 0));
                return;
            }

            default: {
                ActivityDeviceThermostatKP01C5610Param activity2 = activity;
                int maxTempSet = (int) activity2.tempMaxState.getValue();
                // timeZoneState must hold a non-null Pair here, or reading first throws. Its first
                // and second values become the timezone and timezone_mins extras.
                Pair tempState = (Pair) activity2.timeZoneState.getValue();
                Intent it = new Intent();
                it.putExtra("temp_max", maxTempSet);
                it.putExtra("timezone", (Serializable) (tempState.first));
                it.putExtra("timezone_mins", (Serializable) (tempState.second));
                // 用设置的温度返回调用此 Activity 的 Activity
                activity2.setResult(Activity.RESULT_OK, it);
                activity2.finish();
                return;
            }
        }
    }

    public ParamClickListener(ActivityDeviceThermostatKP01C5610Param activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
