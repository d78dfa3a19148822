/*
 * Groups many small RxJava operators in one class: each shared instance carries a fixed kind, and
 * every interface method switches on that kind to pick its behaviour, so the same object can serve
 * as a Predicate or as a one-, two-, three- or four-argument function. Most branches combine
 * device state values such as flags, modes, levels and bounds into a Boolean. Others format
 * temperatures, time zone offsets or minute ranges as strings, map a temperature to a colour, turn
 * an ArrayList into a String array, or build chart items from a JSON response. Each method's
 * default branch serves every kind its switch does not list, so an instance called through another
 * interface still gets that default's behaviour.
 */
package app.device.handlers;

import android.graphics.Color;
import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import app.common.AppUtils;
import app.device.property.MetricRegistry;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Locale;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function3;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function4;

public final class ThermostatFunctions implements Predicate, Function, Function3, BiFunction, Function4 {
    /**
     * Kinds 0 to 29 each get one shared instance; the switches below are keyed by these numbers,
     * so renumbering an instance changes which branch it runs.
     */
    public static final ThermostatFunctions positiveInt = new ThermostatFunctions(0);
    public static final ThermostatFunctions optionalStringOrEmpty = new ThermostatFunctions(1);
    public static final ThermostatFunctions notFlaggedNot15 = new ThermostatFunctions(2);
    public static final ThermostatFunctions notFlagNot15 = new ThermostatFunctions(3);
    public static final ThermostatFunctions optionalStringKd5p602 = new ThermostatFunctions(4);
    public static final ThermostatFunctions intOrBoolTen = new ThermostatFunctions(5);
    public static final ThermostatFunctions nonZeroFlagged = new ThermostatFunctions(6);
    public static final ThermostatFunctions acAerationCheck = new ThermostatFunctions(7);
    public static final ThermostatFunctions heatingStartCheck = new ThermostatFunctions(8);
    public static final ThermostatFunctions positiveKd5p602 = new ThermostatFunctions(9);
    public static final ThermostatFunctions optionalPresent = new ThermostatFunctions(10);
    public static final ThermostatFunctions greaterWhenEnabled = new ThermostatFunctions(11);
    public static final ThermostatFunctions lesserWhenEnabled = new ThermostatFunctions(12);
    public static final ThermostatFunctions celsiusIntFormat = new ThermostatFunctions(13);
    public static final ThermostatFunctions gmtOffsetFormat = new ThermostatFunctions(14);
    public static final ThermostatFunctions flagOr = new ThermostatFunctions(15);
    public static final ThermostatFunctions atLeastTwoEnabled = new ThermostatFunctions(16);
    public static final ThermostatFunctions floorHeatCheck = new ThermostatFunctions(17);
    public static final ThermostatFunctions optionalPresentSecond = new ThermostatFunctions(18);
    public static final ThermostatFunctions chartSeriesBuilder = new ThermostatFunctions(19);
    public static final ThermostatFunctions enabledOrFlag = new ThermostatFunctions(20);
    public static final ThermostatFunctions stringArrayConverter = new ThermostatFunctions(21);
    public static final ThermostatFunctions colorForTemperature = new ThermostatFunctions(22);
    public static final ThermostatFunctions celsiusIntFormatSecond = new ThermostatFunctions(23);
    public static final ThermostatFunctions timeRangeFormat = new ThermostatFunctions(24);
    public static final ThermostatFunctions tenthsCelsiusFormat = new ThermostatFunctions(25);
    public static final ThermostatFunctions tenthsCelsiusFormatAlt = new ThermostatFunctions(26);
    public static final ThermostatFunctions atLeastTwoFlagged = new ThermostatFunctions(27);
    public static final ThermostatFunctions presentOptionalFallback = new ThermostatFunctions(28);
    public static final ThermostatFunctions flagFallback = new ThermostatFunctions(29);

    /**
     * The callers' names for the shared instances above.
     */
    // KD5P602Activity
    public static final ThermostatFunctions MERGE_POWER_HUM_FGP = notFlaggedNot15;
    public static final ThermostatFunctions COMBINE_POWER_FGP = notFlagNot15;
    public static final ThermostatFunctions UNWRAP_ACTION = optionalStringKd5p602;
    public static final ThermostatFunctions COMBINE_MODE_HUM = intOrBoolTen;
    public static final ThermostatFunctions COMBINE_FG_OPEN_STATUS = nonZeroFlagged;
    public static final ThermostatFunctions COMBINE_POWER_TARGET_FGP_HUM = acAerationCheck;
    public static final ThermostatFunctions COMBINE_HUM_MODE_NEXT_TIME_POWER = heatingStartCheck;
    public static final ThermostatFunctions NEXT_TIME_FILTER = positiveKd5p602;
    // ActivityDeviceThermostatKP01C5610Param
    public static final ThermostatFunctions TEMP_MAX_MAPPER = celsiusIntFormat;
    public static final ThermostatFunctions TIME_ZONE_MAPPER = gmtOffsetFormat;
    // KP01C1501Activity (Function4 default branch)
    public static final ThermostatFunctions containsFanLimitFlag = atLeastTwoEnabled;
    /**
     * Selects the branch in every apply and test method; it is fixed at construction.
     */
    public final int kind;

    public ThermostatFunctions(int kind) {
        this.kind = kind;
    }

    /**
     * One-argument mapping: kinds 1, 4, 13, 14, 19 and 22 to 26 have their own branches, and every
     * other kind converts an ArrayList.
     */
    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 1: {
                Optional optional = (Optional) value;
                // An empty Optional gives the empty string; a present value is turned into text
                // with String.valueOf.
                return (String) optional.map(String::valueOf).orElse("");
            }
            case 4: {
                Optional optional = (Optional) value;
                return (String) optional.map(String::valueOf).orElse("");
            }
            case 13: {
                Integer temperature = (Integer) value;
                // Example: 30 gives "30 ℃", with a space before the sign, unlike the tenths
                // formats below.
                return String.format(Locale.getDefault(), "%d \u2103", temperature);
            }
            case 14: {
                Pair offset = (Pair) value;
                // Example: Pair(8, 0) gives "GMT+08:00" and Pair(-5, 30) gives "GMT-05:30". An
                // offset of 0 prints with "+". second must be an Integer for %02d.
                return String.format(Locale.getDefault(), "GMT%s%02d:%02d",
                        ((Integer) offset.first).intValue() >= 0 ? "+" : "-",
                        Integer.valueOf(Math.abs(((Integer) offset.first).intValue())), offset.second);
            }
            case 19: {
                JsonNode response = (JsonNode) value;
                JsonNode series = response.path("y");
                // path returns a missing node rather than null for an absent key, so an absent y
                // has size 0 and yields an empty list; an x that is present but not an array is
                // treated as absent.
                ArrayNode xValues = response.path("x").isArray() ? (ArrayNode) response.path("x") : null;
                ArrayList items;
                // Each element of y becomes one chart item sharing the same x array. Without an x
                // array the result is empty; every value field must be a JSON array, or the
                // ArrayNode cast throws.
                if (series != null && xValues != null) {
                    items = new ArrayList<>();
                    for (int i = 0; i < series.size(); i++) {
                        JsonNode item = series.get(i);
                        ArrayNode values = (ArrayNode) item.path("value");
                        String key = item.path("key").asText();
                        ArrayList<Entry> entries = new ArrayList<>();
                        for (int index = 0; index < values.size(); index++) {
                            // The element index, not a value from x, becomes the entry's x
                            // position; a non-numeric element plots as 0.0.
                            double point = values.get(index).asDouble(0.0);
                            entries.add(new Entry(index, (float) point));
                        }
                        // Each chart item gets its own single-set list, so styling one line never
                        // touches another.
                        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                        LineDataSet dataSet = new LineDataSet(entries, "");
                        AppUtils.setParsedColor("#5AD8A6", dataSet);
                        dataSet.setDrawCircleHole(false);
                        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                        dataSet.setDrawValues(false);
                        dataSets.add(dataSet);
                        items.add(new ChartBaseAdapter.ChartItem(MetricRegistry.forKey(key, 87), xValues, dataSets));
                    }
                } else {
                    items = new ArrayList<>();
                }
                return items;
            }
            case 22: {
                Double temperature = (Double) value;
                // Boundaries are inclusive: 15.0 takes the first colour, 26.0 the second and 26.1
                // the third. The value must be a Double, not an Integer.
                return temperature.doubleValue() <= 15.0 ? Integer.valueOf(Color.parseColor("#3444d1"))
                        : temperature.doubleValue() <= 26.0 ? Integer.valueOf(Color.parseColor("#7affbb"))
                        : Integer.valueOf(Color.parseColor("#ff8787"));
            }
            case 23: {
                Integer temperature = (Integer) value;
                return String.format(Locale.getDefault(), "%d \u2103", temperature);
            }
            case 24: {
                Integer range = (Integer) value;
                // Low 16 bits hold the start minute of the day, high 16 bits the end minute.
                int start = range.intValue() & 0xffff;
                // The signed shift is masked, so a value with the top bit set still yields an end
                // below 65536. Example: (1080 << 16) | 480 gives start 480 and end 1080, printed
                // as "08:00 ~ 18:00".
                int end = range.intValue() >> 16 & 0xffff;
                return String.format(Locale.getDefault(), "%02d:%02d ~ %02d:%02d", Integer.valueOf(start / 60),
                        Integer.valueOf(start % 60), Integer.valueOf(end / 60), Integer.valueOf(end % 60));
            }
            case 25: {
                Integer tenths = (Integer) value;
                // The value is in tenths of a degree: 215 prints as "21.5℃", with the decimal
                // separator of the default locale.
                return String.format(Locale.getDefault(), "%.1f\u2103", Float.valueOf(tenths.intValue() * 0.1F));
            }
            case 26: {
                Integer tenths = (Integer) value;
                return String.format(Locale.getDefault(), "%.1f\u2103", Float.valueOf(tenths.intValue() * 0.1F));
            }
            default: {
                ArrayList list = (ArrayList) value;
                // Every element must be a String; toArray into a String array throws
                // ArrayStoreException otherwise. An empty list gives an empty array.
                return (String[]) list.toArray(new String[0]);
            }
        }
    }

    /**
     * Four-argument combine: kinds 7 and 8 have their own tests, and every other kind runs the
     * bounds check in the default branch. Each argument is unboxed, so a null argument throws.
     */
    @Override
    public final Object apply(Object first, Object second, Object third, Object fourth) {
        switch (kind) {
            case 7: {
                Boolean enabled = (Boolean) first;
                Integer level = (Integer) second;
                Integer mode = (Integer) third;
                Boolean flag = (Boolean) fourth;
                // Example: enabled true, level 3, mode 14, flag false gives true; level 2 or mode
                // 15 gives false.
                return enabled.booleanValue() && mode.intValue() != 15 && !flag.booleanValue() && level.intValue() > 2;
            }
            case 8: {
                Boolean enabled = (Boolean) first;
                Integer level = (Integer) second;
                Integer count = (Integer) third;
                Boolean flag = (Boolean) fourth;
                // Example: (false, 1, 1, true) gives true; a count of 0 gives false.
                return !enabled.booleanValue() && level.intValue() == 1 && count.intValue() > 0 && flag.booleanValue();
            }
            default: {
                Boolean enabled = (Boolean) first;
                Integer lower = (Integer) second;
                Integer upper = (Integer) third;
                Integer workMode = (Integer) fourth;
                // The upper bound must be strictly greater, so equal bounds give false; the work
                // mode is compared with the AC_AERATION code of KP01C1501Activity.WorkMode.
                return enabled.booleanValue() && upper.intValue() > lower.intValue()
                        && workMode.intValue() != KP01C1501Activity.WorkMode.AC_AERATION.code;
            }
        }
    }

    /**
     * Three-argument combine: kinds 2, 11 and 12 have their own branches; every other kind
     * compares two bounds under an enabled flag.
     */
    @Override
    public final Object apply(Object first, Object second, Object third) {
        switch (kind) {
            case 2: {
                Boolean enabled = (Boolean) first;
                Boolean flag = (Boolean) second;
                Integer mode = (Integer) third;
                // Mode 15 always gives false, as it does in kinds 3 and 7.
                return enabled.booleanValue() && !flag.booleanValue() && mode.intValue() != 15;
            }
            case 11: {
                Integer left = (Integer) first;
                Integer right = (Integer) second;
                Boolean enabled = (Boolean) third;
                // Strict comparison: equal numbers give false for kind 11 and kind 12 alike.
                return left.intValue() > right.intValue() && enabled.booleanValue();
            }
            case 12: {
                Integer left = (Integer) first;
                Integer right = (Integer) second;
                Boolean enabled = (Boolean) third;
                return left.intValue() < right.intValue() && enabled.booleanValue();
            }
            default: {
                Boolean enabled = (Boolean) first;
                Integer lower = (Integer) second;
                Integer upper = (Integer) third;
                // Example: (true, 16, 30) gives true; (true, 30, 30) gives false because upper
                // must exceed lower.
                return enabled.booleanValue() && upper.intValue() > lower.intValue();
            }
        }
    }

    /**
     * Predicate: kinds 0 and 9 keep strictly positive numbers, so 0 is dropped; kinds 10, 18 and
     * every other kind expect an Optional and keep it only when a value is present.
     */
    @Override
    public final boolean test(Object value) {
        switch (kind) {
            case 0: {
                Integer number = (Integer) value;
                return number.intValue() > 0;
            }
            case 9: {
                Integer number = (Integer) value;
                return number.intValue() > 0;
            }
            case 10:
                return ((Optional) value).isPresent();
            case 18:
                return ((Optional) value).isPresent();
            default:
                return ((Optional) value).isPresent();
        }
    }

    /**
     * Two-argument combine: kinds 3, 5, 6, 15, 17 and 20 have their own branches, and every other
     * kind checks for a count of at least two under an enabled flag.
     */
    @Override
    public final Object apply(Object first, Object second) {
        switch (kind) {
            case 3: {
                Boolean enabled = (Boolean) first;
                Integer mode = (Integer) second;
                return enabled.booleanValue() && mode.intValue() != 15;
            }
            case 5: {
                Integer level = (Integer) first;
                Boolean flag = (Boolean) second;
                // Returns an Integer, not a Boolean: (4, true) gives 10 and (4, false) gives 4.
                return flag.booleanValue() ? 10 : level.intValue();
            }
            case 6: {
                Boolean enabled = (Boolean) first;
                Integer number = (Integer) second;
                // Any non-zero number counts, negatives included.
                return enabled.booleanValue() && number.intValue() != 0;
            }
            case 15: {
                Boolean left = (Boolean) first;
                Boolean right = (Boolean) second;
                return left.booleanValue() || right.booleanValue();
            }
            case 17: {
                Boolean enabled = (Boolean) first;
                Integer workMode = (Integer) second;
                // The mode is compared with the FLOOR_HEAT code of KP01C1501Activity.WorkMode;
                // that mode alone gives false when enabled.
                return enabled.booleanValue() && workMode.intValue() != KP01C1501Activity.WorkMode.FLOOR_HEAT.code;
            }
            case 20: {
                Boolean left = (Boolean) first;
                Boolean right = (Boolean) second;
                return left.booleanValue() || right.booleanValue();
            }
            default: {
                Boolean enabled = (Boolean) first;
                Integer number = (Integer) second;
                // Example: (true, 2) gives true, (true, 1) gives false.
                return enabled.booleanValue() && number.intValue() >= 2;
            }
        }
    }
}
