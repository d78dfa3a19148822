/*
 * Bundles many small RxJava operator bodies into one class, selected by a mode number. The same
 * instance can be passed as a Function, Predicate, BiFunction, Function3 or Function5, and
 * whichever method the operator calls switches on mode to pick a branch. Only this mode-to-branch
 * table gives an instance its meaning: a constant used through an interface with no matching case
 * lands in that method's default branch. That default casts to its own types and throws
 * ClassCastException on others. Branches turn device fields into booleans, display strings, color
 * ints, formatted times and weekday labels, or chart items parsed from JSON.
 */
package app.ui.handlers;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610;
import app.device.property.MetricRegistry;
import app.common.WeekdayLabels;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function5;
import io.reactivex.rxjava3.functions.Function3;
import app.util.ContentUtils;
import app.util.ViewUtils;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Locale;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public final class SwitchFunction implements Function, Predicate, BiFunction, Function3, Function5 {

    /**
     * Mode 0 picks a pair's second string, with "6" as the fallback. The other constants differ
     * only in their mode number.
     */
    public static final SwitchFunction PAIR_SECOND_SWITCH6 = new SwitchFunction(0);
    public static final SwitchFunction VARIANT_1 = new SwitchFunction(1);
    public static final SwitchFunction VARIANT_2 = new SwitchFunction(2);
    public static final SwitchFunction VARIANT_3 = new SwitchFunction(3);
    public static final SwitchFunction VARIANT_4 = new SwitchFunction(4);
    public static final SwitchFunction VARIANT_5 = new SwitchFunction(5);
    public static final SwitchFunction VARIANT_6 = new SwitchFunction(6);
    public static final SwitchFunction VARIANT_7 = new SwitchFunction(7);
    public static final SwitchFunction VARIANT_8 = new SwitchFunction(8);
    public static final SwitchFunction VARIANT_9 = new SwitchFunction(9);
    public static final SwitchFunction VARIANT_10 = new SwitchFunction(10);
    public static final SwitchFunction VARIANT_11 = new SwitchFunction(11);
    public static final SwitchFunction VARIANT_12 = new SwitchFunction(12);
    public static final SwitchFunction VARIANT_13 = new SwitchFunction(13);
    public static final SwitchFunction VARIANT_14 = new SwitchFunction(14);
    public static final SwitchFunction VARIANT_15 = new SwitchFunction(15);
    public static final SwitchFunction VARIANT_16 = new SwitchFunction(16);
    public static final SwitchFunction VARIANT_17 = new SwitchFunction(17);
    public static final SwitchFunction VARIANT_18 = new SwitchFunction(18);
    public static final SwitchFunction VARIANT_19 = new SwitchFunction(19);
    public static final SwitchFunction VARIANT_20 = new SwitchFunction(20);
    public static final SwitchFunction VARIANT_21 = new SwitchFunction(21);
    public static final SwitchFunction VARIANT_22 = new SwitchFunction(22);
    public static final SwitchFunction VARIANT_23 = new SwitchFunction(23);
    public static final SwitchFunction VARIANT_24 = new SwitchFunction(24);
    public static final SwitchFunction VARIANT_25 = new SwitchFunction(25);
    public static final SwitchFunction VARIANT_26 = new SwitchFunction(26);
    public static final SwitchFunction VARIANT_27 = new SwitchFunction(27);
    public static final SwitchFunction VARIANT_28 = new SwitchFunction(28);
    public static final SwitchFunction VARIANT_29 = new SwitchFunction(29);

    /**
     * The callers' names for the shared instances above, one per call site.
     */
    // KD5P601Activity
    public static final SwitchFunction POWER_STATUS = VARIANT_7;
    public static final SwitchFunction HEAT_STATUS_UNIT = VARIANT_8;
    public static final SwitchFunction FLOOR_TEMP_MAP = VARIANT_9;
    public static final SwitchFunction OPTIONAL_VALUE_MAP = VARIANT_10;
    public static final SwitchFunction DEVICE_TYPE_UNIT = VARIANT_11;
    public static final SwitchFunction DEHUM_REMAIN_FILTER = VARIANT_12;
    public static final SwitchFunction POWER_DEHUM_STATUS = VARIANT_13;
    // KD5P602Activity
    public static final SwitchFunction COMBINE_POWER_HUM_FGP = VARIANT_13;
    public static final SwitchFunction MAP_CURRENT_TEMP = VARIANT_15;
    public static final SwitchFunction ACTION_PRESENT = VARIANT_16;
    public static final SwitchFunction MAP_KEY_P = VARIANT_17;
    public static final SwitchFunction COMBINE_DEVICE_TYPE_UNIT = VARIANT_18;
    public static final SwitchFunction COMBINE_FLOOR_TEMP_UNIT = VARIANT_19;
    public static final SwitchFunction COMBINE_HUM_REMAIN = VARIANT_20;
    public static final SwitchFunction HUM_REMAIN_FILTER = VARIANT_21;
    public static final SwitchFunction COMBINE_POWER_TARGET_FGP_HUM_KEY = VARIANT_22;
    public static final SwitchFunction MAP_STATS = VARIANT_24;
    // ActivityDeviceThermostatKP01C5610
    public static final SwitchFunction COMBINE_POWER_FAN_SPEED = VARIANT_25;
    public static final SwitchFunction MAP_PENDING_TIME_INFO = VARIANT_26;
    public static final SwitchFunction COMBINE_MODE_POWER = VARIANT_27;
    public static final SwitchFunction MAP_FAN_SPEED = VARIANT_28;
    // ActivityDeviceSmartSwitchKP04C0400TimerDetail
    public static final SwitchFunction TIME_FORMATTER = VARIANT_1;
    public static final SwitchFunction WEEK_FORMATTER = VARIANT_2;

    /**
     * Chooses the branch in every overridden method except the five-argument apply, which ignores
     * it.
     */
    public final int mode;

    public SwitchFunction(int i) {
        this.mode = i;
    }

    @Override
    public final Object apply(Object p0, Object p1, Object p2) {
        int i = this.mode;
        switch (i) {
            case 13: {
                final Boolean isOnlyOFF = (Boolean) p0;
                final Boolean isProtect = (Boolean) p1;
                final Integer lowestTemp = (Integer) p2;
                return Boolean.valueOf(isOnlyOFF.booleanValue() && !isProtect.booleanValue() && lowestTemp.intValue() != 15);
            }
            default: {
                final Boolean isOnlyOFF = (Boolean) p0;
                final Boolean isProtect = (Boolean) p1;
                final Integer lowestTemp = (Integer) p2;
                return Boolean.valueOf(isOnlyOFF.booleanValue() && !isProtect.booleanValue() && lowestTemp.intValue() != 15);
            }
        }
    }

    @Override
    public final boolean test(Object p0) {
        int i = this.mode;
        switch (i) {
            case 5: {
                final Integer value = (Integer) p0;
                // Zero passes; only negative values are filtered out.
                return value.intValue() >= 0;
            }
            case 6: {
                final Pair pair = (Pair) p0;
                // The pair's second element is unboxed as a Boolean, so it must be a Boolean.
                return (Boolean) pair.second;
            }
            case 12: {
                final Pair pair = (Pair) p0;
                return ((Integer) pair.first).intValue() > 0 || ((Integer) pair.second).intValue() > 0;
            }
            case 14:
                return ((Optional) p0).isPresent();
            case 16:
                return ((Optional) p0).isPresent();
            default: {
                final Pair pair = (Pair) p0;
                return ((Integer) pair.first).intValue() > 0 || ((Integer) pair.second).intValue() > 0;
            }
        }
    }

    @Override
    public final Object apply(Object p0, Object p1, Object p2, Object p3, Object p4) {
        final Boolean isOnlyOFF = (Boolean) p0;
        final Integer lowestTemp = (Integer) p1;
        final Integer acb = (Integer) p2;
        final Boolean canPeopleHold = (Boolean) p3;
        final Integer peopleHoldingTemp = (Integer) p4;

        return Boolean.valueOf(isOnlyOFF.booleanValue() && acb.intValue() != 15 && !canPeopleHold.booleanValue()
                && lowestTemp.intValue() < peopleHoldingTemp.intValue());
    }

    @Override
    public final Object apply(Object p0, Object p1) {
        int i = this.mode;
        String stringValue = "N";
        final String absentValue = "--";
        switch (i) {
            case 7: {
                final Boolean isNeedChangeTitleBar = (Boolean) p0;
                final Integer lowestTemp = (Integer) p1;
                // True when the flag is set and the Integer is not 15.
                return Boolean.valueOf(isNeedChangeTitleBar.booleanValue() && lowestTemp.intValue() != 15);
            }
            case 8: {
                final Integer value = (Integer) p0;
                final Boolean present = (Boolean) p1;
                // True for value 2 whether or not it is present, and for 0 or 1 only when present.
                // Any other value gives false.
                return Boolean.valueOf(value.intValue() == 2
                        || (value.intValue() == 0 || value.intValue() == 1) && present.booleanValue());
            }
            case 11: {
                final Integer value = (Integer) p0;
                final Boolean present = (Boolean) p1;
                if (!present) {
                    stringValue = absentValue;
                } else if ((value.intValue() & 0xff) == 126) {
                    stringValue = "F";
                } else if ((value.intValue() & 0xff) != 127) {
                    stringValue = String.valueOf(value);
                }
                return stringValue;
            }
            case 18: {
                final Integer value = (Integer) p0;
                final Boolean present = (Boolean) p1;
                return Boolean.valueOf(value.intValue() == 2
                        || (value.intValue() == 0 || value.intValue() == 1) && present.booleanValue());
            }
            case 19: {
                final Integer value = (Integer) p0;
                final Boolean present = (Boolean) p1;
                // Same mapping as mode 11: absent gives "--", low byte 126 gives "F", 127 gives
                // "N", and anything else gives the number.
                if (!present) {
                    stringValue = absentValue;
                } else if ((value.intValue() & 0xff) == 126) {
                    stringValue = "F";
                } else if ((value.intValue() & 0xff) != 127) {
                    stringValue = String.valueOf(value);
                }
                return stringValue;
            }
            case 20: {
                final Boolean isOnlyOFF = (Boolean) p0;
                final Pair range = (Pair) p1;
                // True when the flag is set and either end of the Integer pair is positive.
                return Boolean.valueOf(isOnlyOFF.booleanValue()
                        && (((Integer) range.first).intValue() > 0 || ((Integer) range.second).intValue() > 0));
            }
            case 25: {
                final Boolean isPower = (Boolean) p0;
                final Integer temp = (Integer) p1;
                // Returns a boxed Integer, not a Boolean: the temperature when powered, otherwise
                // 10.
                return isPower.booleanValue() ? temp.intValue() : 10;
            }
            default: {
                final Integer value = (Integer) p0;
                final Boolean present = (Boolean) p1;
                // Any other two-argument mode prints the Integer when present and "--" when
                // absent.
                return present.booleanValue() ? String.valueOf(value) : absentValue;
            }
        }
    }

    @Override
    public final Object apply(Object firstParam) {
        switch (this.mode) {
            case 0: {
                final Pair stringEntryPair = (Pair) firstParam;
                // A null or empty second element becomes "6".
                return TextUtils.isEmpty((CharSequence) stringEntryPair.second) ? "6" : (String) stringEntryPair.second;
            }
            case 1: {
                final Integer timerDuration = (Integer) firstParam;
                // Splits the count into a quotient and a remainder by 60 using the helpers, and
                // zero-pads each to two digits.
                return String.format(Locale.getDefault(), "%02d:%02d",
                        ContentUtils.quotient(timerDuration, 60), ViewUtils.remainder(timerDuration, 60));
            }
            case 2: {
                final Integer timerIntervalNumber = (Integer) firstParam;
                final int timerIntervalNumberFiltered = timerIntervalNumber;
                final boolean[] interval = new boolean[7];
                // one bit per weekday
                for (int i_ = 0; i_ < 7; i_++) {
                    // Bit i of the mask sets day i, so 5 (binary 101) marks days 0 and 2. Bits
                    // above 6 are never read.
                    interval[i_] = (timerIntervalNumberFiltered >> i_ & 1) != 0;
                }
                return WeekdayLabels.formatWeekdays(interval);
            }
            case 3: {
                final Integer temperature = (Integer) firstParam;
                return String.format(Locale.getDefault(), "%d℃", temperature);
            }
            case 4: {
                final Pair timerRange = (Pair) firstParam;
                // Formats a start/end Pair as two zero-padded quotient:remainder fields joined by
                // "~", each split by 60 as in mode 1.
                return String.format(Locale.getDefault(), "%02d:%02d~%02d:%02d",
                        ContentUtils.quotient((Integer) timerRange.first, 60),
                        ViewUtils.remainder((Integer) timerRange.first, 60),
                        ContentUtils.quotient((Integer) timerRange.second, 60),
                        ViewUtils.remainder((Integer) timerRange.second, 60));
            }
            case 9: {
                final Integer temperature = (Integer) firstParam;
                // Three bands: up to 15 gives the first color, 16 to 26 the second, and above 26
                // the third. The result is a boxed color int.
                return temperature.intValue() <= 15 ? Integer.valueOf(Color.parseColor("#3444d1"))
                        : temperature.intValue() <= 26 ? Integer.valueOf(Color.parseColor("#7affbb"))
                        : Integer.valueOf(Color.parseColor("#ff8787"));
            }
            case 10: {
                final Optional optional = (Optional) firstParam;
                // An empty Optional yields an empty string; otherwise the result is String.valueOf
                // of the contained value.
                return (String) optional.map(String::valueOf).orElse("");
            }
            case 15: {
                final Integer value = (Integer) firstParam;
                // Low byte 126 maps to "F" and 127 to "N"; other values print in full.
                return (value.intValue() & 0xff) == 126 ? "F"
                        : (value.intValue() & 0xff) == 127 ? "N" : String.valueOf(value);
            }
            case 17:
                return String.valueOf((Integer) firstParam);
            case 24: {
                // "x" must be an array and is shared by every item. Each element of "y"
                // contributes one item, built from its "key" text and its "value" array.
                final JsonNode node = (JsonNode) firstParam;
                ArrayList list = new ArrayList<>();
                final JsonNode yNode = node.path("y");
                final ArrayNode xNode = node.path("x").isArray() ? (ArrayNode) node.path("x") : null;
                if (yNode.isArray() && xNode != null) {
                    for (int i = 0; i < yNode.size(); i++) {
                        final JsonNode item = yNode.get(i);
                        final ArrayNode values = item.path("value").isArray() ? (ArrayNode) item.path("value") : null;
                        final String key = item.path("key").asText();
                        final ArrayList<Entry> entries = new ArrayList<>();
                        for (int k = 0; values != null && k < values.size(); k++) {
                            // A value's index becomes its x position, and a value that cannot be
                            // read as a number becomes 0. A "y" element without a "value" array
                            // gets an empty entry list.
                            final double value = values.get(k).asDouble(0.0);
                            entries.add(new Entry(k, (float) value));
                        }
                        final ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                        final LineDataSet dataSet = new LineDataSet(entries, "");
                        ContentUtils.setParsedColor("#5AD8A6", dataSet);
                        dataSet.setDrawCircleHole(false);
                        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                        dataSet.setDrawValues(false);
                        dataSets.add(dataSet);
                        // The metric is looked up from the key with 0 as the second argument.
                        list.add(new ChartBaseAdapter.ChartItem(MetricRegistry.forKey(key, 0), xNode, dataSets));
                    }
                } else {
                    // A missing or non-array "x" or "y" gives an empty list rather than null.
                    list = new ArrayList<>();
                }
                return list;
            }
            case 26: {
                final Optional optional = (Optional) firstParam;
                // An empty Optional prints "0". A present value must be an Integer.
                return ((Integer) optional.orElse(0)).toString();
            }
            case 28: {
                final Integer value = (Integer) firstParam;
                // Looks the int up in the thermostat's HVAC mode enum and returns that mode's
                // label.
                return ActivityDeviceThermostatKP01C5610.HvacMode.fromValue(value).label;
            }
            default: {
                // Any other mode expects a Double and uses the same 15/26 bands as mode 9, so 15.5
                // falls in the middle band.
                final Double temperature = (Double) firstParam;
                return temperature.doubleValue() <= 15.0 ? Integer.valueOf(Color.parseColor("#3444d1"))
                        : temperature.doubleValue() <= 26.0 ? Integer.valueOf(Color.parseColor("#7affbb"))
                        : Integer.valueOf(Color.parseColor("#ff8787"));
            }
        }
    }
}
