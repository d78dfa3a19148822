package com.fenmedex.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.NearbyDeviceCallback;
import app.chart.SwitchCallback;
import app.callback.NearbyDeviceItemClickListener;
import app.device.type.DeviceTypeRegistry;
import app.dispatch.CallbackDispatcher;
import app.event.message.DeviceEvent;
import app.json.EventBus;
import app.json.JsonUtils;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAdd;
import com.fenmedex.app.activity.deviceConfig.EmptyServiceConnection;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.oure.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Devices found nearby, in a list. NearbyDeviceCallback refreshes a row when a DeviceEvent names
 * its device and re-applies {@link #deviceList} after a camera search; SwitchCallback kind 6 hands
 * each device that the discovery service hears to {@link #handleDeviceInfo}. A tap on a row opens the device's screen,
 * a tap on its add button opens the add screen for it (CallbackDispatcher).
 */
public class NearbyDeviceActivity extends BaseActivity {

    public static final int defaultValue = 0;

    public static final int DEFAULT_VALUE = 0;

    /**
     * One row per device: its name, or its id while it has none.
     */
    public static final class NearbyDeviceAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {

        public NearbyDeviceAdapter(List<Device> data) {
            super(R.layout.item_nearby_device, data);
            addChildClickViewIds(R.id.button_add);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, Device device) {
            holder.setText(R.id.text_name, device.name == null || device.name.isEmpty() ? device.deviceId : device.name);
            holder.setText(R.id.text_id, device.deviceId);
        }

        /**
         * Redraws the row of the device with this id; an id that is not listed changes nothing.
         */
        public final void refreshDevice(String deviceId) {
            List<Device> data = getData();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).deviceId.equals(deviceId)) {
                    notifyItemChanged(i + getHeaderLayoutCount());
                    return;
                }
            }
        }
    }

    public final ArrayList<Device> deviceList = new ArrayList<>();

    public NearbyDeviceAdapter adapter;

    /** Bound while the screen is visible, so the discovery service listens for devices. */
    public EmptyServiceConnection discoveryConnection;

    /**
     * Each status report that the discovery service hears ("data", the device's own JSON with its
     * sn, type and subtype) goes to handleDeviceInfo through SwitchCallback kind 6.
     */
    public final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        public final SwitchCallback consumer = new SwitchCallback(NearbyDeviceActivity.this, 6);

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                consumer.accept(JsonUtils.parse(intent.getStringExtra("data")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_device);

        adapter = new NearbyDeviceAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(new NearbyDeviceItemClickListener(this));
        adapter.setOnItemChildClickListener(new CallbackDispatcher(this, 0));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // A changed device redraws its row (NearbyDeviceCallback kind 0).
        EventBus.instance.observe(DeviceEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new NearbyDeviceCallback(this, 0));
    }

    /**
     * Joined to the local discovery service as the searching screen is: its status broadcasts and
     * a bind that keeps it running; onStop undoes both.
     */
    @Override
    public final void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(statusReceiver, new IntentFilter("OnItemStatusUpdated"));
        discoveryConnection = new EmptyServiceConnection();
        bindService(new Intent(this, LocalDiscoverService.class), discoveryConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public final void onStop() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(statusReceiver);
        unbindService(discoveryConnection);
        super.onStop();
    }

    /**
     * Shows this list; the adapter keeps its own copy.
     */
    public final void updateDevices(List<Device> devices) {
        adapter.setList(new ArrayList<>(devices));
    }

    /**
     * Adds the device that a reply describes ("uid" or else "sn", "nickname", "type", "subtype",
     * "passwd", as in the device list), or replaces the listed one with the same id.
     */
    public final void handleDeviceInfo(JsonNode node) {
        String id = node.has("uid") ? node.path("uid").asText("") : node.path("sn").asText("");
        if (id.isEmpty()) {
            return;
        }
        Device device = new Device(id, node.path("nickname").asText(""), node.path("type").asInt(0),
                node.path("subtype").asInt(0), node.path("passwd").asText(""));
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).deviceId.equals(id)) {
                deviceList.set(i, device);
                updateDevices(deviceList);
                return;
            }
        }
        deviceList.add(device);
        updateDevices(deviceList);
    }

    /**
     * Opens the device's own screen, when its type has one.
     */
    public final void onDeviceClick(Device device) {
        Intent intent = DeviceTypeRegistry.forCode(device.type).getActivityIntent(this);
        if (intent != null) {
            intent.putExtra("device", device);
            startActivity(intent);
        }
    }

    /**
     * Opens the add screen for the device, with its id and name filled in, as a found device's add
     * button does elsewhere.
     */
    public final void selectDevice(Device device) {
        Intent intent = new Intent(this, ActivityAppDeviceAdd.class);
        intent.putExtra("dev_id", device.deviceId);
        intent.putExtra("dev_name", device.name);
        intent.putExtra("is_config_add", true);
        startActivity(intent);
    }
}
