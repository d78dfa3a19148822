/*
 * Dialog button handler for ActivityAppDeviceAdd. Mode 0 continues setup. Any other mode validates
 * the old, new and confirmation password fields. If all checks pass and the device's acceptState
 * is 0, it sends a password change to DeviceApi, delivers the result to activity callbacks and
 * auto-disposes the subscription with the activity.
 */
package com.fenmedex.app.activity.deviceConfig;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Consumer;
import android.content.DialogInterface;
import android.text.TextUtils;

import app.api.DeviceApi;
import app.chart.ActionConsumer;
import app.json.RxAdapters;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.oure.R;

import io.reactivex.rxjava3.core.Maybe;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;

public final class DeviceAddSubmitListener implements DialogInterface.OnClickListener {
    public final int mode;

    public final ActivityAppDeviceAdd add;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                add.continueSetup();
                return;
            default: {
                String oldPassword = add.editOldPassword.getText().toString();
                String newPassword = add.editNewPassword.getText().toString();
                String confirmPassword = add.editConfirmPassword.getText().toString();
                // Errors from a previous attempt are cleared first, so only the current failure is
                // shown.
                add.editOldPassword.setError(null);
                add.editNewPassword.setError(null);
                add.editConfirmPassword.setError(null);
                // The checks run in order and stop at the first failure. The old password must
                // equal the stored password, be non-empty and pass isInvalidPassword; then the new
                // password is checked, then the confirmation. Each failure sets an error and marks
                // fieldViews at index 1, 2 or 3.
                if (oldPassword.equals(add.password) && !TextUtils.isEmpty(oldPassword) && !add.isInvalidPassword(oldPassword)) {
                    if (!TextUtils.isEmpty(newPassword) && !add.isInvalidPassword(newPassword)) {
                        // Example: the old password matches, the new one passes its checks and the
                        // confirmation differs by one character, so only the confirmation error
                        // appears and nothing is sent.
                        if (!confirmPassword.equals(newPassword)) {
                            add.editConfirmPassword.setError(add.getString(R.string.msg_error_password_confirm));
                            add.markInvalid(add.fieldViews[3]);
                        } else if (add.device.acceptState == 0) {
                            // Reached only when acceptState is 0; any other value skips the
                            // request without showing an error. The stored add.password is sent as
                            // the current password, along with the user id from UserAuthStore and
                            // the device serial number.
                            Maybe request = DeviceApi.changeDevicePassword(UserAuthStore.Holder.INSTANCE.getUserId(), add.serialNumber, add.password, newPassword);
                            AddDeviceConsumer consumer = new AddDeviceConsumer(add, 7);
                            Consumer empty;
                            // Only the onSubscribe hook is set, with AddDeviceConsumer mode 7.
                            // AddDeviceCallback mode 4 runs when the request ends or is disposed,
                            // and the success consumer receives newPassword.
                            MaybePeek operator = new MaybePeek<>(request, consumer, empty = Functions.emptyConsumer(), empty, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                            AddDeviceCallback callback = new AddDeviceCallback(add, 4);
                            MaybeDoFinally mapped = new MaybeDoFinally<>(operator, callback);
                            ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(add)).apply(mapped))
                                    .subscribe(new ActionConsumer(add, newPassword, 5), new AddDeviceCallback(add, 4));
                        }
                    } else {
                        add.editNewPassword.setError(add.getString(R.string.msg_error_password_too_short));
                        add.markInvalid(add.fieldViews[2]);
                    }
                } else {
                    add.editOldPassword.setError(add.getString(R.string.msg_common_passwd_error));
                    add.markInvalid(add.fieldViews[1]);
                }
                return;
            }
        }
    }

    public DeviceAddSubmitListener(ActivityAppDeviceAdd add, int mode) {
        this.mode = mode;
        this.add = add;
    }
}
