/*
 * Rewrites a text view in a MultiLayoutBinding whenever a NumberPicker value changes, choosing the
 * label by a type set at construction. Types 0 and 1 show the new value as a minute count through
 * a plurals resource. Type 2 and every other type show an open-power label for 0 and a close-power
 * label for any other value. Strings come from the ActivityDeviceLoopTimerDetail's resources.
 */
package app.device.listener2;

import android.widget.NumberPicker;
import android.widget.TextView;

import app.binding.MultiLayoutBinding;
import com.fenmedex.app.device.ActivityDeviceLoopTimerDetail;
import com.fenmedex.oure.R;

public final class LoopTimerValueChangeListener implements NumberPicker.OnValueChangeListener {
    public final int type;
    public final ActivityDeviceLoopTimerDetail detail;
    public final MultiLayoutBinding holder;

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        // Read once here so both power branches share the same resource id.
        int closePowerText = R.string.text_close_power;
        switch (this.type) {
            case 0:
                ((TextView) this.holder.valueView)
                        .setText(this.detail.getResources().getQuantityString(R.plurals.text_minute2, newVal, newVal));
                return;
            case 1:
                ((TextView) this.holder.valueView)
                        .setText(this.detail.getResources().getQuantityString(R.plurals.text_minute2, newVal, newVal));
                return;
            case 2:
                ((TextView) this.holder.valueView)
                        .setText(this.detail.getString(newVal == 0 ? R.string.text_open_power : closePowerText));
                return;
            default:
                ((TextView) this.holder.valueView)
                        .setText(this.detail.getString(newVal == 0 ? R.string.text_open_power : closePowerText));
                return;
        }
    }

    public LoopTimerValueChangeListener(ActivityDeviceLoopTimerDetail activityDeviceLoopTimerDetail, MultiLayoutBinding multiLayoutBinding, int type) {
        this.type = type;
        this.detail = activityDeviceLoopTimerDetail;
        this.holder = multiLayoutBinding;
    }
}
