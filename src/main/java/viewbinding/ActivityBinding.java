package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.fenmedex.oure.R;

/**
 * A LinearLayout root with four view slots, shared by several screens and popups. Which view each
 * slot holds depends on the layout (variant); the slots follow the constructor's argument order,
 * and callers cast them to the type their layout has.
 */
public final class ActivityBinding {

    public final int variant;

    public final LinearLayout rootLayout;
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;

    public ActivityBinding(LinearLayout rootLayout, View firstView, View secondView, View thirdView, View fourthView, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }

    /**
     * The K11C1 set-timer screen (variant 17), whose layout root is a FrameLayout: the screen sets
     * that root as its content itself and reads only the slots, so rootLayout stays null here.
     */
    public ActivityBinding(android.widget.FrameLayout frameRoot, View firstView, View secondView, View thirdView, View fourthView, int variant) {
        this.variant = variant;
        this.rootLayout = null;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }

    public final LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates the rename dialog without a parent: the cancel text, the confirm text, the name
     * field and the title fill the four slots in that order. Throws NullPointerException naming
     * the first view that is missing.
     */
    public static ActivityBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.dialog_device_rename, null, false);
        int id = R.id.text_cancel;
        TextView textCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textCancel != null) {
            id = R.id.text_confirm;
            TextView textConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textConfirm != null) {
                id = R.id.edit_input;
                EditText editInput = (EditText) ViewBindings.findChildViewById(rootView, id);
                if (editInput != null) {
                    id = R.id.text_title;
                    TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (textTitle != null) {
                        return new ActivityBinding((LinearLayout) rootView, textCancel, textConfirm, editInput, textTitle, 0);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    /**
     * Inflates the power-on state choice without a parent: the keep-previous, off and on radio
     * buttons fill the first three slots and their group the fourth. Throws NullPointerException
     * naming the first view that is missing.
     */
    public static ActivityBinding inflateRecoverDialog(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.dialog_power_recover, null, false);
        int id = R.id.radio_keep;
        RadioButton radioKeep = (RadioButton) ViewBindings.findChildViewById(rootView, id);
        if (radioKeep != null) {
            id = R.id.radio_off;
            RadioButton radioOff = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioOff != null) {
                id = R.id.radio_on;
                RadioButton radioOn = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                if (radioOn != null) {
                    id = R.id.radio_group;
                    RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
                    if (radioGroup != null) {
                        return new ActivityBinding((LinearLayout) rootView, radioKeep, radioOff, radioOn, radioGroup, 1);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
