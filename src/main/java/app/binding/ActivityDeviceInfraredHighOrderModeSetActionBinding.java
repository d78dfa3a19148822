/*
 * Holds the views of a screen that sets a high-order mode action in final fields, set once by the
 * constructor: power, mode, temperature, fan and swing rows with their texts, cancel and save
 * buttons, and a toolbar. Ten alias fields give the same views the names the screen's helpers
 * read, and the fan and swing rows each carry three names.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * The views of R.layout.activity_device_infrared_high_order_mode_set_action that
 * ActivityDeviceInfraredHighOrderModeSetAction looks up; it constructs this binding itself.
 */
public final class ActivityDeviceInfraredHighOrderModeSetActionBinding {

    public final LinearLayout contentView;
    public final Button buttonCancel;
    public final Button buttonSave;
    public final LinearLayout layoutFan;
    public final LinearLayout layoutMode;
    public final LinearLayout layoutPower;
    public final LinearLayout layoutSwing;
    public final LinearLayout layoutTemp;
    public final TextView textFan;
    public final TextView textMode;
    public final TextView textPower;
    public final TextView textSwing;
    public final TextView textTemp;
    public final MaterialToolbar toolbar;

    // Names the screen's helpers read: the fan and swing groups (their option lists), the mode,
    // temperature and fan value texts, and the power/swing texts and rows.
    public final LinearLayout firstGroup;
    public final LinearLayout secondGroup;
    public final TextView firstValueText;
    public final TextView secondValueText;
    public final TextView thirdValueText;
    public final TextView powerText;
    public final TextView swingText;
    public final LinearLayout temperatureLayout;
    public final LinearLayout fanLayout;
    public final LinearLayout swingLayout;

    /**
     * Rows and texts each arrive in alphabetical order of their names: fan, mode, power, swing,
     * temp. Swapping two arguments of the same type still compiles and moves a row or text under
     * the wrong field.
     */
    public ActivityDeviceInfraredHighOrderModeSetActionBinding(LinearLayout contentView, Button buttonCancel, Button buttonSave, LinearLayout layoutFan, LinearLayout layoutMode, LinearLayout layoutPower, LinearLayout layoutSwing, LinearLayout layoutTemp, TextView textFan, TextView textMode, TextView textPower, TextView textSwing, TextView textTemp, MaterialToolbar toolbar) {
        this.contentView = contentView;
        this.buttonCancel = buttonCancel;
        this.buttonSave = buttonSave;
        this.layoutFan = layoutFan;
        this.layoutMode = layoutMode;
        this.layoutPower = layoutPower;
        this.layoutSwing = layoutSwing;
        this.layoutTemp = layoutTemp;
        this.textFan = textFan;
        this.textMode = textMode;
        this.textPower = textPower;
        this.textSwing = textSwing;
        this.textTemp = textTemp;
        this.toolbar = toolbar;
        // layoutFan gains two more names, firstGroup and fanLayout, and layoutSwing gains
        // secondGroup and swingLayout. layoutMode and layoutPower get no row alias.
        this.firstGroup = layoutFan;
        this.secondGroup = layoutSwing;
        // The value texts are numbered mode, temperature, fan: firstValueText is textMode,
        // secondValueText is textTemp and thirdValueText is textFan.
        this.firstValueText = textMode;
        this.secondValueText = textTemp;
        this.thirdValueText = textFan;
        this.powerText = textPower;
        this.swingText = textSwing;
        this.temperatureLayout = layoutTemp;
        this.fanLayout = layoutFan;
        this.swingLayout = layoutSwing;
    }

    /**
     * Returns contentView, the object passed first to the constructor.
     */
    public final LinearLayout getRoot() {
        return contentView;
    }
}
