/*
 * Holds a picker row's root, its picker and two texts, with the layout variant supplied by the
 * caller.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmedex.app.widget.CustomHorizontalPicker;

public final class PickerRowBinding {
    // Tells which of the layouts sharing this class the views come from
    public final int variant;
    public final LinearLayout rootLayout;
    public final CustomHorizontalPicker picker;
    public final TextView labelText;
    public final TextView valueText;

    /**
     * Stores each argument as given without checking it, so a null view stays null in its field.
     */
    public PickerRowBinding(LinearLayout rootLayout2, CustomHorizontalPicker picker2, TextView labelText2, TextView valueText2, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout2;
        this.picker = picker2;
        this.labelText = labelText2;
        this.valueText = valueText2;
    }
}
