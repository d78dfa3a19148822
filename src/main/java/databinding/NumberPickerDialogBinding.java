/*
 * Inflates the number picker dialog layout and keeps its seven views, finding each by id and
 * failing with a NullPointerException that names the missing id. textTitle, buttonCancel and
 * buttonConfirm are the same objects as titleText, cancelButton and confirmButton, and inflate
 * only forwards to inflateNumberPickerDialog, so both names give identical bindings.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.fenmedex.oure.R;

/**
 * The number picker dialog: cancel and confirm buttons, the picker, a title, the value and a hint
 * text.
 */
public final class NumberPickerDialogBinding {

    public final LinearLayout rootView;
    public final Button cancelButton;
    public final Button confirmButton;
    public final NumberPicker numberPicker;
    public final TextView titleText;
    public final TextView valueText;
    public final TextView hintText;
    /** The same views under the names the K5C6 picker sheets (zalravan) read. */
    public final TextView textTitle;
    public final Button buttonCancel;
    public final Button buttonConfirm;

    public NumberPickerDialogBinding(LinearLayout rootView, Button cancelButton, Button confirmButton, NumberPicker numberPicker, TextView titleText, TextView valueText, TextView hintText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.numberPicker = numberPicker;
        this.titleText = titleText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.textTitle = titleText;
        this.buttonCancel = cancelButton;
        this.buttonConfirm = confirmButton;
    }

    public final LinearLayout getRoot() {
        return rootView;
    }

    /** Inflates R.layout.view_dialog_number_picker without a parent; a missing view throws NullPointerException naming it. */
    public static NumberPickerDialogBinding inflateNumberPickerDialog(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the XML are not turned into layout
        // params; whoever shows the dialog supplies the container.
        View rootView = inflater.inflate(R.layout.view_dialog_number_picker, null, false);
        // Each cast checks the found view's type, so a view of the wrong class under an expected
        // id throws ClassCastException instead of the NullPointerException below.
        return new NumberPickerDialogBinding((LinearLayout) rootView,
                (Button) requireView(rootView, R.id.button_cancel),
                (Button) requireView(rootView, R.id.button_confirm),
                (NumberPicker) requireView(rootView, R.id.number_picker),
                (TextView) requireView(rootView, R.id.text_title),
                (TextView) requireView(rootView, R.id.text_value),
                (TextView) requireView(rootView, R.id.text_hint));
    }

    /** The zalravan K5C6 callers' name for inflateNumberPickerDialog. */
    public static NumberPickerDialogBinding inflate(LayoutInflater inflater) {
        return inflateNumberPickerDialog(inflater);
    }

    private static View requireView(View root, int id) {
        // findChildViewById looks only beneath root, so every required id must sit inside this
        // layout.
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName turns the id into its package:type/name form for the message.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
