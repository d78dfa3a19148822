package app.config;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import androidx.viewbinding.ViewBindings;

import com.fenmedex.oure.R;

/**
 * A LinearLayout root with five view slots, shared by several layouts. Which view each slot holds
 * depends on the layout (variant); the slots follow the constructor's argument order, and callers
 * cast them to the type their layout has. Variant 0 is the sub-device door timer popup that
 * inflate builds: firstView is the root, then the cancel button, the confirm button, the switch
 * picker and the time picker.
 */
public final class DalleRaDayBinding {

    public final int variant;

    public final LinearLayout rootLayout;
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;
    public final View fifthView;

    public DalleRaDayBinding(LinearLayout rootLayout, View firstView, View secondView, View thirdView, View fourthView, View fifthView, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
    }

    public final LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates the door timer popup without a parent. Throws NullPointerException naming the first
     * view that is missing.
     */
    public static DalleRaDayBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.view_popup_kp5c3_sub_device_door_timer, null, false);
        // id tracks the view being looked up, so the exception names the first missing one.
        int id = R.id.button_cancel;
        ImageButton buttonCancel = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (buttonCancel != null) {
            id = R.id.button_confirm;
            ImageButton buttonConfirm = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonConfirm != null) {
                id = R.id.picker_switch;
                NumberPicker pickerSwitch = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
                if (pickerSwitch != null) {
                    id = R.id.time_picker;
                    TimePicker timePicker = (TimePicker) ViewBindings.findChildViewById(rootView, id);
                    if (timePicker != null) {
                        LinearLayout root = (LinearLayout) rootView;
                        return new DalleRaDayBinding(root, root, buttonCancel, buttonConfirm, pickerSwitch, timePicker, 0);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
