/*
 * Handles taps on the rows of the parameter settings screen, with one listener per row chosen by
 * mode. Most modes read the row's current value from an activity observable and turn it into a
 * starting index. They pass that index, a title, a formatter or listener and a parameter key to
 * the activity's option or picker dialog helpers. Mode 6 builds its own bottom-sheet picker for
 * the time zone, and any mode that is not listed performs a back press.
 */
package app.thermostat.click;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import app.binding.LayoutPickerTimeBinding;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510ParamSettingActivity;
import com.fenmedex.oure.R;

import app.dialog.infrared.DialogActionListener;
import app.device.listener2.PickerFormatter2;
import app.device.listener2.TemperatureFormatter;
import app.thermostat.ui.DialogDismissClickListener;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class ParamClickListener implements View.OnClickListener {
    public final int mode;
    public final KP01C1510ParamSettingActivity activity;

    public ParamClickListener(final KP01C1510ParamSettingActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch(mode) {
            case 0: {
                int optionsIndex = 0;
                // This row reads no current value here; it passes only fixed arguments along with
                // backgroundCfg0 and the shared changeListener.
                activity.showPickerDialog(optionsIndex, 18,
                                          activity.backgroundCfg0, -9,
                                          activity.getString(R.string.text_temp_correction),
                                          activity.changeListener);
                break;
            }
                
            case 1: {
                // The stored offset plus 9 becomes the starting index, so an offset of -9 starts
                // at 0, 0 starts at 9 and 9 starts at 18. The unboxing cast throws if the
                // observable holds no Integer.
                int offset = (Integer) activity.adjustF.getValue();
                activity.showOptionDialog(18, offset + 9,
                                          activity.getString(R.string.text_temp_correction_fine_tuning),
                                          TemperatureFormatter.twelveFormatter, "adj_f");
                break;
            }
                
            case 2: {
                // The stored value is used directly as the starting index, with no offset.
                int sel = (Integer) activity.temp_set_f.getValue();
                activity.showOptionDialog(9, sel,
                                          activity.getString(R.string.text_temp_set_fine_tuned),
                                          PickerFormatter2.KP01_TENTHS, "temp_set_f");
                break;
            }
            case 3: {
                int mins = (Integer) activity.zrFanDelayShutdown.getValue();
                // The stored minutes go through minutesToIndex before they are used as the
                // starting index. FanDelayFormatter in mode 1 labels indices 0 to 3.
                activity.showOptionDialog(3, activity.minutesToIndex(mins),
                                          activity.getString(R.string.text_heat_fan_delayed_shutdown),
                                          new FanDelayFormatter(activity, 1), "zr_fan_delay_shutdown");
                break;
            }
            case 4: {
                activity.showPickerDialog(5, 16,
                                          activity.tempSetMin, 0,
                                          activity.getString(R.string.text_temp_set_min),
                                          PickerFormatter2.KP01_CELSIUS);
                break;
            }
            case 5: {
                int offPercent = (Integer) activity.backlightOff.getValue();
                // Buckets the stored percentage into an index: 0 to 5 gives 1, 6 to 10 gives 2 and
                // 11 to 20 gives 3. Negative values and anything above 20 give 0, so for example 8
                // selects 2. ParamUpdateHandler's non-zero modes label the row with the same
                // bounds.
                int sel = offPercent >= 0 && offPercent <= 5 ? 1 :
                          offPercent > 5 && offPercent <= 10 ? 2 :
                          offPercent > 10 && offPercent <= 20 ? 3 : 0;
                activity.showOptionDialog(3, sel,
                                          activity.getString(R.string.screen_standby_brightness),
                                          activity.dismissListener, "bl_off");
                break;
            }
            case 6: {
                LayoutPickerTimeBinding timePickerBinding = LayoutPickerTimeBinding.inflate(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(timePickerBinding.getRoot());
                // The dialog is shown before its pickers are filled. The minute column that
                // follows is visible only when the launching intent carries
                // timezone_support_minute set to true, but it is still initialised either way.
                dialog.show();
                
                ((NumberPicker) timePickerBinding.minutePicker).setVisibility(
                    activity.getIntent().getBooleanExtra("timezone_support_minute", false) ? View.VISIBLE : View.GONE);
                
                // The pair holds hours first and minutes second, as ParamUpdateHandler mode 6
                // builds it from the time_zone and time_zone_mins fields.
                Pair<Integer, Integer> timezone = (Pair<Integer, Integer>) activity.timeZone.getValue();
                
                // The sign is 1 for zero and positive hours. The hour
                // column takes the magnitude, so -5 shows as sign 0 and hour 5. Minutes are used
                // unsigned.
                activity.setupPicker((NumberPicker) timePickerBinding.signPicker, 0, 1, timezone.first >= 0 ? 1 : 0, activity.pickerFormatter);
                activity.setupPicker((NumberPicker) timePickerBinding.hourPicker, 0, 12, Math.abs(timezone.first), null);
                // The minute value is passed on unchanged, with no sign of its own; only the hour
                // carries a sign, through the sign column.
                activity.setupPicker((NumberPicker) timePickerBinding.minutePicker, 0, 59, timezone.second, null);
                
                ((Button) timePickerBinding.cancelButton).setOnClickListener(new DialogDismissClickListener(dialog, 13));
                ((Button) timePickerBinding.confirmButton).setOnClickListener(
                    new DialogActionListener(activity, timePickerBinding, dialog, 13));
                break;
            }
        default:
            // Any mode below 0 or above 6 turns a tap into a back press instead of opening a
            // dialog.
            activity.onBackPressed();
        }
    }
}
