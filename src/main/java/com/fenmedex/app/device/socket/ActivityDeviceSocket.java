package com.fenmedex.app.device.socket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;

import app.binding.SocketMenuBinding;
import app.common.TimezoneSchedule;
import app.device.dialog.DismissClickListener;
import app.device.dispatch.DeviceClickDispatcher;
import app.json.JsonUtils;
import app.ui.handlers.ClickDispatcher;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;

import java.util.Calendar;

import socket.SocketMenuClickListener;
import socket.SocketMoreMenuClickListener;

/**
 * The smart socket: its relay switch (ClickDispatcher kind 2), the power-on and power-off timer
 * (DeviceClickDispatcher kind 15), the timer tip and the energy figures. The toolbar's menu opens a
 * sheet with device info, alarm messages, power-off memory and delayed shutdown
 * (SocketMenuClickListener) and alarm settings and energy statistics (SocketMoreMenuClickListener).
 */
public class ActivityDeviceSocket extends DeviceBaseActivity {

    public static final int REQUEST_CODE_NONE = 0x00;

    public static final int DEFAULT_VALUE = 0;

    public static final int defaultIndex = 0;

    /**
     * The views that the callbacks reach.
     */
    public static final class Binding {
        public View switchButton;
        public View buttonTimer;
        public View textTimerTip;
        public View textEnergy;
        public View chart;
    }

    public final Binding binding = new Binding();

    public boolean isRelayOn;

    /**
     * When the delayed shutdown happens, in epoch seconds; 0 when none is set.
     */
    public long delayShutdownSeconds;

    public boolean powerOnEnabled;
    public int powerOnHour;
    public int powerOnMinute;
    public boolean[] powerOnDay = new boolean[7];

    public boolean powerOffEnabled;
    public int powerOffHour;
    public int powerOffMinute;
    public boolean[] powerOffDay = new boolean[7];

    /**
     * When the delayed shutdown picked in the menu's delay picker happens, in epoch seconds; 0 for
     * none. The picker's OK sends it as relay_delay_shutdown.
     */
    public long timerEndTime;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_socket);

        binding.switchButton = findViewById(R.id.buttonPower);
        binding.buttonTimer = findViewById(R.id.buttonTime);
        binding.textTimerTip = findViewById(R.id.textTimerTip);
        binding.textEnergy = findViewById(R.id.textEnergy);
        binding.chart = findViewById(R.id.chart);

        binding.switchButton.setOnClickListener(new ClickDispatcher(this, 2));
        binding.buttonTimer.setOnClickListener(new DeviceClickDispatcher(this, 15));
        if (device != null) {
            setTitle(device.name);
        }
    }

    @Override
    public final void refreshStatus(JsonNode status) {
        isRelayOn = !status.path("k_close").asBoolean(true);
        binding.switchButton.setSelected(isRelayOn);
        delayShutdownSeconds = status.path("relay_delay_shutdown").asLong(0);

        // A timer word packs minutes of day (the device's clock) in bits 16-31, the weekday mask
        // in bits 8-15 and the enable flag in bits 0-7, as on the KP8 socket.
        int timerOpen = status.path("timer_open").asInt(0);
        int openTime = (int) ((timerOpen & 0xffff0000L) >> 16);
        TimezoneSchedule open = new TimezoneSchedule(openTime / 60 % 24, openTime % 60, 1);
        powerOnHour = open.getHour();
        powerOnMinute = open.getMinute();
        powerOnDay = open.maskToShiftedDays((timerOpen & 0xff00) >> 8);
        powerOnEnabled = (timerOpen & 0x00ff) != 0;

        int timerClose = status.path("timer_close").asInt(0);
        int closeTime = (int) ((timerClose & 0xffff0000L) >> 16);
        TimezoneSchedule close = new TimezoneSchedule(closeTime / 60 % 24, closeTime % 60, 1);
        powerOffHour = close.getHour();
        powerOffMinute = close.getMinute();
        powerOffDay = close.maskToShiftedDays((timerClose & 0xff00) >> 8);
        powerOffEnabled = (timerClose & 0x00ff) != 0;
    }

    /**
     * Request 1 answers the power-on/off timer screen (ActivityDeviceTimer), whose words are sent
     * with the next status poll; request 7 answers the alarm settings (max_I, min_V, max_P and,
     * where the device reports it, max_temp_i).
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ObjectNode setNode = JsonUtils.newObjectNode();
        if (requestCode == 1) {
            int open = timerWord(data, "power_on");
            int close = timerWord(data, "power_off");
            if (open != lastStatus.path("timer_open").asInt(0)) {
                setNode.put("timer_open", open);
            }
            if (close != lastStatus.path("timer_close").asInt(0)) {
                setNode.put("timer_close", close);
            }
            if (setNode.size() > 0) {
                pendingSetNode = setNode;
            }
        } else if (requestCode == 7) {
            int[] list = data.getIntArrayExtra("data");
            if (list == null) {
                return;
            }
            setNode.put("max_I", list[0]).put("min_V", list[1]).put("max_P", list[2]);
            if (lastStatus.has("max_temp_i")) {
                setNode.put("max_temp_i", list[3]);
            }
            sendSet(setNode);
        }
    }

    /** One timer of the timer screen's answer as the device keeps it (see refreshStatus). */
    static int timerWord(Intent data, String prefix) {
        TimezoneSchedule schedule = new TimezoneSchedule(data.getIntExtra(prefix + "_hour", 0),
                data.getIntExtra(prefix + "_minute", 0), 0);
        int days = schedule.toMask(data.getBooleanArrayExtra(prefix + "_day")) << 8 & 0xff00;
        return schedule.getMinutesOfDay() << 16 | days | (data.getBooleanExtra(prefix + "_enabled", false) ? 1 : 0);
    }

    /**
     * Minutes from now until the given time of today, by the local clock; negative once it has
     * passed.
     */
    public final int minutesUntil(int hour, int minute) {
        Calendar now = Calendar.getInstance();
        int currentMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return hour * 60 + minute - currentMinutes;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.select_info_op) {
            SocketMenuBinding menuBinding = SocketMenuBinding.inflate(LayoutInflater.from(this));
            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(menuBinding.getRoot());
            dialog.show();
            menuBinding.safetyMonitoringButton.setVisibility(View.GONE);
            menuBinding.timerButton.setVisibility(View.GONE);
            menuBinding.delayShutdownButton.setVisibility(View.VISIBLE);
            menuBinding.deviceInfoButton.setOnClickListener(new SocketMenuClickListener(this, dialog, 0));
            menuBinding.alarmMsgButton.setOnClickListener(new SocketMenuClickListener(this, dialog, 1));
            menuBinding.powerOffMemoryButton.setOnClickListener(new SocketMenuClickListener(this, dialog, 2));
            menuBinding.delayShutdownButton.setOnClickListener(new SocketMoreMenuClickListener(this, dialog, 2));
            menuBinding.alarmSetButton.setOnClickListener(new SocketMoreMenuClickListener(this, dialog, 0));
            menuBinding.electricityButton.setOnClickListener(new SocketMoreMenuClickListener(this, dialog, 1));
            menuBinding.cancelButton.setOnClickListener(new DismissClickListener(dialog, 24));
        }
        return super.onOptionsItemSelected(item);
    }
}
