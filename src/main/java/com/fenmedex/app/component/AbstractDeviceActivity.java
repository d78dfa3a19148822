/*
 * Device screen base that reads the Parcelable "device" extra into the public device field in
 * onCreate and subscribes to two event bus streams. The sticky KeyValueEvent stream is bound until
 * destroy, and the NameEvent stream is subscribed again on every onResume through
 * RxAdapters.autoDispose.
 */
package com.fenmedex.app.component;

import android.os.Bundle;

import app.chart.DispatchHandler;
import app.chart.SwitchCallback;

import com.fenmedex.app.adapter.Device;

import app.event.message.KeyValueEvent;
import app.event.message.NameEvent;

import app.json.EventBus;
import app.json.RxAdapters;

/**
 * 抽象的设备操作Activity
 */
public abstract class AbstractDeviceActivity extends BaseActivity {
    public Device device;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses can read device only after calling super.onCreate, and it is null when the
        // launching intent has no "device" extra.
        device = getIntent().getParcelableExtra("device");

        EventBus.instance.observeSticky(KeyValueEvent.class)
                .to(bindUntilDestroy())
                .subscribe(new DispatchHandler(this, 26));
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.instance.observe(NameEvent.class)
                .to(RxAdapters.autoDispose(this))
                .subscribe(new SwitchCallback(this, 18));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
