/*
 * Reacts to number picker changes on several device screens. The constructor's type decides which
 * activity the stored BaseActivity is cast to, so the type must match the activity, or the cast
 * throws ClassCastException. Type 0 only plays a tick sound, types 1 and 2 refresh a label, and
 * every other type updates a timer minute.
 */
package devicelisteners;

import android.widget.NumberPicker;
import android.widget.TextView;

import app.common.AppSettings;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4;
import com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemSetFan;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1DelaySet;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SetTimerDetail;
import com.fenmedex.oure.R;

import java.util.Locale;
import java.util.Objects;

public final class DeviceValueChangeListener implements NumberPicker.OnValueChangeListener {

    public final int type;
    public final BaseActivity activity;

    public DeviceValueChangeListener(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (type) {
            case 0 -> {
                ActivityDeviceAromatherapyK1C4 activity = (ActivityDeviceAromatherapyK1C4) this.activity;
                // 只在开启声音提醒时才触发
                Objects.requireNonNull(activity);
                if (AppSettings.isSoundEnabled()) {
                    activity.deviceHelper.play();
                }
            }
            case 1 -> {
                ActivityDeviceMelnoNorSystemSetFan activity = (ActivityDeviceMelnoNorSystemSetFan) this.activity;
                // Device type 57 shows the raw value as a percentage, so 40 becomes 40%. Other
                // devices use newVal as an index into fanLabels, so the picker's range must stay
                // within that array.
                if (activity.deviceType == 57) {
                    activity.binding.secondValueText.setText(String.format(Locale.getDefault(), "%d%%", newVal));
                } else {
                    activity.binding.secondValueText.setText(activity.fanLabels[newVal]);
                }
            }
            case 2 -> {
                // Quantity 1 is passed for the values 0 and 1, and quantity 2 for anything larger.
                // This picks the singular or plural delay text, while newVal itself fills in the
                // number.
                ActivityDeviceLedK12C1DelaySet activity = (ActivityDeviceLedK12C1DelaySet) this.activity;
                ((TextView) activity.binding.thirdView).setText(activity.getResources().getQuantityString(R.plurals.text_delay_power_off, newVal <= 1 ? 1 : 2, newVal));
            }
            default -> {
                ActivityDeviceLedK12C1SetTimerDetail activity = (ActivityDeviceLedK12C1SetTimerDetail) this.activity;
                // Minute half of the time editor: timeType s edits the start time and anything
                // else edits the end time. The stored hour is kept and only the minute changes, so
                // minute 7 with hour 9 shows 09:07.
                if ("s".equals(activity.timeType)) {
                    activity.startMinute = newVal;
                    activity.binding.startTimeText.setText(String.format(Locale.getDefault(), "%02d:%02d", activity.startHour, newVal));
                } else {
                    activity.endMinute = newVal;
                    activity.binding.endTimeText.setText(String.format(Locale.getDefault(), "%02d:%02d", activity.endHour, newVal));
                }
            }
        }
    }
}
