/*
 * Consumes results for the KD5P601 time list, with the branch selected by mode. Mode 0 ignores the
 * value and calls postUiAction on the activity. Any other mode rebuilds the static groupValues
 * list from the smart_cfg array of a JSON response and points the activity's adapter at it.
 */
package app.device.handlers;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeList;
import io.reactivex.rxjava3.functions.Consumer;

public final class TimeListUpdater implements Consumer<Object> {
    public final int mode;
    public final ActivityDeviceThermostatKD5P601TimeList timeList;

    public TimeListUpdater(ActivityDeviceThermostatKD5P601TimeList timeList, int mode) {
        this.mode = mode;
        this.timeList = timeList;
    }

    @Override
    public final void accept(Object value) {
        switch (mode) {
            case 0: {
                BaseActivity activity = timeList;
                activity.postUiAction();
                return;
            }
            default: {
                ActivityDeviceThermostatKD5P601TimeList activity = timeList;
                JsonNode response = (JsonNode) value;
                // Cleared first, so a response with no entries leaves the list empty.
                ActivityDeviceThermostatKD5P601TimeList.groupValues.clear();
                JsonNode config = response.path("smart_cfg");
                if (config != null && config.size() > 0) {
                    for (int i = 0; i < config.size(); i++) {
                        int item = config.path(i).asInt(0);
                        ActivityDeviceThermostatKD5P601TimeList.groupValues.add(Integer.valueOf(item));
                        // weekMask is not reset here, so it ORs in every group seen so far;
                        // example: entries 3 and 12 from a zero mask give 15.
                        activity.weekMask = item | activity.weekMask;
                    }
                    ActivityDeviceThermostatKD5P601TimeList.TimeAdapter adapter = activity.adapter;
                    adapter.values = ActivityDeviceThermostatKD5P601TimeList.groupValues;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
