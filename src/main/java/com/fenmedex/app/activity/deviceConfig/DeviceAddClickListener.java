/*
 * Click handler for ActivityAppDeviceAdd. Mode 0 clears the editNewPwd field. Any other mode
 * requests the house list from DeviceApi through a hand-built Maybe chain. The chain runs one
 * consumer on subscribe, maps the result and runs a final action. Success and error then go to
 * callbacks on the activity, and the subscription is disposed when the activity is destroyed.
 */
package com.fenmedex.app.activity.deviceConfig;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Consumer;
import android.view.View;
import android.widget.EditText;

import app.api.DeviceApi;

import io.reactivex.rxjava3.core.Maybe;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;

public final class DeviceAddClickListener implements View.OnClickListener {
    public final int mode;

    public final ActivityAppDeviceAdd add;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ((EditText) add.binding.editNewPwd).setText("");
                return;
            default: {
                Maybe request = DeviceApi.getHouses();
                AddDeviceConsumer consumer = new AddDeviceConsumer(add, 4);
                Consumer empty;
                // MaybePeek here sets only the onSubscribe hook, with AddDeviceConsumer mode 4.
                // The success, error, complete, after-terminate and dispose hooks are empty, which
                // makes it act like doOnSubscribe.
                MaybePeek operator = new MaybePeek<>(request, consumer, empty = Functions.emptyConsumer(), empty, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                AddDeviceCallback callback = new AddDeviceCallback(add, 2);
                MaybeMap mapped = new MaybeMap<>(operator, callback);
                DeviceCreator action = new DeviceCreator(add);
                // DeviceCreator runs once per subscription, after success, error, completion or
                // disposal.
                MaybeDoFinally result = new MaybeDoFinally<>(mapped, action);
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) add.bindUntilDestroy()).apply(result))
                        .subscribe(new AddDeviceCallback(add, 1), new AddDeviceConsumer(add, 5));
                return;
            }
        }
    }

    public DeviceAddClickListener(ActivityAppDeviceAdd add, int mode) {
        this.mode = mode;
        this.add = add;
    }
}
