package com.fenmedex.app.device.plants.k1c3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;

import app.binding.DevicePopMenuBinding;
import app.dallera.listeners.DalleRaBottomDialogListener;
import app.dallera.listeners.DalleRaClickListener;
import app.dallera.listeners.DalleRaDialogItemListener;
import app.dallera.listeners.DalleRaTimerListener;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;

/**
 * The K1C3 plant device: its mode (DalleRaBottomDialogListener kind 0 opens the mode sheet), the
 * grow light (kind 1), the fan (DalleRaClickListener kind 0) and the watering (kind 1). Each button
 * shows the state that the device last reported. The toolbar's menu opens the plants sheet
 * (DevicePopMenuBinding.inflatePlantsMenu): device info and the growing arguments
 * (DalleRaDialogItemListener kinds 0 and 1), the timers and the alarm messages (DalleRaTimerListener
 * kinds 0 and 1); the timers (request 1) and the arguments (request 2) come back as the JSON
 * object to send.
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

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.select_info_op) {
            DevicePopMenuBinding menu = DevicePopMenuBinding.inflatePlantsMenu(LayoutInflater.from(this));
            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(menu.getRootLayout());
            dialog.show();
            // The plants menu's slots, in lookup order: textAlarmMsg, textArg, textCancel,
            // textDeviceInfo, textShareDevice, textTimer.
            menu.deviceInfoButton.setOnClickListener(new DalleRaDialogItemListener(this, dialog, 0));
            menu.cancelButton.setOnClickListener(new DalleRaDialogItemListener(this, dialog, 1));
            menu.tempCorrectionButton.setOnClickListener(new DalleRaTimerListener(this, dialog, 0));
            menu.advanceSetButton.setOnClickListener(new DalleRaTimerListener(this, dialog, 1));
            menu.dataStatisticsButton.setOnClickListener(v -> dialog.dismiss());
            menu.powerStatisticsButton.setVisibility(View.GONE);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null || (requestCode != 1 && requestCode != 2)) {
            return;
        }
        try {
            sendSet((ObjectNode) JsonUtils.readTree(data.getStringExtra("data")));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }
}
