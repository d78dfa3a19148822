/*
 * Mirrors a NumberPicker's new position into the dialog's shareView text, for pickers that list
 * work modes, temperatures or angles.
 */
package app.timer.listener;

import android.widget.NumberPicker;
import android.widget.TextView;

import app.binding.MultiLayoutBinding;
import app.device.options.AngleOption;

import java.util.List;

public final class PickerTextUpdater implements NumberPicker.OnValueChangeListener {

    public final MultiLayoutBinding binding;
    public final List items;
    public final int kind;

    public PickerTextUpdater(MultiLayoutBinding binding, List items, int kind) {
        this.binding = binding;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // The temperature dialog registers kind 1, and its entries are strings rather than
        // options. They are shown with a ℃ suffix, so "26" becomes 26℃. The cast in each branch
        // requires items to hold the type that kind implies.
        switch (kind) {
            case 0:
                ((TextView) binding.shareView).setText(
                        ((WorkModeOption) items.get(newVal)).label
                );
                break;
            case 1:
                ((TextView) binding.shareView).setText(
                        String.format("%s℃", items.get(newVal))
                );
                break;
            default:
                ((TextView) binding.shareView).setText(
                        ((AngleOption) items.get(newVal)).label
                );
                break;

        }
    }
}
