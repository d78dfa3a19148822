/*
 * Holds the three mode buttons of a mode-choice pop-up and its root, with each button stored under
 * two field names that point to the same object. inflate builds it from its layout as variant 1,
 * and the general constructor accepts any variant.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenmedex.oure.R;
import views.ViewFinder;

public final class ThermostatSetModeBinding {
    // Tells which of the layouts sharing this class the views come from
    public final int variant;
    public final LinearLayout rootLayout;
    public final Button buttonConstant;
    public final Button buttonHoliday;
    public final Button buttonSmart;
    // The same three buttons under the names the mode dialogs' listeners use.
    public final Button constantButton;
    public final Button holidayButton;
    public final Button smartButton;

    /**
     * Both name sets receive the same argument, so a click listener set through constantButton and
     * one set through buttonConstant go on the same Button, and the later one replaces the
     * earlier.
     */
    public ThermostatSetModeBinding(LinearLayout rootLayout2, Button buttonConstant2, Button buttonHoliday2, Button buttonSmart2, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout2;
        this.buttonConstant = buttonConstant2;
        this.buttonHoliday = buttonHoliday2;
        this.buttonSmart = buttonSmart2;
        this.constantButton = buttonConstant2;
        this.holidayButton = buttonHoliday2;
        this.smartButton = buttonSmart2;
    }

    /**
     * Every branch returns rootLayout, whatever the variant.
     */
    public final LinearLayout getRoot() {
        switch (this.variant) {
            case 0:
                return this.rootLayout;
            case 1:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }

    /**
     * Inflates the layout without attaching it and looks up the constant, holiday and smart
     * buttons in that order. The first missing one leaves its id in i and ends in the
     * NullPointerException below, with no binding built. The layout's root must be a LinearLayout.
     */
    public static ThermostatSetModeBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.view_pop_thermostat_kp1c6_set_mode, null, false);
        int i = R.id.buttonConstant;
        Button buttonConstant2 = (Button) ViewFinder.findChildViewById(root, R.id.buttonConstant);
        if (buttonConstant2 != null) {
            i = R.id.buttonHoliday;
            Button buttonHoliday2 = (Button) ViewFinder.findChildViewById(root, R.id.buttonHoliday);
            if (buttonHoliday2 != null) {
                i = R.id.buttonSmart;
                Button buttonSmart2 = (Button) ViewFinder.findChildViewById(root, R.id.buttonSmart);
                if (buttonSmart2 != null) {
                    return new ThermostatSetModeBinding((LinearLayout) root, buttonConstant2, buttonHoliday2, buttonSmart2, 1);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }
}
