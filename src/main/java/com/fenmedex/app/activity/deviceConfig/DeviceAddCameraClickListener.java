/*
 * Handles two buttons on the camera-add screen, selected by kind. Kind 0 reads serial, nickname
 * and password into the activity's fields and stops at the first invalid field. It then either
 * loads the camera directly or first creates a room from the typed name through GroupApi. Any
 * other kind requests the house list and on success hands it to DeviceAddCameraCallback kind 2 to
 * show the room picker. Both requests are bound to the activity's destroy event, so they are
 * disposed with it.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenmedex.oure.R;

import app.api.DeviceApi;
import app.api.GroupApi;
import app.util.ViewUtils;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public final class DeviceAddCameraClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityAppDeviceAddCamera activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Validates the input, then adds the camera, creating a new room first when one was requested.
                ActivityAppDeviceAddCamera activityAppDeviceAddCamera = this.activity;
                // Normalizes the serial by trimming, removing every space and upper-casing, so "
                // ab 12 cd " becomes "AB12CD".
                activityAppDeviceAddCamera.serialNumber = ((EditText) activityAppDeviceAddCamera.binding.relativeLayoutView3).getText().toString().trim().replaceAll(" ", "").toUpperCase();
                activityAppDeviceAddCamera.nickname = ViewUtils.getTrimmedText((EditText) activityAppDeviceAddCamera.binding.gpsLayoutView);
                activityAppDeviceAddCamera.password = ViewUtils.getTrimmedText((EditText) activityAppDeviceAddCamera.binding.relativeLayoutView4);
                boolean isEmpty = TextUtils.isEmpty(activityAppDeviceAddCamera.serialNumber);
                EditText editText = null;
                // The serial is checked before the password, and only the first failing field gets
                // an error and focus; the password is checked only when the serial is non-empty.
                if (isEmpty) {
                    ((EditText) activityAppDeviceAddCamera.binding.relativeLayoutView3).setError(activityAppDeviceAddCamera.getString(R.string.msg_error_cannot_be_empty));
                    editText = (EditText) activityAppDeviceAddCamera.binding.relativeLayoutView3;
                } else if (TextUtils.isEmpty(activityAppDeviceAddCamera.password) || activityAppDeviceAddCamera.isPasswordTooShort(activityAppDeviceAddCamera.password)) {
                    ((EditText) activityAppDeviceAddCamera.binding.relativeLayoutView4).setError(activityAppDeviceAddCamera.getString(R.string.msg_error_password_too_short));
                    editText = (EditText) activityAppDeviceAddCamera.binding.relativeLayoutView4;
                }
                if (editText != null) {
                    editText.requestFocus();
                    return;
                }
                // The room field text decides whether a room has to be created first.
                String trimmedText = ViewUtils.getTrimmedText((EditText) activityAppDeviceAddCamera.binding.relativeLayoutView6);
                // With no room name typed, the camera is added without creating a room.
                if (TextUtils.isEmpty(trimmedText)) {
                    activityAppDeviceAddCamera.loadCameraDevice();
                    return;
                } else if (activityAppDeviceAddCamera.roomId != -1) {
                    activityAppDeviceAddCamera.loadCameraDevice();
                    return;
                } else {
                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) activityAppDeviceAddCamera.bindUntilDestroy()).apply(new MaybeDoFinally<>(new MaybePeek<>(GroupApi.addGroup(activityAppDeviceAddCamera.selectedIndex, trimmedText), new DeviceAddCameraConsumer(activityAppDeviceAddCamera, 3), Functions.emptyConsumer(), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION), new CameraConnectHelper(activityAppDeviceAddCamera, 2)))).subscribe(new DeviceAddCameraConsumer(activityAppDeviceAddCamera, 4), new DeviceAddCameraCallback(activityAppDeviceAddCamera, 1));
                    return;
                }
            default:
                // Loads the room list to choose from.
                ActivityAppDeviceAddCamera activityAppDeviceAddCamera2 = this.activity;
                // The house request fires consumer kind 5 on subscribe, maps the result through
                // CameraConnectHelper kind 3, and runs callback kind 0 when it ends. It passes the
                // mapped list to callback kind 2, or any error to consumer kind 6.
                int zero = ActivityAppDeviceAddCamera.ZERO;
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) activityAppDeviceAddCamera2.bindUntilDestroy()).apply(new MaybeDoFinally<>(new MaybeMap<>(new MaybePeek<>(DeviceApi.getHouses(), new DeviceAddCameraConsumer(activityAppDeviceAddCamera2, 5), Functions.emptyConsumer(), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION), new CameraConnectHelper(activityAppDeviceAddCamera2, 3)), new DeviceAddCameraCallback(activityAppDeviceAddCamera2, 0)))).subscribe(new DeviceAddCameraCallback(activityAppDeviceAddCamera2, 2), new DeviceAddCameraConsumer(activityAppDeviceAddCamera2, 6));
                return;
        }
    }

    /**
     * Kind 0 is the confirm button and any other value is the room-list button.
     */
    public DeviceAddCameraClickListener(ActivityAppDeviceAddCamera activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
