/*
 * One raw Comparator whose mode picks what is compared: alarm messages newest first, pairs by a
 * JSON show_name, pairs by a String first element, or TV stations by name. Shared instances exist
 * for each mode. Each mode casts both arguments, so a list must hold only the type its mode
 * expects.
 */
package app.data;

import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaStationList;

import app.util.DebugLog;

import java.util.Comparator;

public final class SortComparator implements Comparator {

    public final int mode;

    @Override
    public int compare(Object lhs, Object rhs) {
        return switch (mode) {
            case 0 -> {
                long diff = ((AlarmMessage) lhs).timestamp - ((AlarmMessage) rhs).timestamp;
                // The sign of the long difference is tested rather than narrowing it to int. For
                // example, timestamps 200 and 100 give a diff of 100, which yields -1 and puts the
                // newer message first.
                yield diff > 0L ? -1 : diff < 0L ? 1 : 0;
            }
            case 1 -> {
                JsonNode left = ((Pair<?, JsonNode>) lhs).second;
                JsonNode right = ((Pair<?, JsonNode>) rhs).second;
                // A missing show_name compares as an empty string.
                yield DebugLog.toSortKey(left.path("show_name").asText(""))
                        .compareToIgnoreCase(DebugLog.toSortKey(right.path("show_name").asText("")));
            }
            case 2 -> DebugLog.toSortKey((String) ((Pair<?, ?>) lhs).first)
                    .compareToIgnoreCase(DebugLog.toSortKey((String) ((Pair<?, ?>) rhs).first));
            default -> ((ActivityDeviceSelraRiaStationList.TVStation) lhs).name
                    .compareToIgnoreCase(((ActivityDeviceSelraRiaStationList.TVStation) rhs).name);
        };
    }

    public SortComparator(int mode) {
        this.mode = mode;
    }

    public static final SortComparator BY_TIME_DESC = new SortComparator(0);

    public static final SortComparator BY_NAME_CN = new SortComparator(1);
    // The callers' name (InfraredBrandLoader: brand rows by show_name).
    public static final SortComparator BY_SHOW_NAME = BY_NAME_CN;

    public static final SortComparator BY_NAME = new SortComparator(2);

    public static final SortComparator BY_STATION_NAME = new SortComparator(3);
}
