/*
 * Ends one step of a KD5P601 group edit, selected by mode. Mode 0 returns the group id and the
 * first config value to the caller as RESULT_OK and closes the screen; any other mode reloads that
 * group's config with queryGroupConfig. Both branches ignore the emitted value.
 */
package app.device.handlers;

import android.content.Intent;

import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeConfig;
import io.reactivex.rxjava3.functions.Consumer;

public final class TimeSelectFinisher implements Consumer {
    public final int mode;
    public final ActivityDeviceThermostatKD5P601TimeConfig activity;
    public final int groupId;

    public TimeSelectFinisher(ActivityDeviceThermostatKD5P601TimeConfig activity, int groupId, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public final void accept(Object value) {
        switch (mode) {
            case 0: {
                ActivityDeviceThermostatKD5P601TimeConfig activity = this.activity;
                int groupId = this.groupId;
                Intent intent = new Intent();
                intent.putExtra("group_id", groupId);
                intent.putExtra("value", activity.getConfigValues()[0]);
                // -1 is Activity.RESULT_OK; the caller's onActivityResult receives group_id and
                // value from this intent.
                activity.setResult(-1, intent);
                activity.finish();
                return;
            }
            default: {
                ActivityDeviceThermostatKD5P601TimeConfig activity = this.activity;
                int groupId = this.groupId;
                activity.queryGroupConfig(groupId);
            }
        }
    }
}
