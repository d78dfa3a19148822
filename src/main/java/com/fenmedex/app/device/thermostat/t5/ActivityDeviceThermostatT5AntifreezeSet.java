/*
 * Shows one checkbox for a thermostat's antifreeze setting and sends each change to the server.
 * onCreate reads the initial state, an optional group ID and the device from the launching intent.
 * The inner listener then sends the new state either as a group control request or as a device
 * parameter update, depending on whether a group ID was given.
 */
package com.fenmedex.app.device.thermostat.t5;

import androidx.viewbinding.ViewBindings;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import app.api.DeviceApi;

import callbacks.AntifreezeResultListener;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.oure.R;

import app.thermostat.ui.ResultConsumer;


import app.net.api.UbusClient;

import app.json.JsonUtils;
import app.json.RxAdapters;

import java.util.Objects;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;

public class ActivityDeviceThermostatT5AntifreezeSet extends BaseActivity {
    public Device device;
    public int groupId;
    public app.binding.ChartBinding binding;
    public AntifreezeCheckedListener antifreezeListener = new AntifreezeCheckedListener();

    /**
     * An inner class, so it reads the activity's groupId and device at the moment of each change
     * rather than at construction.
     */
    protected class AntifreezeCheckedListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // The payload carries only the new flag, e.g. {"is_antif_on": true} when the box is
            // ticked.
            ObjectNode putBool = JsonUtils.newObjectNode().put("is_antif_on", isChecked);
            // A groupId other than -1 sends the flag to the group through UbusClient, wrapped with
            // the group ID and the current user's ID, e.g. {"group_id": 7, "user_id": ..., "info":
            // {"is_antif_on": true}}. The request is disposed with the activity's lifecycle.
            if (groupId != -1) {
                ObjectNode jsonNode = JsonUtils.newObjectNode();
                jsonNode.put("group_id", groupId);
                jsonNode.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
                jsonNode.set("info", putBool);
                Maybe apiRequest = UbusClient.INSTANCE.call("group_conf", "control_info_set", jsonNode);
                AutoDisposeConverter requestExecutor = (AutoDisposeConverter) RxAdapters.autoDispose(ActivityDeviceThermostatT5AntifreezeSet.this);
                Objects.requireNonNull(apiRequest);
                ((MaybeSubscribeProxy) requestExecutor.apply(apiRequest)).subscribe(ResultConsumer.jsonNodeNoOp, new AntifreezeResultListener(this, 0));
                return;
            }
            // Without a group, the flag is sent through DeviceApi together with the device's ID
            // and its current info.
            Device device = ActivityDeviceThermostatT5AntifreezeSet.this.device;
            Maybe apiRequest = DeviceApi.setDeviceParams(device.deviceId, device.info, putBool);
            AutoDisposeConverter requestExecutor2 = (AutoDisposeConverter) RxAdapters.autoDispose(ActivityDeviceThermostatT5AntifreezeSet.this);
            ((MaybeSubscribeProxy) requestExecutor2.apply(apiRequest)).subscribe(ResultConsumer.jsonNodeNoOp2, new AntifreezeResultListener(this, 1));
        }
    }


    @Override
    public final void onToolbarReady() {
        // Transparent status bar with dark icons from API 23, where that flag exists; older
        // releases get a color resource instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_thermostat_t5_antifreeze_set, null, false);
        // missingId is set before each lookup, so the exception below names the first required
        // view that is absent.
        int missingId = R.id.checkBox;
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, R.id.checkBox);
        if (checkBox != null) {
            missingId = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
            if (toolbar != null) {
                binding = new app.binding.ChartBinding((LinearLayout) view, checkBox, toolbar, 8);
                setContentView(binding.getRoot());
                // The stored state is applied to the checkbox before the listener is attached, so
                // opening the screen sends no request and only user changes reach the server.
                Intent intent = getIntent();
                boolean is_antif_on = intent.getBooleanExtra("is_antif_on", false);
                // -1 marks a single-device screen; device is also read but is used only when no
                // group ID was passed.
                groupId = intent.getIntExtra("groupId", -1);
                device = (Device) intent.getParcelableExtra("device");
                ((CheckBox) binding.firstView).setChecked(is_antif_on);
                ((CheckBox) binding.firstView).setOnCheckedChangeListener(antifreezeListener);
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
