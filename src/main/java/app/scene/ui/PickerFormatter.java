/*
 * Turns a NumberPicker's integer value into the label shown for it, for many device and automation
 * screens at once; kind picks which screen source is and how the value reads. Most branches fetch
 * strings or plurals from that screen's resources or call one of its label methods. One branch
 * reads labels from a JSON array instead of a screen. Any kind outside 0 to 26 lands in the last
 * branch, so source must match the type that branch casts to, or format throws ClassCastException.
 */
package app.scene.ui;

import android.widget.NumberPicker;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import com.fenmedex.app.activity.scene.OneTouchDetailsActivity;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActionActivity;
import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetAction;
import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetCondition;
import com.fenmedex.app.device.ActivityDeviceParamSetting;
import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17LinkageSet;
import com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemSetFan;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimerDetail;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeDetail;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1ControlType;
import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810AirFreshSet;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200TimerDetail;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400PowerOfMemory;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400TimerDetail;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderModeDetail;
import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520Activity;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6HolidayConfig;
import com.fenmedex.app.device.thermostat.t4.kp1c7.ActivityDeviceThermostatKP1C7Argument;
import com.fenmedex.app.device.thermostat.t8.ActivityDeviceThermostatT8ParamSetting;
import com.fenmedex.oure.R;

import java.util.Objects;

public final class PickerFormatter implements NumberPicker.Formatter {

    public final Object source;

    public final int kind;

    public PickerFormatter(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public String format(int value) {
        // NumberPicker calls format for each value it shows; no branch checks the value against a
        // range, so the picker's minimum and maximum have to suit the chosen branch.
        switch (this.kind) {
            // Minutes go in as both the plural quantity and the format argument, so 5 selects the
            // plural for 5; zero is passed as quantity 0, unlike the clamped branches below.
            case 0 -> {
                IntelAutoDetailActivity tmp = (IntelAutoDetailActivity) this.source;
                int i2 = IntelAutoDetailActivity.DEFAULT_VALUE;
                return tmp.getResources().getQuantityString(R.plurals.text_minute2, value, value);
            }
            // Same minute labels as kind 0, read from the one-touch details screen's resources.
            case 1 -> {
                OneTouchDetailsActivity tmp = (OneTouchDetailsActivity) this.source;
                int i3 = OneTouchDetailsActivity.REQUEST_NONE;
                return tmp.getResources().getQuantityString(R.plurals.text_minute2, value, value);
            }
            // source is a JSON array of labels; path(value) picks the element at that index, and
            // an index past the end gives a missing node, so it shows an empty string instead of
            // throwing.
            case 2 -> {
                JsonNode tmp = (JsonNode) this.source;
                int i4 = SmartSelectDeviceActionActivity.REQUEST_NONE;
                return tmp.path(value).asText("");
            }
            // Kinds 3 to 6, like 10, 15, 18 and 20, leave the whole label to a method of their
            // screen, so what each value means is decided there.
            case 3 -> {
                ActivityDeviceHighOrderModeSetAction tmp = (ActivityDeviceHighOrderModeSetAction) this.source;
                int i5 = ActivityDeviceHighOrderModeSetAction.DEFAULT_VALUE;
                return tmp.powerLabel(value);
            }
            case 4 -> {
                ActivityDeviceHighOrderModeSetCondition tmp = (ActivityDeviceHighOrderModeSetCondition) this.source;
                int i6 = ActivityDeviceHighOrderModeSetCondition.DEFAULT_VALUE;
                return tmp.operatorText(value);
            }
            case 5 -> {
                ActivityDeviceParamSetting tmp = (ActivityDeviceParamSetting) this.source;
                int i7 = ActivityDeviceParamSetting.DEFAULT_VALUE;
                return tmp.formatValue(value);
            }
            case 6 -> {
                ActivityDeviceAromatherapyK1C4 tmp = (ActivityDeviceAromatherapyK1C4) this.source;
                int i8 = ActivityDeviceAromatherapyK1C4.DEFAULT_VALUE;
                return tmp.getDensityText(value);
            }
            // Value 0 means cancelling the delay; other values are minutes.
            case 7 -> {
                ActivityDeviceBoilerCompanionKP1C17 tmp = (ActivityDeviceBoilerCompanionKP1C17) this.source;
                int i9 = ActivityDeviceBoilerCompanionKP1C17.DEFAULT_VALUE;
                if (value == 0) {
                    return tmp.getString(R.string.text_cancel_delay);
                } else {
                    // After the zero check, only 1 or a negative value reaches the clamp to
                    // quantity 1; value 7 gives quantity 7 and argument 7.
                    return tmp.getResources().getQuantityString(R.plurals.text_minute2, (value < 2) ? 1 : value, value);
                }
            }
            // Only 0 selects the auto label; every other value, including negatives, shows manual.
            case 8 -> {
                ActivityDeviceBoilerCompanionKP1C17LinkageSet tmp = (ActivityDeviceBoilerCompanionKP1C17LinkageSet) this.source;
                int i10 = ActivityDeviceBoilerCompanionKP1C17LinkageSet.DEFAULT_VALUE;
                return tmp.getString((value == 0) ? R.string.mode_sport_auto : R.string.mode_sport_manual);
            }
            case 9 -> {
                ActivityDeviceMelnoNorSystemSetFan tmp = (ActivityDeviceMelnoNorSystemSetFan) this.source;
                // No bounds check here: the picker's range must stay within fanLabels, or an
                // ArrayIndexOutOfBoundsException is thrown when the value is formatted.
                return tmp.fanLabels[value];
            }
            case 10 -> {
                ActivityDeviceInfraredACTimerDetail tmp = (ActivityDeviceInfraredACTimerDetail) this.source;
                int i14 = ActivityDeviceInfraredACTimerDetail.DEFAULT_VALUE;
                return tmp.powerLabel(value);
            }
            // 0 shows the always-working label; every other value shows the power-on-valid label.
            case 11 -> {
                ActivityDeviceInfraredHighOrderModeDetail tmp = (ActivityDeviceInfraredHighOrderModeDetail) this.source;
                int i15 = ActivityDeviceInfraredHighOrderModeDetail.REQUEST_CODE;
                if (value == 0) {
                    return tmp.getString(R.string.text_always_work);
                } else {
                    return tmp.getString(R.string.text_power_on_is_valid);
                }
            }
            // Kinds 12, 13, 17, 19 and 22 repeat kind 7's rule on their own screens: 0 reads as
            // cancelling the delay, and anything else as a count of minutes.
            case 12 -> {
                ActivityDeviceInfraredACKP5C1 tmp = (ActivityDeviceInfraredACKP5C1) this.source;
                int i16 = ActivityDeviceInfraredACKP5C1.defaultIndex;
                if (value == 0) {
                    return tmp.getString(R.string.text_cancel_delay);
                } else {
                    return tmp.getResources().getQuantityString(R.plurals.text_minute2, (value < 2) ? 1 : value, value);
                }
            }
            case 13 -> {
                ActivityDeviceInfraredACKP5C1ControlType tmp = (ActivityDeviceInfraredACKP5C1ControlType) this.source;
                int i17 = ActivityDeviceInfraredACKP5C1ControlType.NO_REQUEST_CODE;
                if (value == 0) {
                    return tmp.getString(R.string.text_cancel_delay);
                } else {
                    return tmp.getResources().getQuantityString(R.plurals.text_minute2, (value < 2) ? 1 : value, value);
                }
            }
            // Only 1 opens; 0 and all other values read as closing the door.
            case 14 -> {
                ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer tmp = (ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer) this.source;
                int i18 = ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.DEFAULT_VALUE;
                return tmp.getString((value == 1) ? R.string.text_open_door : R.string.text_close_door);
            }
            // Mode names for each picker position come from the screen's getModeName.
            case 15 -> {
                ActivityDeviceKP1C8810 tmp = (ActivityDeviceKP1C8810) this.source;
                int i19 = ActivityDeviceKP1C8810.DEFAULT_INT;
                return tmp.getModeName(value);
            }
            // Like kind 14, only 1 shows the open label, and everything else shows close.
            case 16 -> {
                ActivityDeviceKP1C8810AirFreshSet tmp = (ActivityDeviceKP1C8810AirFreshSet) this.source;
                int i20 = ActivityDeviceKP1C8810AirFreshSet.DEFAULT_VALUE;
                return tmp.getString((value == 1) ? R.string.text_open : R.string.text_close);
            }
            case 17 -> {
                ActivityDeviceWelteTraKP99C0200 tmp = (ActivityDeviceWelteTraKP99C0200) this.source;
                int i21 = ActivityDeviceWelteTraKP99C0200.DEFAULT_VALUE;
                if (value == 0) {
                    return tmp.getString(R.string.text_cancel_delay);
                } else {
                    return tmp.getResources().getQuantityString(R.plurals.text_minute2, (value < 2) ? 1 : value, value);
                }
            }
            // Percentage text for the value is produced by the timer screen's formatPercent.
            case 18 -> {
                ActivityDeviceWelteTraKP99C0200TimerDetail tmp = (ActivityDeviceWelteTraKP99C0200TimerDetail) this.source;
                int i22 = ActivityDeviceWelteTraKP99C0200TimerDetail.DEFAULT_VALUE;
                return tmp.formatPercent(value);
            }
            case 19 -> {
                ActivityDeviceSmartSwitchKP04C0400 tmp = (ActivityDeviceSmartSwitchKP04C0400) this.source;
                int i23 = ActivityDeviceSmartSwitchKP04C0400.ZERO_INDEX;
                if (value == 0) {
                    return tmp.getString(R.string.text_cancel_delay);
                } else {
                    return tmp.getResources().getQuantityString(R.plurals.text_minute2, (value < 2) ? 1 : value, value);
                }
            }
            // Wording for each power-on state value is produced by describePowerState.
            case 20 -> {
                ActivityDeviceSmartSwitchKP04C0400PowerOfMemory tmp = (ActivityDeviceSmartSwitchKP04C0400PowerOfMemory) this.source;
                int i24 = ActivityDeviceSmartSwitchKP04C0400PowerOfMemory.INIT_VALUE;
                return tmp.describePowerState(value);
            }
            // 1 shows on; every other value shows off.
            case 21 -> {
                ActivityDeviceSmartSwitchKP04C0400TimerDetail tmp = (ActivityDeviceSmartSwitchKP04C0400TimerDetail) this.source;
                int i25 = ActivityDeviceSmartSwitchKP04C0400TimerDetail.DEFAULT_INDEX;
                return tmp.getString((value == 1) ? R.string.text_on : R.string.text_off);
            }
            case 22 -> {
                ActivityDeviceSocketKP03C0600 tmp = (ActivityDeviceSocketKP03C0600) this.source;
                int i26 = ActivityDeviceSocketKP03C0600.DEFAULT_VALUE;
                if (value == 0) {
                    return tmp.getString(R.string.text_cancel_delay);
                } else {
                    return tmp.getResources().getQuantityString(R.plurals.text_minute2, (value < 2) ? 1 : value, value);
                }
            }
            // Unlike kind 7, there is no cancel entry: 0 and 1 both use quantity 1 with the number
            // itself as argument, so 0 still prints as zero minutes in the singular form.
            case 23 -> {
                ActivityDeviceThermostatHighOrderModeDetail tmp = (ActivityDeviceThermostatHighOrderModeDetail) this.source;
                int i27 = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_VALUE;
                return tmp.getResources().getQuantityString(R.plurals.text_minute2, (value < 2) ? 1 : value, value);
            }
            // Maps picker steps to hours: 0 cancels, 1 is one hour, and from 2 on each step adds
            // two more hours.
            case 24 -> {
                KP01C1520Activity tmp = (KP01C1520Activity) this.source;
                int i28 = KP01C1520Activity.DEFAULT_VALUE;
                if (value == 0) {
                    return tmp.getString(R.string.text_cancel_delay);
                } else if (value == 1) {
                    return tmp.getResources().getQuantityString(R.plurals.text_hour, (value < 2) ? 1 : value, value);
                }
                // Value 2 gives 2 hours, 3 gives 4, and 5 gives 8; positive values here always
                // yield at least 2, while a negative value would fall back to quantity 1.
                int i29 = (value - 1) * 2;
                return tmp.getResources().getQuantityString(R.plurals.text_hour, (i29 < 2) ? 1 : i29, i29);
            }
            // Days go straight through as quantity and argument with no clamping, so 0 uses the
            // locale's form for zero.
            case 25 -> {
                ActivityDeviceThermostatKP1C6HolidayConfig tmp = (ActivityDeviceThermostatKP1C6HolidayConfig) this.source;
                int i30 = ActivityDeviceThermostatKP1C6HolidayConfig.DEFAULT_INDEX;
                return tmp.getResources().getQuantityString(R.plurals.text_day, value, value);
            }
            // Alternates by parity: even values show text_hot and odd ones text_refrigeration, so
            // 4 is hot and 7 or -3 is refrigeration.
            case 26 -> {
                ActivityDeviceThermostatKP1C7Argument tmp = (ActivityDeviceThermostatKP1C7Argument) this.source;
                int i31 = ActivityDeviceThermostatKP1C7Argument.ZERO;
                Objects.requireNonNull(tmp);
                return (value % 2 == 0) ? tmp.getString(R.string.text_hot) : tmp.getString(R.string.text_refrigeration);
            }
            // Reached for kind 27 and for every other kind no case above matches.
            default -> {
                ActivityDeviceThermostatT8ParamSetting tmp = (ActivityDeviceThermostatT8ParamSetting) this.source;
                int i32 = ActivityDeviceThermostatT8ParamSetting.DEFAULT_MODE;
                Objects.requireNonNull(tmp);
                // Any value below 5 shows the close label, and 5 and up show the plain number, so
                // 4 reads as close and 5 as "5".
                if (value < 5) {
                    return tmp.getString(R.string.text_close);
                }
                return String.valueOf(value);
            }
        }
    }
}
