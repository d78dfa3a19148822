/*
 * Holds the widgets of a thermostat argument settings screen in final fields: cancel and save
 * buttons, six row containers, six value texts and the floor temperature switch. The constructor
 * stores each argument and then points six more TextView fields at the same six value texts, so
 * every value text is reachable under two names. getRoot returns root, the first argument.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

/**
 * The views of R.layout.activity_device_thermostat_kp1c6_argument that
 * ActivityDeviceThermostatKP1C6Argument looks up; it constructs this binding itself.
 */
public final class ActivityDeviceThermostatKP1C6ArgumentBinding {

    public final LinearLayout root;
    public final Button buttonCancel;
    public final Button buttonSave;
    public final LinearLayout layoutCorrectionTemp;
    public final LinearLayout layoutProtectTemp;
    public final LinearLayout layoutProtectTime;
    public final LinearLayout layoutTolerance;
    public final LinearLayout layoutTriggerProtectTime;
    public final LinearLayout layoutUpperLimit;
    /**
     * The only control here with no alias; it is reached solely as switchShowFloorTemp.
     */
    public final SwitchCompat switchShowFloorTemp;
    public final TextView textCorrectionTemp;
    public final TextView textProtectTemp;
    public final TextView textProtectTime;
    public final TextView textTolerance;
    public final TextView textTriggerProtectTime;
    public final TextView textUpperLimit;

    // The picker listener's names for settings 0..5, as the activity fills the rows.
    public final TextView textFirstTemp;
    public final TextView textSecondTemp;
    public final TextView textThirdTemp;
    public final TextView textFourthTemp;
    public final TextView textHours;
    public final TextView textMinutes;

    /**
     * Six LinearLayouts and six TextViews run in matching order; swapping two of one type compiles
     * but binds a field to another row.
     */
    public ActivityDeviceThermostatKP1C6ArgumentBinding(LinearLayout root, Button buttonCancel, Button buttonSave, LinearLayout layoutCorrectionTemp, LinearLayout layoutProtectTemp, LinearLayout layoutProtectTime, LinearLayout layoutTolerance, LinearLayout layoutTriggerProtectTime, LinearLayout layoutUpperLimit, SwitchCompat switchShowFloorTemp, TextView textCorrectionTemp, TextView textProtectTemp, TextView textProtectTime, TextView textTolerance, TextView textTriggerProtectTime, TextView textUpperLimit) {
        this.root = root;
        this.buttonCancel = buttonCancel;
        this.buttonSave = buttonSave;
        this.layoutCorrectionTemp = layoutCorrectionTemp;
        this.layoutProtectTemp = layoutProtectTemp;
        this.layoutProtectTime = layoutProtectTime;
        this.layoutTolerance = layoutTolerance;
        this.layoutTriggerProtectTime = layoutTriggerProtectTime;
        this.layoutUpperLimit = layoutUpperLimit;
        this.switchShowFloorTemp = switchShowFloorTemp;
        this.textCorrectionTemp = textCorrectionTemp;
        this.textProtectTemp = textProtectTemp;
        this.textProtectTime = textProtectTime;
        this.textTolerance = textTolerance;
        this.textTriggerProtectTime = textTriggerProtectTime;
        this.textUpperLimit = textUpperLimit;
        // Index order differs from field order: setting 1 is the upper limit text and setting 3
        // the protect temperature text, while setting 4, textHours, is the trigger protect time
        // text and setting 5, textMinutes, the protect time text. Each alias is the same object as
        // its source, so text written under either name shows in the one row.
        this.textFirstTemp = textCorrectionTemp;
        this.textSecondTemp = textUpperLimit;
        this.textThirdTemp = textTolerance;
        this.textFourthTemp = textProtectTemp;
        this.textHours = textTriggerProtectTime;
        this.textMinutes = textProtectTime;
    }

    public final LinearLayout getRoot() {
        return root;
    }
}
