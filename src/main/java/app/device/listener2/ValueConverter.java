/*
 * One final class supplies many small converters, told apart only by the int kind each shared
 * instance is built with. It implements several RxJava function and predicate interfaces, an
 * adapter item-click listener and a camera callback, and each interface method switches on kind.
 * The conversions turn device values into display text: temperatures, packed minute ranges, GMT
 * offsets and weekday bit masks. Others test integers against fixed thresholds, compare JSON
 * trees, or copy a version into an ObjectNode. A kind with no case in the method being called
 * falls through to that method's default branch, so an instance must be passed where its kind is
 * handled.
 */
package app.device.listener2;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.DeviceInfoAdapter;
import com.fenmedex.app.device.ActivityDeviceParamSetting;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C14;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17LinkageSet;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ParamSet;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACLearnDialog;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimerDetail;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeDetail;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeSetAction;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbCustomButton;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStb;
import com.fenmedex.app.device.infrared.tvAndStb.tv.ActivityDeviceSelraRia;
import com.fenmedex.app.device.kp1c1800.KP1C1800Activity;
import com.pritarel.Camera;

import app.camera.DeviceInfoFragment;
import app.common.WeekdayLabels;
import io.reactivex.rxjava3.functions.BiPredicate;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Function3;
import io.reactivex.rxjava3.functions.Function;
import java.util.Optional;
import com.orhanobut.logger.Logger;
import app.util.ContentUtils;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Locale;

public final class ValueConverter
        implements Function, Predicate, BiPredicate, Camera.successCallback, com.chad.library.adapter.base.listener.OnItemClickListener, Function3, BiFunction {

    /**
     * Shared, stateless instances; the int given here is the kind each method switches on, so a
     * constant's name only matters if its number has a case in the interface method it is used
     * through.
     */
    public static final ValueConverter CELSIUS_TEXT_FIRST = new ValueConverter(0);
    public static final ValueConverter CELSIUS_TEXT_SECOND = new ValueConverter(1);
    public static final ValueConverter TIME_RANGE_TEXT = new ValueConverter(2);
    public static final ValueConverter TENTH_CELSIUS_TEXT_FIRST = new ValueConverter(3);
    public static final ValueConverter TENTH_CELSIUS_TEXT_SECOND = new ValueConverter(4);
    public static final ValueConverter UPGRADE_STATUS = new ValueConverter(5);
    public static final ValueConverter IS_ZERO = new ValueConverter(6);
    public static final ValueConverter BOILER_JSON_EQUAL = new ValueConverter(7);
    public static final ValueConverter IS_NONZERO = new ValueConverter(8);
    public static final ValueConverter CAMERA_FLIP_CALLBACK = new ValueConverter(9);

    public static final ValueConverter VERSION_MERGER = new ValueConverter(10);
    public static final ValueConverter INFO_ITEM_CLICK = new ValueConverter(11);
    public static final ValueConverter LIST_TO_ARRAY = new ValueConverter(12);
    public static final ValueConverter GMT_OFFSET_TEXT = new ValueConverter(13);
    public static final ValueConverter LEARN_JSON_EQUAL = new ValueConverter(14);
    public static final ValueConverter MINUTES_TO_TIME_TEXT = new ValueConverter(15);
    public static final ValueConverter WEEKDAYS_TEXT = new ValueConverter(16);
    public static final ValueConverter TIMER_MODE_ABOVE_ONE = new ValueConverter(17);
    public static final ValueConverter TIMER_LIST_VALID = new ValueConverter(18);
    public static final ValueConverter HIGH_ORDER_TIME_RANGE_TEXT = new ValueConverter(19);
    public static final ValueConverter SET_ACTION_ABOVE_ONE_FIRST = new ValueConverter(20);
    public static final ValueConverter SET_ACTION_ABOVE_ONE_SECOND = new ValueConverter(21);
    public static final ValueConverter SET_ACTION_ABOVE_ONE_THIRD = new ValueConverter(22);
    public static final ValueConverter SET_ACTION_LIST_VALID = new ValueConverter(23);
    public static final ValueConverter STUDY_VALUE = new ValueConverter(24);
    public static final ValueConverter CUSTOM_BUTTON_ABOVE_ONE = new ValueConverter(25);
    public static final ValueConverter STB_JSON_EQUAL = new ValueConverter(26);
    public static final ValueConverter TV_JSON_EQUAL = new ValueConverter(27);
    public static final ValueConverter OPTIONAL_TEXT = new ValueConverter(28);
    public static final ValueConverter DOUBLE_TEXT = new ValueConverter(29);

    // Selects which of the conversions below this instance performs
    public final int kind;

    public ValueConverter(int kind) {
        this.kind = kind;
    }

    /**
     * Single-argument conversion; obj must have the type its kind casts to, or a
     * ClassCastException is thrown. Kinds 6 to 11, 14, 18, 23, 25 to 27 and 29 reach the default
     * branch here.
     */
    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                int celsiusDefault = ActivityDeviceParamSetting.DEFAULT_VALUE;
                return String.format(Locale.getDefault(), "%d ℃", (Integer) obj);
            case 1:
                int celsiusOtherDefault = ActivityDeviceParamSetting.DEFAULT_VALUE;
                return String.format(Locale.getDefault(), "%d ℃", (Integer) obj);
            case 2:
                int rangeDefault = ActivityDeviceParamSetting.DEFAULT_VALUE;
                // Low 16 bits hold the start minute of the day, high 16 bits the end minute
                int intValue = ((Integer) obj).intValue() & 65535;
                // The arithmetic right shift could carry sign bits, but masking with 65535
                // discards them, so the end minute stays in 0..65535.
                int endValue = (((Integer) obj).intValue() >> 16) & 65535;
                Locale locale = Locale.getDefault();
                Object[] objArr = new Object[4];
                objArr[0] = Integer.valueOf(intValue / 60);
                objArr[1] = Integer.valueOf(intValue % 60);
                objArr[2] = Integer.valueOf(endValue / 60);
                objArr[3] = Integer.valueOf(endValue % 60);
                // For example, (1080 << 16) | 480 gives a start of 480 and an end of 1080,
                // formatted as "08:00 ~ 18:00".
                return String.format(locale, "%02d:%02d ~ %02d:%02d", objArr);
            case 3:
                int tenthDefault = ActivityDeviceParamSetting.DEFAULT_VALUE;
                // The stored integer is in tenths of a degree: 235 becomes 23.5f and "23.5℃". The
                // default locale decides the decimal separator, so some locales show "23,5℃".
                return String.format(Locale.getDefault(), "%.1f℃", Float.valueOf((float) (((Integer) obj).intValue() * 0.1f)));
            case 4:
                int tenthOtherDefault = ActivityDeviceParamSetting.DEFAULT_VALUE;
                return String.format(Locale.getDefault(), "%.1f℃", Float.valueOf((float) (((Integer) obj).intValue() * 0.1f)));
            case 5:
                int connectState = DeviceConnectFragment.DEFAULT_STATE;
                JsonNode jsonNode = (JsonNode) obj;
                Logger.d("dev_upgrade info:" + jsonNode);
                // Jackson's path never returns null, and asInt gives 0 for a missing node.
                // {"info":[{"upgrade_status":2}]} yields 2, and an absent info array yields 0.
                return jsonNode.path("info").path(0).path("upgrade_status").asInt();

            case 8:
                int linkageDefault = ActivityDeviceBoilerCompanionKP1C17LinkageSet.DEFAULT_VALUE;
                // Any non-zero value, negative included, maps to true.
                return ((Integer) obj).intValue() != 0;
            case 12:
                int melnoNorCode = ActivityDeviceMelnoNorSystemK01C0500.DEFAULT_VALUE;
                // Every list element must be a String, otherwise toArray throws
                // ArrayStoreException.
                return (String[]) ((ArrayList) obj).toArray(new String[0]);
            case 13:
                int melnoNorMode = ActivityDeviceMelnoNorSystemKP01C1530ParamSet.INITIAL_MODE;
                Pair pair = (Pair) obj;
                Locale locale2 =
                        Locale.getDefault();
                // A zero or positive hour gets "+", a negative hour "-". For example, (8, 0)
                // gives "GMT+08:00", (-5, 30) gives "GMT-05:30" and (0, 30) gives "GMT+00:30". The
                // second value must be an Integer for %02d.
                Object[] objArr2 =
                        new Object[]{((Integer) pair.first).intValue() >= 0 ? "+" : "-", Integer.valueOf(
                                Math.abs(((Integer) pair.first).intValue())), pair.second
                        };
                return String.format(locale2, "GMT%s%02d:%02d", objArr2);
            case 15:
                int timerDefault = ActivityDeviceInfraredACTimerDetail.DEFAULT_VALUE;
                Integer num = (Integer) obj;
                // The minute count and 60 are passed to the two helpers, and their results fill
                // the two zero-padded fields of an "HH:MM" string.
                return String.format(Locale.getDefault(), "%02d:%02d", ViewUtils.divideInteger(num,
                        60), ContentUtils.remainderInteger(num, 60));
            case 16:
                int weekTimerDefault = ActivityDeviceInfraredACTimerDetail.DEFAULT_VALUE;
                int weekBits = (Integer) obj;
                // Bit n of the value marks day n as selected
                boolean[] days = new boolean[7];
                for (int day = 0; day < 7; day++) {
                    // For example, 5 (binary 101) sets days[0] and days[2] only. Bits above 6 are
                    // ignored.
                    days[day] = (weekBits >> day & 1) != 0;
                }
                return WeekdayLabels.formatWeekdays(days);

            case 17:
                int timerModeDefault = ActivityDeviceInfraredACTimerDetail.DEFAULT_VALUE;
                // Both 0 and 1 map to false; only 2 and above map to true.
                return ((Integer) obj).intValue() > 1;
            case 19:
                int highOrderDefault = ActivityDeviceInfraredHighOrderModeDetail.REQUEST_CODE;
                Pair<Integer, Integer> pair2 = (Pair<Integer, Integer>) obj;
                Locale default2 = Locale.getDefault();
                Object[] objArr3 = new Object[4];
                objArr3[0] = ViewUtils.divideInteger(pair2.first, 60);
                objArr3[1] = ContentUtils.remainderInteger(pair2.first, 60);
                objArr3[2] = ViewUtils.divideInteger(pair2.second, 60);
                objArr3[3] = ContentUtils.remainderInteger(pair2.second, 60);
                return String.format(default2, "%02d:%02d~%02d:%02d", objArr3);
            case 20:
                int powerOff = ActivityDeviceInfraredHighOrderModeSetAction.POWER_OFF;
                // Same threshold for kinds 20, 21 and 22: the value must exceed 1.
                return ((Integer) obj).intValue() > 1;
            case 21:
                int powerOffSecond = ActivityDeviceInfraredHighOrderModeSetAction.POWER_OFF;
                return ((Integer) obj).intValue() > 1;
            case 22:
                int powerOffThird = ActivityDeviceInfraredHighOrderModeSetAction.POWER_OFF;
                return ((Integer) obj).intValue() > 1;

            case 24:
                int irType = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_IR_TYPE;
                // Reads the "ir_tv_stb_study" field of the node through the helper, with 0 passed
                // as the fallback.
                return ContentUtils.getIntValue((JsonNode) obj, "ir_tv_stb_study", 0);
            case 28:
                int initialFlag = KP1C1800Activity.INITIAL_FLAG;
                // An empty Optional gives "". A present value is turned into text with
                // String.valueOf, so 3 gives "3".
                return (String) ((Optional) obj).map(String::valueOf).orElse("");
            default:
                // The default branch for this method expects a Double, so 2.5 gives "2.5".
                return String.valueOf((Double) obj);
        }
    }

    @Override
    public final boolean test(Object obj, Object obj2) {
        switch (this.kind) {
            case 7:
                int boilerDefault = ActivityDeviceBoilerCompanionKP1C14.DEFAULT_VALUE;
                // Objects with the same fields in a different insertion order serialize
                // differently, so they compare as unequal.
                return ((JsonNode) obj).toString().equals(((JsonNode) obj2).toString());
            case 14:
                int noIrType = ActivityDeviceInfraredACLearnDialog.NO_IR_TYPE;
                return ((JsonNode) obj).toString().equals(((JsonNode) obj2).toString());

            case 26:
                int stbType = ActivityDeviceInfraredStb.DEFAULT_TYPE;
                return TextUtils.equals(((JsonNode) obj).toString(), ((JsonNode) obj2).toString());
            default:
                // Kind 27 and every kind not listed above end here, using the same text comparison
                // as kind 26.
                int tvIndex = ActivityDeviceSelraRia.ZERO_INDEX;
                return TextUtils.equals(((JsonNode) obj).toString(), ((JsonNode) obj2).toString());
        }
    }

    @Override
    public final Object apply(Object obj, Object obj2, Object obj3) {
        Integer num = (Integer) obj;
        JsonNode config_info = (JsonNode) obj2;
        ObjectNode target = (ObjectNode) obj3;
        int requestCode = DeviceInfoFragment.requestCode;
        // If config_info has no "version", path gives a missing node whose asText is "", so an
        // empty version is written.
        target.put("version", config_info.path("version").asText());
        target.put("f_w", num);
        return target;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        int requestCode = DeviceInfoFragment.requestCode;
        // The click is ignored when the adapter has no item here or the item has no listener;
        // otherwise the position is handed on.
        DeviceInfoAdapter.InfoItem item = (DeviceInfoAdapter.InfoItem) baseQuickAdapter.getItem(position);
        if (!(item == null || item.listener == null)) {
            item.listener.onSelect(position);
        }
    }

    @Override
    public final void success(boolean enabled) {
        // Only logs the flip state reported by the camera.
        Logger.d(ViewUtils.newBuilderWith("camera set flipping:").append(enabled ? "true" : "false").toString());
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {

            case 6:
                int connectState = DeviceConnectFragment.DEFAULT_STATE;
                return ((Integer) obj).intValue() == 0;
            default:
                int irType = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_IR_TYPE;
                return ((Integer) obj).intValue() > 1;
        }
    }

    @Override
    public final Object apply(Object obj, Object obj3) {
        switch (this.kind) {

            case 18:
                int timerDefault = ActivityDeviceInfraredACTimerDetail.DEFAULT_VALUE;
                // The || short-circuits, so the list is not read when the count is 1 or less. (2,
                // [x]) gives true, while (2, []) and (1, [x]) give false.
                if (((Integer) obj).intValue() <= 1 || ((ArrayList) obj3).size() <= 0) {
                    return false;
                }
                return true;
            default:
                int powerOff = ActivityDeviceInfraredHighOrderModeSetAction.POWER_OFF;
                if (((Integer) obj).intValue() <= 1 || ((ArrayList) obj3).size() <= 0) {
                    return false;
                }
                return true;
        }
    }

}
