/*
 * Collects small stateless converters for reactive streams in one class that implements Function,
 * BiFunction, Predicate and BiPredicate, with a kind number picking the branch inside each method.
 * Shared instances are created once per kind, and some are exposed again under further names. The
 * one-argument apply formats temperatures, minute counts, weekday bitmasks and label fallbacks,
 * maps sensor readings to colours, picks icons and turns chart JSON into per-metric items. The
 * two-argument apply combines a count with a list, or two Boolean-headed pairs into a 0 to 3 code.
 * The predicates test counts, Optionals or a JSON serial field, and the BiPredicate compares JSON
 * by text.
 */
package app.device.callback;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import app.common.WeekdayLabels;
import com.fenmedex.app.device.sensor.kp6c2.ActivityDeviceQuariRenKP6C2;
import app.util.ContentUtils;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.BiPredicate;

public final class ValueMapper implements BiFunction, Function, Predicate, BiPredicate {

    /**
     * One shared instance per kind 0 to 29, holding nothing but kind. Only kind chooses behaviour,
     * not the constant's name, and each method reads kind on its own.
     */
    public static final ValueMapper COUNT_LIST_CHECK =
            new ValueMapper(0);
    public static final ValueMapper COUNT_LIST_CHECK_ALT =
            new ValueMapper(1);
    public static final ValueMapper PAIR_STATE_MAP =
            new ValueMapper(2);
    public static final ValueMapper CELSIUS_LABEL =
            new ValueMapper(3);
    public static final ValueMapper CELSIUS_LABEL_ALT =
            new ValueMapper(4);
    public static final ValueMapper SWITCH_ENUM_MAP =
            new ValueMapper(5);
    public static final ValueMapper WEEKDAY_LABEL =
            new ValueMapper(6);
    public static final ValueMapper FAN_SPEED_LABEL =
            new ValueMapper(7);
    public static final ValueMapper SENSOR_COLOR_LEVEL =
            new ValueMapper(8);
    public static final ValueMapper SENSOR_COLOR_LEVEL_ALT =
            new ValueMapper(9);
    public static final ValueMapper TEMPERATURE_TENTHS_LABEL =
            new ValueMapper(10);
    public static final ValueMapper TEMPERATURE_TENTHS_LABEL_ALT =
            new ValueMapper(11);
    public static final ValueMapper TEMPERATURE_TENTHS_LABEL_ALT_2 =
            new ValueMapper(12);
    public static final ValueMapper HOUR_MINUTE_LABEL_ALT =
            new ValueMapper(13);
    public static final ValueMapper SUFFIX_OR_DEFAULT =
            new ValueMapper(14);
    public static final ValueMapper SUFFIX_OR_DEFAULT_ALT =
            new ValueMapper(15);
    public static final ValueMapper SENSOR_ITEMS_MAPPER =
            new ValueMapper(16);
    public static final ValueMapper HUMIDITY_COLOR_LEVEL =
            new ValueMapper(17);
    public static final ValueMapper HUMIDITY_COLOR_LEVEL_ALT =
            new ValueMapper(18);
    public static final ValueMapper TIME_LABEL =
            new ValueMapper(19);
    public static final ValueMapper WEEKDAY_SET_LABEL =
            new ValueMapper(20);
    public static final ValueMapper PAIR_SECOND_OR_DEFAULT =
            new ValueMapper(21);
    public static final ValueMapper PAIR_SECOND_OR_DEFAULT_ALT =
            new ValueMapper(22);
    public static final ValueMapper PAIR_STATE_MAP_ALT =
            new ValueMapper(23);
    public static final ValueMapper PAIR_STATE_MAP_ALT_2 =
            new ValueMapper(24);
    public static final ValueMapper PAIR_SECOND_DEFAULT_TWO =
            new ValueMapper(25);
    public static final ValueMapper PAIR_SECOND_DEFAULT_FOUR =
            new ValueMapper(26);
    public static final ValueMapper PAIR_SECOND_DEFAULT_ALT_2 =
            new ValueMapper(27);
    public static final ValueMapper PAIR_SECOND_DEFAULT_FIVE =
            new ValueMapper(28);
    public static final ValueMapper PAIR_SECOND_DEFAULT_SIX =
            new ValueMapper(29);

    /**
     * The callers' names for the shared instances above.
     */
    public static final ValueMapper POWER_MODE_COMBINER = COUNT_LIST_CHECK;
    /**
     * Kind 1: the two-argument apply yields true only for a count above 1 together with a
     * non-empty list.
     */
    public static final ValueMapper POWER_SWING_COMBINER = COUNT_LIST_CHECK_ALT;
    /**
     * Kind 2: apply(Object) formats a temperature, e.g. 26 gives "26℃" and -1 gives an empty
     * string.
     */
    public static final ValueMapper TEMP_MAPPER = PAIR_STATE_MAP;
    /**
     * Kind 9: test(Object) is true exactly when the Optional holds a value.
     */
    public static final ValueMapper IS_PRESENT = SENSOR_COLOR_LEVEL_ALT;
    // KP1C8812: season_mode -> the season button's icon (op 14: 2 = spring/autumn, else summer/winter).
    public static final ValueMapper SEASON_MODE_MAPPER = SUFFIX_OR_DEFAULT;
    // Predicate default branch: a reply whose subset_sn is not the empty 000000000000.
    public static final ValueMapper INSTANCE = TEMPERATURE_TENTHS_LABEL;

    /**
     * Selects the branch in every method, and the same kind means different things per method:
     * kind 2 formats a temperature in apply(Object) but falls to the subset_sn check in
     * test(Object).
     */
    public final int kind;

    public ValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object o1, Object o2) {
        switch (kind) {
            case 0:
                // Kinds 0, 1, 5 and 6 return a Boolean: a count of 2 with a one-element list gives
                // true, while a count of 1 or an empty list gives false.
                Integer count = (Integer) o1;
                ArrayList list = (ArrayList) o2;
                return count > 1 && list.size() > 0;
            case 1:
                Integer countAlt = (Integer) o1;
                ArrayList listAlt = (ArrayList) o2;
                return countAlt > 1 && listAlt.size() > 0;
            case 5:
                Integer actionCount = (Integer) o1;
                ArrayList actionList = (ArrayList) o2;
                return actionCount > 1 && actionList.size() > 0;
            case 6:
                Integer actionCountAlt = (Integer) o1;
                ArrayList actionListAlt = (ArrayList) o2;
                return actionCountAlt > 1 && actionListAlt.size() > 0;
            case 22:
                // Folds the Boolean first elements of two pairs into a code, with the first pair
                // as bit 0 and the second as bit 1: true,false gives 1, false,true gives 2, both
                // give 3 and neither gives 0. The second elements are never read.
                Pair pair1 = (Pair) o1;
                Pair pair2 = (Pair) o2;
                return (Boolean) pair1.first
                        ? (Boolean) pair2.first
                        ? 3
                        : 1
                        : (Boolean) pair2.first
                        ? 2
                        : 0;
            case 23:
                Pair firstPair = (Pair) o1;
                Pair secondPair = (Pair) o2;
                return (Boolean) firstPair.first
                        ? (Boolean) secondPair.first
                        ? 3
                        : 1
                        : (Boolean) secondPair.first
                        ? 2
                        : 0;
            case 24:
                Pair leftPair = (Pair) o1;
                Pair rightPair = (Pair) o2;
                return (Boolean) leftPair.first
                        ? (Boolean) rightPair.first
                        ? 3
                        : 1
                        : (Boolean) rightPair.first
                        ? 2
                        : 0;
            default:
                // Every remaining kind uses the same two-bit encoding as the cases above.
                Pair firstState = (Pair) o1;
                Pair secondState = (Pair) o2;
                return (Boolean) firstState.first
                        ? (Boolean) secondState.first
                        ? 3
                        : 1
                        : (Boolean) secondState.first
                        ? 2
                        : 0;
        }
    }

    @Override
    public final boolean test(Object o) {
        switch (kind) {
            case 8:
                // Kind 8 accepts only counts greater than 1, so 0 and 1 fail.
                Integer count = (Integer) o;
                return count > 1;
            case 9:
                Optional optional = (Optional) o;
                return optional.isPresent();
            default:
                // Any other kind expects JSON. A missing subset_sn reads as the default text
                // passed to asText, so such a node fails the test just like one carrying that
                // value.
                JsonNode node = (JsonNode) o;
                return !"000000000000".equals(node.path("subset_sn").asText("000000000000"));
        }
    }

    @Override
    public final boolean test(Object first, Object second) {
        // Ignores kind and compares serialized text, so objects with the same fields in a
        // different insertion order, or numbers written differently such as 1 and 1.0, count as
        // different.
        JsonNode firstNode = (JsonNode) first;
        JsonNode secondNode = (JsonNode) second;
        return firstNode.toString().equals(secondNode.toString());
    }

    @Override
    public final Object apply(Object o) {
        Integer value;
        JsonNode json;
        Pair<?, String> labelPair;
        Pair<Integer, Integer> range;
        switch (kind) {
            case 2:
                value = (Integer) o;
                return value >= 0 ? String.format("%s℃", value) : "";
            case 3:
                // Kind 3 takes a pair of minute counts and splits each with the divisor 60 into
                // two zero-padded two-digit fields, joined by a tilde in the form HH:MM~HH:MM.
                range = (Pair<Integer, Integer>) o;
                return String.format(
                        Locale.getDefault(),
                        "%02d:%02d~%02d:%02d",
                        ViewUtils.divideInteger(range.first, 60),
                        ContentUtils.remainderInteger(range.first, 60),
                        ViewUtils.divideInteger(range.second, 60),
                        ContentUtils.remainderInteger(range.second, 60)
                );
            case 4:
                value = (Integer) o;
                String result = "";
                // The low seven bits become days, bit i going to flags[i]; e.g. 5 (binary 101)
                // sets flags 0 and 2. Higher bits are ignored, and a negative value gives an empty
                // string instead of a label.
                if (value >= 0) {
                    // 将整数转换为布尔数组，7位
                    boolean[] flags = new boolean[7];
                    for (int i = 0; i < flags.length; i++) {
                        flags[i] = ((value >> i) & 1) != 0;
                    }
                    // 转换成可读文本
                    result = WeekdayLabels.formatWeekdays(flags);
                }
                return result;
            case 7:
                // Same result as kind 2, but formatted through the default locale; negative values
                // again give an empty string.
                value = (Integer) o;
                return value >= 0
                        ? String.format(Locale.getDefault(), "%d℃", value)
                        : "";
            case 11:
                // The value is in tenths of a degree and is printed with one decimal: 235 gives
                // 23.5℃, using the decimal separator of the default locale.
                value = (Integer) o;
                return String.format(
                        Locale.getDefault(), "%.1f℃", value * .1F
                );
            case 12:
                value = (Integer) o;
                return String.format(
                        Locale.getDefault(), "%.1f℃", value * .1F
                );
            case 14:
                // Returns an int drawable resource id rather than text.
                value = (Integer) o;
                return value == 2
                        ? R.drawable.kp1c8810_button_spring_autumn
                        : R.drawable.kp1c8810_button_summer_winter;
            case 15:
                // Identical to kind 14.
                value = (Integer) o;
                return value == 2
                        ? R.drawable.kp1c8810_button_spring_autumn
                        : R.drawable.kp1c8810_button_summer_winter;
            case 16:
                json = (JsonNode) o;
                // 解析 y 对应的 key 与 x 轴对应的数据
                JsonNode metricListNode = json.path("y");
                JsonNode xAxisDataNode = json.path("x");

                final ArrayList<HashMap<String, Object>> metricList = new ArrayList<>();
                // path() returns a MissingNode rather than null for absent fields, so when "y" is
                // missing the loop runs zero times and the result is an empty list.
                if (metricListNode != null && xAxisDataNode != null) {
                    for (int i = 0; i < metricListNode.size(); i++) {
                        JsonNode valueNode = metricListNode.get(i).path("value");
                        String key = metricListNode.get(i).path("key").asText();

                        HashMap<String, Object> item = new HashMap<>();
                        // A key that matches no Metric key stays Unknown; when several match, the
                        // first constant wins.
                        ActivityDeviceQuariRenKP6C2.Metric metric = ActivityDeviceQuariRenKP6C2.Metric.Unknown;

                        for (ActivityDeviceQuariRenKP6C2.Metric num : ActivityDeviceQuariRenKP6C2.Metric.values()) {
                            if (TextUtils.equals(num.getKey(), key)) {
                                metric = num;
                                break;
                            }
                        }

                        item.put("key", metric);
                        // Every item holds the same x node reference; only y differs per item, and
                        // it is a MissingNode when the entry has no value.
                        item.put("x", xAxisDataNode);
                        item.put("y", valueNode);

                        metricList.add(item);
                    }
                }
                return metricList;
            case 17:
                value = (Integer) o;
                // The thresholds are inclusive upper bounds: 80 gets the first colour, 150 the
                // second, 151 the third, and 201 or more the last. The result is an int colour.
                if (value <= 80) {
                    return Color.parseColor("#10C6FF");
                } else if (value <= 150) {
                    return Color.parseColor("#FF9F1A");
                } else if (value <= 200) {
                    return Color.parseColor("#EA6D00");
                } else {
                    return Color.parseColor("#E20400");
                }
            case 18:
                value = (Integer) o;
                // Values of 35 and below take the first colour and 36 to 74 the second; the bound
                // 75 uses a strict comparison, so 75 itself already gets the last colour.
                if (value <= 35) {
                    return Color.parseColor("#71cb2d");
                } else if (value < 75) {
                    return Color.parseColor("#ff9f1a");
                } else {
                    return Color.parseColor("#e20400");
                }
            case 19:
                value = (Integer) o;
                // Kind 19 prints a single minute count as two zero-padded fields, the same way as
                // each half of kind 3.
                return String.format(
                        Locale.getDefault(),
                        "%02d:%02d",
                        ViewUtils.divideInteger(value, 60),
                        ContentUtils.remainderInteger(value, 60)
                );
            case 20:
                // Unlike kind 4 there is no negative check here: -1 has every bit set, so all
                // seven flags come out true.
                value = (Integer) o;
                // 将整数转换为布尔数组，7位
                boolean[] flags = new boolean[7];
                for (int i = 0; i < flags.length; i++) {
                    flags[i] = ((value >> i) & 1) != 0;
                }
                // 转换成可读文本
                return WeekdayLabels.formatWeekdays(flags);
            case 21:
                // Kinds 21, 26, 27 and 28 return the pair's second element, or a fixed digit
                // string when that element is null or empty: "3" for 21 and 27, "2" for 26 and "4"
                // for 28.
                labelPair = (Pair<?, String>) o;
                return (TextUtils.isEmpty(labelPair.second)) ? "3" : labelPair.second;
            case 26:
                labelPair = (Pair<?, String>) o;
                return (TextUtils.isEmpty(labelPair.second)) ? "2" : labelPair.second;
            case 27:
                labelPair = (Pair<?, String>) o;
                return (TextUtils.isEmpty(labelPair.second)) ? "3" : labelPair.second;
            case 28:
                labelPair = (Pair<?, String>) o;
                return (TextUtils.isEmpty(labelPair.second)) ? "4" : labelPair.second;
            default:
                // Every kind without its own case lands here, including 25 and 29, and falls back
                // to "5".
                labelPair = (Pair<?, String>) o;
                return (TextUtils.isEmpty(labelPair.second)) ? "5" : labelPair.second;
        }
    }
}
