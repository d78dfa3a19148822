/*
 * Holds the views of a safety monitor settings screen: cancel and save buttons, plus five rows for
 * min voltage, max voltage, max power, max temperature and security. Each row has a layout and a
 * value text, and the first four also have a tips text. The constructor sets each final field
 * once. Nine alias fields point at those nine texts under the names the value consumers use.
 */
package bindings;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of R.layout.activity_device_socket_kp03c0600_safety_moniter that
 * ActivityDeviceSocketKP03C0600SafetyMonitor looks up; it constructs this binding itself.
 */
public final class SafetyMonitorBinding {

    /**
     * The first constructor argument and the view that getRoot returns.
     */
    public final LinearLayout root;
    public final Button buttonCancel;
    public final Button buttonSave;
    public final ConstraintLayout layoutMaxP;
    public final ConstraintLayout layoutMaxTemp;
    public final ConstraintLayout layoutMaxVoltage;
    public final ConstraintLayout layoutMinVoltage;
    public final ConstraintLayout layoutSecurity;
    public final TextView textMaxP;
    public final TextView textMaxPTips;
    public final TextView textMaxTemp;
    public final TextView textMaxTempTips;
    public final TextView textMaxVoltage;
    public final TextView textMaxVoltageTips;
    public final TextView textMinVoltage;
    public final TextView textMinVoltageTips;
    public final TextView textSecurity;

    // Names the value consumers' cases use. They don't say the row: each is set to the text the
    // activity subscribes that case to (settings 0..4 = min voltage, max voltage, max power, max
    // temperature, security; the first subscription of a row gives its value, the second its
    // tips).
    public final TextView textLowVoltage;
    public final TextView textHighVoltage;
    public final TextView textOverload;
    public final TextView textOverheat;
    public final TextView textSafeguard;
    public final TextView textPowerAlarm;
    public final TextView textTempAlarm;
    public final TextView textPowerAction;
    public final TextView textValue;

    /**
     * The layouts come in the order MaxP, MaxTemp, MaxVoltage, MinVoltage, Security, and each
     * value text is followed by its tips text. The aliases below are taken from these parameters
     * by position, so the caller must keep this order.
     */
    public SafetyMonitorBinding(LinearLayout root, Button buttonCancel, Button buttonSave, ConstraintLayout layoutMaxP, ConstraintLayout layoutMaxTemp, ConstraintLayout layoutMaxVoltage, ConstraintLayout layoutMinVoltage, ConstraintLayout layoutSecurity, TextView textMaxP, TextView textMaxPTips, TextView textMaxTemp, TextView textMaxTempTips, TextView textMaxVoltage, TextView textMaxVoltageTips, TextView textMinVoltage, TextView textMinVoltageTips, TextView textSecurity) {
        this.root = root;
        this.buttonCancel = buttonCancel;
        this.buttonSave = buttonSave;
        this.layoutMaxP = layoutMaxP;
        this.layoutMaxTemp = layoutMaxTemp;
        this.layoutMaxVoltage = layoutMaxVoltage;
        this.layoutMinVoltage = layoutMinVoltage;
        this.layoutSecurity = layoutSecurity;
        this.textMaxP = textMaxP;
        this.textMaxPTips = textMaxPTips;
        this.textMaxTemp = textMaxTemp;
        this.textMaxTempTips = textMaxTempTips;
        this.textMaxVoltage = textMaxVoltage;
        this.textMaxVoltageTips = textMaxVoltageTips;
        this.textMinVoltage = textMinVoltage;
        this.textMinVoltageTips = textMinVoltageTips;
        this.textSecurity = textSecurity;
        // The aliases follow the settings 0 to 4, with each row's value text first and then its
        // tips text. For example, for setting 2 (max power), textSafeguard is textMaxP and
        // textPowerAlarm is textMaxPTips. Security has no tips text, so textValue is its only
        // alias. A name such as textHighVoltage points at the min voltage tips text, not at a max
        // voltage view.
        this.textLowVoltage = textMinVoltage;
        this.textHighVoltage = textMinVoltageTips;
        this.textOverload = textMaxVoltage;
        this.textOverheat = textMaxVoltageTips;
        this.textSafeguard = textMaxP;
        this.textPowerAlarm = textMaxPTips;
        this.textTempAlarm = textMaxTemp;
        this.textPowerAction = textMaxTempTips;
        this.textValue = textSecurity;
    }

    /**
     * Returns the outermost layout, which is the one passed first.
     */
    public final LinearLayout getRoot() {
        return root;
    }
}
