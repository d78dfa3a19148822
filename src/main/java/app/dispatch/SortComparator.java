/*
 * Picks one of several orderings by an integer kind fixed when the instance is built. compare
 * switches on that kind, casts both arguments to the type the kind expects (chart items, JSON
 * nodes, devices, strings, alarm messages, pairs, TV stations or adapter device items) and
 * compares one field of each. Most kinds compare text with a Collator for the default locale, so
 * the order follows the locale's rules rather than raw character codes. Shared static instances
 * hold each kind, and the alias fields point at those same instances. Passing objects of another
 * type makes the cast throw ClassCastException.
 */
package app.dispatch;

import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.RecyclerAdapter;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaStationList;

import app.chart2.EnvironmentalDataFragment;
import app.data.AlarmMessage;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class SortComparator implements Comparator {

    public static final SortComparator NATURAL_ORDER = new SortComparator(0);
    public static final SortComparator CHANNEL_TITLE = new SortComparator(1);
    public static final SortComparator NICKNAME = new SortComparator(2);
    public static final SortComparator SUB_DEVICE_NAME = new SortComparator(3);
    public static final SortComparator DEVICE_NAME = new SortComparator(4);
    public static final SortComparator DEVICE_NAME_SIMPLE = new SortComparator(5);
    public static final SortComparator STRING_COLLATOR = new SortComparator(6);
    public static final SortComparator DESCENDING_VALUE = new SortComparator(7);
    public static final SortComparator BOILER_MODE_COLLATOR = new SortComparator(8);
    public static final SortComparator PAIR_FIRST_COLLATOR = new SortComparator(9);
    public static final SortComparator PAIR_SECOND_ORDER = new SortComparator(10);
    public static final SortComparator STATION_NAME_IGNORE_CASE = new SortComparator(11);
    public static final SortComparator SECTION_DEVICE_NAME = new SortComparator(12);
    public static final SortComparator SECTION_DEVICE_NAME_DEFAULT = new SortComparator(13);
    // The callers' names: Device lists by name, sub-device nodes by "name".
    public static final SortComparator DEVICES = DEVICE_NAME;
    public static final SortComparator ITEMS = DEVICE_NAME_SIMPLE;
    public static final SortComparator SUB_DEVICE_ORDER = SUB_DEVICE_NAME;
    /**
     * Kinds 0 to 12 each have their own case. Any other value, including 13, falls to the default
     * branch, which compares the same way as 12.
     */
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }


    @Override
    public final int compare(Object object1, Object object2) {
        int res = 0;
        switch (this.kind) {
            case 0:
                // Uses the first object's own compareTo, so the first argument must implement
                // Comparable.
                res = ((Comparable) object1).compareTo(object2);
                break;

            case 1:
                EnvironmentalDataFragment.ChartItem source = (EnvironmentalDataFragment.ChartItem) object1;
                EnvironmentalDataFragment.ChartItem dest = (EnvironmentalDataFragment.ChartItem) object2;
                // A Collator is fetched on every call, so a change of the default locale takes
                // effect for the next comparison.
                res = Collator.getInstance(Locale.getDefault()).compare(source.name, dest.name);
                break;

            case 2:
                res = Collator.getInstance(Locale.getDefault()).compare(((JsonNode) object1).path("nickname").asText(), ((JsonNode) object2).path("nickname").asText());
                break;

            case 3:
                // A node with no "name" field yields the empty default, so such nodes sort with
                // empty names.
                res = Collator.getInstance(Locale.getDefault()).compare(((JsonNode) object1).path("name").asText(""), ((JsonNode) object2).path("name").asText(""));
                break;

            case 4:
                res = Collator.getInstance(Locale.getDefault()).compare(((Device) object1).name, ((Device) object2).name);
                break;

            case 5:
                res = Collator.getInstance(Locale.getDefault()).compare(((Device) object1).name, ((Device) object2).name);
                break;

            case 6:
                res = Collator.getInstance(Locale.getDefault()).compare((String) object1, (String) object2);
                break;

            case 7:
                // The negated difference puts later timestamps first. For example, timestamps 1000
                // and 400 give -(600) = -600, so the 1000 message sorts ahead.
                res = -((int) (((AlarmMessage) object1).timestamp - ((AlarmMessage) object2).timestamp));
                break;

            case 8:
                res = Collator.getInstance(Locale.getDefault()).compare((String) object1, (String) object2);
                break;

            case 9:
                res = Collator.getInstance(Locale.getDefault()).compare((String) ((Pair) object1).first, (String) ((Pair) object2).first);
                break;

            case 10:
                // Ascending by the Integer in each pair's second slot. For example, 3 against 7
                // gives -4, so the 3 pair comes first.
                res = ((Integer) ((Pair) object1).second).intValue() - ((Integer) ((Pair) object2).second).intValue();
                break;

            case 11:
                // Compares channelCode by character code with case ignored, without a Collator, so
                // locale rules do not apply here.
                res = ((ActivityDeviceSelraRiaStationList.TVStation) object1).channelCode.compareToIgnoreCase(((ActivityDeviceSelraRiaStationList.TVStation) object2).channelCode);
                break;

            case 12:
                // Each DeviceItem wraps its Device in t, and the Device's name is what gets
                // collated.
                res = Collator.getInstance(Locale.getDefault()).compare(((Device) ((RecyclerAdapter.DeviceItem) object1).t).name, ((Device) ((RecyclerAdapter.DeviceItem) object2).t).name);
                break;

            default:
                res = Collator.getInstance(Locale.getDefault()).compare(((Device) ((RecyclerAdapter.DeviceItem) object1).t).name, ((Device) ((RecyclerAdapter.DeviceItem) object2).t).name);
                break;
        }

        return res;
    }
}
