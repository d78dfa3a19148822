/*
 * Gathers the callbacks of the room-details load and save flows in one class, chosen by kind. Kind
 * 0 caps the room name at 30 bytes, and kinds 1, 3 and 4 show an error toast, with kind 4 also
 * re-enabling Save. Kind 2 disables Save when a request is subscribed, and kind 5 closes the
 * screen after a successful rename. Any other kind marks a room's existing devices as selected.
 * RoomDetailsConsumer and RoomSaveClickListener create it with the kind they need.
 */
package app.house.handlers;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.house.ActivityAddRoomDetails;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.Objects;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;
import app.common.AppUtils;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import app.ui.widget.ToastUtil;

public final class RoomDetailsErrorConsumer implements Consumer {
    public final int kind;
    public final ActivityAddRoomDetails details;
    public RoomDetailsErrorConsumer(ActivityAddRoomDetails details, int kind) {
        this.kind = kind;
        this.details = details;
    }

    @Override
    public void accept(Object var) {
        switch (kind) {
            case 0: {
                ActivityAddRoomDetails activity = this.details;
                TextViewAfterTextChangeEvent e = (TextViewAfterTextChangeEvent) var;
                Objects.requireNonNull(activity);
                String inputText = e.getEditable().toString().trim();
                // 房间名最多 30 个字节
                if (inputText.getBytes().length > 30) {
                    // As with the house-name field, setting the cut text fires one more event
                    // whose text is within 30 bytes and so changes nothing. The cursor is placed
                    // at the end of the new text.
                    String truncatedText = AppUtils.truncateToBytes(inputText, 30);
                    ((EditText) activity.binding.editRoomName).setText(truncatedText);
                    ((EditText) activity.binding.editRoomName).setSelection(truncatedText.length());
                }
            } break;
            case 1: {
                ActivityAddRoomDetails activity = this.details;
                Throwable e = (Throwable) var;
                ToastUtil.show(activity, e.getLocalizedMessage());
            } break;
            case 2: {
                // 请求开始时禁用保存按钮
                ActivityAddRoomDetails activity = this.details;
                // The Disposable is ignored; only the moment of subscription matters here.
                Disposable e = (Disposable) var;
                ((Button) activity.binding.buttonSave).setEnabled(false);
            } break;
            case 3: {
                ActivityAddRoomDetails activity = this.details;
                Throwable e = (Throwable) var;
                ToastUtil.show(activity, e.getLocalizedMessage());
            } break;
            // Besides the toast, this makes Save usable again so the user can retry.
            case 4: {
                ActivityAddRoomDetails activity = this.details;
                Throwable e = (Throwable) var;
                ToastUtil.show(activity, e.getLocalizedMessage());
                ((Button) activity.binding.buttonSave).setEnabled(true);
            } break;
            case 5: {
                ActivityAddRoomDetails activity = this.details;
                JsonNode json = (JsonNode) var;
                // The rename result is not read; the screen closes once the rename and the device
                // update chained after it have both succeeded.
                activity.finish();
            } break;
            default: {
                ActivityAddRoomDetails activity = this.details;
                // Each device is keyed by extra when that is non-empty, otherwise by deviceId,
                // matching the keys used on taps and on select-all. IDs are added without clearing
                // selectedDevices first, so anything selected before the room's devices arrived is
                // kept.
                ArrayList<Device> deviceNames = (ArrayList<Device>) var;
                for (Device itemId : deviceNames) {
                    String deviceId = itemId.deviceId;
                    if (!TextUtils.isEmpty(itemId.extra)) {
                        deviceId = itemId.extra;
                    }
                    activity.selectedDevices.add(deviceId);
                }
                // Highlighting and the count label are refreshed only after every ID is added. Two
                // devices loaded into an empty selection show a count of 2.
                ActivityAddRoomDetails.Selection.setSelectedItems(activity.deviceAdapter, activity.selectedDevices);
                activity.binding.textSelectedCount.setText(activity.getResources().getString(R.string.text_choose_devices, activity.selectedDevices.size()));
            }
        }

    }
}
