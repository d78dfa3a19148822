/*
 * Turns NumberPicker values into display strings for the loop timer, using the same labels
 * LoopTimerValueChangeListener writes for the same type numbers: minute plurals for types 0 and 1,
 * open or close power for the rest.
 */
package app.device.listener2;

import android.widget.NumberPicker;

import com.fenmedex.app.device.ActivityDeviceLoopTimerDetail;
import com.fenmedex.oure.R;

public final class LoopTimerValueFormatter implements NumberPicker.Formatter {

    public final int type;
    public final ActivityDeviceLoopTimerDetail detail;

    @Override
    public final String format(int i) {
        return switch (type) {
            case 0 -> detail.getResources().getQuantityString(R.plurals.text_minute2, i, i);
            case 1 -> detail.getResources().getQuantityString(R.plurals.text_minute2, i, i);
            // Open only at 0 and close for any other value, so a picker ranging 0 to 1 shows one
            // label each.
            case 2 -> i == 0 ? detail.getString(R.string.text_open_power) : detail.getString(R.string.text_close_power);
            default -> i == 0 ? detail.getString(R.string.text_open_power) : detail.getString(R.string.text_close_power);
        };
    }

    public LoopTimerValueFormatter(ActivityDeviceLoopTimerDetail detail, int type) {
        this.type = type;
        this.detail = detail;
    }
}
