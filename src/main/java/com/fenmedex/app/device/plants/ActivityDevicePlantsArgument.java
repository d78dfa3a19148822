package com.fenmedex.app.device.plants;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import app.device.dispatch.DeviceClickDispatcher;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

/**
 * The limits of a plant device: highest humidity, temperature and light. The device's last status
 * comes as JSON in the "data" extra and fills the fields; the save button (DeviceClickDispatcher
 * kind 6) returns the new limits as JSON in "data".
 */
public class ActivityDevicePlantsArgument extends BaseActivity {

    /**
     * The views that the callbacks reach.
     */
    public static final class Binding {
        public View editMaxHumidity;
        public View editMaxTemperature;
        public View editMaxLight;
    }

    public final Binding binding = new Binding();

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_plants_argument);

        binding.editMaxHumidity = findViewById(R.id.edit_max_humidity);
        binding.editMaxTemperature = findViewById(R.id.edit_max_temperature);
        binding.editMaxLight = findViewById(R.id.edit_max_light);
        findViewById(R.id.button_save).setOnClickListener(new DeviceClickDispatcher(this, 6));

        String data = getIntent().getStringExtra("data");
        if (data != null) {
            try {
                JsonNode status = new ObjectMapper().readTree(data);
                ((EditText) binding.editMaxHumidity).setText(status.path("max_hum").asText(""));
                ((EditText) binding.editMaxTemperature).setText(status.path("max_temp").asText(""));
                ((EditText) binding.editMaxLight).setText(status.path("max_GZ").asText(""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
