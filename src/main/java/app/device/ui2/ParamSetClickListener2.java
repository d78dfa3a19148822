/*
 * Handles three clicks on the parameter screen of KP1C1800ParamSetActivity, chosen by mode. Mode 0
 * opens a bottom-sheet number picker for the antifreeze value, and its confirm button writes back
 * to antifreezeState through PickerConfirmListener. Mode 1 asks the activity's showPickerDialog to
 * do the same for toleranceState. Any other mode packs the current states into JSON and returns it
 * as the activity result, so the values the pickers stored are what the save branch reads.
 */
package app.device.ui2;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.fasterxml.jackson.databind.node.ObjectNode;
import app.binding.MultiLayoutBinding;
import app.device.dialog.DismissClickListener;
import com.fenmedex.app.device.kp1c1800.KP1C1800ParamSetActivity;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.oure.R;

import state.ObservableValue;

public final class ParamSetClickListener2 implements View.OnClickListener {
    public final KP1C1800ParamSetActivity activity;
    public final int mode;

    public ParamSetClickListener2(KP1C1800ParamSetActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Any mode other than 0 or 1, negatives included, goes to the save branch.
        switch (mode) {
            case 0:
                KP1C1800ParamSetActivity activity = this.activity;
                int i = KP1C1800ParamSetActivity.DEFAULT_VALUE;
                String title = activity.getString(R.string.text_antifreeze_protection);
                ObservableValue antifreeze = activity.antifreezeState;
                PickerValueFormatter formatter = activity.changeListener;
                // A new dialog and binding are built on every click, so nothing from an earlier
                // picker is carried over.
                MultiLayoutBinding dialogBinding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(dialogBinding.getRoot());
                dialog.show();
                ((TextView) dialogBinding.titleView).setText(title);
                // The picker is set up with the numbers 0 and 12, the current antifreeze value and
                // the activity's changeListener as formatter. The Integer cast requires
                // antifreezeState to hold an Integer.
                activity.setupNumberPicker(
                        (NumberPicker) dialogBinding.messageView,
                        0,
                        12,
                        (Integer) antifreeze.getValue(),
                        formatter);
                ((Button) dialogBinding.cancelButton).setOnClickListener(new DismissClickListener(dialog, 6));
                ((Button) dialogBinding.holidayView).setOnClickListener(
                        new PickerConfirmListener(dialog, dialogBinding, antifreeze, 0));
                break;
            case 1:
                KP1C1800ParamSetActivity activity2 = this.activity;
                int i2 = KP1C1800ParamSetActivity.DEFAULT_VALUE;
                // Here the activity builds the dialog itself. The mode 1 formatter renders each
                // picker step as a half-degree step, so step 2 shows 2.0℃.
                activity2.showPickerDialog(
                        activity2.getString(R.string.text_temp_tolerance),
                        16,
                        activity2.toleranceState,
                        1,
                        new PickerValueFormatter(activity2, 1));
                break;
            default:
                KP1C1800ParamSetActivity activity3 = this.activity;
                boolean checked = ((SwitchCompat) activity3.binding.switchActiveRelay).isChecked();
                // For example, antifreeze 3 with the relay switch on gives
                // {"antif":3,"active_relay":true} before the optional keys are added.
                ObjectNode on = JsonUtils.newObjectNode()
                        .put("antif", (Integer) activity3.antifreezeState.getValue())
                        .put("active_relay", checked);

                ObservableValue state = activity3.tempCalState;
                // rf_temp_cal and rf_tolr are added only when their state objects exist, so
                // whoever reads "data" must accept that they may be absent.
                if (state != null) {
                    on.put("rf_temp_cal", (Integer) state.getValue());
                }

                ObservableValue state2 = activity3.toleranceState;
                if (state2 != null) {
                    on.put("rf_tolr", (Integer) state2.getValue());
                }

                Intent intent3 = new Intent();
                intent3.putExtra("data", on.toString());
                // -1 is Activity.RESULT_OK. The JSON travels as a string extra named "data" back
                // to the caller that started this activity for a result.
                activity3.setResult(-1, intent3);
                activity3.finish();
                break;
        }
    }
}
