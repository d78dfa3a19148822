/*
 * Handles the temperature-correction parameter screen. Type 0 acts as back, and any other type
 * opens a bottom sheet with a number picker for the correction. The picker holds the correction
 * shifted up by 10, and TemperatureChangeListener type 0 shifts it back down for the live label.
 */
package app.boiler;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.binding.MultiLayoutBinding;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C14ParamSet;
import app.device.listener2.PickerFormatter2;
import app.device.dialog.DismissClickListener;
import app.chart2.DialogClickListener;
import app.json.ViewUtils;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.oure.R;

import java.util.Locale;

public final class ParamSetClickListener implements View.OnClickListener {

    public final int type;
    public final ActivityDeviceBoilerCompanionKP1C14ParamSet activity;

    public ParamSetClickListener(ActivityDeviceBoilerCompanionKP1C14ParamSet activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                ActivityDeviceBoilerCompanionKP1C14ParamSet this$0 = activity;
                this$0.onBackPressed();
                return;
            }
            default: {
                ActivityDeviceBoilerCompanionKP1C14ParamSet this$0 = activity;
                // The picker spans 0 to 20 and starts at tempCorrection + 10, so corrections from
                // -10 to 10 fit. A correction of -3 starts the picker at 7, and
                // TemperatureChangeListener type 0 labels position 7 as "-3℃". Blocking descendant
                // focus stops the picker's text field from taking focus, so values change only by
                // scrolling.
                MultiLayoutBinding setParamBinding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(this$0));
                ((TextView) setParamBinding.smartView).setText(this$0.getString(R.string.text_temp_correction));
                ((TextView) setParamBinding.shareView).setText(String.format(Locale.getDefault(), "%d℃", this$0.tempCorrection));

                ((NumberPicker) setParamBinding.messageView).setMinValue(0);
                ((NumberPicker) setParamBinding.messageView).setMaxValue(20);
                ((NumberPicker) setParamBinding.messageView).setValue(this$0.tempCorrection + 10);
                ((NumberPicker) setParamBinding.messageView).setFormatter(PickerFormatter2.CELSIUS_OFFSET_TEN);

                ((NumberPicker) setParamBinding.messageView).setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                ((NumberPicker) setParamBinding.messageView).setOnValueChangedListener(new TemperatureChangeListener(setParamBinding, 0));

                ViewUtils.removeInputFilters((NumberPicker) setParamBinding.messageView);

                ExpandedBottomSheetDialog setParamDialog = new ExpandedBottomSheetDialog(this$0);
                setParamDialog.setContentView(setParamBinding.getRoot());
                // The sheet is shown before its buttons get listeners. Cancel goes to
                // DismissClickListener with this dialog, and the confirm view passes the activity,
                // dialog and binding to DialogClickListener type 16.
                setParamDialog.show();
                setParamBinding.cancelButton.setOnClickListener(new DismissClickListener(setParamDialog, 5));
                setParamBinding.holidayView.setOnClickListener(new DialogClickListener(this$0, setParamDialog, setParamBinding, 16));
            }
        }
    }
}
