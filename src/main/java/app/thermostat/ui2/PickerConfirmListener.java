/*
 * Confirms a number picker shown in a bottom sheet: the picker value plus offset is written to the
 * target observable, then the sheet is dismissed. Both kind branches do the same.
 */
package app.thermostat.ui2;

import android.view.View;
import android.widget.NumberPicker;

import app.binding.MultiLayoutBinding;
import state.ObservableValue;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class PickerConfirmListener implements View.OnClickListener {

    public final int kind;
    public final MultiLayoutBinding binding;
    public final int offset;
    public final ObservableValue target;
    public final ExpandedBottomSheetDialog dialog;


    public PickerConfirmListener(MultiLayoutBinding binding, int offset, ObservableValue target, ExpandedBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.binding = binding;
        this.offset = offset;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // offset maps the picker's index onto the stored value; for example index 3 with
                // offset 16 stores 19.
                target.setValue(((NumberPicker) binding.numberPicker).getValue() + offset);
                dialog.dismiss();
                break;
            default:
                target.setValue(((NumberPicker) binding.numberPicker).getValue() + offset);
                dialog.dismiss();
                break;
        }
    }
}
