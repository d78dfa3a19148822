/*
 * Consumer for the add-camera screen that dispatches on type. Cases 0 to 2 react to the text
 * fields: pressing Done clicks Add, the nickname is capped at 30 bytes, and another field keeps
 * only ASCII letters and digits. Case 4 stores the chosen group id and starts the connect. Case 7
 * sends the user_add_camera request and chains three handlers: DeviceConfigConsumer on success,
 * DeviceAddCameraCallback 4 on error and DeviceAddCameraCallback 1 when the request ends. Cases 3,
 * 5, 6 and any other type either post a UI action or toast an error message.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.oure.R;

import java.util.regex.Pattern;

import app.api.DeviceApi;
import app.net.api.UbusClient;
import app.json.JsonUtils;
import app.ui.widget.ToastUtil;
import app.common.AppUtils;
import io.reactivex.rxjava3.functions.Consumer;
import com.jakewharton.rxbinding4.widget.TextViewEditorActionEvent;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeOnErrorComplete;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public final class DeviceAddCameraConsumer implements Consumer {

    /**
     * Picks the branch in accept and fixes the runtime type that u must have in that branch.
     */
    public final int type;
    public final ActivityAppDeviceAddCamera camera;

    @Override
    public final void accept(Object u) {
        switch (type) {
            case 0: {
                TextViewEditorActionEvent event = (TextViewEditorActionEvent) u;
                // 6 is EditorInfo.IME_ACTION_DONE
                if (event.getActionId() == 6) {
                    // Routes Done through the Add button's own click handler, so the keyboard and
                    // the button follow the same path.
                    camera.findViewById(R.id.button_add).callOnClick();
                }
                return;
            }
            case 1: {
                TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) u;
                Editable editable = event.getEditable();
                if (editable != null) {
                    String text = editable.toString().trim();
                    // Limit the nickname to 30 bytes
                    if (text.getBytes().length > 30) {
                        String truncated = AppUtils.truncateToBytes(text, 30);
                        ((EditText) camera.binding.gpsLayoutView).setText(truncated);
                        ((EditText) camera.binding.gpsLayoutView).setSelection(truncated.length());
                    }
                }
                return;
            }
            case 2: {
                String text = u.toString();
                // Keep only letters and digits
                String filtered = Pattern.compile("[^a-zA-Z0-9]").matcher(text).replaceAll("").trim();
                // setText runs only when characters were removed, so clean input leaves the field
                // and its cursor as they are.
                if (!text.equals(filtered)) {
                    ((EditText) camera.binding.relativeLayoutView4).setText(filtered);
                    ((EditText) camera.binding.relativeLayoutView4).setSelection(filtered.length());
                }
                return;
            }
            case 3:
                camera.postUiAction();
                return;
            case 4: {
                JsonNode node = (JsonNode) u;
                // A response without group_id gives 0, not -1, so the request in case 7 then
                // includes group_id 0.
                camera.roomId = node.path("group_id").asInt(0);
                camera.startConnect();
                return;
            }
            case 5:
                camera.postUiAction();
                return;
            case 6:
                ToastUtil.show(camera, ((Throwable) u).getLocalizedMessage());
                return;
            case 7: {
                String uuid = camera.serialNumber;
                String password = camera.password;
                String nickname = camera.nickname;
                int groupId = camera.roomId;
                // Builds the request body from the fields the activity already holds, so these
                // must be set before this case runs.
                ObjectNode node = JsonUtils.newObjectNode().put("uuid", uuid).put("pwd", password);
                node.put("device_type", 64);
                // Empty or null nickname is omitted from the body instead of being sent blank.
                if (!TextUtils.isEmpty(nickname)) {
                    node.put("nickname", nickname);
                }
                // A roomId of -1 means no group, and the body then carries no group_id.
                if (groupId != -1) {
                    node.put("group_id", groupId);
                }
                node.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
                Maybe request = UbusClient.INSTANCE.call("pet_mgr", "user_add_camera", node);
                DeviceConfigConsumer onAdded = new DeviceConfigConsumer(camera, uuid, password);
                Consumer emptyAction = Functions.emptyConsumer();
                // If the success consumer throws, for example UnknownDeviceTypeException, the
                // Maybe switches to an error, so the error handler below also sees it.
                Maybe withAdded = new MaybePeek<>(request, emptyAction, onAdded, emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                DeviceAddCameraCallback onError = new DeviceAddCameraCallback(camera, 4);
                Maybe withError = new MaybePeek<>(withAdded, emptyAction, emptyAction, onError, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                DeviceAddCameraCallback onFinally = new DeviceAddCameraCallback(camera, 1);
                // The finally action runs after the error peek has seen the outcome, and it also
                // runs on dispose.
                MaybeDoFinally withFinally = new MaybeDoFinally<>(withError, onFinally);
                // Every error is turned into completion, so the bare subscribe() below never gets
                // an error that has no handler.
                MaybeOnErrorComplete observable = new MaybeOnErrorComplete<>(withFinally, Functions.alwaysTrue());
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) camera.bindUntilDestroy()).apply(observable)).subscribe();
                return;
            }
            default:
                ToastUtil.show(camera, ((Throwable) u).getLocalizedMessage());
        }
    }

    public DeviceAddCameraConsumer(ActivityAppDeviceAddCamera camera, int type) {
        this.type = type;
        this.camera = camera;
    }
}
