/*
 * Mirrors a TimePicker's value into the binding's text view as zero-padded 24-hour text. The three
 * modes differ only in a constant that each one reads. All three format the same way, so every
 * mode gives the same output.
 */
package app.scene.ui;

import android.widget.TextView;
import android.widget.TimePicker;

import com.fenmedex.app.activity.scene.IntelAutoConfigTimeAndWeekActivity;
import app.binding.PickerBinding;
import com.fenmedex.app.device.ActivityDeviceTimerV1Detail;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400TimerDetail;

import java.util.Locale;

public final class TimeChangedListener implements TimePicker.OnTimeChangedListener {
    public final int mode;
    public final PickerBinding binding;

    public TimeChangedListener(PickerBinding binding, int mode) {
        this.mode = mode;
        this.binding = binding;
    }

    @Override
    public final void onTimeChanged(TimePicker picker, int hour, int minute) {
        switch (mode) {
            case 0: {
                PickerBinding pickerBinding = this.binding;
                int defaultValue = IntelAutoConfigTimeAndWeekActivity.DEFAULT_VALUE;
                TextView timeText = (TextView) pickerBinding.buttonSend;

                Object[] args = new Object[]{hour, minute};
                // Hour and minute fill %02d:%02d, so values 0 to 9 get a leading zero: 7 and 5
                // give "07:05", and 13 and 0 give "13:00". Because the default locale is used, the
                // digits follow that locale's numbering system.
                String text = String.format(Locale.getDefault(), "%02d:%02d", args);
                timeText.setText((CharSequence) text);
                return;
            }

            case 1: {
                PickerBinding pickerBinding = this.binding;
                int defaultValue = ActivityDeviceTimerV1Detail.DEFAULT_VALUE;
                TextView timeText = (TextView) pickerBinding.buttonSend;

                Object[] args = new Object[]{hour, minute};
                String text = String.format(Locale.getDefault(), "%02d:%02d", args);
                timeText.setText((CharSequence) text);
                return;
            }

            default: {
                PickerBinding pickerBinding = this.binding;
                int defaultIndex = ActivityDeviceSmartSwitchKP04C0400TimerDetail.DEFAULT_INDEX;
                TextView timeText = (TextView) pickerBinding.buttonSend;

                Object[] args = new Object[]{hour, minute};
                String text = String.format(Locale.getDefault(), "%02d:%02d", args);
                timeText.setText((CharSequence) text);
                return;
            }
        }
    }
}
