package callback;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenmedex.app.device.ActivityDeviceSmartConfigDetail;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatSmartConfig;

import app.common.WeekdayLabels;

/**
 * A row of ActivityDeviceThermostatSmartConfig's group list: opens that group in the detail screen
 * to be edited, with the extras its add button (DeviceClickDispatcher 21) sends plus the row's
 * "value" and weekday title, as the infrared AC smart-config list does (HouseItemClickListener 1).
 * The result comes back with request code 161, which reloads the list. The kind the screen passes
 * is kept as given.
 */
public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final ActivityDeviceThermostatSmartConfig activity;
    public final int kind;

    public ListItemClickListener(ActivityDeviceThermostatSmartConfig activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityDeviceThermostatSmartConfig.ScheduleItem item = activity.adapter.items.get(position);
        Intent intent = new Intent();
        intent.setClass(activity, ActivityDeviceSmartConfigDetail.class);
        intent.putExtra("device", activity.device);
        intent.putExtra("mode", activity.workMode);
        intent.putExtra("value", item.packedFlags);
        intent.putExtra("group_id", position);
        intent.putExtra("title", WeekdayLabels.labelOf(item.weekDays));
        intent.putExtra("deviceGroupId", activity.groupId);
        activity.startActivityForResult(intent, 161);
    }
}
