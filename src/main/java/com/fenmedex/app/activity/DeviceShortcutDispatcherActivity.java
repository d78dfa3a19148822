package com.fenmedex.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import app.api.DeviceApi;
import app.callback.DeviceShortcutErrorHandler;
import app.callback.DeviceShortcutTask;
import app.callback.ResultHandler;
import app.chart.ResultDispatcher;
import app.chart.SwitchCallback;
import app.device.type.DeviceTypeRegistry;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.Optional;

/**
 * Opened by a pinned device shortcut (oure://device?sn=…&type=…&subtype=…, pinned by the device
 * centre's DeviceMenuClickListener through ShortcutUtils). It looks the serial up
 * among the user's devices (ResultHandler kind 0) and opens its screen with the device in the
 * "device" extra (ResultDispatcher kind 2), or tells that the device no longer exists
 * (DeviceShortcutTask kind 1). The loading dialog shows meanwhile; the activity then closes
 * (SwitchCallback kind 1).
 */
public class DeviceShortcutDispatcherActivity extends BaseActivity {

    public static final int defaultValue = 0;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri data = getIntent().getData();
        String deviceId = data == null ? null : data.getQueryParameter("sn");
        if (deviceId == null || deviceId.isEmpty()) {
            finish();
            return;
        }

        ResultHandler lookup = new ResultHandler(deviceId, 0);
        DeviceShortcutTask notFound = new DeviceShortcutTask(this, 1);
        DeviceApi.getUserDetail()
                .map(info -> (Optional<Device>) lookup.apply(info))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> new DeviceShortcutErrorHandler(this, 0).accept(disposable))
                .doFinally(() -> {
                    new DeviceShortcutTask(this, 0).run();
                    new SwitchCallback(this, 1).run();
                })
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(found -> {
                    Intent intent = found.isPresent() ? DeviceTypeRegistry.forCode(found.get().type).getActivityIntent(this) : null;
                    if (intent == null) {
                        notFound.run();
                    } else {
                        new ResultDispatcher(this, intent, 2).accept(found.get());
                    }
                }, error -> new DeviceShortcutErrorHandler(this, 1).accept(error));
    }
}
