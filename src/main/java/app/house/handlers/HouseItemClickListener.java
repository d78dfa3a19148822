/*
 * Dispatches list-row taps for three screens, with kind choosing how the shared BaseActivity is
 * cast. Kind 0 toggles a room in the add-house selection, kind 1 opens the detail editor for a
 * schedule row, and any other kind returns a picked TV station to the caller. Each branch casts
 * activity, so a listener built with a mismatched kind and activity throws ClassCastException on
 * its first tap.
 */
package app.house.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenmedex.app.activity.house.ActivityAddHouse;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.ActivityDeviceSmartConfigDetail;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACSmartConfig;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaStationList;

import app.common.WeekdayLabels;

public final class HouseItemClickListener implements AdapterView.OnItemClickListener {

    // 根据 kind 决定 activity 的具体类型
    public final int kind;
    public final BaseActivity activity;

    public HouseItemClickListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 0: {
                ActivityAddHouse activity = (ActivityAddHouse) this.activity;
                ListView listView = (ListView) activity.binding.listRooms;
                // ListView updates its checked state before it calls this listener, so the value
                // read here is the state after the tap. selectedRooms holds room names, not
                // positions.
                boolean isChecked = listView.getCheckedItemPositions().get(position);
                String hid = (String) activity.roomItems.get(position).get("name");
                if (isChecked) {
                    activity.selectedRooms.add(hid);
                } else {
                    activity.selectedRooms.remove(hid);
                }
                return;
            }
            case 1: {
                ActivityDeviceInfraredACSmartConfig activity = (ActivityDeviceInfraredACSmartConfig) this.activity;
                // The detail screen receives the device, the work mode, the row's time value, the
                // row position as group_id, and a title built from the row's weekdays. Its answer
                // comes back to the activity's onActivityResult under request code 177.
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceSmartConfigDetail.class);
                intent.putExtra("device", activity.device);
                intent.putExtra("mode", activity.workMode);
                intent.putExtra("value", activity.adapter.getItem(position).time);
                intent.putExtra("group_id", position);
                intent.putExtra("title", WeekdayLabels.labelOf(activity.adapter.getItem(position).weekDays));
                activity.startActivityForResult(intent, 177);
                return;
            }
            default: {
                ActivityDeviceSelraRiaStationList activity = (ActivityDeviceSelraRiaStationList) this.activity;
                ActivityDeviceSelraRiaStationList.TVStation station = activity.adapter.items.get(position);
                Intent intent = new Intent();
                intent.putExtra("name", station.name);
                // -1 is Activity.RESULT_OK, and the caller receives only the station name, in the
                // extra "name".
                activity.setResult(-1, intent);
                activity.finish();
                return;
            }
        }
    }
}
