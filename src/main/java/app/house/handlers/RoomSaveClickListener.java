/*
 * Handles the Save and unselect-all buttons on the room-details screen. Save first checks that a
 * name is typed and at least one device is chosen. It then takes one of three request chains:
 * create a group when there is no selectedRoom, update only the devices when the name is
 * unchanged, or rename first and then update the devices. Each chain is bound to the activity
 * through RxAdapters.autoDispose. Each chain's success and error handlers from RoomDetailsConsumer
 * and RoomDetailsErrorConsumer either close the screen or show a toast. Unselect-all clears
 * selectedDevices and resets the count, the highlighting and the buttons.
 */
package app.house.handlers;

import android.view.View;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Consumer;
import android.widget.Button;
import android.widget.EditText;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.house.ActivityAddRoomDetails;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.oure.R;

import app.api.GroupApi;
import app.json.JsonUtils;
import app.json.RxAdapters;
import app.net.api.UbusClient;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeFlatten;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;
import autodispose2.AutoDisposeConverter;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import app.chart.SwitchCallback;
import app.ui.widget.ToastUtil;
import app.util.ViewUtils;

public final class RoomSaveClickListener implements View.OnClickListener {
    // 0：保存房间；其他：取消全选设备
    public final int kind;
    public final ActivityAddRoomDetails details;

    public RoomSaveClickListener(ActivityAddRoomDetails details, int kind) {
        this.kind = kind;
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                ActivityAddRoomDetails roomDetails = this.details;
                // Only an exactly empty string is refused here; the name that is actually sent is
                // read separately through ViewUtils.textOf.
                if (((EditText) roomDetails.binding.editRoomName).getText().toString().equals("")) {
                    ((EditText) roomDetails.binding.editRoomName).setError(roomDetails.getString(R.string.msg_error_cannot_be_empty));
                    ((EditText) roomDetails.binding.editRoomName).requestFocus();
                } else {
                    // An empty selection stops the save with a toast, so none of the requests
                    // below ever run with zero devices.
                    if (0 == roomDetails.selectedDevices.size()) {
                        ToastUtil.show(roomDetails, roomDetails.getResources().getString(R.string.text_select_device));
                    } else {
                        String roomName = ViewUtils.textOf((EditText) roomDetails.binding.editRoomName);
                        // selectedRoom is null when the screen is adding a new room; otherwise it
                        // holds the group being edited.
                        Group group = roomDetails.selectedRoom;

                        //如果还没分组
                        if (null == group) {
                            Maybe request = GroupApi.createGroup(roomDetails.houseId, roomName);
                            RoomDetailsErrorConsumer onSubscribe = new RoomDetailsErrorConsumer(roomDetails, 2);
                            Consumer emptyAction = Functions.emptyConsumer();
                            // MaybePeek runs RoomDetailsErrorConsumer kind 2 on subscribe, which
                            // disables Save; every other hook does nothing.
                            MaybePeek lifecycleRequest = new MaybePeek<>(request, onSubscribe, emptyAction, emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                            RoomDeviceItemClickListener onFinally = new RoomDeviceItemClickListener(roomDetails);
                            // doFinally wraps only the create call, so Save is re-enabled when
                            // that call ends, not when the follow-up built by the mapper ends.
                            MaybeDoFinally finallyRequest = new MaybeDoFinally<>(lifecycleRequest, onFinally);
                            SwitchCallback mapper = new SwitchCallback(roomDetails, 9);
                            // After the create call succeeds, SwitchCallback kind 9 turns its
                            // result into a second Maybe, which is then followed. That Maybe's
                            // success closes the screen through RoomDetailsConsumer kind 1. Its
                            // errors, or those of the create call, show a toast through
                            // RoomDetailsErrorConsumer kind 3.
                            MaybeFlatten mapped = new MaybeFlatten<>(finallyRequest, mapper);
                            ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(roomDetails)).apply(mapped))
                                    .subscribe(new RoomDetailsConsumer(roomDetails, 1), new RoomDetailsErrorConsumer(roomDetails, 3));
                        } else {
                            //如果房间名没有变化，只更新设备
                            if (group.name.equals(roomName)) {
                                // The selection is copied into an array in list order. Success
                                // closes the screen through RoomDetailsConsumer kind 2, and
                                // failure shows a toast and re-enables Save through
                                // RoomDetailsErrorConsumer kind 4.
                                String[] deviceIds = new String[roomDetails.selectedDevices.size()];
                                for (int i = 0; i < roomDetails.selectedDevices.size(); i++) {
                                    deviceIds[i] = roomDetails.selectedDevices.get(i);
                                }
                                Maybe request = GroupApi.setGroupDevices(deviceIds, roomDetails.selectedRoom.id);
                                AutoDisposeConverter converter = RxAdapters.autoDispose(roomDetails);
                                ((MaybeSubscribeProxy) converter.apply(request))
                                        .subscribe(new RoomDetailsConsumer(roomDetails, 2), new RoomDetailsErrorConsumer(roomDetails, 4));
                            } else {
                                // 先修改房间名，再更新设备
                                Group room = roomDetails.selectedRoom;
                                // selectedRoom takes the new name once the rename succeeds. A
                                // later save with the same name therefore takes the devices-only
                                // path.
                                Integer groupId = room.id;
                                ObjectNode params = JsonUtils.newObjectNode();
                                // The rename request carries the group id, the new name and the
                                // current user id.
                                params.put("group_id", groupId);
                                params.put("new_name", roomName);
                                params.put("user_id", com.fenmedex.app.user.UserAuthStore.Holder.INSTANCE.getUserId());
                                // Only a successful rename changes the local Group's name; after a
                                // failure it keeps the old one.
                                Maybe request = UbusClient.INSTANCE.call("db_agent4", "device_group_name_change", params)
                                        .doOnSuccess(result -> room.name = roomName);
                                RoomDeviceItemClickListener deviceUpdater = new RoomDeviceItemClickListener(roomDetails);
                                // RoomDeviceItemClickListener.apply ignores the rename result and
                                // returns the device update, so devices are stored only after the
                                // rename succeeds. When both succeed, the screen closes through
                                // RoomDetailsErrorConsumer kind 5. An error in either step goes to
                                // the toast branch of RoomDetailsConsumer.
                                MaybeFlatten mapped = new MaybeFlatten<>(request, deviceUpdater);
                                ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(roomDetails)).apply(mapped))
                                        .subscribe(new RoomDetailsErrorConsumer(roomDetails, 5), new RoomDetailsConsumer(roomDetails, 3));
                            }

                        }
                    }
                }
                return;
            }
            default: {
                ActivityAddRoomDetails roomDetails = this.details;
                // Reverses select-all: the count shows 0, no row stays highlighted, and select-all
                // becomes visible again while unselect-all is hidden.
                roomDetails.selectedDevices.clear();
                roomDetails.binding.textSelectedCount.setText(roomDetails.getResources().getString(R.string.text_choose_devices, roomDetails.selectedDevices.size()));
                ActivityAddRoomDetails.Selection.setSelectedItems(roomDetails.deviceAdapter, roomDetails.selectedDevices);
                ((Button) roomDetails.binding.buttonSelectAll).setVisibility(View.VISIBLE);
                ((Button) roomDetails.binding.buttonUnselectAll).setVisibility(View.GONE);
                return;
            }
        }
    }
}
