package com.fenmedex.app.device.melnoNorSystem.k9c3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.account.PopupClickListener;
import app.binding.MenuBinding;
import app.chart.ActionClickListener;
import app.device.dialog.DismissClickListener;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;

import listeners.MelnoNorActionListener;
import listeners.PowerTimerClickListener;

/**
 * The K9C3 fresh-air system: power (PowerTimerClickListener kind 0), the power-on and power-off
 * timer (kind 1), the automatic mode (MelnoNorActionListener kind 1), the fan level picker (kind 2)
 * and the PM2.5 history (kind 0). The toolbar's menu opens device info and remote learning.
 */
public class ActivityDeviceMelnoNorSystemK9C3 extends DeviceBaseActivity {

    public static final int STATIC_INIT = 0;

    public static final int DEFAULT_VALUE = 0;

    public static final int DEFAULT_FLAG = 0;

    /**
     * The views that the callbacks reach.
     */
    public static final class Binding {
        public View buttonClose;
        public View buttonAuto;
        public View buttonLevel;
        public View buttonTimer;
        public View layoutPm25;
        public TextView textPm25;
        public TextView textLevel;
    }

    public final Binding binding = new Binding();

    /**
     * The fan level, 1 to 6.
     */
    public int currentLevel = 1;

    public boolean powerOnEnabled;
    public int powerOnHour;
    public int powerOnMinute;
    public int powerOnDay;

    public boolean powerOffEnabled;
    public int powerOffHour;
    public int powerOffMinute;
    public int powerOffDay;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_melno_nor_system_k9c3);

        binding.buttonClose = findViewById(R.id.buttonPower);
        binding.buttonAuto = findViewById(R.id.buttonAuto);
        binding.buttonLevel = findViewById(R.id.buttonLevel);
        binding.buttonTimer = findViewById(R.id.buttonTimer);
        binding.layoutPm25 = findViewById(R.id.layoutPm25);
        binding.textPm25 = findViewById(R.id.textPm25);
        binding.textLevel = findViewById(R.id.textLevel);

        binding.buttonClose.setOnClickListener(new PowerTimerClickListener(this, 0));
        binding.buttonTimer.setOnClickListener(new PowerTimerClickListener(this, 1));
        binding.layoutPm25.setOnClickListener(new MelnoNorActionListener(this, 0));
        binding.buttonAuto.setOnClickListener(new MelnoNorActionListener(this, 1));
        binding.buttonLevel.setOnClickListener(new MelnoNorActionListener(this, 2));
        if (device != null) {
            setTitle(device.name);
        }
    }

    @Override
    public final void refreshStatus(JsonNode status) {
        updatePowerState(!status.path("k_close").asBoolean(false));
        binding.buttonAuto.setSelected(status.path("k_auto").asBoolean(false));
        currentLevel = Math.max(1, status.path("level").asInt(1));
        binding.textLevel.setText(String.valueOf(currentLevel));
        binding.textPm25.setText(status.path("PM25").asText("--"));

        // Timer words as on the sockets: minutes of day in bits 16-31, weekday mask in bits 8-15,
        // enable flag in bits 0-7.
        int timerOpen = status.path("timer_open").asInt(0);
        int openTime = (int) ((timerOpen & 0xffff0000L) >> 16);
        powerOnHour = openTime / 60 % 24;
        powerOnMinute = openTime % 60;
        powerOnDay = (timerOpen & 0xff00) >> 8;
        powerOnEnabled = (timerOpen & 0x00ff) != 0;
        int timerClose = status.path("timer_close").asInt(0);
        int closeTime = (int) ((timerClose & 0xffff0000L) >> 16);
        powerOffHour = closeTime / 60 % 24;
        powerOffMinute = closeTime % 60;
        powerOffDay = (timerClose & 0xff00) >> 8;
        powerOffEnabled = (timerClose & 0x00ff) != 0;
    }

    /**
     * Shows the system as running (the power button selected) or off; the other controls work
     * only while it runs.
     */
    public final void updatePowerState(boolean on) {
        binding.buttonClose.setSelected(on);
        binding.buttonAuto.setEnabled(on);
        binding.buttonLevel.setEnabled(on);
    }

    /**
     * Sends a control command to the device.
     */
    public final void sendCommand(@NonNull ObjectNode command) {
        sendSet(command);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.select_info_op) {
            MenuBinding menuBinding = MenuBinding.inflateSocketMenu(LayoutInflater.from(this));
            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(menuBinding.getRoot());
            dialog.show();
            // linLightAdd holds the device-info item and llStatistics the next one (the socket
            // menu's no-password row), used here for remote learning and labelled so.
            menuBinding.linLightAdd.setOnClickListener(new ActionClickListener(this, dialog, 9));
            menuBinding.llStatistics.setText(R.string.text_telecontrol_learning);
            menuBinding.llStatistics.setVisibility(View.VISIBLE);
            menuBinding.llStatistics.setOnClickListener(new PopupClickListener(this, dialog, 8));
            menuBinding.cancle.setOnClickListener(new DismissClickListener(dialog, 12));
            // No handler serves the timer row (the binding's deviceInfo slot) on this model.
            menuBinding.deviceInfo.setVisibility(View.GONE);
        }
        return super.onOptionsItemSelected(item);
    }
}
