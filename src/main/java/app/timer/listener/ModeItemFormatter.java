/*
 * Formats NumberPicker positions for pickers that list work modes, temperatures or angles, reading
 * the entry at that index from the list given at construction.
 */
package app.timer.listener;

import android.widget.NumberPicker;

import app.device.options.AngleOption;

import java.util.List;
import java.util.Locale;

public final class ModeItemFormatter implements NumberPicker.Formatter {

    public final List items;
    public final int kind;

    public ModeItemFormatter(List items, int kind) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final String format(int value) {
        // The temperature dialog in TimerDetailClickListener2 registers kind 1, and its entries
        // are shown as the value plus ℃, so "26" reads 26℃.
        switch (kind) {
            case 0:
                return ((WorkModeOption) items.get(value)).label;
            case 1:
                return String.format(Locale.getDefault(), "%s℃", items.get(value));
            default:
                return ((AngleOption) items.get(value)).label;
        }
    }
}
