package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewbinding.ViewBindings;

import com.fenmedex.oure.R;

/**
 * A root with three view slots, shared by several layouts. Which view each slot holds depends on
 * the layout (variant); the slots follow the constructor's argument order, and callers cast them
 * to the type their layout has. Variant 0 is the child lock dialog that inflate builds: the "off"
 * radio, the "on" radio and their radio group.
 */
public final class RadioDialogBinding {

    public final int variant;

    public final ViewGroup rootLayout;
    public final View firstView;
    public final View secondView;
    public final View thirdView;

    public RadioDialogBinding(ViewGroup rootLayout, View firstView, View secondView, View thirdView, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    public final ViewGroup getRoot() {
        return rootLayout;
    }

    /**
     * Inflates the child lock dialog without a parent. Throws NullPointerException naming the first
     * view that is missing.
     */
    public static RadioDialogBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.view_dialog_child_lock, null, false);
        // id tracks the view being looked up, so the exception names the first missing one.
        int id = R.id.rb_lock_off;
        RadioButton lockOff = (RadioButton) ViewBindings.findChildViewById(rootView, id);
        if (lockOff != null) {
            id = R.id.rb_lock_on;
            RadioButton lockOn = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (lockOn != null) {
                id = R.id.radio_group;
                RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
                if (radioGroup != null) {
                    return new RadioDialogBinding((LinearLayout) rootView, lockOff, lockOn, radioGroup, 0);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
