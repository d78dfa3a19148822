/*
 * Keeps a dialog's preview text in step with its NumberPicker. On each scroll it looks up the new
 * row in the option list and writes that row's label into the binding's shareView.
 */
package app.timer.listener;

import android.widget.NumberPicker;
import android.widget.TextView;

import app.binding.MultiLayoutBinding;
import app.device.options.ModeOption;
import app.device.options.SpeedOption;

import java.util.List;

public final class PickerLabelUpdater implements NumberPicker.OnValueChangeListener {

    public final MultiLayoutBinding binding;
    public final List items;
    public final int kind;

    public PickerLabelUpdater(MultiLayoutBinding binding, List items, int kind) {
        this.binding = binding;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Each branch casts the entry, so kind must match the element type of items. The numbering
        // is the same as in ListItemFormatter, and TimerDetailClickListener2's swing dialog
        // registers kind 0.
        switch (kind) {
            case 0:
                ((TextView) binding.shareView).setText(
                        ((SwingOption) items.get(newVal)).label);
                break;
            case 1:
                ((TextView) binding.shareView).setText(
                        ((FanSpeedOption) items.get(newVal)).label);
                break;
            case 2:
                ((TextView) binding.shareView).setText(
                        ((SpeedOption) items.get(newVal)).label);
                break;
            // Temperature entries carry no label, so the value itself is shown with a ℃ suffix.
            case 3:
                ((TextView) binding.shareView).setText(
                        String.format("%s℃", items.get(newVal)));
                break;
            default:
                ((TextView) binding.shareView).setText(
                        ((ModeOption) items.get(newVal)).label);
                break;

        }
    }
}
