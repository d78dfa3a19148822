/*
 * Holds the KP01C1530 parameter-setting screen's views in final fields, set once by the
 * constructor. These are eight row layouts, the value text of each row, a show-temperature switch,
 * and cancel and save buttons. Eight alias fields point at the same value texts under the names
 * the parameter callbacks use. A callback that writes through an alias therefore changes that
 * row's text.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of R.layout.activity_device_fresh_air_system_kp01c1530_param_set that
 * ActivityDeviceMelnoNorSystemKP01C1530ParamSet looks up; it constructs this binding itself.
 */
public final class ActivityDeviceFreshAirSystemKp01c1530ParamSetBinding {

    public final LinearLayout root;
    public final Button cancelButton;
    public final Button buttonSave;
    public final ConstraintLayout layoutFanMidOn;
    public final ConstraintLayout layoutMainData;
    public final ConstraintLayout layoutRunMode;
    public final ConstraintLayout layoutScreenBrightness;
    public final ConstraintLayout layoutSleepTimer;
    public final ConstraintLayout layoutStandbyBrightness;
    public final ConstraintLayout layoutTempAdj;
    public final ConstraintLayout layoutTimezone;
    public final SwitchCompat switchShowTemp;
    public final TextView textFanMidOn;
    public final TextView textMainData;
    public final TextView textRunMode;
    public final TextView textScreenBrightness;
    public final TextView textSleepTimer;
    public final TextView textStandbyBrightness;
    public final TextView textTempAdj;
    public final TextView textTimezone;

    // Names the parameter callbacks' cases use; each is the row whose value the activity
    // subscribes that case to (xf mode, adjustment, fan mid-on, backlight on/off, sleep clock,
    // main data, time zone).
    public final TextView textFirstValue;
    /**
     * All eight aliases hold row texts that also exist under their own names; none is a separate
     * view.
     */
    public final TextView textSecondValue;
    public final TextView textThirdValue;
    public final TextView textFourthValue;
    public final TextView textFifthValue;
    /**
     * modeName2, versionTextView and bacnetDeviceId are the sleep timer, main data and time zone
     * texts. Rely on the constructor's assignments to know which row each name holds.
     */
    public final TextView modeName2;
    public final TextView versionTextView;
    public final TextView bacnetDeviceId;

    /**
     * The eight row layouts and the eight value texts each arrive in alphabetical order of their
     * names, from fan mid-on to time zone. Because each group shares one type, a misplaced
     * argument still compiles and shows a value in the wrong row.
     */
    public ActivityDeviceFreshAirSystemKp01c1530ParamSetBinding(LinearLayout root, Button cancelButton, Button buttonSave, ConstraintLayout layoutFanMidOn, ConstraintLayout layoutMainData, ConstraintLayout layoutRunMode, ConstraintLayout layoutScreenBrightness, ConstraintLayout layoutSleepTimer, ConstraintLayout layoutStandbyBrightness, ConstraintLayout layoutTempAdj, ConstraintLayout layoutTimezone, SwitchCompat switchShowTemp, TextView textFanMidOn, TextView textMainData, TextView textRunMode, TextView textScreenBrightness, TextView textSleepTimer, TextView textStandbyBrightness, TextView textTempAdj, TextView textTimezone) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.buttonSave = buttonSave;
        this.layoutFanMidOn = layoutFanMidOn;
        this.layoutMainData = layoutMainData;
        this.layoutRunMode = layoutRunMode;
        this.layoutScreenBrightness = layoutScreenBrightness;
        this.layoutSleepTimer = layoutSleepTimer;
        this.layoutStandbyBrightness = layoutStandbyBrightness;
        this.layoutTempAdj = layoutTempAdj;
        this.layoutTimezone = layoutTimezone;
        this.switchShowTemp = switchShowTemp;
        this.textFanMidOn = textFanMidOn;
        this.textMainData = textMainData;
        this.textRunMode = textRunMode;
        this.textScreenBrightness = textScreenBrightness;
        this.textSleepTimer = textSleepTimer;
        this.textStandbyBrightness = textStandbyBrightness;
        this.textTempAdj = textTempAdj;
        this.textTimezone = textTimezone;
        // textFirstValue to textFifthValue are run mode, temperature adjustment, fan mid-on,
        // screen brightness and standby brightness, in that order. For example, writing
        // textThirdValue changes the fan mid-on row.
        this.textFirstValue = textRunMode;
        this.textSecondValue = textTempAdj;
        this.textThirdValue = textFanMidOn;
        this.textFourthValue = textScreenBrightness;
        this.textFifthValue = textStandbyBrightness;
        this.modeName2 = textSleepTimer;
        this.versionTextView = textMainData;
        this.bacnetDeviceId = textTimezone;
    }

    /**
     * Returns root, the object passed first to the constructor.
     */
    public final LinearLayout getRoot() {
        return root;
    }
}
