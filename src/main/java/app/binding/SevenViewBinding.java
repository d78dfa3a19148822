package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.fenmedex.oure.R;

/**
 * A LinearLayout root with seven view slots, shared by several layouts. Which view each slot holds
 * depends on the layout (variant); the slots follow the constructor's argument order, and callers
 * cast them to the type their layout has. The time zone picker that inflateTimeZonePicker builds
 * holds the cancel and confirm buttons, the sign, hour and minute pickers and the GMT label, in
 * that order; its seventhView is the root again (no caller reads it).
 */
public final class SevenViewBinding {

    public final int variant;

    public final LinearLayout rootLayout;
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;
    public final View fifthView;
    public final View sixthView;
    public final View seventhView;

    public SevenViewBinding(LinearLayout rootLayout, View firstView, View secondView, View thirdView, View fourthView,
                            View fifthView, View sixthView, View seventhView, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        this.seventhView = seventhView;
    }

    public final LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates the time zone picker dialog without a parent. Throws NullPointerException naming the
     * first view that is missing.
     */
    public static SevenViewBinding inflateTimeZonePicker(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.view_dialog_picker_sign_time, null, false);
        // id tracks the view being looked up, so the exception names the first missing one.
        int id = R.id.button_cancel;
        Button buttonCancel = (Button) ViewBindings.findChildViewById(rootView, id);
        if (buttonCancel != null) {
            id = R.id.button_confirm;
            Button buttonConfirm = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonConfirm != null) {
                id = R.id.picker_sign;
                NumberPicker pickerSign = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
                if (pickerSign != null) {
                    id = R.id.picker_hour;
                    NumberPicker pickerHour = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
                    if (pickerHour != null) {
                        id = R.id.picker_minute;
                        NumberPicker pickerMinute = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
                        if (pickerMinute != null) {
                            id = R.id.text_time_zone;
                            TextView textTimeZone = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (textTimeZone != null) {
                                LinearLayout root = (LinearLayout) rootView;
                                return new SevenViewBinding(root, buttonCancel, buttonConfirm, pickerSign, pickerHour,
                                        pickerMinute, textTimeZone, root, 0);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
