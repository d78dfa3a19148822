/*
 * Turns a NumberPicker position into display text by reading that index from the option list and
 * rendering it by kind. Kinds 0, 1, 2 and the default read labels from swing, fan speed, speed and
 * mode entries. Kind 3 shows a raw temperature with a ℃ suffix.
 */
package app.timer.listener;

import android.widget.NumberPicker;

import app.device.options.ModeOption;
import app.device.options.SpeedOption;

import java.util.List;

public final class ListItemFormatter implements NumberPicker.Formatter {

    public final List items;
    public final int kind;

    public ListItemFormatter(List items, int kind) {
        this.items = items;
        this.kind = kind;
    }

    @Override
    public final String format(int value) {
        // The picker value is used directly as a list index, so the picker's range must stay
        // within the list.
        switch (kind) {
            case 0:
                return ((SwingOption) items.get(value)).label;
            case 1:
                return ((FanSpeedOption) items.get(value)).label;
            case 2:
                return ((SpeedOption) items.get(value)).label;
            case 3:
                return String.format("%s℃", items.get(value));
            default:
                return ((ModeOption) items.get(value)).label;
        }
    }
}
