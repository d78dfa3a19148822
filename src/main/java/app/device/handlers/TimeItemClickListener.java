/*
 * Handles a click on one row of three swipeable list adapters, chosen by mode, with the row
 * position captured at construction. While any row is swiped open, the click only closes rows.
 * Otherwise modes 0 and 1 open a time-config activity for that group and wait for its result, and
 * the remaining mode asks the set-time activity to edit the clicked slot. The holder must be the
 * adapter type its mode expects, or the cast throws ClassCastException.
 */
package app.device.handlers;

import android.content.Intent;
import android.view.View;

import app.common.AppUtils;

import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeConfig;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeList;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfig;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfigSetTime;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;

public final class TimeItemClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseSwipeAdapter holder;
    /**
     * The clicked row index, used as the list index and as the group id or slot passed on.
     */
    public final int position;

    public TimeItemClickListener(BaseSwipeAdapter holder, int position, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                ActivityDeviceThermostatKD5P601TimeList.TimeAdapter adapter = (ActivityDeviceThermostatKD5P601TimeList.TimeAdapter) this.holder;
                int position = this.position;
                // A click first closes any opened item instead of opening the editor.
                if (adapter.swipeCount > 0) {
                    adapter.closeAllItems();
                    // Resetting the count means the next click on a row opens its editor.
                    adapter.swipeCount = 0;
                } else {
                    ActivityDeviceThermostatKD5P601TimeList activity = adapter.activity;
                    Intent intent = new Intent();
                    intent.setClass(activity, ActivityDeviceThermostatKD5P601TimeConfig.class);
                    intent.putExtra("value", ActivityDeviceThermostatKD5P601TimeList.groupValues.get(position));
                    // The group id sent is the row position, so groupValues must hold an entry at
                    // that index or get throws IndexOutOfBoundsException.
                    intent.putExtra("group_id", position);
                    intent.putExtra("device", activity.device);
                    intent.putExtra("tempLimit", activity.tempLimit);
                    intent.putExtra("all_weeks", activity.weekMask);
                    intent.putExtra("is_show_smart_title", activity.showSmartTitle);
                    // Request code 161 marks results from this screen; the T4 branch below uses 17
                    // and sends no is_show_smart_title extra.
                    activity.startActivityForResult(intent, 161);
                }
                return;
            }
            case 1: {
                ActivityDeviceThermostatT4SmartConfig.GroupAdapter adapter = (ActivityDeviceThermostatT4SmartConfig.GroupAdapter) this.holder;
                int position = this.position;
                if (adapter.swipeCount > 0) {
                    adapter.closeAllItems();
                    adapter.swipeCount = 0;
                } else {
                    ActivityDeviceThermostatT4SmartConfig activity = adapter.activity;
                    Intent intent = new Intent();
                    intent.setClass(activity, ActivityDeviceThermostatT4SmartConfigSetTime.class);
                    intent.putExtra("value", ActivityDeviceThermostatT4SmartConfig.groupValues.get(position));
                    intent.putExtra("group_id", position);
                    intent.putExtra("device", activity.device);
                    intent.putExtra("tempLimit", activity.tempLimit);
                    intent.putExtra("all_weeks", activity.allWeeks);
                    activity.startActivityForResult(intent, 17);
                }
                return;
            }
            default: {
                ActivityDeviceThermostatT4SmartConfigSetTime.TimeSlotAdapter adapter = (ActivityDeviceThermostatT4SmartConfigSetTime.TimeSlotAdapter) this.holder;
                int position = this.position;
                if (adapter.swipeCount > 0) {
                    adapter.closeAllItems();
                    adapter.swipeCount = 0;
                } else {
                    // Calls disableClickBriefly on the clicked view before editTime; the other two
                    // modes do not.
                    AppUtils.disableClickBriefly(view);
                    ActivityDeviceThermostatT4SmartConfigSetTime activity = adapter.outer;
                    activity.editTime(position);
                }
            }
        }
    }
}
