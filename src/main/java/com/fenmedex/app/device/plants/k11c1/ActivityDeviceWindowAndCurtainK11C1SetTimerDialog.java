package com.fenmedex.app.device.plants.k11c1;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TimePicker;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.camera.ActionClickListener;
import app.device.dispatch.DeviceClickDispatcher;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.widget.CustomHorizontalPicker;
import com.fenmedex.oure.R;

/**
 * Edits one timer of the K11C1 window and curtain: start and end time and the curtain level (0 to
 * 100 %, as the curtain screen's picker offers it) picked in the horizontal picker. The timer comes
 * as a JSON array in the "timer" extra (start minute, start hour, end minute, end hour, switch,
 * level) with its index in "number"; OK
 * (DeviceClickDispatcher kind 8) returns both, cancel (ActionClickListener kind 28) closes.
 */
public class ActivityDeviceWindowAndCurtainK11C1SetTimerDialog extends BaseActivity {

    /**
     * The views that the callbacks reach.
     */
    public static final class Binding {
        public View timePickerStart;
        public View timePickerEnd;
        public View horizontalPicker;
    }

    public final Binding binding = new Binding();

    public int number;

    public ArrayNode timer;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_window_and_curtain_k11c1_set_timer_dialog);

        binding.timePickerStart = findViewById(R.id.start_time_picker);
        binding.timePickerEnd = findViewById(R.id.end_time_picker);
        binding.horizontalPicker = findViewById(R.id.horizontal_picker);
        findViewById(R.id.button_ok).setOnClickListener(new DeviceClickDispatcher(this, 8));
        findViewById(R.id.button_cancel).setOnClickListener(new ActionClickListener(this, 28));

        number = getIntent().getIntExtra("number", -1);
        try {
            timer = (ArrayNode) new ObjectMapper().readTree(getIntent().getStringExtra("timer"));
        } catch (Exception e) {
            timer = new ObjectMapper().createArrayNode();
        }
        // The result writes indexes 0 to 3 and 5 with set, which needs them to exist.
        while (timer.size() < 6) {
            timer.add(0);
        }

        TimePicker start = (TimePicker) binding.timePickerStart;
        TimePicker end = (TimePicker) binding.timePickerEnd;
        start.setIs24HourView(true);
        end.setIs24HourView(true);
        start.setCurrentHour(timer.path(1).asInt(0));
        start.setCurrentMinute(timer.path(0).asInt(0));
        end.setCurrentHour(timer.path(3).asInt(0));
        end.setCurrentMinute(timer.path(2).asInt(0));
        ArrayList<String> levels = new ArrayList<>();
        for (int i = 0; i <= 100; i++) {
            levels.add(String.valueOf(i));
        }
        ((CustomHorizontalPicker) binding.horizontalPicker).setData(levels);
        ((CustomHorizontalPicker) binding.horizontalPicker).setCurrentIndex(timer.path(5).asInt(0));

        getWindow().setGravity(Gravity.CENTER);
    }
}
