/*
 * Handles the confirm buttons of pickers whose values are indices into a list of label and code
 * pairs. It dismisses the sheet and then stores the code of the chosen pair. Variant 0 writes it
 * as the swing value and any other variant as the fan value, and the activity's save action later
 * reads both.
 */
package app.device.callback;

import android.util.Pair;
import android.view.View;
import android.widget.NumberPicker;

import app.binding.MultiLayoutBinding;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeSetAction;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.ArrayList;

/**
 * 高阶模式设置
 * */
public final class ModeSetPickerConfirmListener implements View.OnClickListener {

    /**
     * 0 targets the swing value (brightnessValue), and every other value targets fanValue.
     */
    public final int variant;

    public final ActivityDeviceInfraredHighOrderModeSetAction activity;

    public final ExpandedBottomSheetDialog dialog;

    /**
     * A raw list whose elements are read as Pair of String and Integer. It must be the same list
     * the picker was built from, so that each picker index matches the same pair.
     */
    public final ArrayList items;

    public final MultiLayoutBinding binding;

    @Override
    public final void onClick(View view) {
        int variant = this.variant;
        switch (variant) {
            case 0: {

                var activity = this.activity;
                var dialog = this.dialog;
                var items = this.items;
                var binding = this.binding;

                dialog.dismiss();
                // The picker's value is an index, so it must lie between 0 and the list size minus
                // 1. Only the pair's second part, the code, is stored, and the label is dropped.
                var item = (Pair<String, Integer>) items.get(((NumberPicker) binding.messageView).getValue());
                activity.brightnessValue.setValue(item.second);


                break;
            }

            default: {

                var activity = this.activity;
                var dialog = this.dialog;
                var items = this.items;
                var binding = this.binding;

                dialog.dismiss();
                var item = (Pair<String, Integer>) items.get(((NumberPicker) binding.messageView).getValue());
                // Same lookup as the swing branch, but the code goes to fanValue.
                activity.fanValue.setValue(item.second);


                break;
            }
        }
    }
    public ModeSetPickerConfirmListener(ActivityDeviceInfraredHighOrderModeSetAction activity, ExpandedBottomSheetDialog dialog,
                                        ArrayList items, MultiLayoutBinding binding, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.dialog = dialog;
        this.items = items;
        this.binding = binding;
    }
}
