/*
 * Handles taps on the timer detail screen, with kind choosing the action. Kind 0 goes back, and
 * kinds 1 to 3 and the default open a bottom-sheet dialog for the run time, the power state, the
 * temperature or the swing setting. Each dialog case reads the activity's current value, inflates
 * a picker layout and shows the dialog. It then wires a value-change listener that refreshes the
 * preview text, configures the picker with a formatter, and attaches cancel and confirm handlers.
 * For temperature and swing, PickerConfirmClickListener and PickerSaveClickListener write the
 * chosen entry back into the activity's subjects.
 */
package app.timer.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import app.binding.MultiLayoutBinding;
import app.binding.PickerBinding;
import app.account.DialogDismissListener2;
import app.chart2.DialogClickListener;
import app.chart2.DismissClickListener;
import app.chart2.PickerFormatter;
import app.device.options.DeviceOptionProvider;
import app.scene.ui.ValueChangeHandler;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.util.ContentUtils;

import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2Detail;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

public final class TimerDetailClickListener2 implements View.OnClickListener {

    public final ActivityDeviceTimerV2Detail activity;
    public final int kind;

    public TimerDetailClickListener2(ActivityDeviceTimerV2Detail act, int kind) {
        this.activity = act;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // Kind 0 leaves the screen the same way the system back key would.
                activity.onBackPressed();
                break;
            case 1: {
                // the stored value is in minutes
                int minutes = activity.timeSubject.getValue();
                // The stored count is split into hours and minutes for the 24-hour picker, so 135
                // becomes 2 and 15. TimePickerListener kind 0 keeps the binding's time text in
                // step as the user scrolls.
                PickerBinding binding = PickerBinding.inflateTimePicker(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog timeDialog = new ExpandedBottomSheetDialog(activity);
                timeDialog.setContentView(binding.getRoot());
                timeDialog.show();
                ((TimePicker) binding.switchReceiv).setIs24HourView(true);
                ((TimePicker) binding.switchReceiv).setOnTimeChangedListener(new TimePickerListener(binding, 0));
                ((TimePicker) binding.switchReceiv).setCurrentHour(minutes / 60);
                ((TimePicker) binding.switchReceiv).setCurrentMinute(minutes % 60);
                ((Button) binding.editUrl).setOnClickListener(new DismissClickListener(timeDialog, 12));
                ((Button) binding.editMessag).setOnClickListener(new DialogClickListener(activity, binding, timeDialog, 5));
                break;
            }
            case 2: {
                // Power is kept as an int that serves both as the picker position and as the input
                // to activity.powerText for the preview.
                int power = activity.powerSubject.getValue();
                MultiLayoutBinding binding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog powerDialog = new ExpandedBottomSheetDialog(activity);
                powerDialog.setContentView(binding.getRoot());
                powerDialog.show();
                ((TextView) binding.smartView).setText(R.string.text_status);
                ((TextView) binding.shareView).setText(activity.powerText(power));
                ((NumberPicker) binding.messageView).setOnValueChangedListener(new ValueChangeHandler(activity, binding, 2));
                // The power picker gets 2 as its upper bound and the stored power as its position,
                // with PickerFormatter kind 3 rendering each row.
                activity.configurePicker((NumberPicker) binding.messageView, 2, power, new PickerFormatter(activity, 3));
                ((Button) binding.cancelButton).setOnClickListener(new DismissClickListener(powerDialog, 13));
                ((Button) binding.holidayView).setOnClickListener(new DialogClickListener(activity, binding, powerDialog, 6));
                break;
            }
            case 3: {
                // The temperature range depends on the chosen mode, which is null when no mode is
                // stored. The presenter receives that mode together with the activity's tempMin
                // and tempMax.
                DeviceOptionProvider presenter = activity.presenter;
                WorkModeOption mode = (WorkModeOption) ((Optional) activity.modeOption.getValue()).orElse(null);
                // A missing range becomes an empty list; the fallback below reads options.get(0)
                // only when no value is stored, so then the range must hold at least one entry.
                List options = (List) ContentUtils.orElseEmptyList(presenter.getStateValueRange(mode, activity.tempMin, activity.tempMax));
                String current = (String) ((Optional) activity.tempStringSubject.getValue()).orElseGet(() -> (String) options.get(0));
                // Finds the row of the current value, so for a range "16" to "30" with "20"
                // stored, index is 4.
                int index = options.indexOf(current);
                MultiLayoutBinding binding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog tempDialog = new ExpandedBottomSheetDialog(activity);
                tempDialog.setContentView(binding.getRoot());
                tempDialog.show();

                ((TextView) binding.smartView).setText(activity.getString(R.string.label_status_temperature));
                ((TextView) binding.shareView).setText(String.format(Locale.getDefault(), "%s℃", current));
                ((NumberPicker) binding.messageView).setOnValueChangedListener(new PickerTextUpdater(binding, options, 1));
                // The top index is options.size() - 1, so 15 entries give an upper bound of 14.
                // ModeItemFormatter kind 1 shows each row as its value plus ℃.
                activity.configurePicker((NumberPicker) binding.messageView, options.size() - 1, index, new ModeItemFormatter(options, 1));
                ((Button) binding.cancelButton).setOnClickListener(new DismissClickListener(tempDialog, 15));
                ((Button) binding.holidayView).setOnClickListener(new PickerConfirmClickListener(activity, binding, options, tempDialog, 1));
                break;
            }
            default: {
                DeviceOptionProvider presenter = activity.presenter;
                WorkModeOption mode = (WorkModeOption) ((Optional) activity.modeOption.getValue()).orElse(null);
                List options = (List) ContentUtils.orElseEmptyList(presenter.getPresetOptions(activity));
                // Unlike the temperature case, orElse evaluates options.get(0) eagerly, so the
                // first entry is read whether or not a swing value is stored.
                SwingOption current = (SwingOption) ((Optional) activity.swingOption.getValue()).orElse((SwingOption) options.get(0));
                int index = 0;
                // Rows are matched by code, not by identity, so a stored SwingOption built
                // elsewhere still finds its row. If several rows share the code, the last one
                // wins, and with no match the picker starts at row 0.
                for (int i = 0; i < options.size(); i++) {
                    if (current.code == ((SwingOption) options.get(i)).code) {
                        index = i;
                    }
                }

                MultiLayoutBinding binding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));

                ExpandedBottomSheetDialog swingDialog = new ExpandedBottomSheetDialog(activity);
                swingDialog.setContentView(binding.getRoot());
                swingDialog.show();

                ((TextView) binding.smartView).setText(activity.getString(R.string.text_swing_wind));

                ((TextView) binding.shareView).setText(current.label);

                ((NumberPicker) binding.messageView).setOnValueChangedListener(new PickerLabelUpdater(binding, options, 0));

                // ListItemFormatter kind 0 and PickerLabelUpdater kind 0 both read SwingOption
                // labels, matching the list passed here.
                activity.configurePicker((NumberPicker) binding.messageView, options.size() - 1, index, new ListItemFormatter(options, 0));

                ((Button) binding.cancelButton).setOnClickListener(new DialogDismissListener2(swingDialog, 10));
                ((Button) binding.holidayView).setOnClickListener(new PickerSaveClickListener(activity, binding, options, swingDialog, 0));
                break;
            }
        }

    }
}
