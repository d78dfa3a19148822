/*
 * A NumberPicker change listener that shows the selected option's label in the dialog's value
 * text. The new picker value is used as an index into the pairs list, and that Pair's first
 * element is displayed. Both type values behave alike. The picker range must stay within 0 to
 * size-1, or get throws IndexOutOfBoundsException.
 */
package app.device.callback;

import android.util.Pair;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.binding.MultiLayoutBinding;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeSetAction;

import java.util.ArrayList;

public final class ValuePairChangeListener implements NumberPicker.OnValueChangeListener {
    public final int type;
    public final MultiLayoutBinding binding;
    public final ArrayList pairs;

    /** Shows the label of the newly selected pair. */
    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        switch (this.type) {
            case 0: {
                MultiLayoutBinding multiLayoutBinding = this.binding;
                ArrayList list = this.pairs;
                // For example, moving the picker to value 2 shows the label of the third pair.
                int powerOff = ActivityDeviceInfraredHighOrderModeSetAction.POWER_OFF;
                ((TextView) multiLayoutBinding.shareView).setText((CharSequence) ((Pair) list.get(newVal)).first);
                return;
            }
            default: {
                MultiLayoutBinding multiLayoutBinding = this.binding;
                ArrayList list = this.pairs;
                // The old value is ignored; only the new position decides the label.
                int powerOff = ActivityDeviceInfraredHighOrderModeSetAction.POWER_OFF;
                ((TextView) multiLayoutBinding.shareView).setText((CharSequence) ((Pair) list.get(newVal)).first);
                return;
            }
        }
    }

    public ValuePairChangeListener(MultiLayoutBinding multiLayoutBinding, ArrayList list, int i) {
        this.type = i;
        this.binding = multiLayoutBinding;
        this.pairs = list;
    }
}
