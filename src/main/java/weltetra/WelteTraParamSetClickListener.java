/*
 * Handles two actions on the parameter settings screen. Kind 0 builds a bottom sheet with a number
 * picker for the power-on open percentage, preset from the activity's percentValue, and wires its
 * value-change and button handling to helper listeners. Any other kind packs the direction switch
 * and the percentage into JSON and returns it to the caller. WelteTraTimerSheetClickListener opens
 * this screen with the same two fields as extras.
 */
package weltetra;

import app.account.DialogConfirmListener;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.binding.MultiLayoutBinding;

import app.device.callback.DialogDismissListener;

import com.fasterxml.jackson.databind.node.BaseJsonNode;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200ParamSet;
import com.fenmedex.oure.R;

import app.chart2.PickerFormatter;

import java.util.Objects;

import app.scene.ui.ValueChangeHandler;

import app.json.JsonUtils;
import app.json.ViewUtils;

import app.ui.widget.ExpandedBottomSheetDialog;

public final class WelteTraParamSetClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityDeviceWelteTraKP99C0200ParamSet activity;
    public WelteTraParamSetClickListener(ActivityDeviceWelteTraKP99C0200ParamSet activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {switch (kind) {
        case 0: {
            ActivityDeviceWelteTraKP99C0200ParamSet activity = this.activity;
            int ft = ActivityDeviceWelteTraKP99C0200ParamSet.DEFAULT_VALUE;
            Objects.requireNonNull(activity);
            // The shared number-picker binding supplies the views: smartView holds the title,
            // shareView the value label, messageView the picker, and cancelButton and holidayView
            // the two buttons.
            MultiLayoutBinding binding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));
            ((TextView) binding.smartView).setText(activity.getString(R.string.text_percent_open_power_on));

            ExpandedBottomSheetDialog bottomSheetDialog = new ExpandedBottomSheetDialog(
                    activity);
            bottomSheetDialog.setContentView(binding.getRoot());

            // Once the sheet is shown, the label shows the keep-status text when percentValue is
            // 101 and otherwise the number with a percent sign, so 40 shows as "40%". The picker
            // spans 0 to 101, which makes 101 selectable as the keep-status choice.
            bottomSheetDialog.show();

            ((TextView) binding.shareView).setText(((Integer) activity.percentValue.getValue()).intValue() == 101 ? activity.getString(R.string.text_keep_status) : (activity.percentValue.getValue() + "%"));
            ((NumberPicker) binding.messageView).setMinValue(0);
            ((NumberPicker) binding.messageView).setMaxValue(101);
            ((NumberPicker) binding.messageView).setValue((Integer) activity.percentValue.getValue());
            ((NumberPicker) binding.messageView).setFormatter(new PickerFormatter(activity, 22));
            // After the filters are removed, value changes go to ValueChangeHandler with this
            // binding, cancelButton gets a listener holding the sheet, and holidayView gets a
            // confirm listener holding the activity, sheet and binding.
            ViewUtils.removeInputFilters((NumberPicker) binding.messageView);
            ((NumberPicker) binding.messageView).setOnValueChangedListener(new ValueChangeHandler(activity, binding, 15));
            ((Button) binding.cancelButton).setOnClickListener(new DialogDismissListener(bottomSheetDialog, 24));
            ((Button) binding.holidayView).setOnClickListener(new DialogConfirmListener(activity, bottomSheetDialog, binding, 21));
        }
        break;
        default: {
            ActivityDeviceWelteTraKP99C0200ParamSet activity = this.activity;
            // work_dir_set is 1 when the extraView switch is checked and 0 otherwise.
            // dft_work_percent is the current percentValue and may be 101. The JSON string is
            // returned in the data extra with RESULT_OK before the screen finishes.
            BaseJsonNode data = JsonUtils.newObjectNode()
                    .put("work_dir_set", ((SwitchCompat) activity.binding.extraView).isChecked() ? 1 : 0)
                    .put("dft_work_percent", (Integer) activity.percentValue.getValue());
            Intent result = new Intent();
            result.putExtra("data", data.toString());
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        }
        break;
    }}
}
