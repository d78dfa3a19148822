/*
 * Supplies NumberPicker display text: for a picker value it returns the String held in the first
 * slot of the Pair at that position in items, whatever kind holds.
 */
package app.device.callback;

import android.util.Pair;
import android.widget.NumberPicker;

import java.util.ArrayList;

public final class PairLabelFormatter implements NumberPicker.Formatter {

    public final int kind;
    public final ArrayList items;

    @Override
    public final String format(int value) {
        switch (kind) {
            case 0:
                // The picker value is used directly as a list index, so the picker's range has to
                // stay within the size of items.
                return (String) ((Pair) items.get(value)).first;
            default:
                return (String) ((Pair) items.get(value)).first;
        }
    }
    public PairLabelFormatter(ArrayList items, int kind) {
        this.kind = kind;
        this.items = items;
    }
}
