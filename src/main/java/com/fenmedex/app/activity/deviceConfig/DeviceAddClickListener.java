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

/**
 * Mode 0 clears the input field. Any other mode runs a device query.
 */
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
                Maybe request = DeviceApi.query();
                DeviceAddConsumer consumer = new DeviceAddConsumer(add, 4);
                Consumer empty;
                MaybePeek operator = new MaybePeek<>(request, consumer, empty = Functions.emptyConsumer(), empty, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                DeviceAddCallback callback = new DeviceAddCallback(add, 2);
                MaybeMap mapped = new MaybeMap<>(operator, callback);
                DeviceAddAction action = new DeviceAddAction(add);
                MaybeMap result = new MaybeMap<>(mapped, action);
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) add.bindUntilDestroy()).apply(result))
                        .subscribe(new DeviceAddCallback(add, 1), new DeviceAddConsumer(add, 5));
                return;
            }
        }
    }

    public DeviceAddClickListener(ActivityAppDeviceAdd add, int mode) {
        this.mode = mode;
        this.add = add;
    }
}
