/*
 * Turns NumberPicker positions into display text, with one shared constant per style and kind
 * choosing the rule in format. The rules fall into a few families: shifting by 9 or 10 so a
 * 0-based picker shows signed offsets, scaling by 0.1 for tenths of a degree, and appending ℃.
 * Others are sign pickers returning "+" or "-", alternating "0"/"30" pickers, multiples of 5, and
 * a fixed "未配置" label for empty pickers. Several constants share a rule under different names, and
 * EMPTY and TEMP_CORRECTION reuse existing instances rather than adding kinds.
 */
package app.device.listener2;

import android.widget.NumberPicker;

import java.util.Locale;

// NumberPicker 的格式化类
public final class PickerFormatter2 implements NumberPicker.Formatter {
    /**
     * Shows "+" only for value 1 and "-" for every other value.
     */
    public static final PickerFormatter2 SIGN_LABEL = new PickerFormatter2(1);

    public static final PickerFormatter2 CELSIUS_OFFSET_INT = new PickerFormatter2(0);
    public static final PickerFormatter2 CELSIUS_INT_LABEL = new PickerFormatter2(2);
    public static final PickerFormatter2 CELSIUS_TENTHS_OFFSET = new PickerFormatter2(3);
    public static final PickerFormatter2 CELSIUS_TENTHS = new PickerFormatter2(4);
    public static final PickerFormatter2 CELSIUS_PLAIN = new PickerFormatter2(5);
    /**
     * Value 0 shows "0" and 1 shows "30", and larger values keep alternating by parity.
     */
    public static final PickerFormatter2 ZERO_OR_THIRTY = new PickerFormatter2(6);
    public static final PickerFormatter2 UNCONFIGURED_A = new PickerFormatter2(7);
    /** The "not configured" label under the name DialogActionConsumer 2 uses (room picker with no rooms). */
    public static final PickerFormatter2 EMPTY = UNCONFIGURED_A;
    public static final PickerFormatter2 UNCONFIGURED_B = new PickerFormatter2(8);
    /**
     * Steps of five, so picker value 3 shows "15".
     */
    public static final PickerFormatter2 FIVE_MINUTE_STEPS = new PickerFormatter2(9);
    /**
     * Offset by 10 rather than 9, so value 0 shows "-10℃" and 20 shows "10℃".
     */
    public static final PickerFormatter2 CELSIUS_OFFSET_TEN = new PickerFormatter2(10);
    public static final PickerFormatter2 UNCONFIGURED_C = new PickerFormatter2(11);
    public static final PickerFormatter2 UNCONFIGURED_D = new PickerFormatter2(12);
    public static final PickerFormatter2 FRESH_AIR_SIGN = new PickerFormatter2(13);
    /**
     * Unlike the other sign styles, any positive value gives "+", so 0 and negative values give
     * "-".
     */
    public static final PickerFormatter2 FRESH_AIR_POSITIVE = new PickerFormatter2(14);
    public static final PickerFormatter2 FRESH_AIR_CELSIUS_OFFSET = new PickerFormatter2(15);
    public static final PickerFormatter2 INFRARED_OFFSET = new PickerFormatter2(16);
    // 红外定时器
    public static final PickerFormatter2 INFRARED_CELSIUS = new PickerFormatter2(17);
    public static final PickerFormatter2 K5C6_SIGN = new PickerFormatter2(18);
    public static final PickerFormatter2 ELECTRICITY_ZERO_THIRTY = new PickerFormatter2(19);
    public static final PickerFormatter2 KP01_SIGN = new PickerFormatter2(20);
    public static final PickerFormatter2 KP01_SIGN_ALT = new PickerFormatter2(21);
    public static final PickerFormatter2 KP01_TENTHS = new PickerFormatter2(22);
    public static final PickerFormatter2 KP01_CELSIUS = new PickerFormatter2(23);
    /**
     * Unlike kinds 6 and 19, only the even test is made here, so a negative odd value also shows
     * "30".
     */
    public static final PickerFormatter2 T4_ZERO_OR_THIRTY = new PickerFormatter2(24);
    // 节日设定
    public static final PickerFormatter2 HOLIDAY_CELSIUS = new PickerFormatter2(25);
    /**
     * Kind 26 has no case of its own and reaches the default, shifting by 9 like kind 0.
     */
    public static final PickerFormatter2 T8_OFFSET = new PickerFormatter2(26);
    // The callers' name (ParamSetting's adj_f picker, value + 9): "-0.9℃" .. "0.9℃".
    public static final PickerFormatter2 TEMP_CORRECTION = CELSIUS_TENTHS_OFFSET;
    public final int kind;

    public PickerFormatter2(int kind) {
        this.kind = kind;
    }


    // 格式化字符串输出（参数：一个整数，返回：一个字符串）
    // implements Formatter 接口 -> String format(int value);
    @Override
    public final String format(int value) {
        switch (kind) {
            case 0:
                return String.valueOf(value - 9);

            case 1:
                return value == 1 ? "+" : "-";

            case 2:
                return String.format(Locale.getDefault(), "%d℃", value);

            case 3:
                // For example, value 12 gives 0.1 × 3 and shows "0.3℃". The default locale sets
                // the decimal separator, so some devices show "0,3℃".
                return String.format(Locale.getDefault(), "%.1f℃", 0.1f * (value - 9));

            case 4:
                return String.format(Locale.getDefault(), "%.1f℃", value * 0.1f);

            case 5:
                return String.format(Locale.getDefault(), "%d℃", value);

            case 6: {
                // 负数时没有对应文字
                int remainder = value % 2;
                if (remainder == 0) return "0";
                if (remainder == 1) return "30";
                return null;
            }

            case 7:
                return "未配置";

            case 8:
                return "未配置";

            case 9:
                return String.valueOf(value * 5);

            case 10:
                return String.format(Locale.getDefault(), "%d℃", value - 10);

            case 11:
                return "未配置";

            case 12:
                return "未配置";

            case 13:
                return value == 1 ? "+" : "-";

            case 14:
                return value > 0 ? "+" : "-";

            case 15:
                return String.format(Locale.getDefault(), "%d℃", value - 9);
            case 16:
                return String.valueOf(value - 9);
            case 17:
                return String.format(Locale.getDefault(), "%d℃", value);

            case 18:
                return value == 1 ? "+" : "-";

            case 19: {
                // 负数时没有对应文字
                int remainder = value % 2;
                if (remainder == 0) return "0";
                if (remainder == 1) return "30";
                return null;
            }

            case 20:
                return value == 1 ? "+" : "-";

            case 21:
                return value == 1 ? "+" : "-";

            case 22:
                return String.format(Locale.getDefault(), "%.1f℃", value * 0.1f);

            case 23:
                return String.format(Locale.getDefault(), "%d℃", value);

            case 24:
                return value % 2 == 0 ? "0" : "30";

            case 25:
                return String.format(Locale.getDefault(), "%d ℃", value);

            default:
                return String.valueOf(value - 9);
        }
    }
}
