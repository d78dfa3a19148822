/*
 * Bundles many small Rx callbacks in one class: a mapper, a predicate, a bi-predicate and
 * functions of two to five arguments, with each shared constant fixing an operation code. The
 * one-argument apply, test, and the two- and four-argument apply switch on that code and send
 * codes without a case of their own to their default branch. The three- and five-argument apply
 * and the bi-predicate ignore the code. Aliases under other names point at the same objects, so
 * they behave identically.
 */
package app.device.ui2;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810;

import app.common.WeekdayLabels;

import java.util.Optional;

import app.util.ContentUtils;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.BiPredicate;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function4;
import io.reactivex.rxjava3.functions.Function3;
import io.reactivex.rxjava3.functions.Function5;

/**
 * Shared mapping and checking functions; each instance picks its behaviour by {@code operation}.
 */
public final class ValueMapper implements Function, Predicate, BiPredicate, BiFunction, Function4, Function3, Function5 {

    public static final ValueMapper TO_STRING_DOUBLE = new ValueMapper(0);
    public static final ValueMapper TEMPERATURE_COLOR = new ValueMapper(1);
    public static final ValueMapper NON_EMPTY_JSON = new ValueMapper(2);
    public static final ValueMapper HEX_CODE_TO_STRING = new ValueMapper(3);
    public static final ValueMapper TO_STRING_ARRAY = new ValueMapper(4);
    public static final ValueMapper PARSE_POINTS = new ValueMapper(5);
    public static final ValueMapper FLAG_ON_MASK = new ValueMapper(6);
    public static final ValueMapper FLAG_ON_MASK_KP1C8812 = new ValueMapper(7);
    public static final ValueMapper TO_STRING_ARRAY_KP6C2 = new ValueMapper(8);
    public static final ValueMapper POWER_COLOR = new ValueMapper(9);
    public static final ValueMapper PAIR_FIRST = new ValueMapper(10);
    public static final ValueMapper PAIR_MODE_COMPARE = new ValueMapper(11);
    public static final ValueMapper PAIR_SECOND_OR_DEFAULT_ONE = new ValueMapper(12);
    public static final ValueMapper PAIR_SECOND_OR_DEFAULT_ONE_B = new ValueMapper(13);
    public static final ValueMapper PAIR_FIRST_B = new ValueMapper(14);
    public static final ValueMapper PAIR_SECOND_OR_DEFAULT_TWO = new ValueMapper(15);
    public static final ValueMapper PAIR_FIRST_C = new ValueMapper(16);
    public static final ValueMapper VOLTAGE_LABEL = new ValueMapper(17);
    public static final ValueMapper VOLTAGE_LABEL_B = new ValueMapper(18);
    public static final ValueMapper POWER_LABEL = new ValueMapper(19);
    public static final ValueMapper TIME_RANGE_LABEL = new ValueMapper(20);
    public static final ValueMapper WEEKDAY_BITS_LABEL = new ValueMapper(21);
    public static final ValueMapper PAIR_SECOND_BOOL = new ValueMapper(22);
    public static final ValueMapper TRIPLE_BOOL_CHECK = new ValueMapper(23);
    public static final ValueMapper ECONOMIZER_VISIBLE = new ValueMapper(24);
    public static final ValueMapper OPTIONAL_PRESENT = new ValueMapper(25);
    public static final ValueMapper TIMER_ACTIVE = new ValueMapper(26);
    public static final ValueMapper TEMP_BELOW_TARGET = new ValueMapper(27);
    public static final ValueMapper SAME_JSON = new ValueMapper(28);
    public static final ValueMapper ENERGY_SAVING_AVAILABLE = new ValueMapper(29);

    /**
     * The callers' names for the shared instances above.
     */
    public static final ValueMapper FLOOR_TEMP_COMBINE = HEX_CODE_TO_STRING;
    public static final ValueMapper INSTANCE = PARSE_POINTS;
    public static final ValueMapper ADD_MAPPER = PAIR_SECOND_BOOL;
    public static final ValueMapper FOUR_VALUE_CHECK = ECONOMIZER_VISIBLE;
    public static final ValueMapper OPTIONAL_MAP = OPTIONAL_PRESENT;
    public static final ValueMapper DEHUM_REMAIN_COMBINE = TIMER_ACTIVE;
    public static final ValueMapper FIVE_VALUE_CHECK = ENERGY_SAVING_AVAILABLE;
    /**
     * Selects the branch in the methods that switch; it is fixed at construction.
     */
    public final int operation;

    public ValueMapper(int operation) {
        this.operation = operation;
    }

    @Override
    public Object apply(Object value) {
        switch (operation) {
            case 0:
                // Code 0 prints the Double as Java does, so 21.5 becomes "21.5", and a null value
                // prints "null".
                return String.valueOf((Double) value);
            case 1: {
                Double temperature = (Double) value;
                // Bands are inclusive at the top: 15.0 takes the first colour, 15.1 through 26.0
                // the second, and anything above 26.0 the third.
                return temperature.doubleValue() <= 15.0 ? Integer.valueOf(Color.parseColor("#3444d1"))
                        : temperature.doubleValue() <= 26.0 ? Integer.valueOf(Color.parseColor("#7affbb"))
                        : Integer.valueOf(Color.parseColor("#ff8787"));
            }
            case 4:
                // Codes 4 and 8 copy the incoming ArrayList into a String array of the same
                // length.
                return (String[]) ((ArrayList) value).toArray(new String[0]);
            case 5: {
                // Code 5 turns a reply with an x node and a y array into one map per y entry. In
                // each map, key is the matching sensor type, x is the shared x node and y is that
                // entry's value node. A reply without y yields a missing node of size 0, hence an
                // empty list.
                JsonNode data = (JsonNode) value;
                JsonNode yNode = data.path("y");
                JsonNode xNode = data.path("x");
                ArrayList<HashMap<String, Object>> points = new ArrayList<>();
                if (yNode != null && xNode != null) {
                    for (int i = 0; i < yNode.size(); i++) {
                        JsonNode item = yNode.get(i);
                        JsonNode itemValue = item.path("value");
                        String keyText = item.path("key").asText();
                        HashMap<String, Object> point = new HashMap<>();
                        // first key whose text matches, otherwise Unknown
                        ActivityDeviceKP1C8810.SensorType key = ActivityDeviceKP1C8810.SensorType.Unknown;
                        for (ActivityDeviceKP1C8810.SensorType candidate : ActivityDeviceKP1C8810.SensorType.values()) {
                            if (TextUtils.equals(candidate.getKey(), keyText)) {
                                key = candidate;
                                break;
                            }
                        }
                        point.put("key", key);
                        // Every point holds the same x node object, not a slice of it.
                        point.put("x", xNode);
                        point.put("y", itemValue);
                        points.add(point);
                    }
                }
                return points;
            }
            case 6:
            case 7: {
                Integer flags = (Integer) value;
                // Codes 6 and 7 test bits 9 and 10: 512 or 1024 set gives true, 256 alone gives
                // false.
                return (flags.intValue() >> 9 & 3) != 0;
            }
            case 8:
                return (String[]) ((ArrayList) value).toArray(new String[0]);
            case 9: {
                Integer level = (Integer) value;
                // Levels are banded with inclusive upper bounds 167, 250 and 500, so 250 takes the
                // second colour and 501 the last.
                return level.intValue() <= 167 ? Integer.valueOf(Color.parseColor("#10C6FF"))
                        : level.intValue() <= 250 ? Integer.valueOf(Color.parseColor("#71CB2D"))
                        : level.intValue() <= 500 ? Integer.valueOf(Color.parseColor("#FF9F1A"))
                        : Integer.valueOf(Color.parseColor("#E20400"));
            }
            case 10:
            case 14:
            case 16:
                // Codes 10, 14 and 16 return the pair's first element as a Boolean.
                return (Boolean) ((Pair) value).first;
            case 12:
            case 13: {
                Pair pair = (Pair) value;
                // An empty or null second element is replaced by "1"; code 15 below uses "2"
                // instead.
                return !TextUtils.isEmpty((CharSequence) pair.second) ? (String) pair.second : "1";
            }
            case 15: {
                Pair pair = (Pair) value;
                return TextUtils.isEmpty((CharSequence) pair.second) ? "2" : (String) pair.second;
            }
            case 17:
            case 18:
                // Codes 17 and 18 print the Integer with a V suffix in the default locale, for
                // example 230V.
                return String.format(Locale.getDefault(), "%dV", (Integer) value);
            case 19:
                return String.format(Locale.getDefault(), "%dW", (Integer) value);
            case 20: {
                Pair pair = (Pair) value;
                // Each side of the pair is split by the quotient and remainder helpers with 60.
                // Each of the four parts is printed as at least two zero-padded digits around a
                // colon, with a tilde between start and end.
                return String.format(Locale.getDefault(), "%02d:%02d~%02d:%02d",
                        ContentUtils.quotient((Integer) pair.first, 60),
                        ViewUtils.remainder((Integer) pair.first, 60),
                        ContentUtils.quotient((Integer) pair.second, 60),
                        ViewUtils.remainder((Integer) pair.second, 60));
            }
            case 21: {
                int bits = (Integer) value;
                boolean[] days = new boolean[7];
                for (int i = 0; i < 7; i++) {
                    // Bit i of the value marks day i, so 5 (binary 101) marks days 0 and 2; bits
                    // above 6 are ignored.
                    days[i] = (bits >> i & 1) != 0;
                }
                return WeekdayLabels.format(days);
            }
            default: {
                Integer code = (Integer) value;
                // Code 3 and any other code without a case reach this branch. It looks at the low
                // byte: 126 gives "F" and 127 gives "N", and otherwise the full value is printed.
                // So 382 (256 + 126) also gives "F".
                return (code.intValue() & 0xff) == 126 ? "F"
                        : (code.intValue() & 0xff) == 127 ? "N" : String.valueOf(code);
            }
        }
    }

    @Override
    public boolean test(Object value) {
        switch (operation) {
            case 2:
                // Code 2 passes JSON objects or arrays with at least one member; value nodes have
                // size 0 and are rejected.
                return ((JsonNode) value).size() != 0;
            case 22:
                return (Boolean) ((Pair) value).second;
            default:
                // Every other code, such as 25, expects an Optional and passes it when a value is
                // present.
                return ((Optional) value).isPresent();
        }
    }

    @Override
    public Object apply(Object first, Object second) {
        switch (operation) {
            case 11: {
                Pair left = (Pair) first;
                Pair right = (Pair) second;
                // Code 11 packs the two first-elements into 0 to 3: left alone gives 1, right
                // alone 2, both 3, neither 0.
                return ((Boolean) left.first).booleanValue()
                        ? Integer.valueOf(((Boolean) right.first).booleanValue() ? 3 : 1)
                        : Integer.valueOf(((Boolean) right.first).booleanValue() ? 2 : 0);
            }
            default: {
                // The default branch is true when enabled is true and at least one of the pair's
                // two Integers is positive: (true, (0, 5)) gives true, (true, (0, 0)) false.
                Boolean enabled = (Boolean) first;
                Pair pair = (Pair) second;
                return enabled.booleanValue()
                        && (((Integer) pair.first).intValue() > 0 || ((Integer) pair.second).intValue() > 0);
            }
        }
    }

    @Override
    public boolean test(Object oldData, Object newData) {
        // Compares the two nodes through their serialised text, whatever the operation code.
        return ((JsonNode) oldData).toString().equals(((JsonNode) newData).toString());
    }

    @Override
    public Object apply(Object first, Object second, Object third, Object fourth, Object fifth) {
        Boolean allowH1 = (Boolean) first;
        Integer defrostState = (Integer) second;
        Integer modeState = (Integer) third;
        Boolean showEnergySavingMode = (Boolean) fourth;
        Integer userTemp = (Integer) fifth;
        // True just when allowH1 holds, the mode state is not 15, the energy-saving flag is off
        // and defrostState is below userTemp; 20 against 20 gives false.
        return allowH1 && modeState.intValue() != 15 && !showEnergySavingMode
                && defrostState.intValue() < userTemp.intValue();
    }

    @Override
    public Object apply(Object first, Object second, Object third, Object fourth) {
        switch (operation) {
            case 23: {
                Boolean enabled = (Boolean) first;
                Integer level = (Integer) second;
                Integer modeState = (Integer) third;
                Boolean blocked = (Boolean) fourth;
                // Code 23 needs level above 2, so 3 passes and 2 fails. It also needs enabled, a
                // mode state other than 15 and blocked false.
                return enabled.booleanValue() && modeState.intValue() != 15 && !blocked.booleanValue()
                        && level.intValue() > 2;
            }
            default: {
                Boolean allowH1 = (Boolean) first;
                Integer modeState = (Integer) second;
                Integer deviceTemp = (Integer) third;
                Boolean showEconomizer = (Boolean) fourth;
                // The default branch wants allowH1 false, a mode state of exactly 1, a positive
                // device value and the economizer flag set.
                return !allowH1.booleanValue() && modeState.intValue() == 1 && deviceTemp.intValue() > 0
                        && showEconomizer.booleanValue();
            }
        }
    }

    @Override
    public Object apply(Object first, Object second, Object third) {
        Boolean allowH1 = (Boolean) first;
        Boolean showEnergySavingMode = (Boolean) second;
        Integer modeState = (Integer) third;
        // Ignores the operation code: true when allowH1 is set, the energy-saving flag is off and
        // the mode state is not 15.
        return allowH1 && !showEnergySavingMode && modeState.intValue() != 15;
    }
}
