/*
 * Shows one device's temperature and humidity as whole numbers. onCreate inflates the layout,
 * checks that its three required views exist and stores them in binding. The base activity then
 * passes each status object to refreshStatus, which writes both readings into that binding, so
 * refreshStatus depends on onCreate having run first.
 */
package com.fenmedex.app.device.sensor;

import androidx.viewbinding.ViewBindings;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;

import databinding.HorizontalPickerBinding;

import com.orhanobut.logger.Logger;

public class ActivityDeviceSensorKP7C3 extends DeviceBaseActivity {

    public HorizontalPickerBinding binding;

    @Override
    public final boolean supportsUdpControl() {
        return false;
    }

    @Override
    public final void refreshStatus(JsonNode data) {
        Logger.d("k15c1 rsp:" + data);
        // A missing or non-numeric field reads as 0, so a status of {"temp": 23} alone shows 23
        // and 0.
        int temp = data.path("temp").asInt(0);
        ((TextView) binding.textTemp).setText(String.valueOf(temp));

        int hum = data.path("hum").asInt(0);
        ((TextView) binding.textHum).setText(String.valueOf(hum));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_sensor_kp7c3, null, false);
        // missingId is moved ahead of each lookup, so the exception below names the first view
        // found missing.
        int missingId = R.id.textHum;
        TextView textHum = (TextView) ViewBindings.findChildViewById(view, R.id.textHum);
        if (textHum != null) {
            missingId = R.id.textTemp;
            TextView textTemp = (TextView) ViewBindings.findChildViewById(view, R.id.textTemp);
            if (textTemp != null) {
                missingId = R.id.toolbar;
                MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                if (toolbar != null) {
                    binding = new HorizontalPickerBinding((LinearLayout) view, textHum, textTemp, toolbar, 5);
                    // Reached only when all three views exist; every other path ends in the
                    // exception.
                    setContentView(binding.getRoot());

                    setTitle(device.name);
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
