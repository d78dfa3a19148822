/*
 * Handles clicks for IntelAutoConfigTimeAndWeekActivity. Mode 0 opens a bottom-sheet 24-hour time
 * picker, seeded from the activity's timeSelector pair. Inside it, a TimeChangedListener in mode 0
 * echoes the chosen time as HH:MM text. One button gets a DialogDismissListener2 and the other a
 * DialogConfirmListener in mode 4, which receives the activity, the binding and the dialog. Any
 * other mode acts as a back press.
 */
package app.scene.ui;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import androidx.activity.ComponentActivity;

import app.account.DialogConfirmListener;
import app.account.DialogDismissListener2;
import com.fenmedex.app.activity.scene.IntelAutoConfigTimeAndWeekActivity;
import app.binding.PickerBinding;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class TimeAndWeekClickListener implements View.OnClickListener {
    public final IntelAutoConfigTimeAndWeekActivity activity;
    public final int mode;

    public TimeAndWeekClickListener(IntelAutoConfigTimeAndWeekActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                IntelAutoConfigTimeAndWeekActivity configActivity = activity;

                // timeSelector must hold a Pair of Integer hour and minute. The casts below unbox
                // both values, so a null element throws.
                Pair time = (Pair) configActivity.timeSelector.get();

                PickerBinding binding = PickerBinding.inflateTimePicker(LayoutInflater.from(configActivity));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(configActivity);
                dialog.setContentView(binding.getRoot());
                dialog.show();

                TimePicker picker = (TimePicker) binding.switchReceiv;
                // The 24-hour view keeps hours in 0 to 23, the same range that the %02d:%02d text
                // in TimeChangedListener shows.
                picker.setIs24HourView(Boolean.TRUE);
                picker = (TimePicker) binding.switchReceiv;

                TimeChangedListener timeChangedListener = new TimeChangedListener(binding, 0);
                // Registered before the stored hour and minute are applied below, so the sheet's
                // text view follows each later change to the picker.
                picker.setOnTimeChangedListener(timeChangedListener);

                ((TimePicker) binding.switchReceiv).setCurrentHour((Integer) time.first);
                ((TimePicker) binding.switchReceiv).setCurrentMinute((Integer) time.second);
                ((Button) binding.editUrl).setOnClickListener(new DialogDismissListener2(dialog, 4));
                Button confirmButton = (Button) binding.editMessag;
                DialogConfirmListener confirmListener = new DialogConfirmListener(configActivity, binding, dialog, 4);

                confirmButton.setOnClickListener(confirmListener);

                return;
            }

            default: {
                ComponentActivity componentActivity = activity;

                int defaultValue = IntelAutoConfigTimeAndWeekActivity.DEFAULT_VALUE;
                // Any mode other than 0 only triggers the activity's normal back handling.
                componentActivity.onBackPressed();
                return;
            }
        }
    }
}
