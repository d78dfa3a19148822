package com.fenmedex.app.activity.deviceConfig;

import android.view.View;
import android.widget.EditText;

import app.api.DeviceApi;

import io.reactivex.rxjava3.core.Single;
import rxinternal.ActionUtil;
import autodispose2.AutoDisposeConverter;
import autodispose2.SingleSubscribeProxy;
import rxoperators.MapOperator;
import io.reactivex.rxjava3.internal.operators.single.SingleMap;
import rxoperators.ObservableMap2;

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
                ((EditText) add.binding.editInput).setText("");
                return;
            default: {
                Single request = DeviceApi.query();
                DeviceAddConsumer consumer = new DeviceAddConsumer(add, 4);
                ActionUtil.EmptyAction empty;
                MapOperator operator = new MapOperator<>(request, consumer, empty = ActionUtil.EMPTY, empty);
                DeviceAddCallback callback = new DeviceAddCallback(add, 2);
                SingleMap mapped = new SingleMap<>(operator, callback);
                DeviceAddAction action = new DeviceAddAction(add);
                ObservableMap2 result = new ObservableMap2<>(mapped, action);
                ((SingleSubscribeProxy) ((AutoDisposeConverter) add.lifecycleConverter()).execute(result))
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
