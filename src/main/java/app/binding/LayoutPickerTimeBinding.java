/*
 * Wraps the signed time picker dialog's root LinearLayout and its five child views in final
 * fields. inflate inflates the layout, resolves each child through requireView, casts it to its
 * widget type and passes all five to the constructor, so a binding built that way never holds a
 * null view. The public constructor stores whatever it is given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import androidx.viewbinding.ViewBindings;
import com.fenmedex.oure.R;

/**
 * The signed time picker dialog: cancel and confirm buttons and the sign, hour and minute pickers.
 */
public final class LayoutPickerTimeBinding {

    public final LinearLayout rootView;
    public final Button cancelButton;
    public final Button confirmButton;
    public final NumberPicker hourPicker;
    public final NumberPicker minutePicker;
    public final NumberPicker signPicker;

    public LayoutPickerTimeBinding(LinearLayout rootView, Button cancelButton, Button confirmButton, NumberPicker hourPicker, NumberPicker minutePicker, NumberPicker signPicker) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.signPicker = signPicker;
    }

    public final LinearLayout getRoot() {
        return rootView;
    }

    /** Inflates R.layout.view_dialog_picker_sign_time without a parent; a missing view throws NullPointerException naming it. */
    public static LayoutPickerTimeBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.view_dialog_picker_sign_time, null, false);
        // Java evaluates arguments left to right, so the lookups run cancel, confirm, hour,
        // minute, sign and the first missing one throws. A view of the wrong type fails at its
        // cast with ClassCastException instead.
        return new LayoutPickerTimeBinding((LinearLayout) rootView,
                (Button) requireView(rootView, R.id.button_cancel),
                (Button) requireView(rootView, R.id.button_confirm),
                (NumberPicker) requireView(rootView, R.id.picker_hour),
                (NumberPicker) requireView(rootView, R.id.picker_minute),
                (NumberPicker) requireView(rootView, R.id.picker_sign));
    }

    private static View requireView(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName turns the numeric id into its package:type/entry name for the
            // message.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
