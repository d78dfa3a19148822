/*
 * Provides a second set of row-tap handlers for the same settings screen, selected by mode. Like
 * ParamClickListener, most cases turn the current observable value into a starting index and open
 * the activity's option or picker dialog with a parameter key such as tolr_f or bl_on. Mode 4
 * builds a bottom sheet with two 24-hour clocks for the sleep window, which is stored in one
 * packed int. Any other mode saves the parameters.
 */
package app.thermostat.click;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510ParamSettingActivity;
import com.fenmedex.oure.R;

import app.binding.PickerDialogBinding;
import app.dialog.infrared.DialogActionListener;
import app.device.listener2.TemperatureFormatter;
import app.thermostat.ui.DialogDismissClickListener;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class ParamTimeClickListener implements View.OnClickListener {
    public final int mode;
    public final KP01C1510ParamSettingActivity activity;

    public ParamTimeClickListener(final KP01C1510ParamSettingActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch(mode) {
            case 0: {
                // The stored value is used directly as the starting index, with no offset.
                int sel = (Integer) activity.toleranceF.getValue();
                activity.showOptionDialog(9, sel,
                                          activity.getString(R.string.temp_tolerance_fine_tuning),
                                          TemperatureFormatter.thirteenFormatter,
                                          "tolr_f");
                break;
            }
            case 1: {
                int mins = (Integer) activity.zlFanDelayShutdown.getValue();
                // Uses ParamValueFormatter in mode 1, whose labels for indices 0 to 3 match
                // FanDelayFormatter outside mode 0.
                activity.showOptionDialog(3, activity.minutesToIndex(mins),
                                          activity.getString(R.string.text_cool_fan_delayed_shutdown),
                                          new ParamValueFormatter(activity, 1),
                                          "zl_fan_delay_shutdown");
                break;
            }
            case 2: {
                // The first argument is 1 when the launching intent has no tolr_f extra, and 0
                // when it has one.
                int slot = !activity.getIntent().hasExtra("tolr_f") ? 1 : 0;
                activity.showPickerDialog(slot, 9,
                                          activity.backgroundCfg1, 0,
                                          activity.getString(R.string.text_temp_tolerance),
                                          null);
                break;
            }
            case 3: {
                int onPercent = (Integer) activity.backlightOn.getValue();
                // Buckets the stored percentage into an index: 0 to 20 gives 1, 21 to 30 gives 2
                // and 31 to 50 gives 3. Negative values and anything above 50 give 0, so for
                // example 25 selects 2. ParamUpdateHandler mode 0 labels the row with the same
                // bounds.
                int sel = onPercent >= 0 && onPercent <= 20 ? 1 :
                          onPercent > 20 && onPercent <= 30 ? 2 :
                          onPercent > 30 && onPercent <= 50 ? 3 : 0;
                activity.showOptionDialog(3, sel,
                                          activity.getString(R.string.screen_intensity),
                                          activity.dismissListener, "bl_on");
                break;
            }
            
            case 4: {
                PickerDialogBinding timePickerBinding = PickerDialogBinding.inflateTimePeriod(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(timePickerBinding.getRootLayout());
                // The dialog is shown before its clocks are set. The picker bound as messageText
                // takes the start time and the one bound as titleText takes the end time.
                dialog.show();
                
                ((TextView) timePickerBinding.actionText).setText(activity.getString(R.string.sleep_time));
                
                // Low 16 bits hold the start minute of the day, high 16 bits the end minute
                int currentTimer = (Integer) activity.sleepTimer.getValue();
                // Example: a value of (1080 << 16) | 150 gives a start of 150, which is set as
                // hour 2 and minute 30. It gives an end of 1080, which is set as hour 18 and
                // minute 0.
                int start = currentTimer & 0xffff;
                // Masking after the shift clears any sign bits that the arithmetic shift copies in
                // when the top bit is set.
                int end = currentTimer >> 16 & 0xffff;
                ((TimePicker) timePickerBinding.messageText).setIs24HourView(true);
                ((TimePicker) timePickerBinding.messageText).setCurrentHour(start / 60);
                ((TimePicker) timePickerBinding.messageText).setCurrentMinute(start % 60);
                
                ((TimePicker) timePickerBinding.titleText).setIs24HourView(true);
                ((TimePicker) timePickerBinding.titleText).setCurrentHour(end / 60);
                ((TimePicker) timePickerBinding.titleText).setCurrentMinute(end % 60);
                
                ((Button) timePickerBinding.closeButton).setOnClickListener(new DialogDismissClickListener(dialog, 14));
                ((Button) timePickerBinding.okButton).setOnClickListener(new DialogActionListener(activity, timePickerBinding, dialog, 14));
                break;
            }
            case 5: {
                int mins = (Integer) activity.fanDelayShutdown.getValue();
                // FanDelayFormatter in mode 2 falls into its default branch, which gives the same
                // four labels as mode 1.
                activity.showOptionDialog(3, activity.minutesToIndex(mins),
                                          activity.getString(R.string.text_fan_delayed_shutdown),
                                          new FanDelayFormatter(activity, 2),
                                          "fan_delay_shutdown");
                break;
            }
        default:

            // Any mode below 0 or above 5 saves the parameters instead of opening a dialog.
            activity.saveParams();
        }
    }
}
