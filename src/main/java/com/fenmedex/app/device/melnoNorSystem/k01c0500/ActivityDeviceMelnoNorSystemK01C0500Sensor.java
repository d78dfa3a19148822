/*
 * Shows the available sensor devices in a list so that one can be chosen for a device, with the
 * current choice marked. onCreate binds the layout, wires the buttons and sets up SensorAdapter
 * with the serial from the "sensor_sn" extra. It then loads the sensor list through
 * DeviceApi.getSensorDevices. Loading and errors are handled by callback objects that receive this
 * activity, and the success handler also gets the starting serial and the device.
 */
package com.fenmedex.app.device.melnoNorSystem.k01c0500;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.DeviceApi;

import app.chart.SwitchCallback;

import app.chart2.ResultConsumer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.config.DalleRaDayBinding;

import app.device.melnonor.MelnoNorSensorCallback;
import app.device.melnonor.MelnoNorSensorItemClickListener;
import app.device.melnonor.SensorClickListener;

import app.device.listener2.ActionClickListener;

import androidx.viewbinding.ViewBindings;

public class ActivityDeviceMelnoNorSystemK01C0500Sensor extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public SensorAdapter adapter;
    public DalleRaDayBinding binding;

    /**
     * Each item is a Pair holding the serial in first and the name in second.
     */
    public static final class SensorAdapter extends BaseQuickAdapter<Pair<String, String>, BaseViewHolder> {
        public String selectedSn = "";

        public SensorAdapter() {
            super(R.layout.view_recycler_item_sensor_device, null);
        }

        /**
         * Refreshes the whole list, because changing the selection alters both the old row and the
         * new row.
         */
        public static void updateSelectedSn(SensorAdapter adapter, String sensorSn) {
            adapter.selectedSn = sensorSn;
            adapter.notifyDataSetChanged();
        }

        @Override
        public final void convert(BaseViewHolder helper, Pair<String, String> item) {
            // The connect icon is selected only for the row whose serial equals selectedSn;
            // TextUtils.equals tolerates null, so a missing serial selects no non-null row.
            helper.setText(R.id.text_sn, item.first)
                    .setText(R.id.text_name, item.second);
            ((ImageView) helper.getView(R.id.image_connect)).setSelected(TextUtils.equals(selectedSn, item.first));
        }
    }

    @Override
    public final void onToolbarReady() {
        // The light status-bar flag exists only from API 23, so older devices get a
        // half-translucent bar colour.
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
                .inflate(R.layout.activity_device_fresh_air_system_k01c0500_sensor, null, false);

        // Bind the layout's views; the first missing one is reported by its ID
        int id = R.id.button_cancel;
        Button cancelButton = (Button) ViewBindings.findChildViewById(view, id);
        if (cancelButton != null) {
            id = R.id.button_cancel_relation;
            Button cancelRelationButton = (Button) ViewBindings.findChildViewById(view, id);
            if (cancelRelationButton != null) {
                id = R.id.button_save;
                Button saveButton = (Button) ViewBindings.findChildViewById(view, id);
                if (saveButton != null) {
                    id = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (recyclerView != null) {
                        id = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, id);
                        if (toolbar != null) {
                            binding = new DalleRaDayBinding((LinearLayout) view, cancelButton,
                                    cancelRelationButton, saveButton, recyclerView, toolbar, 5);
                        }
                    }
                }
            }
        }
        // binding stays null only when a lookup failed, and id then names the first missing view.
        if (binding == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        setContentView(binding.getRoot());
        ((Button) binding.firstView).setOnClickListener(new SensorClickListener(this, 0));
        ((Button) binding.thirdView).setOnClickListener(new ActionClickListener(this, 9));
        ((Button) binding.secondView).setOnClickListener(new SensorClickListener(this, 1));

        Intent intent = getIntent();
        String sensorSn = intent.getStringExtra("sensor_sn");
        Device device = intent.getParcelableExtra("device");

        ((RecyclerView) binding.fourthView).setLayoutManager(new LinearLayoutManager(this));
        adapter = new SensorAdapter();
        ((RecyclerView) binding.fourthView).setAdapter(adapter);
        // The selection is set before any data arrives, so the first bind of the loaded rows
        // already marks the current sensor.
        SensorAdapter.updateSelectedSn(adapter, sensorSn);

        adapter.setOnItemClickListener(new MelnoNorSensorItemClickListener(this));
        // The callbacks run when the request is subscribed and again when it finishes or is
        // disposed; the subscription ends with the activity.
        DeviceApi.getSensorDevices(-1, -1).doOnSubscribe(new MelnoNorSensorCallback(this, 0)).doFinally(new MelnoNorSensorItemClickListener(this)).to(bindUntilDestroy()).subscribe(new ResultConsumer(this, sensorSn, device, 3), new SwitchCallback(this, 25));

        getToolbar().setNavigationIcon(null);
    }
}
