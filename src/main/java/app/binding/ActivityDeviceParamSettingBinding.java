/*
 * Holds the widgets of the device parameter settings screen in final fields, so the activity
 * reaches each row container, value text, the temperature-always switch and the cancel and save
 * buttons through one object. The constructor takes every widget as an argument and stores it; it
 * looks nothing up and checks nothing for null, so a null argument surfaces only when a caller
 * uses that field. Fifteen further TextView fields are not arguments: each is pointed at one of
 * the value texts already passed in. getRoot hands back the root layout given first.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

/**
 * The views of R.layout.activity_device_param_setting that ActivityDeviceParamSetting looks up; it
 * constructs this binding itself.
 */
public final class ActivityDeviceParamSettingBinding {

    /**
     * Root container; getRoot returns this reference and no other field.
     */
    public final LinearLayout rootView;
    public final Button buttonCancel;
    public final Button buttonSave;
    /**
     * Row containers, kept apart from the value texts; none of the alias fields refers to a
     * LinearLayout, so the rows are reachable only under these names.
     */
    public final LinearLayout layoutAdjustF;
    public final LinearLayout layoutChildModeTemp;
    public final LinearLayout layoutComfortableModeTemp;
    public final LinearLayout layoutCorrectionTemp;
    public final LinearLayout layoutLeaveModeTemp;
    public final LinearLayout layoutRelay;
    public final LinearLayout layoutScreenLight;
    public final LinearLayout layoutScreenRestLight;
    public final LinearLayout layoutSleepModeTemp;
    public final LinearLayout layoutSleepTime;
    public final LinearLayout layoutStrongModeTemp;
    public final LinearLayout layoutTempAlw;
    public final LinearLayout layoutTempMin;
    public final LinearLayout layoutTempSetF;
    public final LinearLayout layoutTimeZone;
    public final LinearLayout layoutToleranceF;
    /**
     * The one SwitchCompat in the binding; no alias points at it, so callbacks reach it only under
     * this name.
     */
    public final SwitchCompat switchTempAlwaysShow;
    public final TextView textAdjustF;
    public final TextView textChildModeTemp;
    public final TextView textComfortableModeTemp;
    public final TextView textLeaveModeTemp;
    public final TextView textRelay;
    public final TextView textScreenLight;
    public final TextView textScreenRestLight;
    public final TextView textSleepModeTemp;
    public final TextView textSleepTimer;
    public final TextView textStrongModeTemp;
    public final TextView textTempAlw;
    public final TextView textTempCorrection;
    public final TextView textTempMin;
    public final TextView textTempSetF;
    public final TextView textTimeZone;
    public final TextView textToleranceF;

    // Names the value callbacks' cases use: their names don't say the row, so each is set to the
    // row whose value the activity subscribes that case to (adjust f, leave mode, relay, bg_cfg
    // 0 correction, bg_cfg 1 temp-always, sleep timer, tolerance f, temp set f, screen light,
    // screen rest light, temp min, sleep/child/comfortable/strong mode temperatures).
    public final TextView textResult;
    /**
     * Despite its name this is the leave mode temperature text; writing here overwrites what
     * textLeaveModeTemp shows, because both fields hold the same TextView.
     */
    public final TextView textCurrentTemp;
    public final TextView textDeadZone;
    public final TextView textBattery;
    public final TextView textFanSpeed;
    public final TextView textFanRunMode;
    /**
     * textTimeZoneHour and textTimeZoneMinute point at the tolerance F and temp set F texts, not
     * at textTimeZone, which is the only value text with no alias at all.
     */
    public final TextView textTimeZoneHour;
    public final TextView textTimeZoneMinute;
    public final TextView textBackFeeTime;
    public final TextView textSleepTemperature;
    public final TextView textOffset;
    public final TextView textLimit;
    public final TextView textLevel;
    public final TextView textSensitivity;
    public final TextView textDelay;

    /**
     * Many arguments share a type, so swapping two LinearLayout or TextView arguments still
     * compiles yet binds each field to the other row's widget; callers must pass views in exactly
     * this order.
     */
    public ActivityDeviceParamSettingBinding(LinearLayout rootView, Button buttonCancel, Button buttonSave, LinearLayout layoutAdjustF, LinearLayout layoutChildModeTemp, LinearLayout layoutComfortableModeTemp, LinearLayout layoutCorrectionTemp, LinearLayout layoutLeaveModeTemp, LinearLayout layoutRelay, LinearLayout layoutScreenLight, LinearLayout layoutScreenRestLight, LinearLayout layoutSleepModeTemp, LinearLayout layoutSleepTime, LinearLayout layoutStrongModeTemp, LinearLayout layoutTempAlw, LinearLayout layoutTempMin, LinearLayout layoutTempSetF, LinearLayout layoutTimeZone, LinearLayout layoutToleranceF, SwitchCompat switchTempAlwaysShow, TextView textAdjustF, TextView textChildModeTemp, TextView textComfortableModeTemp, TextView textLeaveModeTemp, TextView textRelay, TextView textScreenLight, TextView textScreenRestLight, TextView textSleepModeTemp, TextView textSleepTimer, TextView textStrongModeTemp, TextView textTempAlw, TextView textTempCorrection, TextView textTempMin, TextView textTempSetF, TextView textTimeZone, TextView textToleranceF) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonSave = buttonSave;
        this.layoutAdjustF = layoutAdjustF;
        this.layoutChildModeTemp = layoutChildModeTemp;
        this.layoutComfortableModeTemp = layoutComfortableModeTemp;
        this.layoutCorrectionTemp = layoutCorrectionTemp;
        this.layoutLeaveModeTemp = layoutLeaveModeTemp;
        this.layoutRelay = layoutRelay;
        this.layoutScreenLight = layoutScreenLight;
        this.layoutScreenRestLight = layoutScreenRestLight;
        this.layoutSleepModeTemp = layoutSleepModeTemp;
        this.layoutSleepTime = layoutSleepTime;
        this.layoutStrongModeTemp = layoutStrongModeTemp;
        this.layoutTempAlw = layoutTempAlw;
        this.layoutTempMin = layoutTempMin;
        this.layoutTempSetF = layoutTempSetF;
        this.layoutTimeZone = layoutTimeZone;
        this.layoutToleranceF = layoutToleranceF;
        this.switchTempAlwaysShow = switchTempAlwaysShow;
        this.textAdjustF = textAdjustF;
        this.textChildModeTemp = textChildModeTemp;
        this.textComfortableModeTemp = textComfortableModeTemp;
        this.textLeaveModeTemp = textLeaveModeTemp;
        this.textRelay = textRelay;
        this.textScreenLight = textScreenLight;
        this.textScreenRestLight = textScreenRestLight;
        this.textSleepModeTemp = textSleepModeTemp;
        this.textSleepTimer = textSleepTimer;
        this.textStrongModeTemp = textStrongModeTemp;
        this.textTempAlw = textTempAlw;
        this.textTempCorrection = textTempCorrection;
        this.textTempMin = textTempMin;
        this.textTempSetF = textTempSetF;
        this.textTimeZone = textTimeZone;
        this.textToleranceF = textToleranceF;
        // Each alias is read from the parameter, not from a field, so these lines could sit
        // anywhere in the constructor and still yield the same objects. An alias and its source
        // are one TextView: for example textBattery and textTempCorrection are identical, so text
        // set through one replaces what the other showed.
        this.textResult = textAdjustF;
        this.textCurrentTemp = textLeaveModeTemp;
        this.textDeadZone = textRelay;
        this.textBattery = textTempCorrection;
        this.textFanSpeed = textTempAlw;
        this.textFanRunMode = textSleepTimer;
        this.textTimeZoneHour = textToleranceF;
        this.textTimeZoneMinute = textTempSetF;
        this.textBackFeeTime = textScreenLight;
        this.textSleepTemperature = textScreenRestLight;
        this.textOffset = textTempMin;
        this.textLimit = textSleepModeTemp;
        this.textLevel = textChildModeTemp;
        this.textSensitivity = textComfortableModeTemp;
        this.textDelay = textStrongModeTemp;
    }

    /**
     * Returns rootView, the first constructor argument.
     */
    public final LinearLayout getRoot() {
        return rootView;
    }
}
