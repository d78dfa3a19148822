/*
 * Handles two buttons on the room-details screen: kind 0 closes it, and any other kind selects
 * every device in the adapter. Selecting all rebuilds selectedDevices from scratch, then updates
 * the count label and the adapter's highlighting. It also swaps the select-all button for
 * unselect-all.
 */
package app.house.handlers;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.fenmedex.app.activity.house.ActivityAddRoomDetails;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

public final class RoomDetailsClickListener implements View.OnClickListener {
    // 0：关闭页面；其他：全选设备
    public final int kind;
    public final ActivityAddRoomDetails details;

    public RoomDetailsClickListener(ActivityAddRoomDetails details, int kind) {
        this.kind = kind;
        this.details = details;
    }
    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                Activity activity = this.details;
                activity.finish();
                return;
            }
            default: {
                ActivityAddRoomDetails roomDetails = this.details;
                // Clearing first stops earlier picks from being added twice. Each device is keyed
                // by extra when that is non-empty, otherwise by deviceId, the same key used on
                // single taps. Three devices give a count of 3.
                roomDetails.selectedDevices.clear();
                for (Device d : (java.util.List<Device>) roomDetails.deviceAdapter.getData()) {
                    roomDetails.selectedDevices.add(TextUtils.isEmpty(d.extra) ? d.deviceId : d.extra);
                }
                roomDetails.binding.textSelectedCount.setText(roomDetails.getResources().getString(R.string.text_choose_devices, roomDetails.selectedDevices.size()));
                ActivityAddRoomDetails.Selection.setSelectedItems(roomDetails.deviceAdapter, roomDetails.selectedDevices);
                ((Button) roomDetails.binding.buttonSelectAll).setVisibility(View.GONE);
                ((Button) roomDetails.binding.buttonUnselectAll).setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
