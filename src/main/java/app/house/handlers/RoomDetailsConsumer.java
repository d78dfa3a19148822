/*
 * Handles results for the room-details screen. Kind 0 receives the user's devices, kinds 1 and 2
 * receive a successful save and close the screen, and any other kind shows an error toast. When an
 * existing room is being edited, kind 0 also starts loading that room's current devices. That
 * result goes to RoomDetailsErrorConsumer kind 6, which preselects those devices.
 */
package app.house.handlers;

import android.app.Activity;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.house.ActivityAddRoomDetails;
import com.fenmedex.app.adapter.Device;

import java.util.ArrayList;

import app.api.DeviceApi;
import app.api.GroupApi;
import app.callback.ActionConsumer;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Consumer;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import app.ui.widget.ToastUtil;

public final class RoomDetailsConsumer implements Consumer {
    // 0：设备列表加载完成；1、2：保存成功后关闭页面；其他：显示错误
    public final int kind;
    public final ActivityAddRoomDetails details;

    public RoomDetailsConsumer(ActivityAddRoomDetails details, int kind) {
        this.kind = kind;
        this.details = details;
    }

    @Override
    public void accept(Object var) {
        switch (kind) {
            case 0: {
                ActivityAddRoomDetails activity = this.details;
                DeviceApi.UserInfo userInfo = (DeviceApi.UserInfo) var;
                // Uses the devices of the house whose id equals houseId. If no house matches, it
                // falls back to the devices from getInfo().
                ArrayList<Device> source = userInfo.getHouseList().stream().filter(h -> h.id == activity.houseId).findFirst().orElse(userInfo.getInfo()).devices;
                //获取到设备列表，设置给适配器
                activity.deviceAdapter.setNewData(source);
                // The adapter is filled before the room's devices are requested, so the selection
                // applied when they arrive has rows to mark. A null selectedRoom means a new room:
                // no request is made and the name field is left as it is.
                if (activity.selectedRoom != null) {
                    ((EditText) activity.binding.editRoomName).setEnabled(true);
                    int groupId = activity.selectedRoom.id;
                    // Failures of this fetch go to ActionConsumer.ERROR_HANDLER rather than to a
                    // toast from this class.
                    Maybe request = GroupApi.getGroupDevices(activity, com.fenmedex.app.user.UserAuthStore.Holder.INSTANCE.getUserId(), groupId);
                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) activity.bindUntilDestroy()).apply(request))
                            .subscribe(new RoomDetailsErrorConsumer(activity, 6), ActionConsumer.ERROR_HANDLER);
                }
                return;
            }
            case 1: {
                Activity activity = this.details;
                JsonNode json = (JsonNode) var;
                // The JSON body is not read; reaching this point is enough to close the screen.
                activity.finish();
                return;
            }
            case 2: {
                Activity activity = this.details;
                JsonNode json = (JsonNode) var;
                activity.finish();
                return;
            }
            default: {
                ActivityAddRoomDetails activity = this.details;
                Throwable e = (Throwable) var;
                ToastUtil.show(activity, e.getLocalizedMessage());
                return;
            }
        }
    }
}
