/*
 * Consumes JSON responses for one KD5P601 time-config screen, with the branch chosen by mode. Mode
 * 0 reads the smart_cfg_dtl array into the activity: its first element becomes the weekday mask
 * and the check-box states, and the remaining elements are appended to the time list shown by the
 * activity's adapter. Any other mode reads smart_cfg and, by its size, calls either
 * queryGroupConfig or initGroupConfig for the activity's current groupId.
 */
package app.device.handlers;

import android.widget.CheckBox;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeConfig;
import io.reactivex.rxjava3.functions.Consumer;

public final class KD5P601ConfigConsumer implements Consumer {
    public final int mode;
    public final ActivityDeviceThermostatKD5P601TimeConfig timeConfig;

    public KD5P601ConfigConsumer(ActivityDeviceThermostatKD5P601TimeConfig timeConfig, int mode) {
        this.mode = mode;
        this.timeConfig = timeConfig;
    }

    @Override
    public final void accept(Object value) {
        switch (mode) {
            case 0: {
                ActivityDeviceThermostatKD5P601TimeConfig activity = this.timeConfig;
                JsonNode response = (JsonNode) value;
                JsonNode details = response.path("smart_cfg_dtl");
                if (details != null) {
                    // The first value is a bit mask of the selected weekdays (bits 0-6).
                    int weekBits = activity.weekBits = details.path(0).asInt(0);
                    // Example: weekBits 5 (binary 101) checks day 0 and day 2 only. A missing
                    // smart_cfg_dtl reads as 0, so all seven days come out unchecked.
                    boolean[] checked = new boolean[7];
                    for (int day = 0; day < 7; day++) {
                        checked[day] = (weekBits >> day & 1) != 0;
                    }
                    activity.weekChecked = checked;
                    // Indexes weekChecked by check-box position, so there must be no more than
                    // seven check boxes.
                    for (int i = 0; i < activity.weekCheckBoxes.size(); i++) {
                        ((CheckBox) activity.weekCheckBoxes.get(i)).setChecked(activity.weekChecked[i]);
                    }
                    // The remaining values are the time entries of the group.
                    for (int i = 1; i < details.size(); i++) {
                        // Entries are appended to whatever timeList already holds; asInt(0) turns
                        // a non-numeric element into 0, and the adapter is refreshed after each
                        // one.
                        activity.timeList.add(Integer.valueOf(details.path(i).asInt(0)));
                        ActivityDeviceThermostatKD5P601TimeConfig.TimeAdapter adapter = activity.timeAdapter;
                        adapter.values = activity.timeList;
                        adapter.notifyDataSetChanged();
                    }
                }
                return;
            }
            default: {
                ActivityDeviceThermostatKD5P601TimeConfig activity = this.timeConfig;
                JsonNode response = (JsonNode) value;
                JsonNode config = response.path("smart_cfg");
                if (config != null) {
                    // A non-empty smart_cfg leads to saving the current group; an empty one,
                    // which is also what a missing key yields, leads to initialisation.
                    if (config.size() > 0) {
                        activity.queryGroupConfig(activity.groupId);
                    } else {
                        activity.initGroupConfig(activity.groupId);
                    }
                } else {
                    activity.initGroupConfig(activity.groupId);
                }
            }
        }
    }
}
