package com.fenmedex.app.device.plants.k1c3;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.dallera.listeners.DalleRaBottomDialogListener;
import app.dallera.listeners.DalleRaClickListener;
import app.json.JsonUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;

/**
 * The K1C3 plant device: its mode (DalleRaBottomDialogListener kind 0 opens the mode sheet), the
 * grow light (kind 1), the fan (DalleRaClickListener kind 0) and the watering (kind 1). Each button
 * shows the state that the device last reported.
 */
public class ActivityDeviceDalleRaK1C3 extends DeviceBaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * The views that the callbacks reach.
     */
    public static final class Binding {
        public View buttonMode;
        public View buttonGz;
        public View buttonWind;
        public View buttonJg;
    }

    public final Binding binding = new Binding();

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_dallera_k1c3);

        binding.buttonMode = findViewById(R.id.buttonMode);
        binding.buttonGz = findViewById(R.id.buttonGz);
        binding.buttonWind = findViewById(R.id.buttonWind);
        binding.buttonJg = findViewById(R.id.buttonJg);

        binding.buttonMode.setOnClickListener(new DalleRaBottomDialogListener(this, 0));
        binding.buttonGz.setOnClickListener(new DalleRaBottomDialogListener(this, 1));
        binding.buttonWind.setOnClickListener(new DalleRaClickListener(this, 0));
        binding.buttonJg.setOnClickListener(new DalleRaClickListener(this, 1));
        if (device != null) {
            setTitle(device.name);
        }
    }

    @Override
    public final void refreshStatus(JsonNode status) {
        binding.buttonGz.setSelected(status.path("GZ_on").asBoolean(false));
        binding.buttonJg.setSelected(status.path("JG_on").asBoolean(false));
        binding.buttonWind.setSelected(status.path("level").asInt(0) > 0);
    }

    /**
     * Sets the fan level; 0 stops it.
     */
    public final void setLevel(int level) {
        sendSet(JsonUtils.newObjectNode().put("level", level));
    }

    public final void setMode(int mode) {
        sendSet(JsonUtils.newObjectNode().put("mode", mode));
    }
}
