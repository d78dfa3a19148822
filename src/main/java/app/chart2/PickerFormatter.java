/*
 * Turns a NumberPicker's integer values into display labels for many different screens. The mode
 * picks the labelling rule, and the rule reads strings, plurals or helper methods from the target
 * object. Each mode casts target to one screen class, so the mode passed to the constructor must
 * match the type of target, or format throws ClassCastException on first use. Any mode outside 0
 * to 28 falls through to the K5C6 thermostat rule. Many modes share a pattern: zero maps to a
 * cancel or close label, and other values go through a plural resource.
 */
package app.chart2;

import android.content.Context;
import android.widget.NumberPicker;

import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import com.fenmedex.app.activity.scene.OneTouchDetailsActivity;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2Detail;
import com.fenmedex.app.device.ActivityDeviceParamSetting;
import com.fenmedex.app.device.ActivityDeviceTimerV1Detail;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17Advance;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500ParamSet;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5TimerDialog;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredParamSetting;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimerDetail;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderMode;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeDetail;
import com.fenmedex.app.device.infrared.ac.kp5c9.ActivityDeviceInfraredACKP5C9ControlType;
import com.fenmedex.app.device.kp1c1800.KP1C1800Activity;
import com.fenmedex.app.device.kp1c1800.KP1C1800ParamSetActivity;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810AcSet;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810AirFreshSet;
import com.fenmedex.app.device.kp1c8812.ActivityDeviceKP1C8812;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP09C0200ModeConfig;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200ParamSet;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400TimerDetail;
import com.fenmedex.app.device.socket.ActivityDeviceSocket;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600SafetyMonitor;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderModeDetail;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6;
import com.fenmedex.oure.R;

import java.util.Locale;

/**
 * Shared NumberPicker formatter; the mode selects which screen the target belongs to
 * and how its values are labelled.
 */
public final class PickerFormatter implements NumberPicker.Formatter {
    /**
     * Selects the branch taken in format; fixed at construction.
     */
    public final int mode;
    /**
     * The screen that supplies resources or helper methods; the class it must have depends on
     * mode.
     */
    public final Object target;

    public PickerFormatter(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Called by the NumberPicker for each value it displays; the integer is the picker position
     * and the returned string is the label shown for it.
     */
    @Override
    public final String format(int value) {
        switch (this.mode) {
            case 0:
                // The value is passed straight to tabFragmentTypes.get, and the entry's label is
                // resolved with the fragment's context, so the fragment must be attached
                // (requireContext throws otherwise).
                HouseChartFragment chartFragment = (HouseChartFragment) this.target;
                return chartFragment.tabFragmentTypes
                        .get(value)
                        .getLabel(chartFragment.requireContext());
            case 1:
                IntelAutoDetailActivity detailActivity = (IntelAutoDetailActivity) this.target;
                // The value is both the plural quantity and the format argument, so 3 picks the
                // form for three and prints 3.
                return detailActivity.getResources().getQuantityString(R.plurals.text_hour, value, value);
            case 2:
                OneTouchDetailsActivity oneTouchDetailsActivity = (OneTouchDetailsActivity) this.target;
                return oneTouchDetailsActivity.getResources().getQuantityString(R.plurals.text_hour, value, value);
            case 3:
                ActivityDeviceTimerV2Detail deviceTimerV2Detail = (ActivityDeviceTimerV2Detail) this.target;
                return deviceTimerV2Detail.powerText(value);
            case 4:
                Context context = (ActivityDeviceParamSetting) this.target;
                // Values 0 to 3 map to close, low, slight and high; any other value falls back to
                // the close label.
                switch (value) {
                    case 0:
                        return context.getString(R.string.text_close);
                    case 1:
                        return context.getString(R.string.low);
                    case 2:
                        return context.getString(R.string.label_status_air_quality_slight);
                    case 3:
                        return context.getString(R.string.high);
                    default:
                        return context.getString(R.string.text_close);
                }
            case 5:
                Context context2 = (ActivityDeviceTimerV1Detail) this.target;
                // Only 0 gives the power-on label; every other value gives power-off.
                return context2.getString(value == 0 ? R.string.text_open_power : R.string.text_close_power);
            case 6:
                Context context3 = (ActivityDeviceBoilerCompanionKP1C17Advance) this.target;
                // Zero shows the close label; any other value is printed as a whole number in the
                // default locale with a Celsius sign, so 45 becomes 45℃.
                return value == 0 ? context3.getString(R.string.text_close) : String.format(Locale.getDefault(), "%d℃", value);
            case 7:
                ActivityDeviceMelnoNorSystemK01C0500 deviceK01C0500 = (ActivityDeviceMelnoNorSystemK01C0500) this.target;
                // Zero gives the cancel-delay label. Otherwise the plural quantity is held at 1 or
                // more while the printed number stays the value, so a negative value picks the
                // singular form but prints its own number, and 5 picks the form for five and
                // prints 5.
                return value == 0 ? deviceK01C0500.getString(R.string.text_cancel_delay) : deviceK01C0500.getResources().getQuantityString(R.plurals.text_hour, value >= 2 ? value : 1, value);
            case 8:
                Context context4 = (ActivityDeviceMelnoNorSystemK01C0500ParamSet) this.target;
                // Here 1 maps to close and every other value to open, the reverse of mode 11.
                return context4.getString(value == 1 ? R.string.text_close : R.string.text_open_2);
            case 9:
                Context context5 = (ActivityDeviceMelnoNorSystemK9C5TimerDialog) this.target;
                // Only 0 and 1 have labels; any other value returns null.
                switch (value) {
                    case 0:
                        return context5.getString(R.string.text_open_power);
                    case 1:
                        return context5.getString(R.string.text_close_power);
                    default:
                        return null;
                }
            case 10:
                ActivityDeviceMelnoNorSystemKP01C1530 deviceKP01C1530 = (ActivityDeviceMelnoNorSystemKP01C1530) this.target;
                // Same rule as mode 7: zero cancels the delay, other values are hour counts with
                // the plural quantity kept at 1 or more.
                return value == 0 ? deviceKP01C1530.getString(R.string.text_cancel_delay) : deviceKP01C1530.getResources().getQuantityString(R.plurals.text_hour, value >= 2 ? value : 1, value);
            case 11:
                Context context6 = (ActivityDeviceInfraredParamSetting) this.target;
                // 1 maps to the open label and anything else to close.
                return context6.getString(value == 1 ? R.string.text_open_2 : R.string.text_close);
            case 12:
                // The value indexes valueMaps, and the label is the entry stored under the key
                // name, cast to String.
                return (String) ((ActivityDeviceInfraredACTimerDetail) this.target).valueMaps.get(value).get("name");
            case 13:
                ActivityDeviceInfraredHighOrderMode highOrderMode = (ActivityDeviceInfraredHighOrderMode) this.target;
                return highOrderMode.getOptionText(value);
            case 14:
                ActivityDeviceInfraredHighOrderModeDetail highOrderModeDetail = (ActivityDeviceInfraredHighOrderModeDetail) this.target;
                // There is no zero case here, so 0 prints as 0 with the plural form chosen for
                // quantity 1.
                return highOrderModeDetail.getResources().getQuantityString(R.plurals.text_minute2, value >= 2 ? value : 1, value);
            case 15:
                ActivityDeviceInfraredACKP5C9ControlType kp5C9ControlType = (ActivityDeviceInfraredACKP5C9ControlType) this.target;
                // As mode 7, but counting minutes instead of hours.
                return value == 0 ? kp5C9ControlType.getString(R.string.text_cancel_delay) : kp5C9ControlType.getResources().getQuantityString(R.plurals.text_minute2, value >= 2 ? value : 1, value);
            case 16:
                KP1C1800Activity kp1C1800Activity = (KP1C1800Activity) this.target;
                // As mode 7: zero cancels the delay, other values are hours.
                return value == 0 ? kp1C1800Activity.getString(R.string.text_cancel_delay) : kp1C1800Activity.getResources().getQuantityString(R.plurals.text_hour, value >= 2 ? value : 1, value);
            case 17:
                KP1C1800ParamSetActivity tcPickerData = (KP1C1800ParamSetActivity) this.target;
                // The label depends on value alone: each step adds 0.5 degrees starting from -9.0,
                // so 0 gives -9.0℃, 18 gives 0.0℃ and 21 gives 1.5℃, printed to one decimal in the
                // default locale.
                return String.format(Locale.getDefault(), "%.1f℃", (value * 5 - 90) * 0.1f);
            case 18:
                ActivityDeviceKP1C8810AcSet acSet = (ActivityDeviceKP1C8810AcSet) this.target;
                return acSet.modeName(value);
            case 19:
                ActivityDeviceKP1C8810AirFreshSet airFreshSet = (ActivityDeviceKP1C8810AirFreshSet) this.target;
                // The label comes from the FanGear code lookup, not from the target.
                return ActivityDeviceKP1C8810.FanGear.fromCode(value).label;
            case 20:
                ActivityDeviceKP1C8812 deviceKP1C8812 = (ActivityDeviceKP1C8812) this.target;
                return deviceKP1C8812.getModeName(value);
            case 21:
                ActivityDeviceWelteTraKP09C0200ModeConfig modeConfig = (ActivityDeviceWelteTraKP09C0200ModeConfig) this.target;
                return modeConfig.formatPercent(value);
            case 22:
                Context context7 = (ActivityDeviceWelteTraKP99C0200ParamSet) this.target;
                // 101 is the keep-status choice; every other value prints as a percentage, so 40
                // becomes 40%.
                return value == 101 ? context7.getString(R.string.text_keep_status) : value + "%";
            case 23:
                ActivityDeviceSmartSwitchKP04C0400TimerDetail timerDetail = (ActivityDeviceSmartSwitchKP04C0400TimerDetail) this.target;
                return timerDetail.getSwitchName(value);
            case 24:
                ActivityDeviceSocket deviceSocket = (ActivityDeviceSocket) this.target;
                // Same minute rule as mode 15, shared with mode 25 below.
                return value == 0 ? deviceSocket.getString(R.string.text_cancel_delay) : deviceSocket.getResources().getQuantityString(R.plurals.text_minute2, value >= 2 ? value : 1, value);
            case 25:
                ActivityDeviceSocketKP03C0100 socketKP03C0100 = (ActivityDeviceSocketKP03C0100) this.target;
                return value == 0 ? socketKP03C0100.getString(R.string.text_cancel_delay) : socketKP03C0100.getResources().getQuantityString(R.plurals.text_minute2, value >= 2 ? value : 1, value);
            case 26:
                Context context8 = (ActivityDeviceSocketKP03C0600SafetyMonitor) this.target;
                // 0 gives the turn-off-power label; any other value the do-not-turn-off label.
                return context8.getString(value == 0 ? R.string.text_turn_off_power : R.string.text_do_not_turn_off_power);
            case 27:
                ActivityDeviceThermostatHighOrderMode highOrderMode2 = (ActivityDeviceThermostatHighOrderMode) this.target;
                return highOrderMode2.getStateText(value);
            case 28:
                Context context9 = (ActivityDeviceThermostatHighOrderModeDetail) this.target;
                // 0 gives the always-work label; any other value the power-on-is-valid label.
                return value == 0 ? context9.getString(R.string.text_always_work) : context9.getString(R.string.text_power_on_is_valid);
            default:
                // Reached for any mode not matched above, so the target must be the K5C6
                // thermostat screen; 0 gives the refrigeration label and any other value the hot
                // label.
                ActivityDeviceThermostatK5C6 thermostatK5C6 = (ActivityDeviceThermostatK5C6) this.target;
                return thermostatK5C6.getString(value == 0 ? R.string.text_refrigeration : R.string.text_hot);
        }
    }
}
