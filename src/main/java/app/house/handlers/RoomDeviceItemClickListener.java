/*
 * One object plays three roles on the room-details screen. It toggles a device's selection when a
 * row is tapped. It maps a successful room rename into the request that stores the selected
 * devices. It also re-enables Save when a create request ends. The selection it reads and writes
 * is the activity's selectedDevices list, which the select-all, unselect-all and save handlers
 * share.
 */
package app.house.handlers;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.house.ActivityAddRoomDetails;
import com.fenmedex.app.adapter.Device;

import app.api.GroupApi;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Function;

public final class RoomDeviceItemClickListener implements com.chad.library.adapter.base.listener.OnItemClickListener,
        Action, Function {
    public final ActivityAddRoomDetails details;

    public RoomDeviceItemClickListener(ActivityAddRoomDetails details) {
        this.details = details;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ActivityAddRoomDetails activity = this.details;
        Device item = (Device) activity.deviceAdapter.getData().get(position);

        // extra takes precedence over deviceId when it is non-empty, so a device that has both is
        // tracked by extra alone.
        String itemId = item.deviceId;
        if (!TextUtils.isEmpty(item.extra)) {
            itemId = item.extra;
        }

        //如果选中的设备已存在于已选择的设备集合中
        if (activity.selectedDevices.contains(itemId)) {
            activity.selectedDevices.remove(itemId);
        } else {
            activity.selectedDevices.add(itemId);
        }
        // The highlight and the count are refreshed after every tap. A second tap on the same row
        // removes it and the count drops back.
        ActivityAddRoomDetails.Selection.setSelectedItems(activity.deviceAdapter, activity.selectedDevices);
        activity.binding.textSelectedCount.setText(activity.getResources().getString(com.fenmedex.oure.R.string.text_choose_devices, activity.selectedDevices.size()));
    }

    // 将已选设备更新到当前房间
    @Override
    public Object apply(Object var) {
        ActivityAddRoomDetails activity = this.details;
        // The rename result is not read. The device IDs are copied in list order and sent for
        // selectedRoom, so selectedRoom must be non-null whenever this runs.
        JsonNode value = (JsonNode) var;
        String[] deviceIds = new String[activity.selectedDevices.size()];
        for (int i = 0; i < activity.selectedDevices.size(); i++) {
            deviceIds[i] = activity.selectedDevices.get(i);
        }
        return GroupApi.setGroupDevices(deviceIds, activity.selectedRoom.id);
    }

    @Override
    public void run() {
        // Runs as the finally action of the create request, whether that request succeeded, failed
        // or was disposed.
        ActivityAddRoomDetails activity = this.details;
        ((Button) activity.binding.buttonSave).setEnabled(true);
    }

}
