/*
 * Handles Rx events from the device-add screen, with the type code given at construction choosing
 * the branch. Editor actions and text changes on editNewDevicePwd (types 0 and 1) either submit
 * the form or cap its length. A JSON reply with a group id (type 3) stores the room and refreshes
 * it. A Throwable (type 5) is shown as a toast, and the created Device (type 6) decides how the
 * screen ends. Types 2, 4 and any other value only call postUiAction. Each branch casts o without
 * checking, so the object must match the type.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import app.common.AppUtils;
import app.event.message.DeviceEvent;
import app.json.EventBus;
import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;
import com.jakewharton.rxbinding4.widget.TextViewEditorActionEvent;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

public final class AddDeviceConsumer implements Consumer {

    public final int type;
    public final ActivityAppDeviceAdd activity;

    public AddDeviceConsumer(ActivityAppDeviceAdd activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        switch (type) {
            case 0: {
                TextViewEditorActionEvent event = (TextViewEditorActionEvent) o;
                // 6: 输入法完成键
                if (event.getActionId() == 6) {
                    // The done key runs the add button's own click handler, so a key press and a
                    // tap submit the same way.
                    activity.findViewById(R.id.button_add).callOnClick();
                }
                return;
            }
            case 1: {
                TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) o;
                CharSequence text = event.getEditable();
                if (text != null) {
                    String s = text.toString().trim();
                    // The cap counts bytes in the default charset, not characters, and is checked
                    // after trimming. For example, with UTF-8, ten three-byte characters make 30
                    // bytes and pass, while an eleventh makes 33 and is cut.
                    if (s.getBytes().length > 30) {
                        // Writing the shortened text back fires this listener again; that second
                        // pass changes nothing as long as the result is within 30 bytes. The
                        // cursor is then moved to the end.
                        String truncated = AppUtils.truncateByBytes(s, 30);
                        ((EditText) activity.binding.editNewDevicePwd).setText(truncated);
                        ((EditText) activity.binding.editNewDevicePwd).setSelection(truncated.length());
                    }
                    ((ImageView) activity.binding.imageEdit2).setVisibility(text.length() <= 0 ? View.GONE : View.VISIBLE);
                }
                return;
            }
            case 2:
                activity.postUiAction();
                return;
            case 3: {
                JsonNode node = (JsonNode) o;
                // A missing or non-numeric group_id reads as 0, and that 0 is stored as the room
                // id before the refresh.
                activity.roomId = node.path("group_id").asInt(0);
                activity.refreshRoom();
                return;
            }
            // Same as type 2 and the default.
            case 4:
                activity.postUiAction();
                return;
            case 5: {
                Throwable e = (Throwable) o;
                ToastUtil.show(activity, e.getLocalizedMessage());
                return;
            }
            case 6: {
                Device device = (Device) o;
                // There are three endings. From network config: post the event, then ask for the
                // next step or finish. Password "123456" (the factory one): ask for a new password
                // with the "too weak" message. Otherwise: post the event and close.
                if (activity.isConfigAdd) {
                    // The event is posted before the dialog opens, so listeners hear about the
                    // device whichever button is chosen.
                    EventBus.instance.post(new DeviceEvent(device));
                    if (activity.showNextStepDialog) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(R.string.title_add_success);
                        builder.setMessage(R.string.text_select_next_action);
                        builder.setNegativeButton(R.string.text_back_to_home, (dialog, which) -> activity.navigateHome());
                        // The back-home button and the no-dialog path both end in navigateHome;
                        // continuing is handled by DeviceAddResultListener with type 0.
                        builder.setPositiveButton(R.string.text_continue_config_network, new DeviceAddResultListener(activity, 0));
                        // The dialog is not cancelable, so it closes only through one of its two
                        // buttons.
                        builder.setCancelable(false);
                        builder.create().show();
                    } else {
                        activity.navigateHome();
                    }
                } else if ("123456".equals(activity.password)) {
                    // The message comes from the first entry of passwordErrors, so that array must
                    // not be empty.
                    activity.showResetPasswordDialog(activity.passwordErrors[0]);
                } else {
                    EventBus.instance.post(new DeviceEvent(device));
                    activity.finish();
                }
                return;
            }
            default:
                activity.postUiAction();
        }
    }
}
