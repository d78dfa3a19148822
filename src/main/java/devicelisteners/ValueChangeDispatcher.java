/*
 * Number picker listener paired with DeviceValueChangeListener. It dispatches on the constructor's
 * type and casts the untyped target to an activity or binding, which must match that type. It
 * plays the tick sound on the aromatherapy timer screen, fills the first fan value label, composes
 * a GMT offset label or shows a Celsius temperature. For every other type it sets a timer hour.
 */
package devicelisteners;

import android.widget.NumberPicker;
import android.widget.TextView;

import app.binding.MultiLayoutBinding;
import app.common.AppSettings;
import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4SetTimer;
import com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemSetFan;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SetTimerDetail;

import java.util.Locale;
import java.util.Objects;

public final class ValueChangeDispatcher implements NumberPicker.OnValueChangeListener {

    public final int type;
    public final Object target;

    public ValueChangeDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (type) {
            case 0 -> {
                ActivityDeviceAromatherapyK1C4SetTimer activity = (ActivityDeviceAromatherapyK1C4SetTimer) target;
                // 只在开启声音提醒时才触发
                Objects.requireNonNull(activity);
                if (AppSettings.isSoundEnabled()) {
                    activity.pickerHelper.play();
                }   
            }
            case 1 -> {
                ActivityDeviceMelnoNorSystemSetFan activity = (ActivityDeviceMelnoNorSystemSetFan) target;
                // Same rule as the second fan value label: type 57 shows a percentage, and other
                // devices index fanLabels with newVal.
                if (activity.deviceType == 57) {
                    activity.binding.firstValueText.setText(String.format(Locale.getDefault(), "%d%%", newVal));
                } else {
                    activity.binding.firstValueText.setText(activity.fanLabels[newVal]);
                }
            }
            case 2 -> {
                app.binding.SevenViewBinding holder = (app.binding.SevenViewBinding) target;
                // The sign and the minutes are read from their own pickers, while newVal supplies
                // the hour. Sign 1, hour 8 and minutes 30 give GMT+08:30, and sign 0 gives a minus
                // instead.
                int opr = ((NumberPicker) holder.thirdView).getValue();
                int min = ((NumberPicker) holder.fifthView).getValue();
                ((TextView) holder.sixthView).setText(String.format(Locale.getDefault(), "GMT%s%02d:%02d", opr == 0 ? "-" : "+", newVal, min));
            }
            case 3 -> {
                MultiLayoutBinding view = (MultiLayoutBinding) target;
                ((TextView) view.shareView).setText(String.format(Locale.getDefault(), "%d℃", newVal));
            }
            default -> {
                ActivityDeviceLedK12C1SetTimerDetail activity = (ActivityDeviceLedK12C1SetTimerDetail) target;
                // Hour half of the time editor: newVal is stored as the start or end hour
                // depending on timeType, then shown with the stored minute. Hour 9 with minute 7
                // shows 09:07.
                if ("s".equals(activity.timeType)) {
                    activity.startHour = newVal;
                    activity.binding.startTimeText.setText(String.format(Locale.getDefault(), "%02d:%02d", newVal, activity.startMinute));
                } else {
                    activity.endHour = newVal;
                    activity.binding.endTimeText.setText(String.format(Locale.getDefault(), "%02d:%02d", newVal, activity.endMinute));
                }
            }
        }
    }
}
