package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;
import androidx.viewbinding.ViewBindings;
import com.fenmedex.oure.R;

/**
 * The timer detail dialog: cancel and OK buttons, a number picker, a title, a value text and a
 * time picker.
 */
public final class TimePickerBinding {

    public final LinearLayout rootView;
    public final Button buttonCancel;
    public final Button buttonOk;
    public final NumberPicker numberPicker;
    public final TextView textTitle;
    public final TextView textValue;
    public final TimePicker timePicker;

    public TimePickerBinding(LinearLayout rootView, Button buttonCancel, Button buttonOk, NumberPicker numberPicker, TextView textTitle, TextView textValue, TimePicker timePicker) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonOk = buttonOk;
        this.numberPicker = numberPicker;
        this.textTitle = textTitle;
        this.textValue = textValue;
        this.timePicker = timePicker;
    }

    public final LinearLayout getRoot() {
        return rootView;
    }

    /** Inflates R.layout.view_dialog_time_picker without a parent; a missing view throws NullPointerException naming it. */
    public static TimePickerBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.view_dialog_time_picker, null, false);
        return new TimePickerBinding((LinearLayout) rootView,
                (Button) requireView(rootView, R.id.button_cancel),
                (Button) requireView(rootView, R.id.button_ok),
                (NumberPicker) requireView(rootView, R.id.number_picker),
                (TextView) requireView(rootView, R.id.text_title),
                (TextView) requireView(rootView, R.id.text_value),
                (TimePicker) requireView(rootView, R.id.time_picker));
    }

    private static View requireView(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
