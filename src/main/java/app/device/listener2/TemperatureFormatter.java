/*
 * Turns NumberPicker values into display text, with the kind picked by type, and shares one static
 * instance per kind across all pickers. Most kinds print the value as whole degrees Celsius. Kinds
 * 4 and 13 and above scale by a tenth, and 12 first subtracts 9. Kinds 6 and 10 print minute
 * labels that alternate between 0 and 30 by parity.
 */
package app.device.listener2;

import android.widget.NumberPicker;

import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetCondition;
import com.fenmedex.app.device.ActivityDeviceParamSetting;
import com.fenmedex.app.device.ActivityDeviceSmartConfigV2Detail;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeSetAction;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810AcSet;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6Argument;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeConfig;
import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610Param;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510ParamSettingActivity;

import java.util.Locale;

/**
 * 数字选择控件的格式化类
 */

public

final class TemperatureFormatter implements NumberPicker.Formatter {

    /**
     * Selects the format; any value above 12 uses the same tenth-degree branch as 13.
     */
    public final int type;

    public TemperatureFormatter(int type) {
        this.type = type;
    }

    /**
     * Holds no state beyond type, so these shared instances can serve any number of pickers at
     * once.
     */
    public static final TemperatureFormatter zeroFormatter = new TemperatureFormatter(0);

    public static final TemperatureFormatter oneFormatter = new TemperatureFormatter(1);

    public static final TemperatureFormatter twoFormatter = new TemperatureFormatter(2);

    public static final TemperatureFormatter threeFormatter = new TemperatureFormatter(3);

    public static final TemperatureFormatter fourFormatter = new TemperatureFormatter(4);

    public static final TemperatureFormatter fiveFormatter = new TemperatureFormatter(5);

    public static final TemperatureFormatter sixFormatter = new TemperatureFormatter(6);

    public static final TemperatureFormatter sevenFormatter = new TemperatureFormatter(7);

    public static final TemperatureFormatter eightFormatter = new TemperatureFormatter(8);

    public static final TemperatureFormatter nineFormatter = new TemperatureFormatter(9);

    public static final TemperatureFormatter tenFormatter = new TemperatureFormatter(10);

    public static final TemperatureFormatter elevenFormatter = new TemperatureFormatter(11);

    public static final TemperatureFormatter twelveFormatter = new TemperatureFormatter(12);

    public static final TemperatureFormatter thirteenFormatter = new TemperatureFormatter(13);

    // The callers' names for the shared instances above (kinds 1 to 5 name ActivityDeviceParamSetting).
    public static final TemperatureFormatter DEFAULT = zeroFormatter;
    public static final TemperatureFormatter SLEEP_MODE_TEMP = oneFormatter;
    public static final TemperatureFormatter COMFORT_MODE_TEMP = twoFormatter;
    /**
     * Kind 4 is the one alias that shows a decimal place.
     */
    public static final TemperatureFormatter TEMP_SET_FINE = fourFormatter;
    public static final TemperatureFormatter TEMP_SET_MIN = fiveFormatter;

    @Override
    public String format(int value) {

        switch (type) {
            case 0:
                int signaTempF = ActivityDeviceHighOrderModeSetCondition.DEFAULT_VALUE;
                // Formatting with the device's default locale means digits and the decimal
                // separator follow that locale.
                return String.format(Locale.getDefault(), "%d℃", value);
            case 1:
                int signaTempA = ActivityDeviceParamSetting.DEFAULT_VALUE;
                return String.format(Locale.getDefault(), "%d℃", value);
            case 2:
                int signaTempC = ActivityDeviceParamSetting.DEFAULT_VALUE;
                return String.format(Locale.getDefault(), "%d℃", value);
            case 3:
                int signaTempK = ActivityDeviceParamSetting.DEFAULT_VALUE;
                return String.format(Locale.getDefault(), "%d℃", value);
            case 4:
                int signaTempB = ActivityDeviceParamSetting.DEFAULT_VALUE;
                // Reads the value in tenths of a degree: 235 shows as 23.5℃.
                return String.format(Locale.getDefault(), "%.1f℃", (value * 0.1f));
            case 5:
                int signaTempD = ActivityDeviceParamSetting.DEFAULT_VALUE;
                return String.format(Locale.getDefault(), "%d℃", value);
            case 6:
                int s = ActivityDeviceSmartConfigV2Detail.ZERO;
                // Even values show 0 and odd ones 30, e.g. 4 gives "0" and 5 gives "30"; a
                // negative odd value gives -1 here and so returns null.
                switch (value % 2) {
                    case 0:
                        return "0";
                    case 1:
                        return "30";
                    default:
                        return null;
                }
            case 7:
                int s0 = ActivityDeviceInfraredHighOrderModeSetAction.POWER_OFF;
                return String.format(Locale.getDefault(), "%d℃", value);
            case 8:
                int s1 = ActivityDeviceKP1C8810AcSet.DEFAULT_VALUE;
                return String.format(Locale.getDefault(), "%d℃", value);
            case 9:
                int s11 = ActivityDeviceThermostatK5C6Argument.DEFAULT_FLAG;

                return String.format(Locale.getDefault(), "%d℃", value);
            case 10:
                int signaTimeUnite = ActivityDeviceThermostatKD5P601TimeConfig.DEFAULT_VALUE;
                // Unlike kind 6, a negative odd value such as -3 still shows "30" here.
                if ((value % 2) == 0) {
                    return "0";
                } else {
                    return "30";
                }
            case 11:
                int singal = ActivityDeviceThermostatKP01C5610Param.DEFAULT_VALUE;
                return String.format(Locale.getDefault(), "%d℃", value);
            case 12:
                int signa = KP01C1510ParamSettingActivity.defaultValue;
                // Offsets by 9 before scaling: 259 shows 25.0℃, 9 shows 0.0℃, and 0 shows -0.9℃.
                return String.format(Locale.getDefault(), "%.1f℃", (value - 9) * 0.1f);
            default:
                int signalK = KP01C1510ParamSettingActivity.defaultValue;
                // Covers type 13 and any larger type: 215 shows 21.5℃.
                return String.format(Locale.getDefault(), "%.1f℃", value * 0.1f);
        }
    }
}
