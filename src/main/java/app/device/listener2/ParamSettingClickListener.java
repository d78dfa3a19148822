/*
 * Click handler for the parameter setting screen, where kind picks which setting the click edits.
 * Kinds 0 to 6 open the activity's number picker dialog with a range, a start value, a title, a
 * formatter and a key string. Kind 7 builds a bottom-sheet time-zone picker from sign, hour and
 * minute pickers. Any other kind calls performDefaultAction.
 */
package app.device.listener2;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import app.chart2.DialogClickListener;
import app.chart2.DismissClickListener;
import app.melnonor.paramdialog.ParamFormatter;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.app.device.ActivityDeviceParamSetting;
import com.fenmedex.oure.R;

public final class ParamSettingClickListener implements View.OnClickListener {
    public final ActivityDeviceParamSetting activity;
    public final int kind;


    @Override
    public void onClick(View view) {
        ActivityDeviceParamSetting f;
        switch (kind) {
            case 0:
                f = activity;
                // The stored adjustment is shifted by 9 to fit the 0..18 picker, so a stored -9
                // opens at index 0 and a stored 9 at index 18.
                f.showNumberPickerDialog(0, 18,
                        ((Integer) f.adjustF.getValue()) + 9,
                        f.getString(R.string.text_temp_correction_fine_tuning), PickerFormatter2.TEMP_CORRECTION, "adj_f");
                break;
            case 1:
                f = activity;
                // Unlike kind 0, this value is passed unshifted into its 0..9 range.
                f.showNumberPickerDialog(0, 9,
                        (Integer) f.tempSetF.getValue(),
                        f.getString(R.string.text_temp_set_fine_tuned), TemperatureFormatter.TEMP_SET_FINE, "temp_set_f");
                break;
            case 2:
                f = activity;
                f.showNumberPickerDialog(5, 35,
                        (Integer) f.kjModeTempSM.getValue(),
                        f.getString(R.string.text_sleep_mode), TemperatureFormatter.SLEEP_MODE_TEMP, "kj_mode_temp_SM");
                break;
            case 3:
                f = activity;
                f.showNumberPickerDialog(5, 35,
                        (Integer) f.kjModeTempSS.getValue(),
                        f.getString(R.string.text_comfort_mode), TemperatureFormatter.COMFORT_MODE_TEMP, "kj_mode_temp_SS");
                break;
            case 4:
                f = activity;
                f.showNumberPickerDialog(1, 3,
                        (Integer) f.mcuRelayWork.getValue(),
                        f.getString(R.string.text_relay_switch_operation), new app.scene.ui.PickerFormatter(f, 5), "mcu_relay_work");
                break;
            case 5:
                f = activity;
                f.showNumberPickerDialog(5, 16,
                        (Integer) f.tempSetMin.getValue(),
                        f.getString(R.string.text_temp_set_min), TemperatureFormatter.TEMP_SET_MIN, "temp_set_min");
                break;
            case 6:
                f = activity;
                // The cast unboxes the stored value, so it must be a non-null number.
                int backlight = (int) f.brightnessOff.getValue();

                // Maps the stored brightness to the picker's step index
                int pickerBacklightValue = backlight >= 0 && backlight <= 5 ? 1 : (backlight > 5 && backlight <= 10) ? 2 : (backlight > 10 && backlight <= 20) ? 3 : 0;

                // The start value is the step index, not the raw brightness, and f.handler acts as
                // the formatter; a brightness of 8 opens at step 2, and 25 or a negative value
                // opens at step 0.
                f.showNumberPickerDialog(0, 3,
                        pickerBacklightValue, f.getString(R.string.screen_standby_brightness), f.handler, "bl_off");
                break;
            case 7:


                f = activity;
                final int INITIAL_VALUE = ActivityDeviceParamSetting.DEFAULT_VALUE;
                // timeZone holds a pair of hour offset and minutes; the unchecked cast assumes
                // that shape.
                Pair<Integer, Integer> timeDisplay = (Pair<Integer, Integer>) f.timeZone.getValue();
                app.binding.SevenViewBinding dialogViewsBinding = app.binding.SevenViewBinding.inflateTimeZonePicker(LayoutInflater.from(f));
                ExpandedBottomSheetDialog bd = new ExpandedBottomSheetDialog(f);
                bd.setContentView(dialogViewsBinding.getRoot());
                // The dialog is shown before its pickers are set up; the minute picker is visible
                // only when the intent extra timezone_support_minute is true.
                bd.show();
                ((NumberPicker) dialogViewsBinding.fifthView).setVisibility(f.getIntent().getBooleanExtra("timezone_support_minute", false) ? View.VISIBLE : View.GONE);
                // The sign picker is 1 for a zero or positive hour offset, and 0 otherwise. The hour
                // picker takes the absolute value, so -5 shows as sign 0, hour 5.
                f.setupNumberPicker((NumberPicker) dialogViewsBinding.thirdView, 0, 1, timeDisplay.first >= 0 ? 1 : 0, f.defaultModeB);
                f.setupNumberPicker((NumberPicker) dialogViewsBinding.fourthView, 0, 12, Math.abs(timeDisplay.first), null);
                // The minute picker spans 0..59 and starts at the pair's second value even when it
                // is hidden.
                f.setupNumberPicker((NumberPicker) dialogViewsBinding.fifthView, 0, 59, timeDisplay.second, null);
                ((Button) dialogViewsBinding.firstView).setOnClickListener(new DismissClickListener(bd, 26));
                Button confirm = (Button) dialogViewsBinding.secondView;
                // Cancel dismisses through DismissClickListener, while confirm hands the activity,
                // the binding and the dialog to DialogClickListener with kind 12.
                confirm.setOnClickListener(new DialogClickListener(f, dialogViewsBinding, bd, 12));
                break;
            default:
                f = activity;
                final int INITIAL_VALUE2 = ActivityDeviceParamSetting.DEFAULT_VALUE;
                // Every kind above 7 just delegates here.
                f.performDefaultAction();
                break;
        }
    }

    public ParamSettingClickListener(ActivityDeviceParamSetting activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
