/*
 * Holds a family of small conversion functions used as java.util.function.Function values. Each
 * shared constant is fixed to one integer kind, and that kind picks a branch of apply. The
 * branches pull an id or name from a model object, read trimmed text from an EditText, build a
 * map, format a temperature, turn mode entries into selector options, stringify an integer, or
 * wrap a value in a Maybe. The input is cast to the type its kind expects, so passing another type
 * throws ClassCastException.
 */
package app.callback;

import android.widget.EditText;

import app.account.CancelAccountCodeFragment;
import app.chart2.EnvironmentalDataFragment;
import app.device.config.OptionItem;
import app.device.options.ModeOption;
import app.login.SmsInputCodeFragment;
import io.reactivex.rxjava3.core.Maybe;
import app.timer.listener.WorkModeOption;
import app.util.ViewUtils;

import com.fenmedex.app.activity.NearbyDeviceActivity;
import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAddCamera;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetAction;
import com.fenmedex.app.device.infrared.custom.ActivityDeviceInfraredCustom;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6;
import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;
import com.fenmedex.oure.R;

import java.util.function.Function;

import java.util.HashMap;

public final class ItemMappers implements Function {
    public static final ItemMappers DEVICE_ID = new ItemMappers(0);
    public static final ItemMappers EDIT_TEXT_VALUE = new ItemMappers(1);
    public static final ItemMappers EDIT_TEXT_VALUE_ALT = new ItemMappers(2);
    public static final ItemMappers SETTINGS_ITEM_VALUE = new ItemMappers(3);
    public static final ItemMappers GROUP_MAPPER = new ItemMappers(4);
    public static final ItemMappers CELSIUS_FORMAT = new ItemMappers(5);
    public static final ItemMappers KD7P2_ICON_ITEM = new ItemMappers(6);
    public static final ItemMappers SMART_SWITCH_ITEM_A = new ItemMappers(7);
    public static final ItemMappers SMART_SWITCH_ITEM_B = new ItemMappers(8);
    public static final ItemMappers SMART_SWITCH_ITEM_C = new ItemMappers(9);
    public static final ItemMappers THERMOSTAT_K5C6_PAIR = new ItemMappers(10);
    public static final ItemMappers THERMOSTAT_KP01_PAIR = new ItemMappers(11);
    public static final ItemMappers KP01C1501_NAMED = new ItemMappers(12);
    public static final ItemMappers KP01C1501_PAIR = new ItemMappers(13);
    public static final ItemMappers KP01C1510_NAMED = new ItemMappers(14);
    public static final ItemMappers KP01C1510_PAIR = new ItemMappers(15);
    public static final ItemMappers TO_STRING = new ItemMappers(16);
    public static final ItemMappers PASSWORD_TEXT = new ItemMappers(17);
    /**
     * Kind 18 has no case of its own and reaches the default branch, which wraps the input in a
     * Maybe; any unlisted kind also lands there.
     */
    public static final ItemMappers RESULT_WRAP = new ItemMappers(18);
    // The callers' names (each case reads its owner: NearbyDeviceActivity, CancelAccountCodeFragment).
    public static final ItemMappers NEARBY_DEVICE = DEVICE_ID;
    /**
     * The aliases are the same instances as the constants they name, so they compare equal by
     * reference and share behaviour.
     */
    public static final ItemMappers EDIT_TEXT_TO_STRING = EDIT_TEXT_VALUE;

    /**
     * Chosen at construction and never changed; it selects the branch taken by apply.
     */
    public final int kind;

    public ItemMappers(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0: {
                Device device = (Device) obj;
                int i = NearbyDeviceActivity.defaultValue;
                return device.deviceId;
            }
            // Kinds 1, 2 and 17 give the same result, the EditText content trimmed by ViewUtils;
            // they are separate constants for different callers.
            case 1:
            case 2: {
                EditText text = (EditText) obj;
                int i = CancelAccountCodeFragment.DEFAULT_VALUE;
                return ViewUtils.getTrimmedText(text);
            }
            case 17: {
                EditText text = (EditText) obj;
                int i = SmsInputCodeFragment.DEFAULT_INDEX;
                return ViewUtils.getTrimmedText(text);
            }
            case 3: {
                EnvironmentalDataFragment.ChartItem item = (EnvironmentalDataFragment.ChartItem) obj;
                int i = EnvironmentalDataFragment.TYPE_NONE;
                return item.deviceId;
            }
            case 4: {
                Group group = (Group) obj;
                int i = ActivityAppDeviceAddCamera.ZERO;
                // Builds a new map on each call with only the id and name keys; for example, a
                // group with id 7 and name Home gives {id=7, name=Home}.
                HashMap map = new HashMap<>();
                map.put("id", group.id);
                map.put("name", group.name);
                return map;
            }
            case 5: {
                String s = (String) obj;
                int i = ActivityDeviceHighOrderModeSetAction.DEFAULT_VALUE;
                // Appends the Celsius sign without parsing, so "21.5" becomes "21.5℃" and
                // non-numeric text passes through the same way.
                return String.format("%s℃", s);
            }
            case 6: {
                String key = (String) obj;
                int i = ActivityDeviceInfraredCustom.defaultValue;
                // The same key is passed as both of the first two arguments, with one fixed
                // drawable for every item.
                return new OptionItem(key, key, R.drawable.icon_kd7p2_custom_selector);
            }
            // Kinds 7, 8 and 9 are identical, and each returns the slot's name.
            case 7: {
                ActivityDeviceSmartSwitchKP04C0400.ScheduleSlot slot = (ActivityDeviceSmartSwitchKP04C0400.ScheduleSlot) obj;
                int i = ActivityDeviceSmartSwitchKP04C0400.ZERO_INDEX;
                return slot.name;
            }
            case 8: {
                ActivityDeviceSmartSwitchKP04C0400.ScheduleSlot slot = (ActivityDeviceSmartSwitchKP04C0400.ScheduleSlot) obj;
                int i = ActivityDeviceSmartSwitchKP04C0400.ZERO_INDEX;
                return slot.name;
            }
            case 9: {
                ActivityDeviceSmartSwitchKP04C0400.ScheduleSlot slot = (ActivityDeviceSmartSwitchKP04C0400.ScheduleSlot) obj;
                int i = ActivityDeviceSmartSwitchKP04C0400.ZERO_INDEX;
                return slot.name;
            }
            // Kinds 10 to 15 convert device mode entries into selector options. Kinds 12 and 14
            // build ModeOption and the rest build WorkModeOption, each from the entry's code or
            // value and its label.
            case 10: {
                ActivityDeviceThermostatK5C6.ThermostatK5C6Mode mode = (ActivityDeviceThermostatK5C6.ThermostatK5C6Mode) obj;
                return new WorkModeOption(mode.code, mode.label);
            }
            case 11: {
                ActivityDeviceThermostatKP01C5610.HvacMode mode2 = (ActivityDeviceThermostatKP01C5610.HvacMode) obj;
                return new WorkModeOption(mode2.value, mode2.label);
            }
            case 12: {
                KP01C1501Activity.WorkMode mode3 = (KP01C1501Activity.WorkMode) obj;
                return new ModeOption(mode3.code, mode3.label);
            }
            case 13: {
                KP01C1501Activity.WorkMode mode4 = (KP01C1501Activity.WorkMode) obj;
                return new WorkModeOption(mode4.code, mode4.label);
            }
            case 14: {
                KP01C1510Activity.KP01C1510Item mode5 = (KP01C1510Activity.KP01C1510Item) obj;
                return new ModeOption(mode5.value, mode5.label);
            }
            case 15: {
                KP01C1510Activity.KP01C1510Item mode6 = (KP01C1510Activity.KP01C1510Item) obj;
                return new WorkModeOption(mode6.value, mode6.label);
            }
            case 16:
                // String.valueOf turns 42 into "42"; a null Integer resolves to the Object
                // overload and yields the text "null".
                return String.valueOf((Integer) obj);
            default:
                // Maybe.just rejects null with a NullPointerException, so this branch needs a
                // non-null input.
                return Maybe.just(obj);
        }
    }

    @Override
    public final Function andThen(Function function) {
        // andThen and compose keep the interface defaults, so chaining with another Function
        // behaves as usual.
        return Function.super.andThen(function);
    }

    @Override
    public final Function compose(Function function) {
        return Function.super.compose(function);
    }
}
